package app.keymap;

import android.view.View;

import app.model.DeviceBasicInfo;
import app.keymap.mapping.DeviceConfig;

/**
 * Switches which earbud a row edits. The choice is written both to the adapter's side and to this
 * row's DeviceConfig.basic, and then the rows are redrawn.
 */
public final class SideClickListener implements View.OnClickListener {
    // 0 selects the left earbud, anything else the right one
    public final int action;
    public final DeviceConfig entry;
    public final KeyMapAdapter owner;

    public SideClickListener(KeyMapAdapter keyMapAdapter, DeviceConfig deviceConfig, int action) {
        this.action = action;
        this.owner = keyMapAdapter;
        this.entry = deviceConfig;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                owner.side = 0;
                entry.basic = DeviceBasicInfo.LEFT;
                owner.notifyDataSetChanged();
                return;
            default:
                entry.basic = DeviceBasicInfo.RIGHT;
                owner.side = 1;
                owner.notifyDataSetChanged();
                return;
        }
    }
}
