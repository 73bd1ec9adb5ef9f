/*
 * Listener on the equaliser band sliders of two screens: type 0 serves Eq2Activity and any other
 * type serves EqActivity. Moving a slider turns the save button on or off depending on whether the
 * user moved it. Releasing a slider sends all current band values to the device: type 0 builds and
 * writes a raw frame over BLE, and the other type goes through the view model's repository.
 */
package app.listener;

import android.widget.SeekBar;

import app.ble.callback.WriteCallback;

import com.selviro.melody.ui.Eq2Activity;
import com.selviro.melody.ui.EqActivity;
import com.selviro.melody.ui.base.BaseActivity;

import app.databinding.EqBinding;
import app.device.DeviceRegistry;
import app.device2.EqViewModel2;
import app.eq.EqManager;

import com.clj.fastble.BleManager;

import app.callback.FileQuery;

public final class EqSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int type;
    public final BaseActivity activity;

    public EqSeekBarListener(BaseActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (type) {
            case 0:
                // User drags select and enable save. Programmatic changes, such as observers
                // restoring stored values, unselect and disable it, so a freshly loaded preset
                // cannot be saved until a slider is touched.
                if (fromUser) {
                    Eq2Activity that = (Eq2Activity) activity;
                    that.binding.saveButton.setSelected(true);
                    that.binding.saveButton.setEnabled(true);
                } else {
                    Eq2Activity that = (Eq2Activity) activity;
                    that.binding.saveButton.setSelected(false);
                    that.binding.saveButton.setEnabled(false);
                }
                break;
            case 1:
            default:
                if (fromUser) {
                    EqActivity that = (EqActivity) activity;
                    that.binding.saveButton.setSelected(true);
                    that.binding.saveButton.setEnabled(true);
                } else {
                    EqActivity that = (EqActivity) activity;
                    that.binding.saveButton.setSelected(false);
                    that.binding.saveButton.setEnabled(false);
                }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        switch (type) {
            case 0:
                Eq2Activity that = (Eq2Activity) activity;
                float[] bandValues = Eq2Activity.getBandValues(that);
                byte[] previewFreq = new byte[10];
                for (int i = 0; i < 10; i++) {
                    previewFreq[i] = (byte) Math.round(bandValues[i]);
                }
                // two bytes of gain per band
                byte[] gains = new byte[20];
                int index = 0;
                for (int i = 0; i < 10; i++) {
                    // Each band's value is scaled by 50 and truncated toward zero before encoding,
                    // so 1.23 gives 61.5 and then 61. encodeGain must return at least two bytes,
                    // which fill that band's slot in order.
                    byte[] bytes = EqManager.encodeGain((int) (bandValues[i] * 50));
                    gains[index++] = bytes[0];
                    gains[index++] = bytes[1];
                }
                byte[] head = new byte[]{(byte) 0x00, (byte) 0x0A, (byte) 0x02, (byte) 0x1B};
                // Frame layout: 4 header bytes at 0..3, then the 20 gain bytes at 4..23, with band
                // 1 first.
                byte[] ret = new byte[24];
                System.arraycopy(head, 0, ret, 0, 4);
                System.arraycopy(gains, 0, ret, 4, 20);
                EqManager eqManager = that.eqViewModel.eqManager;
                // The two strings are the service and write characteristic UUIDs. Passing false
                // asks the library not to split the 24-byte frame into packets, and the callback
                // receives the EQ manager.
                BleManager.getInstance().write(DeviceRegistry.instance.device,
                        "00001100-d102-11e1-9b23-00025b00a5a5",
                        "00001101-d102-11e1-9b23-00025b00a5a5",
                        ret,
                        false,
                        new WriteCallback(1, eqManager)
                );
                break;
            case 1:
            default:
                EqActivity that2 = (EqActivity) activity;
                float[] data = EqActivity.getBandValues(that2);
                // Sending is switched off in the view model before the repository write starts.
                that2.viewModel.setCanSend(Boolean.FALSE);


            EqViewModel2 viewModel = that2.viewModel;
            int[] paramList = FileQuery.DEFAULT_PARAMS;
                viewModel.repository.setEqToDevice(paramList, data);
        }
    }
}
