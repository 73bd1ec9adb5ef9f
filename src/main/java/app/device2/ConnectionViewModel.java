package app.device2;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

/**
 * Keeps the device-manager streams the settings page observes without a lifecycle, so that the
 * page can let go of them when it is destroyed.
 */
public final class ConnectionViewModel extends ViewModel {
    public final ArrayList<LiveData> sources = new ArrayList<>();
    public final ArrayList<Observer> observers = new ArrayList<>();

    public final void observeForever(LiveData source, Observer observer) {
        source.observeForever(observer);
        sources.add(source);
        observers.add(observer);
    }

    /** Stops every observer registered through observeForever. */
    public final void release() {
        for (int i = 0; i < sources.size(); i++) {
            sources.get(i).removeObserver(observers.get(i));
        }
        sources.clear();
        observers.clear();
    }

    @Override
    protected void onCleared() {
        release();
    }
}
