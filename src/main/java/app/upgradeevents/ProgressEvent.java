package app.upgradeevents;

/**
 * An upgrade event on the EventBus: type 0 = error, 1 = progress (data: UpgradeProgress).
 */
public final class ProgressEvent {
    public final int type;
    public final Object data;

    public ProgressEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
