package j5;

/**
 * An upgrade event: type 0 = error (data: ErrorInfo), 1 = progress (data: UpgradeProgress).
 */
public final class UpgradeEvent {
    public final int type;
    public final Object data;

    public UpgradeEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
