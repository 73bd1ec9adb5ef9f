package keyevent;

/**
 * What a tap does on an RCSP earbud. The order is the label order of
 * KeyMappingAdapter.getActionLabelRes; {@code function} is the function code of a key setting
 * (ADVInfoResponse.KeySettings.setFunction).
 */
public enum ClickActionType {
    NONE(0),
    PLAY_PAUSE(1),
    PREVIOUS(2),
    NEXT(3),
    VOLUME_UP(4),
    VOLUME_DOWN(5);

    public final int function;

    ClickActionType(int function) {
        this.function = function;
    }

}
