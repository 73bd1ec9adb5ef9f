/*
 * Checks the crash handler end to end under Robolectric. A fake media-store provider is registered
 * under MediaStore.AUTHORITY, and a worker thread dies of an uncaught exception. The test then
 * reads what was written and inspects the main looper's queue. One provider resolves the new
 * Downloads row to a real file; the scoped one gives no path, so the log must arrive through the
 * content resolver's stream for that row. Joining the worker is enough to wait, since the
 * uncaught-exception handler runs on the dying thread before it ends.
 */
package app.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;

import com.blankj.utilcode.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.util.ReflectionHelpers;

import app.shared.SleepOrExitTask;

import java.io.File;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;

/** An uncaught exception leaves a dated crash file with a header and the trace, then the exit step is queued. */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    /** The phone's media store: a Downloads row is a file under the shared storage, its path in _data. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Set by insert and read by query, so query needs an insert first.
         */
        File file;

        @Override public boolean onCreate() { return true; }

        @Override public Uri insert(Uri uri, ContentValues values) {
            // RELATIVE_PATH and DISPLAY_NAME are joined without a separator, so the handler's
            // relative path must end in a slash for the file to land inside its folder.
            file = new File(Environment.getExternalStorageDirectory(),
                    values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH)
                            + values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
            // Row 1 is the same Uri the scoped test registers its streams for.
            return Uri.withAppendedPath(uri, "1");
        }

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            cursor.addRow(new Object[]{file.getAbsolutePath()});
            return cursor;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** The media store of Android 10 and later: a new Downloads row gives no file path, only its content. */
    public static class ScopedMediaStoreProvider extends MediaStoreProvider {
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The _data column exists but has no row, so no path can be read.
            return new MatrixCursor(new String[]{"_data"});
        }
    }

    @Test
    public void onScopedStorageTheCrashLogGoesIntoTheDownloadsEntry() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        Robolectric.setupContentProvider(ScopedMediaStoreProvider.class, MediaStore.AUTHORITY);
        // The new row's content, empty at first.
        Uri row = Uri.withAppendedPath(MediaStore.Downloads.EXTERNAL_CONTENT_URI, "1");
        ByteArrayOutputStream entry = new ByteArrayOutputStream();
        ShadowContentResolver resolver = Shadows.shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        resolver.registerInputStream(row, new ByteArrayInputStream(new byte[0]));
        // Everything the handler writes to the row collects in entry.
        resolver.registerOutputStream(row, entry);

        Thread worker = new Thread(() -> {
            throw new IllegalStateException("earbuds gone");
        });
        worker.start();
        worker.join();

        String log = entry.toString();
        assertTrue(log.startsWith("************* Crash Log Head ****************\nCreate Time: "));
        assertTrue(log.contains("java.lang.IllegalStateException: earbuds gone"));
        assertTrue(queuedOnMainThread(SleepOrExitTask.class));
    }

    @Test
    public void uncaughtExceptionWritesDatedCrashFileThenQueuesExit() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        MediaStoreProvider media = Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // The handler must already be the process default, without the test installing it.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);

        // Off the main thread, so the exit step (it ends the process) is only posted, never run here.
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("earbuds gone");
        });
        worker.start();
        worker.join();

        // The name is the crash time: a four-digit year, then month, day, hour, minute and second
        // with two digits each, joined by underscores and one hyphen, ending in .txt.
        assertTrue(media.file.getName().matches("\\d{4}_\\d{2}_\\d{2}-\\d{2}_\\d{2}_\\d{2}\\.txt"));
        // Cuts the external-storage root and its separator off the parent path, leaving only the
        // relative folder.
        assertEquals("Download/SampleKit/Crash", media.file.getParentFile().getAbsolutePath()
                .substring(Environment.getExternalStorageDirectory().getAbsolutePath().length() + 1));
        String log = new String(Files.readAllBytes(media.file.toPath()));
        assertTrue(log.startsWith("************* Crash Log Head ****************\nCreate Time: "));
        assertTrue(log.contains("java.lang.IllegalStateException: earbuds gone"));
        // The trace reaches the lambda declared in this class.
        assertTrue(log.contains("at app.crash.CrashHandlerTest"));
        assertTrue(queuedOnMainThread(SleepOrExitTask.class));
    }

    private static boolean queuedOnMainThread(Class<?> task) {
        // Walks the queue's private message list from its head through next, looking for a posted
        // Runnable of the given type.
        Message message = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages");
        for (; message != null; message = ReflectionHelpers.getField(message, "next")) {
            if (task.isInstance(message.getCallback())) return true;
        }
        return false;
    }
}
