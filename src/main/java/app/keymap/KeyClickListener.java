/*
 * Opens the key-function picker for one earbud side and one gesture. Codes 0 to 3 are left click,
 * double click, triple hit and long press. Codes 4 to 6 are the right side's first three, and any
 * other code is right long press. Each passes the action now set for that slot so the picker can
 * preselect it.
 */
package app.keymap;

import android.view.View;

import app.model.DeviceBasicInfo;
import keyevent.KeyEventType;
import app.keymap.mapping.ActionUiInfo;

public final class KeyClickListener implements View.OnClickListener {

    /**
     * Adapter whose showActionPicker does the work.
     */
    public final KeyMappingAdapter owner;
    /**
     * Read at click time, so the preselected action reflects this object's state at that moment.
     */
    public final ActionUiInfo item;

    public final int action;

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                owner.showActionPicker(DeviceBasicInfo.LEFT,
                        KeyEventType.CLICK,
                        item.leftOneClickAction);
                break;
            case 1:
                owner.showActionPicker(DeviceBasicInfo.LEFT,
                        KeyEventType.DOUBLE_CLICK,
                        item.leftTwoClickAction);
                break;
            case 2:
                owner.showActionPicker(DeviceBasicInfo.LEFT,
                        KeyEventType.TRIPLE_HIT,
                        item.leftThreeClickAction);
                break;
            case 3:
                owner.showActionPicker(DeviceBasicInfo.LEFT,
                        KeyEventType.LONG_PRESS,
                        item.leftLongClickAction);
                break;
            case 4:
                owner.showActionPicker(DeviceBasicInfo.RIGHT,
                        KeyEventType.CLICK,
                        item.rightOneClickAction);
                break;
            case 5:
                owner.showActionPicker(DeviceBasicInfo.RIGHT,
                        KeyEventType.DOUBLE_CLICK,
                        item.rightTwoClickAction);
                break;
            case 6:
                owner.showActionPicker(DeviceBasicInfo.RIGHT,
                        KeyEventType.TRIPLE_HIT,
                        item.rightThreeClickAction);
                break;
            // Covers code 7 and any value outside 0 to 6.
            default:
                owner.showActionPicker(DeviceBasicInfo.RIGHT,
                        KeyEventType.LONG_PRESS,
                        item.rightLongClickAction);
                break;
        }
    }

    public KeyClickListener(KeyMappingAdapter owner, ActionUiInfo item, int action) {
        this.owner = owner;
        this.item = item;
        this.action = action;
    }
}
