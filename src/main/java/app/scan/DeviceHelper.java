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

import androidx.appcompat.widget.r_2;

import app.api.ClientOptions;
import app.api.ConnectionFailedListener;
import app.api.ConnectionListener;
import app.ble.BleHelper;
import app.check.HexUtils;
import app.collection.ArraySet;
import app.common.ByteConverter;
import app.common.Client;
import app.common.ClientConfig;
import app.common.JobKeys;
import app.coroutine.ContextMap;
import app.coroutine.ResumeTarget;
import app.func.CancelHandler;
import app.metadata.FontMetadata;
import app.result.Outcome;
import app.shape.ProviderHelper;
import app.shared.MiscUtils;
import app.shared.TaggedDelegate;
import app.task.CancellableResult;
import app.task.Dispatcher;
import app.task.EventLoop;
import app.task.EventLoopHolder;
import app.task.FailedResult;
import app.task.JobHandle;
import app.task.JobImpl;
import app.util.FileWriter;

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

import no.nordicsemi.android.support.v18.scanner.ScanSettings;

/**
 * Base for scanner implementations, plus static helpers. getInstance() chooses the implementation
 * by SDK level.
 */
public abstract class DeviceHelper {
    public static final char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    public static final String[] NULL_PAIR = {null, null};

    public abstract void setState(int state);

    /**
     * A null list gives null, and an empty list gives a new empty list.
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
     * Produces two uppercase digits per byte, high nibble first. For example, {0x1F, -1} gives
     * "1FFF". A null or empty array gives "".
     */
    public static String bytesToHex(byte[] bArr) {
        int i;
        if (bArr != null && (i = bArr.length) > 0) {
            char[] cArr = new char[(i << 1)];
            int i2 = 0;
            for (byte b : bArr) {
                // The mask after the shift keeps the index in 0..15 for negative bytes, where sign
                // extension would otherwise make it negative.
                int i3 = (b >> 4) & 15;
                int i4 = i2 + 1;
                char[] cArr2 = HEX_DIGITS;
                cArr[i2] = cArr2[i3];
                i2 = i4 + 1;
                cArr[i4] = cArr2[b & 15];
            }
            return new String(cArr);
        }
        return "";
    }

    /**
     * A null callback is rejected before anything is attached.
     */
    public void setCallback(ScanResultCallbackBase scanResultCallbackBase) {
        if (scanResultCallbackBase != null) {
            attachCallback(scanResultCallbackBase);
            return;
        }
        throw new IllegalArgumentException("callback is null");
    }

    /**
     * Writes the text into EditorInfo.extras, creating the Bundle if it is absent. i is stored as
     * the selection head and i2 as the selection end. Null text is stored as null. The key strings
     * must match the ones the reader looks up.
     */
    public static void setSurroundingText(EditorInfo editorInfo, CharSequence charSequence, int i, int i2) {
        if (editorInfo.extras == null) {
            editorInfo.extras = new Bundle();
        }
        SpannableStringBuilder spannableStringBuilder = charSequence == null ? null : new SpannableStringBuilder(charSequence);
        editorInfo.extras.putCharSequence("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT", spannableStringBuilder);
        editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD", i);
        editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END", i2);
    }

