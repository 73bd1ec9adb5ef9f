package w4;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Event hub of the upgrade client: subscribers get what the publishers registered on it publish,
 * on the main thread. owner = the upgrade helper the hub serves, manager = its session manager.
 */
public final class EventHub {
    public final CopyOnWriteArrayList<Object> subscribers = new CopyOnWriteArrayList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Object owner;
    public Object manager;

    public void addSubscriber(Object subscriber) {
        subscribers.add(subscriber);
    }

    public void addPublisher(j5.StatusPublisher publisher) {
        publisher.hub = this;
    }

    public void post(Runnable delivery) {
        handler.post(delivery);
    }
}
