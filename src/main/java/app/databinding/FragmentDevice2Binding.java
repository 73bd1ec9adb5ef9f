/*
 * Holds typed references to the nineteen views of this page, root included, so the fragment uses
 * fields rather than id lookups; the constructor stores each argument unchanged, and getRoot
 * returns the root layout.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.selviro.melody.util.BatteryView;

/**
 * Binding of fragment_device2 (device settings page), in the order DeviceSettingsFragment builds it.
 */
public final class FragmentDevice2Binding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * FragmentDeviceBinding has a single btAnc button plus ancCommon and ancDeep images, while
     * this binding has four ImageButtons; the two classes share only ViewBinding, so code that
     * serves both pages must handle each class separately.
     */
    public final ImageButton btAncCommon;
    public final ImageButton btAncDeep;
    public final ImageButton btOff;
    public final ImageButton btPass;
    public final ConstraintLayout clLightmode2;
    public final ConstraintLayout clSettings2;
    public final ImageView findDevice2;
    public final ImageView ivArrow;
    public final BatteryView ivBatteryLeftDevice2;
    public final ImageView ivDeviceImage;
    public final ConstraintLayout otaUpdate;
    public final Switch swGameMode;
    public final ConstraintLayout titleBar;
    public final TextView tvAncCommon;
    public final TextView tvAncDeep;
    public final TextView tvBatteryLeftDevice2;
    public final TextView tvOff;
    public final TextView tvPass;

    /**
     * Arguments are positional and many share a type (four ImageButtons, five TextViews, five
     * ConstraintLayouts counting the root, three ImageViews), so a swapped pair compiles without
     * complaint but binds each field to the other view; keep this order identical to the field
     * list.
     */
    public FragmentDevice2Binding(ConstraintLayout rootView,
            ImageButton btAncCommon,
            ImageButton btAncDeep,
            ImageButton btOff,
            ImageButton btPass,
            ConstraintLayout clLightmode2,
            ConstraintLayout clSettings2,
            ImageView findDevice2,
            ImageView ivArrow,
            BatteryView ivBatteryLeftDevice2,
            ImageView ivDeviceImage,
            ConstraintLayout otaUpdate,
            Switch swGameMode,
            ConstraintLayout titleBar,
            TextView tvAncCommon,
            TextView tvAncDeep,
            TextView tvBatteryLeftDevice2,
            TextView tvOff,
            TextView tvPass) {
        this.rootView = rootView;
        this.btAncCommon = btAncCommon;
        this.btAncDeep = btAncDeep;
        this.btOff = btOff;
        this.btPass = btPass;
        this.clLightmode2 = clLightmode2;
        this.clSettings2 = clSettings2;
        this.findDevice2 = findDevice2;
        this.ivArrow = ivArrow;
        this.ivBatteryLeftDevice2 = ivBatteryLeftDevice2;
        this.ivDeviceImage = ivDeviceImage;
        this.otaUpdate = otaUpdate;
        this.swGameMode = swGameMode;
        this.titleBar = titleBar;
        this.tvAncCommon = tvAncCommon;
        this.tvAncDeep = tvAncDeep;
        this.tvBatteryLeftDevice2 = tvBatteryLeftDevice2;
        this.tvOff = tvOff;
        this.tvPass = tvPass;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
