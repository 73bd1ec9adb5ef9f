package app.anr;

import android.os.FileObserver;

import com.tencent.bugly.proguard.al;

public final class AnrFileObserver extends FileObserver {

    public final TraceFileListener listener;

    @Override
    public final void onEvent(int event, String filenameString) {
        String path;

        if (filenameString != null) {
            path = "/data/anr/".concat(filenameString);

            if (path.contains("trace")) {
                listener.onTraceFile(path);
                return;
            }

            al.d("not anr file %s", path);
        }
    }

    public AnrFileObserver(TraceFileListener listener) {

        // The system writes ANR traces to /data/anr; 8 is CLOSE_WRITE.
        super("/data/anr/", 8);

        this.listener = listener;
    }

}
