package app.shared;

import android.os.Process;

import com.blankj.utilcode.util.ActivityUtils;

/**
 * Kind 1 (CrashHandler, on the main thread after the crash log is written): closes every screen
 * and ends the process.
 */
public final class SleepOrExitTask implements Runnable {
    public final int kind;

    public SleepOrExitTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        ActivityUtils.finishAllActivities();
        Process.killProcess(Process.myPid());
        System.exit(kind);
    }
}
