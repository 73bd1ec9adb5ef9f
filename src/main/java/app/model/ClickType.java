package app.model;

/**
 * The taps of a device-manager earbud, one constant per side and tap. {@code value} is the key
 * number sent in a KeyRequest and used in the device's key map: odd keys are the left earbud, even
 * keys the right one.
 */
public enum ClickType {
    LEFT_CLICK(1),
    RIGHT_CLICK(2),
    LEFT_DOUBLE_CLICK(3),
    RIGHT_DOUBLE_CLICK(4),
    LEFT_TRIPLE_HIT(5),
    RIGHT_TRIPLE_HIT(6),
    LEFT_LONG_PRESS(7),
    RIGHT_LONG_PRESS(8);

    public final int value;

    ClickType(int value) {
        this.value = value;
    }
}
