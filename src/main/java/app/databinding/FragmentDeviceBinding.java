/*
 * Holds typed references to the thirty-nine views of the device page, root included, so the
 * fragment reads them as fields; the constructor stores each argument unchanged in the field of
 * the same name, and getRoot returns the root layout.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.selviro.melody.util.BatteryView;

/**
 * Binding of fragment_device (device page), in the order DeviceFragment builds it.
 */
public final class FragmentDeviceBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * ancCommon and ancDeep are ImageViews here, while FragmentDevice2Binding uses the
     * ImageButtons btAncCommon and btAncDeep instead, so the two pages cannot share code through
     * these fields.
     */
    public final ImageView ancCommon;
    public final ImageView ancDeep;
    public final ImageButton btAnc;
    public final ImageButton btOff;
    public final ImageButton btPass;
    /**
     * button is the only AppCompatButton, so it cannot be mixed up with the three ImageButtons
     * when the constructor is called.
     */
    public final AppCompatButton button;
    /**
     * This is one of nine ConstraintLayout fields besides the root (changeStyle through
     * clSettings2, then otaUpdate and titleBar); only their position in the constructor keeps them
     * apart.
     */
    public final ConstraintLayout changeStyle;
    public final ConstraintLayout clAnc;
    public final ConstraintLayout clAnc2;
    public final ConstraintLayout clBattery;
    public final ConstraintLayout clDoubleConnect;
    public final ConstraintLayout clReset;
    public final ConstraintLayout clSettings2;
    public final ImageView findDevice2;
    public final ImageView ivArrow;
    /**
     * The four BatteryView fields share a type, as do the ten TextViews below, so swapping two of
     * them compiles but binds the wrong view.
     */
    public final BatteryView ivBatteryCase;
    public final BatteryView ivBatteryLeft;
    public final BatteryView ivBatteryLeftDevice2;
    public final BatteryView ivBatteryRight;
    public final ImageView ivCase;
    public final ImageView ivDeviceImage;
    public final ConstraintLayout otaUpdate;
    public final LinearLayout settings;
    /**
     * Three Switch fields follow; as with the other same-typed groups, only argument position
     * tells them apart.
     */
    public final Switch swDoubleMode;
    public final Switch swGameMode;
    public final Switch swRest;
    public final ConstraintLayout titleBar;
    public final TextView tvAncCommon;
    public final TextView tvAncDeep;
    public final TextView tvBatteryLeft;
    public final TextView tvBatteryLeft2;
    public final TextView tvBatteryLeftDevice2;
    public final TextView tvBatteryRight;
    public final TextView tvBatteryRight2;
    public final TextView tvCase;
    public final TextView tvCase2;
    public final TextView tvConnectionState;
    /**
     * vpKeySetting is the only ViewPager2; this class sets no adapter or pages on it and only
     * stores the reference.
     */
    public final ViewPager2 vpKeySetting;

    /**
     * All thirty-nine arguments are positional, and the parameter list, the field list and the
     * assignments below run in the same order, so a misplaced argument shows up when the three are
     * lined up.
     */
    public FragmentDeviceBinding(ConstraintLayout rootView,
            ImageView ancCommon,
            ImageView ancDeep,
            ImageButton btAnc,
            ImageButton btOff,
            ImageButton btPass,
            AppCompatButton button,
            ConstraintLayout changeStyle,
            ConstraintLayout clAnc,
            ConstraintLayout clAnc2,
            ConstraintLayout clBattery,
            ConstraintLayout clDoubleConnect,
            ConstraintLayout clReset,
            ConstraintLayout clSettings2,
            ImageView findDevice2,
            ImageView ivArrow,
            BatteryView ivBatteryCase,
            BatteryView ivBatteryLeft,
            BatteryView ivBatteryLeftDevice2,
            BatteryView ivBatteryRight,
            ImageView ivCase,
            ImageView ivDeviceImage,
            ConstraintLayout otaUpdate,
            LinearLayout settings,
            Switch swDoubleMode,
            Switch swGameMode,
            Switch swRest,
            ConstraintLayout titleBar,
            TextView tvAncCommon,
            TextView tvAncDeep,
            TextView tvBatteryLeft,
            TextView tvBatteryLeft2,
            TextView tvBatteryLeftDevice2,
            TextView tvBatteryRight,
            TextView tvBatteryRight2,
            TextView tvCase,
            TextView tvCase2,
            TextView tvConnectionState,
            ViewPager2 vpKeySetting) {
        this.rootView = rootView;
        this.ancCommon = ancCommon;
        this.ancDeep = ancDeep;
        this.btAnc = btAnc;
        this.btOff = btOff;
        this.btPass = btPass;
        this.button = button;
        this.changeStyle = changeStyle;
        this.clAnc = clAnc;
        this.clAnc2 = clAnc2;
        this.clBattery = clBattery;
        this.clDoubleConnect = clDoubleConnect;
        this.clReset = clReset;
        this.clSettings2 = clSettings2;
        this.findDevice2 = findDevice2;
        this.ivArrow = ivArrow;
        this.ivBatteryCase = ivBatteryCase;
        this.ivBatteryLeft = ivBatteryLeft;
        this.ivBatteryLeftDevice2 = ivBatteryLeftDevice2;
        this.ivBatteryRight = ivBatteryRight;
        this.ivCase = ivCase;
        this.ivDeviceImage = ivDeviceImage;
        this.otaUpdate = otaUpdate;
        this.settings = settings;
        this.swDoubleMode = swDoubleMode;
        this.swGameMode = swGameMode;
        this.swRest = swRest;
        this.titleBar = titleBar;
        this.tvAncCommon = tvAncCommon;
        this.tvAncDeep = tvAncDeep;
        this.tvBatteryLeft = tvBatteryLeft;
        this.tvBatteryLeft2 = tvBatteryLeft2;
        this.tvBatteryLeftDevice2 = tvBatteryLeftDevice2;
        this.tvBatteryRight = tvBatteryRight;
        this.tvBatteryRight2 = tvBatteryRight2;
        this.tvCase = tvCase;
        this.tvCase2 = tvCase2;
        this.tvConnectionState = tvConnectionState;
        this.vpKeySetting = vpKeySetting;
    }

    /**
     * Returns the stored root as is; this binding never inflates or rebuilds views itself.
     */
    @Override
    public final View getRoot() {
        return rootView;
    }
}
