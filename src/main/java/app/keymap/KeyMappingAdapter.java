/*
 * Backs two kinds of list, chosen by the view type fixed at construction. Type 0 lists scanned
 * devices, and a tap goes to a DialogClickListener. Other types list key settings for the chosen
 * earbud side. Key rows show the current function for each gesture and hide gestures the connected
 * product does not support. Their taps go through KeyClickListener to showActionPicker, which
 * fills the shared picker dialog from the page's state and hands the choice to KeyPickerSelection.
 * The host observer links the adapter to its page and must be set before taps arrive.
 */
package app.keymap;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.selviro.melody.R;

import java.util.ArrayList;
import java.util.List;

import app.databinding.AbstractStatusItemBinding;
import app.databinding.KeySettingItemBinding;
import app.databinding.StatusItemBinding;
import app.device.DeviceRegistry;
import app.keymap.dialog.OptionPickerDialog;
import keyevent.ClickActionType;
import app.model.DeviceBasicInfo;
import keyevent.KeyEventType;
import app.listener.DialogClickListener;
import app.keymap.mapping.ActionUiInfo;
import app.keymap.mapping.DeviceConfig;
import app.keymap.mapping.DeviceSnapshot;
import app.product.ProductType;
import app.device.settings.DeviceFragment;
import app.device.settings.DeviceStateObserver;

/**
 * 扫描到的设备列表与按键配置列表的适配器
 */
public final class KeyMappingAdapter extends ListAdapter {
    /**
     * 0 means scanned-device rows holding DeviceSnapshot; any other value means key-setting rows
     * holding DeviceConfig. onBindViewHolder and onCreateViewHolder must branch the same way.
     */
    public final int viewType;

    /**
     * @param viewType 视图类型
     */
    public KeyMappingAdapter(int viewType) {
        // Maps view type to diff type. Type 1 gives diff type 2 (DeviceConfig rows, compared by
        // side); 0 and every other value give diff type 1 (DeviceSnapshot rows, compared by
        // address).
        super(new DeviceDiffCallback(viewType != 1 ? 1 : 2));
        this.viewType = viewType;
    }


    /**
     * 弹出按键功能选择框
     *
     * @param side      DeviceBasicInfo
     * @param eventType KeyEventType
     * @param action    ClickActionType
     */
    public void showActionPicker(final DeviceBasicInfo side, final KeyEventType eventType, ClickActionType action) {
        // host must be a DeviceStateObserver here, or the cast throws ClassCastException. A null
        // host means no page is attached, so nothing is shown.
        DeviceStateObserver observer = (DeviceStateObserver) host;
        if (observer == null) return;
        DeviceFragment fragment = observer.fragment;
        OptionPickerDialog dialog = fragment.optionPicker;
        if (dialog.isAdded()) return;
        ActionUiInfo ui = (ActionUiInfo) fragment.mainViewModel.getStateData().getValue();
        if (ui == null) return;
        // The choices come from the page's current state, not from the tapped row. With no state
        // or an empty list, no picker is shown.
        final List<ClickActionType> list = ui.extraActions;
        if (list == null || list.isEmpty()) return;
        // Gives -1 when the current action is not among the choices.
        int currentIndex = list.indexOf(action);
        List<String> names = new ArrayList<>();
        for (ClickActionType item : list) {
            int resId = R.string.none;
            if (item != null) {
                // Uses the same ordinal-to-label mapping as getActionLabelRes. Ordinal 0, ordinals
                // past 5 and null entries read "none"; for example, ordinal 2 is labelled
                // previous_song.
                switch (item.ordinal()) {
                    case 1:
                        resId = R.string.play_or_pause;
                        break;
                    case 2:
                        resId = R.string.previous_song;
                        break;
                    case 3:
                        resId = R.string.next_song;
                        break;
                    case 4:
                        resId = R.string.increase_volume;
                        break;
                    case 5:
                        resId = R.string.decrease_volume;
                        break;
                    default:
                        resId = R.string.none;
                        break;
                }
            }
            names.add(fragment.getString(resId));
        }
        dialog.items = names;
        // The listener gets the same list the labels were built from, so a picked position indexes
        // straight into it. It also gets the side and gesture being edited.
        dialog.listener = new com.jieli.bluetooth.tool.callback.KeyPickerSelection(fragment, list, side, eventType, 1);
        dialog.defaultPosition = currentIndex;
        // Shown on the parent fragment manager.
        dialog.show(fragment.getParentFragmentManager(), fragment.tag);
    }

