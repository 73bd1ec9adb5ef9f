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

import storage.FileWriter;

/**
 * One Runnable serves several deferred callbacks. kind selects the branch, and target, payload and
 * code are cast per branch, so they must match that kind.
 */
public final class CallbackRunnable implements Runnable {
    public int kind;
    public final Object target;
    public final Object payload;
    public final int code;

    /**
     * The argument order here is target, code, payload, kind. The next constructor swaps code and
     * payload.
     */
    public CallbackRunnable(Object o, int i, Object o2, int zero) {
        this.kind = zero;
        this.target = o;
        this.code = i;
        this.payload = o2;
    }

    @Override
    public void run() {
        int zero = 0;
        int one = 1;
        int who = kind;
        Object who_mem = target;
        int iarg = code;
        Object arg = payload;
        switch (who) {
            case 0:
                ResultReceiver who1 = (ResultReceiver) who_mem;
                Bundle arg1 = (Bundle) arg;
                ResultReceiverCalls.onReceiveResult(who1, iarg, arg1);
                return;
            case 1:
                ActivityResultRegistry registry = (ActivityResultRegistry) who_mem;
                TaggedDelegate taggedDelegate = (TaggedDelegate) arg;
                Object t = taggedDelegate.target;
                // code is used as the request code. An unknown code drops the result silently; a
                // key with no callback yet keeps the result as pending for later pickup.
                registry.dispatchResult(iarg, t);
                return;
            case 2:
                ActivityResultRegistry registry3 = (ActivityResultRegistry) who_mem;
                int i7 = iarg;
                Object obj5 = arg;
                // Reports result code 0 with an intent carrying the SendIntentException.
                registry3.dispatchResult(i7, zero, new Intent("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", (IntentSender.SendIntentException) obj5));
                return;
            case 3:
                int i3 = iarg;
                String[] strArr = (String[]) arg;
                // Results reflect the current grant state of each permission, in the same order as
                // the names. An empty name array yields an empty result array.
                int[] iArr = new int[strArr.length];
                Activity who4 = (Activity) who_mem;
                PackageManager packageManager = who4.getPackageManager();
                String packageName = who4.getPackageName();
                int length = strArr.length;
                for (int i = zero; i < length; i++) {
                    iArr[i] = packageManager.checkPermission(strArr[i], packageName);
                }
                ((ActivityCompat.OnRequestPermissionsResultCallback) who4).onRequestPermissionsResult(i3, (String[]) arg, iArr);
                return;
            case 4:
                FileWriter who6 = (FileWriter) ((TaggedDelegate) arg).target;
                if (who6 != null) {
                    who6.notifyCode(iarg);
                    return;
                }
                return;
            case 5:
                List who7 = (List) arg;
                int size = who7.size();
                // Only code 1 invokes onInitialized(). Any other code merely null-checks each element through
                // getClass.
                if (iarg != one) {
                    while (zero < size) {
                        InitCallback bVar = (InitCallback) who7.get(zero);
                        bVar.getClass();
                        zero++;
                    }
                    return;
                }
                while (zero < size) {
                    ((InitCallback) who7.get(zero)).onInitialized();
                    zero++;
                }
                return;
            case 6:
                DeviceEqController arg_to_DeviceEqUtil_struct = (DeviceEqController) arg;
                String str6 = (String) arg_to_DeviceEqUtil_struct.first;
                String str7 = ((String) arg_to_DeviceEqUtil_struct.third) + ((String) who_mem);
                int i8 = iarg;

                char[] cArr = LogFileFormat.LEVELS;
                Date date = new Date();
                if (LogFileFormat.dateFormat == null) {
                    LogFileFormat.dateFormat = new SimpleDateFormat("yyyy_MM_dd HH:mm:ss.SSS ", Locale.getDefault());
                }
                String format = LogFileFormat.dateFormat.format(date);
                // The first 10 characters are the yyyy_MM_dd part, used as the header date.
                String substring = format.substring(0, 10);
                if (LogFileFormat.dateFormat == null) {
                    LogFileFormat.dateFormat = new SimpleDateFormat("yyyy_MM_dd HH:mm:ss.SSS ", Locale.getDefault());
                }
                String substring2 = LogFileFormat.dateFormat.format(date).substring(0, 10);
                LogUtils.Config logConfig = LogUtils.getConfig();
                StringBuilder sb = new StringBuilder();
                MiscUtils.appendAll(sb, logConfig.getDir(), "util_", substring2, "_");
                String logPath = logConfig.getProcessName();
                // The path is the log dir, then "util_", the date, "_", the process name with ':'
                // turned into '_', and ".txt". A null process name contributes nothing.
                String fullPath = MiscUtils.appendStrings(sb, logPath == null ? "" : logPath.replace(":", "_"), ".txt");

                // Log file must exist as a regular file; a new one starts with a date header
                File file = new File(fullPath);
                boolean ready = false;
                // An existing path is usable only if it is a regular file. A directory with that
                // name makes the write fail.
                if (file.exists()) {
                    ready = file.isFile();
                } else {
                    File file5 = file.getParentFile();
                    if (file5 != null && (file5.exists() ? file5.isDirectory() : file5.mkdirs())) {
                        CrashLogHead f = new CrashLogHead("Log");

                        try {
                            boolean createNewFile = file.createNewFile();
                            // Only the call that creates the file writes the date header. If
                            // creation loses a race, ready stays false and this line is dropped.
                            if (createNewFile) {
                                f.addFirst("Date of Log", substring);
                                String s = f.toString();
                                FileIOUtils.writeFileFromString(FileUtils.getFileByPath(fullPath), s, true);
                            }
                            ready = createNewFile;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // On failure this line is dropped and an error is logged instead.
                if (!ready) {
                    Log.e("LogUtils", "create " + fullPath + " failed!");
                    return;
                }
                // Skips the date and its following space, keeping the time and its trailing space.
                StringBuilder sb2 = MiscUtils.newBuilder(format.substring(11));
                char[] cArr2 = LogFileFormat.LEVELS;
                // Level code 2 maps to index 0. Any code below 2 throws.
                sb2.append(cArr2[i8 - 2]);
                sb2.append("/");
                sb2.append(str6);
                sb2.append(str7);
                sb2.append(LogFileFormat.LINE_SEP);
                String sb3 = sb2.toString();
                FileIOUtils.writeFileFromString(FileUtils.getFileByPath(fullPath), sb3, true);
                return;
            // Any kind other than 0 to 6 lands here.
            default:
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) who_mem;
                View view3 = (View) arg;
                // The sheet settles to state iarg; the behavior finds its own view3.
                bottomSheetBehavior.setState(iarg);
                return;
        }
    }

    public CallbackRunnable(Object obj, Object obj2, int i, int i2) {
        this.kind = i2;
        this.target = obj;
        this.payload = obj2;
        this.code = i;
    }

    /**
     * For kind 6, payload's target and state must be Strings. str is appended after state.
     */
    public CallbackRunnable(int code, DeviceEqController obj, String str) {
        this.kind = 6;
        this.code = code;
        this.payload = obj;
        this.target = str;
    }

    /**
     * Wraps a single callback in a list, rejecting null.
     */
    public CallbackRunnable(InitCallback bVar, int i) {
        this(singletonCallbacks(bVar), i, null);
    }

    private static List<InitCallback> singletonCallbacks(InitCallback bVar) {
        InitCallback[] bVarArr = new InitCallback[1];
        if (bVar == null) {
            throw new NullPointerException("initCallback cannot be null");
        }
        bVarArr[0] = bVar;
        return Arrays.asList(bVarArr);
    }

    public CallbackRunnable(ArrayList list, int i) {
        this(list, i, null);
    }

    public CallbackRunnable(List list, int i, Throwable th) {
        this.kind = 5;
        if (list == null) {
            throw new NullPointerException("initCallbacks cannot be null");
        }
        // The list is copied, so later changes to the caller's list do not affect run.
        this.payload = new ArrayList(list);
        this.code = i;
        this.target = th;
    }

}
