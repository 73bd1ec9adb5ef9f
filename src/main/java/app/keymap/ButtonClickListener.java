/*
 * Click handler for one gesture row of the key-mapping list. Its action code picks the earbud
 * side, the ClickType and the current KeyFunction from the row's ActionUiInfoV2. It asks the
 * owning adapter to open the option picker with them, then records the side on the adapter.
 */
package app.keymap;

import android.view.View;

import app.model.ClickType;
import app.model.DeviceBasicInfo;
import app.keymap.mapping.ActionUiInfoV2;

public final class ButtonClickListener implements View.OnClickListener {
    // 0-3 edit the left earbud gestures, 4-7 the right ones
    public final int action;
    public final KeyMapAdapter owner;
    public final ActionUiInfoV2 item;

    public ButtonClickListener(KeyMapAdapter owner, ActionUiInfoV2 item, int action) {
        this.action = action;
        this.owner = owner;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Each side runs single, double, triple, long press in that order. For example, action 5
        // opens RIGHT_DOUBLE_CLICK with rightTwoClickAction and sets side 1.
        switch (this.action) {
            case 0:
                // getClass() only forces a NullPointerException for a null owner before the call.
                owner.getClass();
                owner.showKeySelector(DeviceBasicInfo.LEFT, ClickType.LEFT_CLICK, item.leftOneClickAction);
                // side is written after the picker is requested, so it changes even when
                // showKeySelector returns without showing anything.
                owner.side = 0;
                return;
            case 1:
                owner.getClass();
                owner.showKeySelector(DeviceBasicInfo.LEFT, ClickType.LEFT_DOUBLE_CLICK, item.leftTwoClickAction);
                owner.side = 0;
                return;
            case 2:
                owner.getClass();
                owner.showKeySelector(DeviceBasicInfo.LEFT, ClickType.LEFT_TRIPLE_HIT, item.leftThreeClickAction);
                owner.side = 0;
                return;
            case 3:
                owner.getClass();
                owner.showKeySelector(DeviceBasicInfo.LEFT, ClickType.LEFT_LONG_PRESS, item.leftLongClickAction);
                owner.side = 0;
                return;
            case 4:
                owner.getClass();
                owner.showKeySelector(DeviceBasicInfo.RIGHT, ClickType.RIGHT_CLICK, item.rightOneClickAction);
                owner.side = 1;
                return;
            case 5:
                owner.getClass();
                owner.showKeySelector(DeviceBasicInfo.RIGHT, ClickType.RIGHT_DOUBLE_CLICK, item.rightTwoClickAction);
                owner.side = 1;
                return;
            case 6:
                owner.getClass();
                owner.showKeySelector(DeviceBasicInfo.RIGHT, ClickType.RIGHT_TRIPLE_HIT, item.rightThreeClickAction);
                owner.side = 1;
                return;
            // default covers 7 and also any value outside 0 to 6, which is treated as the right
            // long press.
            default:
                owner.getClass();
                owner.showKeySelector(DeviceBasicInfo.RIGHT, ClickType.RIGHT_LONG_PRESS, item.rightLongClickAction);
                owner.side = 1;
                return;
        }
    }
}
