/*
 * Combines a scanner singleton chosen by platform level with static helpers that share no state.
 * getInstance creates the subclass once, choosing by SDK level, and subclasses supply the abstract
 * hooks for scanning, callbacks, state, typefaces and client sessions. setCallback checks for null
 * before reaching attachCallback. The static helpers cover hex encoding, list merging, storing
 * surrounding text in EditorInfo extras, and finding a metadata table inside a memory-mapped font.
 * Others find a system emoji font provider and resume a coroutine continuation directly, through
 * its dispatcher, or on the thread's event loop.
 */
package app.scan;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.inputmethod.EditorInfo;

import androidx.collection.ArraySet;
import androidx.core.provider.FontRequest;
import androidx.core.util.Preconditions;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

import app.connect.ConnectionCallbacks;
import app.metadata.EmojiFontConfig;
import app.metadata.FontMetadata;
import app.result.Outcome;
import app.shape.ProviderHelper;
import app.shape.ProviderHelperApi28;
import app.shared.MiscUtils;
import app.shared.TaggedDelegate;
import app.task.EventLoop;
import app.task.EventLoopHolder;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.CompletedWithCancellation;
import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.internal.DispatchedContinuation;
import kotlinx.coroutines.internal.Symbol;
import kotlinx.coroutines.internal.ThreadContextKt;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

public abstract class DeviceHelper {
    /**
     * Uppercase digits indexed by a 4-bit value from 0 to 15.
     */
    public static final char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    public static final String[] NULL_PAIR = {null, null};

    public abstract void setState(int state);

    /**
     * Null gives null and an empty list gives a new empty list. With any element the method does
     * not return: the element is passed to MiscUtils.requireNull, and then a NullPointerException
     * is thrown.
     */
    public static ArrayList copyList(ArrayList list) {
        if (list == null) {
            return null;
        }
        ArrayList arrayList = new ArrayList(list.size());
        Iterator it = list.iterator();
        if (it.hasNext()) {
            MiscUtils.requireNull(it.next());
            throw null;
        }
        return arrayList;
    }

    /**
     * Encodes each byte as two uppercase hex characters, high nibble first, into an array twice
     * the input length. Null or empty input gives "". For example, {0x0F, (byte) 0xA5} gives
     * "0FA5".
     */
    public static String bytesToHex(byte[] bytes) {
        int length;
        if (bytes != null && (length = bytes.length) > 0) {
            char[] chars = new char[(length << 1)];
            int pos = 0;
            for (byte b : bytes) {
                // The mask is needed because the shift sign-extends: 0xA5 is -91, -91 >> 4 is -6,
                // and -6 & 15 is 10, which selects 'A'.
                int high = (b >> 4) & 15;
                int lowPos = pos + 1;
                chars[pos] = HEX_DIGITS[high];
                pos = lowPos + 1;
                chars[lowPos] = HEX_DIGITS[b & 15];
            }
            return new String(chars);
        }
        return "";
    }

    /**
     * A null callback fails here with IllegalArgumentException, so attachCallback implementations
     * only ever receive non-null callbacks.
     */
    public void setCallback(ScanCallback callback) {
        if (callback != null) {
            attachCallback(callback);
            return;
        }
        throw new IllegalArgumentException("callback is null");
    }

    /**
     * Writes the text into EditorInfo.extras, creating the Bundle if it is absent. selectionHead is stored as
     * the selection head and selectionEnd as the selection end. Null text is stored as null. The key strings
     * must match the ones the reader looks up.
     */
    public static void setSurroundingText(EditorInfo editorInfo, CharSequence text, int selectionHead, int selectionEnd) {
        if (editorInfo.extras == null) {
            editorInfo.extras = new Bundle();
        }
        // The text is copied into a SpannableStringBuilder, so later edits to the caller's
        // CharSequence do not change the stored value.
        SpannableStringBuilder textCopy = text == null ? null : new SpannableStringBuilder(text);
        editorInfo.extras.putCharSequence("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT", textCopy);
        editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD", selectionHead);
        editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END", selectionEnd);
    }

