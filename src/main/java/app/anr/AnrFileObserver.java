package app.anr;

import android.os.FileObserver;

import com.tencent.bugly.proguard.al;

public final class AnrFileObserver extends FileObserver {

    public final TraceFileListener listener;

    @Override
    public final void onEvent(int event, String filenameString) {
        String path;

        if (filenameString != null) {
            path = "".concat(filenameString);

            if (path.contains("trace")) {
                listener.onTraceFile(path);
                return;
            }

            al.d("not anr file %s", path);
        }
    }

    public AnrFileObserver(TraceFileListener listener) {

        super("", 8);

        this.listener = listener;
    }

}
