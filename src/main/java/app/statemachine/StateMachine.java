package app.statemachine;

import androidx.appcompat.widget.v_2;

import com.google.android.material.textfield.FrameErrorLogger;

import app.log.LogController;
import app.upgradeevents.EventBus;

/**
 * State machine of the upgrade manager. The inner one (kind, owner) keeps the session flags in its
 * logger; the outer one wraps it with the frame error handler. Listeners receive what the event
 * bus dispatches.
 */
public final class StateMachine {
    public final int kind;
    public final Object owner;
    public final FrameErrorLogger errorHandler;
    public final Object logger;
    public EventBus eventBus;

    public StateMachine(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
        this.errorHandler = null;
        this.logger = new LogController(new v_2());
    }

    public StateMachine(StateMachine inner, FrameErrorLogger errorHandler) {
        this.kind = inner.kind;
        this.owner = inner;
        this.errorHandler = errorHandler;
        this.logger = inner.logger;
    }

    public void setEventBus(EventBus bus) {
        this.eventBus = bus;
    }

    public void addListener(Object listener) {
        if (eventBus != null) {
            eventBus.listeners.add(listener);
        }
    }
}
