package callback;

/**
 * Kind 10: the find screen's view model set as the SensorHelper's callback by
 * DeviceFindActivity.initData (held, target = DeviceFindViewModel).
 */
public final class ViewModelCallback {
    public final int kind;
    public final Object target;

    public ViewModelCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
