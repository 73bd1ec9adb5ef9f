package app.callback;

import android.database.Cursor;
import android.view.View;
import android.net.Uri;
import android.util.Log;

import java.io.File;

import androidx.viewbinding.ViewBindings;

import com.blankj.utilcode.util.Utils;

/**
 * Shared EQ tables (the ten band centre frequencies in Hz and flat gains in dB) and the content
 * query that turns a media/downloads uri into a file path.
 */
public final class FileQuery {
    /** Centre frequencies of the ten bands, 31 Hz .. 16 kHz. */
    public static final int[] freqs = {31, 62, 125, 250, 500, 1000, 2000, 4000, 8000, 16000};
    public static final int[] eqFreqs = freqs;
    public static final int[] frequencies = freqs;
    public static final int[] DEFAULT_PARAMS = freqs;
    /** Flat gains of the ten bands. */
    public static final float[] gains = new float[10];
    public static final float[] defaultGains = gains;
    public static final float[] FALLBACK_PARAMS = gains;

    private FileQuery() {
    }

    /** A view by id below a root view (the view-binding lookup), or null. */
    public static <T extends View> T findView(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    public static <T extends View> T findChildViewById(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    /**
     * The file behind a content uri, read from its "_data" column; null when the query finds no
     * row or no path (logged with code).
     */
    public static File queryFile(Uri uri, String selection, String[] selectionArgs, String code) {
        Cursor cursor = Utils.getApp().getContentResolver().query(uri, new String[]{"_data"}, selection,
                selectionArgs, null);
        if (cursor == null) {
            Log.d("UriUtils", uri.toString() + " parse failed(cursor is null). -> " + code);
            return null;
        }
        try {
            if (!cursor.moveToFirst()) {
                Log.d("UriUtils", uri.toString() + " parse failed(moveToFirst return false). -> " + code);
                return null;
            }
            int columnIndex = cursor.getColumnIndex("_data");
            if (columnIndex < 0) {
                Log.d("UriUtils", uri.toString() + " parse failed(columnIndex: -1 is wrong). -> " + code);
                return null;
            }
            String path = cursor.getString(columnIndex);
            return path == null ? null : new File(path);
        } finally {
            cursor.close();
        }
    }
}