    /**
     * Scans the font's table directory for one tag. It then looks for a matching entry inside that
     * table and attaches the metadata found there. It works on a duplicate, so the caller's buffer
     * position does not move.
     */
    public static FontMetadata readMetadata(MappedByteBuffer mappedByteBuffer) throws IOException {
        long m;
        ByteBuffer byteBufferDuplicate = mappedByteBuffer.duplicate();
        TaggedDelegate tagDelegate = new TaggedDelegate(byteBufferDuplicate);
        // Skips 4 bytes, then reads the table count as an unsigned 16-bit value. A count above 100
        // is treated as unreadable.
        tagDelegate.skipBytes(4);
        int iL = ((ByteBuffer) tagDelegate.target).getShort() & 65535;
        if (iL <= 100) {
            // These 6 bytes lead to the first 16-byte table record.
            tagDelegate.skipBytes(6);
            int i5 = 0;
            while (true) {
                if (i5 >= iL) {
                    m = -1;
                    break;
                }
                // Each record holds a tag, 4 skipped bytes, an unsigned offset and 4 more skipped
                // bytes. m stays -1 when no tag matches.
                int i6 = ((ByteBuffer) tagDelegate.target).getInt();
                tagDelegate.skipBytes(4);
                long m2 = tagDelegate.readUnsignedInt();
                tagDelegate.skipBytes(4);
                if (1835365473 == i6) {
                    m = m2;
                    break;
                }
                i5++;
            }
            if (m == -1) {
                throw new IOException("Cannot read metadata.");
            }
            // This is a relative skip, so the distance to the absolute offset m is computed from
            // the current position.
            tagDelegate.skipBytes((int) (m - ((ByteBuffer) tagDelegate.target).position()));
            // After a 12-byte header comes an unsigned entry count. Each entry holds a tag, an
            // offset and a length, and the length is not used.
            tagDelegate.skipBytes(12);
            long tableCount = tagDelegate.readUnsignedInt();
            for (int i7 = 0; i7 < tableCount; i7++) {
                int i8 = ((ByteBuffer) tagDelegate.target).getInt();
                long offset = tagDelegate.readUnsignedInt();
                tagDelegate.readUnsignedInt();
                if (1164798569 == i8 || 1701669481 == i8) {
                    ((Buffer) byteBufferDuplicate).position((int) (offset + m));
                    FontMetadata metadata = new FontMetadata();
                    // From here on the data is little-endian. The first int is an offset from its
                    // own position to the data to attach.
                    byteBufferDuplicate.order(ByteOrder.LITTLE_ENDIAN);
                    int i10 = byteBufferDuplicate.getInt(byteBufferDuplicate.position());
                    metadata.attach(byteBufferDuplicate.position() + i10, byteBufferDuplicate);
                    return metadata;
                }
            }
            throw new IOException("Cannot read metadata.");
        }
        throw new IOException("Cannot read metadata.");
    }

    public abstract Client createSession(Context context, Looper looper, ClientConfig clientConfig, ClientOptions clientOptions, ConnectionListener connectionListener, ConnectionFailedListener connectionFailedListener);

    /**
     * Uses the first system-app provider answering the action. Returns null when there is none or
     * when its package cannot be resolved. The signature helper is chosen by whether the SDK is 28
     * or above.
     */
    public static androidx.emoji2.text.m_2 createEmojiConfig(Context context) {
        int i = Build.VERSION.SDK_INT;
        ProviderHelper fVar = i >= 28 ? new androidx.emoji2.text.d_2() : new androidx.emoji2.text.c_2();
        PackageManager packageManager = context.getPackageManager();
        HexUtils.checkNotNull(packageManager, "Package manager required to locate emoji font provider");
        Iterator it = packageManager.queryIntentContentProviders(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0).iterator();
        ProviderInfo providerInfo = null;
        // Only a provider from a system app is accepted
        while (it.hasNext()) {
            ProviderInfo providerInfo2 = ((ResolveInfo) it.next()).providerInfo;
            if (providerInfo2 != null) {
                ApplicationInfo applicationInfo = providerInfo2.applicationInfo;
                if (applicationInfo != null && (applicationInfo.flags & 1) == 1) {
                    providerInfo = providerInfo2;
                    break;
                }
            }
        }
        r_2 fontRequest = null;
        if (providerInfo != null) {
            try {
                String str = providerInfo.authority;
                String str2 = providerInfo.packageName;
                Signature[] signatureArrE = fVar.getSignatures(packageManager, str2);
                ArrayList arrayList = new ArrayList();
                for (Signature signature : signatureArrE) {
                    arrayList.add(signature.toByteArray());
                }
                // All signatures go into one list, which forms the single certificate set of the
                // request.
                fontRequest = new r_2(str, str2, "emojicompat-emoji-font", Collections.singletonList(arrayList));
            } catch (PackageManager.NameNotFoundException e) {
                // The error is logged and turned into a null result rather than propagated.
                Log.wtf("emoji2.text.DefaultEmojiConfig", e);
                fontRequest = null;
            }
        }
        return fontRequest != null ? new androidx.emoji2.text.m_2(context, fontRequest) : null;
    }

    public DeviceHelper() {
    }

    public DeviceHelper(int flags) {

    }

    public abstract void setTypeface(Typeface typeface, boolean z);

    public abstract void startScan(List list, ScanSettings scanSettings, ScanResultCallbackBase scanResultCallbackBase, Handler handler);

    public abstract void attachCallback(ScanResultCallbackBase scanResultCallbackBase);
    public static LegacyDeviceHelper sInstance;
    public static int loadCount;

    public static final com.google.gson.internal.e_2 UNDEFINED = new com.google.gson.internal.e_2("UNDEFINED", 1);

    public static final com.google.gson.internal.e_2 REUSABLE_CLAIMED = new com.google.gson.internal.e_2("REUSABLE_CLAIMED", 1);

    public static final String[] EMPTY_STRINGS = new String[0];

