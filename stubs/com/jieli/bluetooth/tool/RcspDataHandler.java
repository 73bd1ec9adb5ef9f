// Stand-in for the JieLi RCSP SDK (not served): turns the attributes of a system-info message into
// the RCSP events of RcspEventListenerManager (battery, volume, EQ, device mode, voice mode).
package com.jieli.bluetooth.tool;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.base.AttrBean;
import com.jieli.bluetooth.bean.base.VoiceMode;
import com.jieli.bluetooth.bean.device.eq.EqInfo;
import com.jieli.bluetooth.bean.device.status.BatteryInfo;
import com.jieli.bluetooth.bean.device.voice.VolumeInfo;
import com.jieli.bluetooth.constant.Command;
import com.jieli.bluetooth.tool.callback.RcspEventListenerManager;

import java.util.ArrayList;
import java.util.List;

public class RcspDataHandler {
    private final RcspEventListenerManager listenerManager;

    public RcspDataHandler(RcspEventListenerManager listenerManager) {
        this.listenerManager = listenerManager;
    }

    public void parseAttrMessage(BluetoothDevice device, byte function, List<AttrBean> attrs) {
        if (attrs == null) return;
        for (AttrBean attr : attrs) {
            byte[] v = attr.getAttrData();
            if (v == null || v.length == 0) continue;
            switch (attr.getType()) {
                case Command.ATTR_BATTERY:
                    listenerManager.onBatteryChange(device, new BatteryInfo());
                    break;
                case Command.ATTR_VOLUME:
                    listenerManager.onVolumeChange(device, new VolumeInfo());
                    break;
                case Command.ATTR_EQ: {
                    if (v.length < 11) break;
                    byte[] gains = new byte[10];
                    System.arraycopy(v, 1, gains, 0, 10);
                    EqInfo info = new EqInfo().setMode(v[0]).setValue(gains);
                    listenerManager.onEqChange(device, info);
                    break;
                }
                case Command.ATTR_DEVICE_MODE:
                    listenerManager.onDeviceModeChange(device, v[0]);
                    break;
                case Command.ATTR_VOICE_MODE: {
                    listenerManager.onCurrentVoiceMode(device, new VoiceMode(v[0]));
                    if (v.length > 1) {
                        List<VoiceMode> modes = new ArrayList<>();
                        for (int m = 0; m < 8; m++) {
                            if ((v[1] & (1 << m)) != 0) modes.add(new VoiceMode(m));
                        }
                        listenerManager.onVoiceModeList(device, modes);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }
}
