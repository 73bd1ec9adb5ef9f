package app.keymap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.gzuliyujiang.wheelpicker.widget.OptionWheelLayout;
import com.selviro.melody.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import app.databinding.KeySettingItemBinding;
import app.eq.DeviceInfoQuery;
import app.eq.KeySettingModelImpl;
import app.keymap.mapping.ActionUiInfoV2;
import app.model.KeyFunction;
import app.device.settings.DeviceFragment;
import com.selviro.melody.ui.EarbudsLink;
import com.selviro.melody.ui.HomeActivity;
import standin.StandInEarbuds;
import app.keymap.dialog.OptionPickerDialog;

/** Issue 8: the key pager shows the earbuds' key functions, and picking another one changes them. */
@RunWith(RobolectricTestRunner.class)
public class KeyMappingTest {
    private StandInEarbuds earbuds;
    private HomeActivity home;

    @After
    public void tearDown() {
        EarbudsLink.reset(earbuds);
    }

    private DeviceFragment page() {
        return EarbudsLink.page(home, DeviceFragment.class);
    }

    /** The key-setting page of one side (0 left, 1 right). */
    private KeySettingItemBinding keyPage(int side) {
        // The pager's child 0 is the RecyclerView that holds its pages. The holder at position
        // side is one of two holder types depending on the earbuds, and both expose a
        // KeySettingItemBinding.
        RecyclerView pages = (RecyclerView) page().binding.vpKeySetting.getChildAt(0);
        RecyclerView.ViewHolder holder = pages.findViewHolderForAdapterPosition(side);
        return holder instanceof KeyMappingViewHolder ? ((KeyMappingViewHolder) holder).binding
                : ((KeyMapViewHolder) holder).binding;
    }

    /** Turns the open picker's wheel to a row and taps OK. */
    private void pick(int position) {
        // The picker is the one the gesture tap opened on the device fragment; its dialog must
        // already be showing.
        OptionPickerDialog picker = page().optionPicker;
        Dialog dialog = picker.getDialog();
        assertTrue(dialog.isShowing());
        ((OptionWheelLayout) dialog.findViewById(R.id.wheel_option)).getWheelView().setDefaultPosition(position);
        dialog.findViewById(R.id.tv_ok).performClick();
        EarbudsLink.idle();
    }

    private String text(int res) {
        return home.getString(res);
    }

    @Test
    public void rcspKeyIsRemapped() {
        earbuds = EarbudsLink.inReach(0xF003);
        home = EarbudsLink.addThroughScan(earbuds);
        // stand-in: left click play/pause, right double click volume up
        assertEquals(text(R.string.play_or_pause), keyPage(0).tvClickFun.getText().toString());
        assertEquals(text(R.string.increase_volume), keyPage(1).tvDoubleClickFun.getText().toString());
        // the product has no triple hit: its row is hidden
        assertEquals(View.GONE, keyPage(0).keySettingTripleClick.getVisibility());

        // Right side, double-click row.
        keyPage(1).keySettingDoubleClick.performClick();
        EarbudsLink.idle();
        pick(5); // volume down

        // keyFunctions is indexed by side and then gesture: side 2 is right and gesture 2 is
        // double click, which now holds function 5.
        assertEquals(5, (int) earbuds.keyFunctions.get(2).get(2));
        assertEquals(text(R.string.decrease_volume), keyPage(1).tvDoubleClickFun.getText().toString());
    }

    @Test
    public void deviceManagerKeyIsRemapped() {
        earbuds = EarbudsLink.inReach(1);
        home = EarbudsLink.addThroughScan(earbuds);
        // stand-in: key 1 (left click) function 1 voice assistant, key 4 (right double) 4 volume up
        assertEquals(text(R.string.voice_assistant), keyPage(0).tvClickFun.getText().toString());
        assertEquals(text(R.string.increase_volume), keyPage(1).tvDoubleClickFun.getText().toString());

        // Left side, fourth gesture. In these tests the picked wheel row equals the function
        // number stored, for example row 6 becomes 6.
        keyPage(0).keySettingForthClick.performClick();
        EarbudsLink.idle();
        pick(6); // play/pause

        assertEquals(6, (int) earbuds.keyFunctions.get(1).get(4));
        assertEquals(text(R.string.play_or_pause), keyPage(0).tvFourthClickFun.getText().toString());

        keyPage(1).keySettingOneClick.performClick(); // key 2, right click
        EarbudsLink.idle();
        pick(3); // next song

        assertEquals(3, (int) earbuds.keyFunctions.get(2).get(1));
        assertEquals(text(R.string.next_song), keyPage(1).tvClickFun.getText().toString());
        // The left fourth gesture keeps play/pause after the right click changes, so one write
        // leaves the other side untouched.
        assertEquals(text(R.string.play_or_pause), keyPage(0).tvFourthClickFun.getText().toString());
    }

    /** Device-manager key numbers: odd keys are the left bud, even the right, in gesture order. */
    @Test
    public void keyMapSplitsOddKeysLeftAndEvenKeysRight() {
        // Only the callback is set on the query, so the conversion is checked without earbuds or
        // an activity.
        DeviceInfoQuery query = new DeviceInfoQuery();
        ActionUiInfoV2[] shown = new ActionUiInfoV2[1];
        query.keyMapV2Callback = value -> shown[0] = (ActionUiInfoV2) value;
        Map<Integer, Integer> keys = new HashMap<>();
        // Key k gets function k−1, so keys 1 to 8 carry 0 to 7 before key 8 is overwritten.
        for (int key = 1; key <= 8; key++) keys.put(key, key - 1);
        keys.put(8, 99); // a function the app does not know

        // onChanged converts the map and hands the result to keyMapV2Callback, which stores it in
        // shown.
        new KeySettingModelImpl(query).onChanged(keys);

        ActionUiInfoV2 ui = shown[0];
        // Odd keys 1, 3, 5 and 7 fill the left one, two, three and long click with 0, 2, 4 and 6,
        // giving NONE, PREVIOUS, VOLUME_UP and PLAY_PAUSE. Even keys 2, 4 and 6 fill the right
        // side with 1, 3 and 5, giving VOICE_ASSISTANT, NEXT and VOLUME_DOWN.
        assertEquals(KeyFunction.NONE, ui.leftOneClickAction);
        assertEquals(KeyFunction.PREVIOUS, ui.leftTwoClickAction);
        assertEquals(KeyFunction.VOLUME_UP, ui.leftThreeClickAction);
        assertEquals(KeyFunction.PLAY_PAUSE, ui.leftLongClickAction);
        assertEquals(KeyFunction.VOICE_ASSISTANT, ui.rightOneClickAction);
        assertEquals(KeyFunction.NEXT, ui.rightTwoClickAction);
        assertEquals(KeyFunction.VOLUME_DOWN, ui.rightThreeClickAction);
        // Key 8's unknown function 99 leaves the right long click null instead of mapping it to
        // any function.
        assertNull(ui.rightLongClickAction);
    }
}
