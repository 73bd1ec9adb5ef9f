package app.anr;

import android.os.FileObserver;

import com.tencent.bugly.crashreport.crash.anr.b_2;
import com.tencent.bugly.proguard.w_2;

public final class AnrFileObserver extends FileObserver {

    public final b_2 listener;

    @Override
    public final void onEvent(int event, String filenameString) {
        String path;

        if (filenameString != null) {
            path = "".concat(filenameString);

            if (path.contains("trace")) {
                listener.a(path);
                return;
            }

            w_2.d("not anr file %s", path);
        }
    }

    public AnrFileObserver(b_2 listener) {

        super("", 8);

        this.listener = listener;
    }

}
