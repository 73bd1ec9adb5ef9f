package app.events;

import app.upgradeevents.ProgressEvent;

/**
 * Where the upgrade manager sends its events.
 */
public interface EventDispatcher {
    void dispatch(ProgressEvent event);
}
