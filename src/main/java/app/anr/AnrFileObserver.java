/*
 * Watches the system ANR directory and passes the full path of each completed file whose path
 * contains "trace" to a listener. Other paths go to al.d and are not passed on.
 */
package app.anr;

import android.os.FileObserver;

import com.tencent.bugly.proguard.al;

public final class AnrFileObserver extends FileObserver {

    public final TraceFileListener listener;

    @Override
    public final void onEvent(int event, String fileName) {
        String path;

        // Events with no file name are ignored. The name is joined to the watched directory, so
        // "traces.txt" becomes "/data/anr/traces.txt" and reaches the listener.
        if (fileName != null) {
            path = "/data/anr/".concat(fileName);

            if (path.contains("trace")) {
                listener.onTraceFile(path);
                return;
            }

            al.d("not anr file %s", path);
        }
    }

    public AnrFileObserver(TraceFileListener listener) {

        // The system writes ANR traces to /data/anr; 8 is CLOSE_WRITE.
        super("/data/anr/", FileObserver.CLOSE_WRITE);

        this.listener = listener;
    }

}
