// Stand-in for the JieLi RCSP SDK (not served): the link of the operation chain between BaseOpImpl
// and MusicControlImpl (volume operations; the app calls none).
package com.jieli.bluetooth.impl.rcsp;

import com.jieli.bluetooth.bean.BluetoothOption;
import com.jieli.bluetooth.interfaces.bluetooth.IBluetoothManager;

class VolumeControlImpl extends BaseOpImpl {
    public VolumeControlImpl(IBluetoothManager bluetoothManager, BluetoothOption option) {
        super(bluetoothManager, option);
    }
}