    /**
     * Synchronized, so concurrent first calls create only one instance. SDK 26 and above get
     * Api26DeviceHelper.
     */
    public synchronized static DeviceHelper getInstance() {
        if (sInstance != null) {
            return sInstance;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            sInstance = new Api26DeviceHelper();
        } else {
            sInstance = new LegacyDeviceHelper();
        }
        return sInstance;
    }

    /**
     * When one side is null, the other list itself is returned, not a copy; two nulls give null.
     * Otherwise the result is a new list with duplicates removed through ArraySet.
     */
    public static List mergeLists(ArrayList list, ArrayList list2) {
        if (list == null) {
            return list2;
        }
        if (list2 == null) {
            return list;
        }
        ArraySet cVar = new ArraySet(list2.size() + list.size());
        cVar.addAll(list);
        cVar.addAll(list2);
        return new ArrayList(cVar);
    }

    /**
     * For a b_2 target, the value is wrapped first: as FailedResult when it carries an exception,
     * or as CancellableResult when a cancel handler is given. The target is then dispatched or run
     * in place. Any other target is resumed directly.
     */
    public static final void resumeCoroutine(ResumeTarget utils, Object value, CancelHandler cancelHandler) {
        if (utils instanceof kotlinx.coroutines.internal.b_2) {
            kotlinx.coroutines.internal.b_2 resumeModeCancellableContinuation = (kotlinx.coroutines.internal.b_2) utils;
            Throwable exception = Outcome.exceptionOrNull(value);
            boolean cancelled = false;
            Object cancellableContinuation2;
            if (exception == null) {
                if (cancelHandler != null) {
                    cancellableContinuation2 = new CancellableResult(value, cancelHandler);
                } else {
                    cancellableContinuation2 = value;
                }
            } else {
                cancellableContinuation2 = new FailedResult(exception, false);
            }

            ResumeTarget di = resumeModeCancellableContinuation.e;
            resumeModeCancellableContinuation.c();
            Dispatcher ac0 = resumeModeCancellableContinuation.d;
            if (ac0.isDispatchNeeded()) {
                // The wrapped state is stored on the continuation because dispatch is given only
                // the continuation, not the value.
                resumeModeCancellableContinuation.f = cancellableContinuation2;
                resumeModeCancellableContinuation.c = 1;
                ac0.dispatch(resumeModeCancellableContinuation.c(), resumeModeCancellableContinuation);
                return;
            }

            EventLoop eventLoop = EventLoopHolder.get();
            // At 2^32 or more, the continuation is queued on the running loop instead of being run
            // in place. Otherwise acquire(true) is paired with releaseTask() on every exit.
            if (!(eventLoop.pendingCount >= 4294967296L)) {
                eventLoop.acquire(true);
                try {
                    JobHandle job = (JobHandle) resumeModeCancellableContinuation.c().get(JobKeys.KEY);
                    // An inactive job completes the continuation with its cancellation exception,
                    // and the value is not delivered.
                    if (job != null && !job.isActive()) {
                        CancellationException cancellationException = ((JobImpl) job).getCancellationException();
                        resumeModeCancellableContinuation.a(cancellableContinuation2, cancellationException);
                        resumeModeCancellableContinuation.d(FileWriter.createFailure(cancellationException));
                        cancelled = true;
                    }
                    if (!cancelled) {
                        Object obj = resumeModeCancellableContinuation.g;
                        ContextMap vu2 = di.getContext();
                        // The context is swapped for the resume and restored in finally, even if
                        // the resume throws.
                        Object oldValue = BleHelper.updateContext(vu2, obj);

                        if (oldValue != BleHelper.NO_CONTEXT) {
                            ByteConverter.onContextChanged(di, vu2);
                        }
                        try {
                            di.resume(value);
                        }
                        finally {
                            BleHelper.restoreContext(vu2, oldValue);
                        }
                    }

                    // Drains tasks queued by nested resumes before the loop is released.
                    while (eventLoop.runNextTask()) {
                    }
                }
                catch(Throwable jul3) {
                    // A throwable is passed to h(). If h() throws as well, the loop is released
                    // before that error is rethrown.
                    try {
                        resumeModeCancellableContinuation.h(jul3, null);
                    } catch(Throwable jul4) {
                        eventLoop.releaseTask();
                        throw jul4;
                    }
                }

                eventLoop.releaseTask();

            } else {
                resumeModeCancellableContinuation.f = cancellableContinuation2;
                resumeModeCancellableContinuation.c = 1;
                eventLoop.enqueue(resumeModeCancellableContinuation);
            }

        } else {
            utils.resume(value);
        }
    }

}
