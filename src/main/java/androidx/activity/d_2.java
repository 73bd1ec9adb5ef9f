package androidx.activity;

import android.os.Handler;
import android.os.SystemClock;

import java.util.Iterator;
import java.util.Map;

import app.fragmentation.DelayedAnimationListener;
import app.fragmentation.visibility.LazyLoadDelegate;
import app.scan.FilteredScanCallback;
import me.yokeyword.fragmentation.SupportActivity;
import no.nordicsemi.android.support.v18.scanner.ScanResult;

/**
 * The app's merged Runnable; kind picks the job:
 * 24 DelayedAnimationListener: the enter animation is over, the activity takes clicks again;
 * 25 LazyLoadDelegate: the posted first load, the fragment becomes visible to the user;
 * 27 FilteredScanCallback: devices unseen for the match-lost timeout are reported lost
 * (callback type 4) and the check repeats while devices are in range.
 */
public final class d_2 implements Runnable {
    public final int kind;
    public final Object target;

    public d_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 24: {
                DelayedAnimationListener listener = (DelayedAnimationListener) target;
                ((SupportActivity) listener.delegate.supportActivity).delegate.enabled = true;
                return;
            }
            case 25: {
                LazyLoadDelegate lazyDelegate = (LazyLoadDelegate) target;
                lazyDelegate.loadRunnable = null;
                lazyDelegate.setUserVisible(true);
                return;
            }
            default: {
                FilteredScanCallback scan = (FilteredScanCallback) target;
                long now = SystemClock.elapsedRealtimeNanos();
                long timeoutNanos = scan.settings.getMatchLostDeviceTimeout() * 1000000L;
                Handler handler = scan.handler;
                synchronized (scan.resultsByAddress) {
                    Iterator iterator = scan.resultsByAddress.entrySet().iterator();
                    while (iterator.hasNext()) {
                        final ScanResult result = (ScanResult) ((Map.Entry) iterator.next()).getValue();
                        if (result.getTimestampNanos() < now - timeoutNanos) {
                            iterator.remove();
                            handler.post(() -> scan.callback.onScanResult(4, result));
                        }
                    }
                    if (!scan.resultsByAddress.isEmpty()) {
                        handler.postDelayed(this, scan.settings.getMatchLostTaskInterval());
                    }
                }
            }
        }
    }
}
