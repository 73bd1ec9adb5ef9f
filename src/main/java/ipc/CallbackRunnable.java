/*
 * Defers one of several callback deliveries until run() executes, with kind picking the branch and
 * code, target and payload supplying its arguments. The branches hand a result to a
 * ResultReceiver, dispatch activity results or an IntentSender failure to an
 * ActivityResultRegistry, or report current permission states to an activity. Others notify a
 * ResultCodeListener, call init callbacks, append a line to a daily log file or set a bottom sheet
 * state. Target and payload are untyped and are cast only inside run(), so a mismatch with kind
 * surfaces as a ClassCastException at run time. The general constructors accept any kind, while
 * the others fix kind 5 or 6.
 */
package ipc;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.os.ResultReceiver;
import android.support.v4.os.ResultReceiverCalls;
import android.util.Log;
import android.view.View;

import androidx.activity.result.ActivityResultRegistry;
import androidx.core.app.ActivityCompat;

import app.device3.DeviceEqController;
import app.shared.MiscUtils;
import app.shared.TaggedDelegate;

import app.crash.CrashLogHead;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import storage.ResultCodeListener;

public final class CallbackRunnable implements Runnable {
    /**
     * Values 0 to 6 pick named branches; any other value, negative ones included, takes the
     * bottom-sheet default.
     */
    public int kind;
    public final Object target;
    public final Object payload;
    public final int code;

    /**
     * Sets the same fields as the four-argument constructor further down, which takes payload
     * before code.
     */
    public CallbackRunnable(Object target, int code, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.code = code;
        this.payload = payload;
    }