    /**
     * Works on a duplicate, so changing its position and order here leaves the caller's buffer
     * untouched. The header is read big-endian: 4 skipped bytes, then an unsigned 16-bit table
     * count capped at 100, then 16-byte table records searched for one tag. From that table's
     * offset, 12 bytes are skipped and an unsigned entry count is read. Each 12-byte entry is
     * checked for either of two tags, and any miss ends in IOException.
     */
    public static FontMetadata readMetadata(MappedByteBuffer mappedByteBuffer) throws IOException {
        long metaOffset;
        ByteBuffer buffer = mappedByteBuffer.duplicate();
        TaggedDelegate tagDelegate = new TaggedDelegate(buffer);
        tagDelegate.skipBytes(4);
        // The mask turns the signed short into a value from 0 to 65535. A stored 0xFFFF reads as
        // -1, becomes 65535 and fails the 100 limit.
        int numTables = ((ByteBuffer) tagDelegate.target).getShort() & 65535;
        if (numTables <= 100) {
            tagDelegate.skipBytes(6);
            int tableIndex = 0;
            while (true) {
                if (tableIndex >= numTables) {
                    metaOffset = -1;
                    break;
                }
                // Each record holds a tag, 4 skipped bytes, an unsigned offset and 4 more skipped
                // bytes. metaOffset stays -1 when no tag matches.
                int tag = ((ByteBuffer) tagDelegate.target).getInt();
                tagDelegate.skipBytes(4);
                long offset = tagDelegate.readUnsignedInt();
                tagDelegate.skipBytes(4);
                if (1835365473 == tag) {
                    metaOffset = offset;
                    break;
                }
                tableIndex++;
            }
            if (metaOffset == -1) {
                throw new IOException("Cannot read metadata.");
            }
            // This is a relative skip, so the distance to the absolute offset metaOffset is computed from
            // the current position.
            tagDelegate.skipBytes((int) (metaOffset - ((ByteBuffer) tagDelegate.target).position()));
            tagDelegate.skipBytes(12);
            long tableCount = tagDelegate.readUnsignedInt();
            for (int entryIndex = 0; entryIndex < tableCount; entryIndex++) {
                int tag = ((ByteBuffer) tagDelegate.target).getInt();
                long offset = tagDelegate.readUnsignedInt();
                tagDelegate.readUnsignedInt();
                if (1164798569 == tag || 1701669481 == tag) {
                    ((Buffer) buffer).position((int) (offset + metaOffset));
                    FontMetadata metadata = new FontMetadata();
                    // Only the data from here on is read little-endian. The int at the entry start
                    // is a further offset from that point: at position 1000 holding 8, the
                    // metadata is attached at 1008.
                    buffer.order(ByteOrder.LITTLE_ENDIAN);
                    int dataOffset = buffer.getInt(buffer.position());
                    metadata.attach(buffer.position() + dataOffset, buffer);
                    return metadata;
                }
            }
            throw new IOException("Cannot read metadata.");
        }
        throw new IOException("Cannot read metadata.");
    }

    public abstract ConnectionCallbacks createSession(Context context, Looper looper, ClientSettings clientConfig, Object clientOptions, GoogleApiClient.ConnectionCallbacks connectionListener, GoogleApiClient.OnConnectionFailedListener connectionFailedListener);

