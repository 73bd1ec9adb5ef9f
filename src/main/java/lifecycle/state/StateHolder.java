/*
 * Abstract base type that declares no fields, so subclasses inherit no state from it, only the
 * no-argument constructor.
 */
package lifecycle.state;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicReference;

public abstract class StateHolder {
    public StateHolder() {
        // Created but not retained.
        new ConcurrentLinkedQueue<>();
        new ConcurrentLinkedQueue<>();
        new AtomicReference<>(ServiceState.STOPPED);
    }


}