    @Override
    public void run() {
        int index = 0;
        switch (kind) {
            case 0:
                ResultReceiver receiver = (ResultReceiver) target;
                Bundle resultData = (Bundle) payload;
                ResultReceiverCalls.onReceiveResult(receiver, code, resultData);
                return;
            case 1:
                ActivityResultRegistry registry = (ActivityResultRegistry) target;
                Object result = ((TaggedDelegate) payload).target;
                // code is used as the request code. An unknown code drops the result silently; a
                // key with no callback yet keeps the result as pending for later pickup.
                registry.dispatchResult(code, result);
                return;
            case 2:
                ActivityResultRegistry senderRegistry = (ActivityResultRegistry) target;
                // Result code 0 is Activity.RESULT_CANCELED, and the intent carries the
                // SendIntentException under the extra; code is the request code.
                senderRegistry.dispatchResult(code, 0, new Intent("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", (IntentSender.SendIntentException) payload));
                return;
            case 3:
                String[] permissions = (String[]) payload;
                // grants[i] holds checkPermission's PERMISSION_GRANTED or PERMISSION_DENIED for
                // permissions[i]. An empty array still reaches the callback, with an empty grants
                // array.
                int[] grants = new int[permissions.length];
                Activity activity = (Activity) target;
                PackageManager packageManager = activity.getPackageManager();
                String packageName = activity.getPackageName();
                for (int i = 0; i < permissions.length; i++) {
                    grants[i] = packageManager.checkPermission(permissions[i], packageName);
                }
                ((ActivityCompat.OnRequestPermissionsResultCallback) activity).onRequestPermissionsResult(code, permissions, grants);
                return;
            case 4:
                ResultCodeListener listener = (ResultCodeListener) ((TaggedDelegate) payload).target;
                // A TaggedDelegate whose target is null makes this branch a no-op.
                if (listener != null) {
                    listener.notifyCode(code);
                    return;
                }
                return;
            case 5:
                List callbacks = (List) payload;
                int size = callbacks.size();
                // Only code 1 invokes onInitialized(). Any other code merely null-checks each element through
                // getClass.
                if (code != 1) {
                    while (index < size) {
                        InitCallback callback = (InitCallback) callbacks.get(index);
                        callback.getClass();
                        index++;
                    }
                    return;
                }
                while (index < size) {
                    ((InitCallback) callbacks.get(index)).onInitialized();
                    index++;
                }
                return;
            case 6:
                DeviceEqController parts = (DeviceEqController) payload;
                String tag = (String) parts.first;
                // The message is parts.third followed by the suffix stored in target.
                String message = ((String) parts.third) + ((String) target);

                Date date = new Date();
                // The shared format is created on first use. Its pattern puts the 10-character
                // date at indices 0 to 9 and a space at index 10, so substring(0, 10) yields the
                // date and substring(11) the time with its trailing space.
                if (LogFileFormat.dateFormat == null) {
                    LogFileFormat.dateFormat = new SimpleDateFormat("yyyy_MM_dd HH:mm:ss.SSS ", Locale.getDefault());
                }
                String timestamp = LogFileFormat.dateFormat.format(date);
                String headerDate = timestamp.substring(0, 10);
                if (LogFileFormat.dateFormat == null) {
                    LogFileFormat.dateFormat = new SimpleDateFormat("yyyy_MM_dd HH:mm:ss.SSS ", Locale.getDefault());
                }
                // Formats the same Date again, so fileDate matches headerDate.
                String fileDate = LogFileFormat.dateFormat.format(date).substring(0, 10);
                LogUtils.Config logConfig = LogUtils.getConfig();
                StringBuilder sb = new StringBuilder();
                MiscUtils.appendAll(sb, logConfig.getDir(), "util_", fileDate, "_");
                String processName = logConfig.getProcessName();
                // The path is the log dir, then "util_", the date, "_", the process name with ':'
                // turned into '_', and ".txt". A null process name contributes nothing.
                String fullPath = MiscUtils.appendStrings(sb, processName == null ? "" : processName.replace(":", "_"), ".txt");

                // Log file must exist as a regular file; a new one starts with a date header
                File file = new File(fullPath);
                boolean ready = false;
                // An existing path counts only if it is a regular file; a directory of that name
                // stops the write.
                if (file.exists()) {
                    ready = file.isFile();
                } else {
                    File dir = file.getParentFile();
                    // A path with no parent, or whose parent is neither an existing directory nor
                    // creatable, leaves ready false.
                    if (dir != null && (dir.exists() ? dir.isDirectory() : dir.mkdirs())) {
                        CrashLogHead head = new CrashLogHead("Log");

                        try {
                            boolean created = file.createNewFile();
                            if (created) {
                                head.addFirst("Date of Log", headerDate);
                                FileIOUtils.writeFileFromString(FileUtils.getFileByPath(fullPath), head.toString(), true);
                            }
                            // createNewFile returns false if the file appeared since the exists
                            // check. In that case no header is written and the line is skipped as
                            // a failure.
                            ready = created;
                        } catch (IOException e) {
                            // An I/O error is only printed; ready stays false and the error log
                            // below follows.
                            e.printStackTrace();
                        }
                    }
                }
                if (!ready) {
                    Log.e("LogUtils", "create " + fullPath + " failed!");
                    return;
                }
                // Each line is the time, the level from LEVELS, a slash, the tag, the message and
                // a separator, appended to the file.
                StringBuilder line = MiscUtils.newBuilder(timestamp.substring(11));
                // code is a Log priority offset from Log.VERBOSE (2): Log.DEBUG (3) picks
                // LEVELS[1], and a code below 2 gives a negative index.
                line.append(LogFileFormat.LEVELS[code - Log.VERBOSE]);
                line.append("/");
                line.append(tag);
                line.append(message);
                line.append(LogFileFormat.LINE_SEP);
                FileIOUtils.writeFileFromString(FileUtils.getFileByPath(fullPath), line.toString(), true);
                return;
            default:
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) target;
                View sheet = (View) payload;
                // The sheet settles to state code; the behavior finds its own sheet.
                bottomSheetBehavior.setState(code);
                return;
        }
    }

    public CallbackRunnable(Object target, Object payload, int code, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.code = code;
    }

    /**
     * For kind 6, payload's target and state must be Strings. suffix is appended after state.
     */
    public CallbackRunnable(int code, DeviceEqController parts, String suffix) {
        this.kind = 6;
        this.code = code;
        this.payload = parts;
        this.target = suffix;
    }

    public CallbackRunnable(InitCallback callback, int code) {
        // Wraps the single callback in a list and stores no error.
        this(singletonCallbacks(callback), code, null);
    }

    private static List<InitCallback> singletonCallbacks(InitCallback callback) {
        InitCallback[] callbacks = new InitCallback[1];
        // A null callback fails here, before any list is built.
        if (callback == null) {
            throw new NullPointerException("initCallback cannot be null");
        }
        callbacks[0] = callback;
        return Arrays.asList(callbacks);
    }

    public CallbackRunnable(ArrayList list, int code) {
        this(list, code, null);
    }

    public CallbackRunnable(List list, int code, Throwable error) {
        this.kind = 5;
        if (list == null) {
            throw new NullPointerException("initCallbacks cannot be null");
        }
        // Copies the list so that later changes by the caller don't alter what run() iterates.
        this.payload = new ArrayList(list);
        this.code = code;
        this.target = error;
    }

}