    /**
     * 对于每个项目，将其内容绑定到视图中
     *
     * @param holder 子视图
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (viewType) {
            case 0:
                ScannedDeviceViewHolder scannedHolder = (ScannedDeviceViewHolder) holder;
                DeviceSnapshot item = (DeviceSnapshot) getItem(position);
                StatusItemBinding statusBinding = (StatusItemBinding) scannedHolder.binding;
                statusBinding.item = (DeviceSnapshot) getItem(position);
                // Dirty bit 1 is set under the binding's monitor before executePendingBindings, so
                // the new item is drawn right away.
                synchronized (statusBinding) {
                    statusBinding.dirtyFlags |= 1L;
                }
                // 标记数据变更后刷新绑定
                synchronized (statusBinding) {
                }
                statusBinding.executePendingBindings();
                // Code 1 tells DialogClickListener this is a scanned-device tap; the snapshot is
                // passed along.
                scannedHolder.binding.getRoot().setOnClickListener(new DialogClickListener(this, 1, item));
                break;
            default:
                KeyMappingViewHolder keyMappingHolder = (KeyMappingViewHolder) holder;
                DeviceConfig config = (DeviceConfig) getItem(position);
                KeySettingItemBinding keySettingBinding = keyMappingHolder.binding;

                // Needs a current device in DeviceRegistry whose kind maps to a known product.
                // That product's supported gestures decide which rows stay visible.
                List<KeyEventType> list = ProductType.fromType(DeviceRegistry.instance.getCurrentDevice().kind).getSupportedEvents();
                if (!list.contains(KeyEventType.LONG_PRESS))
                    keySettingBinding.keySettingForthClick.setVisibility(View.GONE);
                if (!list.contains(KeyEventType.TRIPLE_HIT))
                    keySettingBinding.keySettingTripleClick.setVisibility(View.GONE);

                // Both branches read this one ActionUiInfo: the left branch its left fields, the
                // right branch its right fields.
                ActionUiInfo actionUi = config.leftUi;
                // The selected side's button gets the bg_button5 background and the other button
                // goes transparent; the labels and listeners follow the selected side.
                if (config.basic == DeviceBasicInfo.LEFT) {
                    keySettingBinding.btnLeft.setBackgroundResource(R.drawable.bg_button5);
                    keySettingBinding.btnRight.setBackgroundColor(Color.TRANSPARENT);
                    keySettingBinding.tvClickFun.setText(getActionLabelRes(actionUi.leftOneClickAction));
                    keySettingBinding.tvDoubleClickFun.setText(getActionLabelRes(actionUi.leftTwoClickAction));
                    keySettingBinding.tvTripleClickFun.setText(getActionLabelRes(actionUi.leftThreeClickAction));
                    keySettingBinding.tvFourthClickFun.setText(getActionLabelRes(actionUi.leftLongClickAction));

                    // Codes 0 to 3 select the left-side slots in KeyClickListener.
                    keySettingBinding.keySettingOneClick.setOnClickListener(new KeyClickListener(this, actionUi, 0));

                    keySettingBinding.keySettingDoubleClick.setOnClickListener(new KeyClickListener(this, actionUi, 1));

                    keySettingBinding.keySettingTripleClick.setOnClickListener(new KeyClickListener(this, actionUi, 2));

                    keySettingBinding.keySettingForthClick.setOnClickListener(new KeyClickListener(this, actionUi, 3));
                } else {
                    keySettingBinding.btnRight.setBackgroundResource(R.drawable.bg_button5);
                    keySettingBinding.btnLeft.setBackgroundColor(Color.TRANSPARENT);
                    keySettingBinding.tvClickFun.setText(getActionLabelRes(actionUi.rightOneClickAction));
                    keySettingBinding.tvDoubleClickFun.setText(getActionLabelRes(actionUi.rightTwoClickAction));
                    keySettingBinding.tvTripleClickFun.setText(getActionLabelRes(actionUi.rightThreeClickAction));
                    keySettingBinding.tvFourthClickFun.setText(getActionLabelRes(actionUi.rightLongClickAction));

                    // Codes 4 to 7 select the right-side slots in KeyClickListener.
                    keySettingBinding.keySettingOneClick.setOnClickListener(new KeyClickListener(this, actionUi, 4));

                    keySettingBinding.keySettingDoubleClick.setOnClickListener(new KeyClickListener(this, actionUi, 5));

                    keySettingBinding.keySettingTripleClick.setOnClickListener(new KeyClickListener(this, actionUi, 6));

                    keySettingBinding.keySettingForthClick.setOnClickListener(new KeyClickListener(this, actionUi, 7));
                }
                break;
        }
    }

    /**
     * viewType 0 builds scanned-device rows; every other value builds key-setting rows, matching
     * the branch in onBindViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        switch (viewType) {
            default:
                KeySettingItemBinding keyBinding = KeySettingItemBinding.inflate(LayoutInflater.from(parent.getContext()), (RecyclerView) parent);
                return new KeyMappingViewHolder(keyBinding);
            case 0:
                AbstractStatusItemBinding statusBinding = DataBindingUtil.inflate(
                        LayoutInflater.from(parent.getContext()), R.layout.item_device_scanned, parent, false);
                return new ScannedDeviceViewHolder(statusBinding);
        }
    }


    /**
     * @param action ClickActionType
     * @return int
     */
    public static int getActionLabelRes(ClickActionType action) {
        // Maps an action to its label by ordinal: 1 play/pause, 2 previous, 3 next, 4 volume up, 5
        // volume down. Null, 0 and any other ordinal give "none".
        if (action == null) return R.string.none;
        switch (action.ordinal()) {
            case 1:
                return R.string.play_or_pause;
            case 2:
                return R.string.previous_song;
            case 3:
                return R.string.next_song;
            case 4:
                return R.string.increase_volume;
            case 5:
                return R.string.decrease_volume;
            default:
                return R.string.none;
        }
    }

    /**
     * Read by showActionPicker, which expects a DeviceStateObserver (set by DeviceStateObserver on
     * the device page), and by the scan rows' DialogClickListener, which expects a CallbackDispatcher.
     */
    public Observer host;
}
