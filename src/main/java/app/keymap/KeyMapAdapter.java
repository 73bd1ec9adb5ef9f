/*
 * RecyclerView adapter for the key-mapping screen. Each DeviceConfig row shows the four gesture
 * labels for its chosen earbud side and wires ButtonClickListener and SideClickListener to its
 * views. A gesture click comes back to showKeySelector, which fills the device page's option
 * picker from the view model's extraActions and passes the pick to a KeyPickerSelection.
 * getKeyLabelRes turns a KeyFunction into its label string.
 */
package app.keymap;

import app.databinding.KeySettingItemBinding;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.model.KeyFunction;
import app.model.ClickType;
import app.model.DeviceBasicInfo;
import app.device.DeviceRegistry;
import app.device.settings.DeviceFragment;
import app.device.settings.DeviceStateObserver;
import app.keymap.dialog.OptionPickerDialog;
import app.keymap.mapping.ActionUiInfoV2;
import app.keymap.mapping.DeviceConfig;
import app.product.ProductType;

import com.selviro.melody.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class KeyMapAdapter extends ListAdapter {
    /**
     * Set by DeviceStateObserver on the device page. May be null, in which case showKeySelector
     * does nothing.
     */
    public DeviceStateObserver listener;
    /**
     * 0 means left and 1 means right; both row listeners write it.
     */
    public int side = 0;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        KeyMapViewHolder viewHolder = (KeyMapViewHolder) holder;
        DeviceConfig deviceConfig = (DeviceConfig) getItem(position);
        ProductType.lookup(DeviceRegistry.instance.getCurrentDevice().kind);
        ClickType[] clickTypes = ClickType.values();
        // The list is built from every ClickType constant; the triple and long-press rows are
        // hidden only when their type is missing from it.
        ArrayList list = new ArrayList<>(clickTypes.length);
        for (ClickType clickType : clickTypes) {
            Objects.requireNonNull(clickType);
            list.add(clickType);
        }
        List clickTypeList = Collections.unmodifiableList(list);
        KeySettingItemBinding binding = viewHolder.binding;
        if (!clickTypeList.contains(ClickType.LEFT_LONG_PRESS)) {
            // GONE, so the hidden row takes no space in the layout.
            binding.keySettingForthClick.setVisibility(View.GONE);
        }
        if (!clickTypeList.contains(ClickType.LEFT_TRIPLE_HIT)) {
            binding.keySettingTripleClick.setVisibility(View.GONE);
        }
        // Both sides read from rightUi; deviceConfig.basic decides which half of its fields is
        // shown.
        ActionUiInfoV2 uiInfo = deviceConfig.rightUi;
        // The chosen side's button gets the bg_button5 drawable and the other button a transparent
        // background.
        if (deviceConfig.basic == DeviceBasicInfo.LEFT) {
            binding.btnLeft.setBackgroundResource(R.drawable.bg_button5);
            binding.btnRight.setBackgroundColor(Color.TRANSPARENT);
            binding.tvClickFun.setText(getKeyLabelRes(uiInfo.leftOneClickAction));
            binding.tvDoubleClickFun.setText(getKeyLabelRes(uiInfo.leftTwoClickAction));
            binding.tvTripleClickFun.setText(getKeyLabelRes(uiInfo.leftThreeClickAction));
            binding.tvFourthClickFun.setText(getKeyLabelRes(uiInfo.leftLongClickAction));
            // Codes 0 to 3 go to the left-side rows and 4 to 7 to the right, matching the switch
            // in ButtonClickListener.
            binding.keySettingOneClick.setOnClickListener(new ButtonClickListener(this, uiInfo, 0));
            binding.keySettingDoubleClick.setOnClickListener(new ButtonClickListener(this, uiInfo, 1));
            binding.keySettingTripleClick.setOnClickListener(new ButtonClickListener(this, uiInfo, 2));
            binding.keySettingForthClick.setOnClickListener(new ButtonClickListener(this, uiInfo, 3));
        } else {
            binding.btnRight.setBackgroundResource(R.drawable.bg_button5);
            binding.btnLeft.setBackgroundColor(Color.TRANSPARENT);
            binding.tvClickFun.setText(getKeyLabelRes(uiInfo.rightOneClickAction));
            binding.tvDoubleClickFun.setText(getKeyLabelRes(uiInfo.rightTwoClickAction));
            binding.tvTripleClickFun.setText(getKeyLabelRes(uiInfo.rightThreeClickAction));
            binding.tvFourthClickFun.setText(getKeyLabelRes(uiInfo.rightLongClickAction));
            binding.keySettingOneClick.setOnClickListener(new ButtonClickListener(this, uiInfo, 4));
            binding.keySettingDoubleClick.setOnClickListener(new ButtonClickListener(this, uiInfo, 5));
            binding.keySettingTripleClick.setOnClickListener(new ButtonClickListener(this, uiInfo, 6));
            binding.keySettingForthClick.setOnClickListener(new ButtonClickListener(this, uiInfo, 7));
        }
        // The side buttons get fresh listeners on every bind, each tied to this row's
        // DeviceConfig.
        binding.btnLeft.setOnClickListener(new SideClickListener(this, deviceConfig, 0));
        binding.btnRight.setOnClickListener(new SideClickListener(this, deviceConfig, 1));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        KeySettingItemBinding binding = KeySettingItemBinding.inflate(LayoutInflater.from(parent.getContext()), (RecyclerView) parent);
        return new KeyMapViewHolder(binding);
    }

    /**
     * Opens the option picker for one side and gesture. It returns without effect if listener is null,
     * the dialog is already added, or the key settings have no extraActions. Only extraActions are
     * offered, not every KeyFunction.
     */
    public final void showKeySelector(DeviceBasicInfo deviceBasicInfo, ClickType clickType, KeyFunction currentAction) {
        DeviceStateObserver deviceStateObserver = this.listener;
        if (deviceStateObserver == null) {
            return;
        }
        DeviceFragment deviceFragment = deviceStateObserver.fragment;
        OptionPickerDialog optionPickerDialog = deviceFragment.optionPicker;
        // While the dialog is still added, a second tap does not show it again.
        if (!optionPickerDialog.isAdded()) {
            ActionUiInfoV2 uiInfo = (ActionUiInfoV2) deviceFragment.mainViewModel.getEventData().getValue();
            if (uiInfo != null) {
                List list = uiInfo.extraActions;
                if (list != null && !list.isEmpty()) {
                    // currentIndex is -1 when the current action is not in extraActions, and that
                    // value becomes the picker's default position as it is.
                    int currentIndex = list.indexOf(currentAction);
                    ArrayList labels = new ArrayList<>();
                    for (KeyFunction action : (List<KeyFunction>) list) {
                        int labelRes;
                        // A null entry is labelled none, the same as ordinal 0.
                        if (action != null) {
                            switch (action.ordinal()) {
                                case 0:
                                    labelRes = R.string.none;
                                    break;
                                case 1:
                                    labelRes = R.string.voice_assistant;
                                    break;
                                case 2:
                                    labelRes = R.string.previous_song;
                                    break;
                                case 3:
                                    labelRes = R.string.next_song;
                                    break;
                                case 4:
                                    labelRes = R.string.increase_volume;
                                    break;
                                case 5:
                                    labelRes = R.string.decrease_volume;
                                    break;
                                case 6:
                                    labelRes = R.string.play_or_pause;
                                    break;
                                case 7:
                                    labelRes = R.string.game_mode;
                                    break;
                                default:
                                    // Reached only when KeyFunction has a constant beyond
                                    // ordinal 7. A new constant needs a case here and in
                                    // getKeyLabelRes.
                                    throw new IncompatibleClassChangeError();
                            }
                        } else {
                            labelRes = R.string.none;
                        }
                        labels.add(deviceFragment.getString(labelRes));
                    }
                    optionPickerDialog.items = labels;
                    // The listener gets the same extraActions list the labels were built from, in
                    // the same order, so a picked position indexes the matching action.
                    optionPickerDialog.listener = new com.jieli.bluetooth.tool.callback.KeyPickerSelection(deviceFragment, list, deviceBasicInfo, clickType, 2);
                    optionPickerDialog.defaultPosition = currentIndex;
                    // The dialog is shown on the device fragment's parent fragment manager under
                    // that fragment's tag.
                    optionPickerDialog.show(deviceFragment.getParentFragmentManager(), deviceFragment.tag);
                }
            }
        }
    }

    public KeyMapAdapter() {
        super(new DeviceDiffCallback(3));
    }

    /**
     * Null and ordinal 0 both give R.string.none, ordinal 6 gives play_or_pause, and an ordinal
     * past 7 throws IncompatibleClassChangeError.
     */
    public static int getKeyLabelRes(KeyFunction action) {
        int labelRes = R.string.none;
        if (action == null) {
            return R.string.none;
        }
        // The switch is keyed on ordinal, so reordering the KeyFunction constants changes the
        // labels without any error.
        switch (action.ordinal()) {
            case 0:
                break;
            case 1:
                labelRes = R.string.voice_assistant;
                break;
            case 2:
                labelRes = R.string.previous_song;
                break;
            case 3:
                labelRes = R.string.next_song;
                break;
            case 4:
                labelRes = R.string.increase_volume;
                break;
            case 5:
                labelRes = R.string.decrease_volume;
                break;
            case 6:
                labelRes = R.string.play_or_pause;
                break;
            case 7:
                labelRes = R.string.game_mode;
                break;
            default:
                throw new IncompatibleClassChangeError();
        }
        return labelRes;
    }
}
