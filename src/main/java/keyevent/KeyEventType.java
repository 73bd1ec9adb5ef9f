package keyevent;

/**
 * The taps an RCSP earbud tells apart. {@code action} is the action code of a key setting
 * (ADVInfoResponse.KeySettings.setAction).
 */
public enum KeyEventType {
    CLICK(1),
    DOUBLE_CLICK(2),
    TRIPLE_HIT(3),
    LONG_PRESS(4);

    public final int action;

    KeyEventType(int action) {
        this.action = action;
    }
}