    /**
     * Takes the first content provider that answers the emoji font action and whose app has
     * FLAG_SYSTEM set. It builds a FontRequest from that provider's authority, package and signing
     * certificates. It returns null when no such provider exists or its package cannot be found.
     * On API 28 and above, ProviderHelperApi28 reads the signatures.
     */
    public static EmojiFontConfig createEmojiConfig(Context context) {
        ProviderHelper helper = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? new ProviderHelperApi28() : new ProviderHelper();
        PackageManager packageManager = context.getPackageManager();
        Preconditions.checkNotNull(packageManager, "Package manager required to locate emoji font provider");
        Iterator it = packageManager.queryIntentContentProviders(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0).iterator();
        ProviderInfo providerInfo = null;
        // Only a provider from a system app is accepted
        while (it.hasNext()) {
            ProviderInfo candidate = ((ResolveInfo) it.next()).providerInfo;
            if (candidate != null) {
                ApplicationInfo applicationInfo = candidate.applicationInfo;
                if (applicationInfo != null && (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                    providerInfo = candidate;
                    break;
                }
            }
        }
        FontRequest fontRequest = null;
        if (providerInfo != null) {
            try {
                String authority = providerInfo.authority;
                String packageName = providerInfo.packageName;
                Signature[] signatures = helper.getSignatures(packageManager, packageName);
                // Every signature goes into one inner list, so the request carries a single
                // certificate set.
                ArrayList certificates = new ArrayList();
                for (Signature signature : signatures) {
                    certificates.add(signature.toByteArray());
                }
                fontRequest = new FontRequest(authority, packageName, "emojicompat-emoji-font", Collections.singletonList(certificates));
            } catch (PackageManager.NameNotFoundException e) {
                Log.wtf("emoji2.text.DefaultEmojiConfig", e);
                fontRequest = null;
            }
        }
        return fontRequest != null ? new EmojiFontConfig(context, fontRequest) : null;
    }

    public DeviceHelper() {
    }

    public DeviceHelper(int flags) {

    }

    public abstract void setTypeface(Typeface typeface, boolean bold);

    public abstract void startScan(List list, ScanSettings scanSettings, ScanCallback callback, Handler handler);

    public abstract void attachCallback(ScanCallback callback);
    /**
     * Typed as LegacyDeviceHelper, so Api26DeviceHelper must be a subclass of it for the
     * assignment in getInstance to compile.
     */
    public static LegacyDeviceHelper sInstance;
    public static int loadCount;

    public static final Symbol UNDEFINED = new Symbol("UNDEFINED");

    public static final Symbol REUSABLE_CLAIMED = new Symbol("REUSABLE_CLAIMED");

    public static final String[] EMPTY_STRINGS = new String[0];

    /**
     * Synchronized, so two first calls cannot create two instances. Once set, the choice made from
     * SDK_INT is kept for the life of the process.
     */
    public synchronized static DeviceHelper getInstance() {
        if (sInstance != null) {
            return sInstance;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            sInstance = new Api26DeviceHelper();
        } else {
            sInstance = new LegacyDeviceHelper();
        }
        return sInstance;
    }

    /**
     * If one list is null, the other is returned as is rather than copied, and two nulls give
     * null. Otherwise duplicates within and across the lists collapse, so [a, b] and [b, c] give
     * three elements, in ArraySet's order rather than input order.
     */
    public static List mergeLists(ArrayList list, ArrayList list2) {
        if (list == null) {
            return list2;
        }
        if (list2 == null) {
            return list;
        }
        ArraySet merged = new ArraySet(list2.size() + list.size());
        merged.addAll(list);
        merged.addAll(list2);
        return new ArrayList(merged);
    }

    /**
     * For a DispatchedContinuation target, the value is wrapped first: as CompletedExceptionally
     * when it carries an exception, or as CompletedWithCancellation when a cancel handler is given. The target is then dispatched or run
     * in place. Any other target is resumed directly.
     */
    public static final void resumeCoroutine(Continuation continuation, Object value, Function1 cancelHandler) {
        if (continuation instanceof DispatchedContinuation) {
            DispatchedContinuation dispatched = (DispatchedContinuation) continuation;
            // A failure result is detected here; only a plain value can be wrapped with the cancel
            // handler.
            Throwable exception = Outcome.exceptionOrNull(value);
            boolean cancelled = false;
            Object state;
            if (exception == null) {
                if (cancelHandler != null) {
                    state = new CompletedWithCancellation(value, cancelHandler);
                } else {
                    state = value;
                }
            } else {
                state = new CompletedExceptionally(exception, false);
            }

            Continuation inner = dispatched.continuation;
            dispatched.getContext();
            CoroutineDispatcher dispatcher = dispatched.dispatcher;
            if (dispatcher.isDispatchNeeded(dispatched.getContext())) {
                // The state and resume mode are stored before dispatch so the dispatched run can
                // read them.
                dispatched._state = state;
                dispatched.resumeMode = 1;
                dispatcher.dispatch(dispatched.getContext(), dispatched);
                return;
            }

            EventLoop eventLoop = EventLoopHolder.get();
            // At 2^32 or more, the continuation is queued on the running loop instead of being run
            // in place. Otherwise updateCount(true) is paired with releaseTask() on every exit.
            if (!(eventLoop.getPendingCount() >= 4294967296L)) {
                eventLoop.updateCount(true);
                try {
                    // If the context's Job is no longer active, the continuation is resumed with
                    // the job's CancellationException instead of the value. Before that, the state
                    // is handed to cancelCompletedResult.
                    Job job = (Job) dispatched.getContext().get(Job.Key);
                    if (job != null && !job.isActive()) {
                        CancellationException cancellationException = job.getCancellationException();
                        dispatched.cancelCompletedResult$kotlinx_coroutines_core(state, cancellationException);
                        dispatched.resumeWith(ResultKt.createFailure(cancellationException));
                        cancelled = true;
                    }
                    if (!cancelled) {
                        Object countOrElement = dispatched.countOrElement;
                        CoroutineContext innerContext = inner.getContext();
                        // The inner continuation's thread context is installed for the resume and
                        // restored in the finally block, even when resumeWith throws.
                        Object oldValue = ThreadContextKt.updateThreadContext(innerContext, countOrElement);

                        if (oldValue != ThreadContextKt.NO_THREAD_ELEMENTS) {
                            CoroutineContextKt.updateUndispatchedCompletion(inner, innerContext, oldValue);
                        }
                        try {
                            inner.resumeWith(value);
                        }
                        finally {
                            ThreadContextKt.restoreThreadContext(innerContext, oldValue);
                        }
                    }

                    // Runs every task queued on the loop in the meantime, before the count is
                    // released.
                    while (eventLoop.runNextTask()) {
                    }
                }
                catch(Throwable e) {
                    // A throwable is passed to handleFatalException. If that throws as well, the
                    // loop is released before that error is rethrown.
                    try {
                        dispatched.handleFatalException$kotlinx_coroutines_core(e, null);
                    } catch(Throwable fatal) {
                        eventLoop.releaseTask();
                        throw fatal;
                    }
                }

                eventLoop.releaseTask();

            } else {
                dispatched._state = state;
                dispatched.resumeMode = 1;
                eventLoop.enqueue(dispatched);
            }

        } else {
            // Other continuations get the value unchanged; cancelHandler is not used on this path.
            continuation.resumeWith(value);
        }
    }

}
