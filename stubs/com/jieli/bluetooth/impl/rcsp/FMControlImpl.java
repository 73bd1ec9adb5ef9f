// Stand-in for the JieLi RCSP SDK (not served): the link of the operation chain between EqOpImpl
// and LightControlImpl (FM operations; the earbuds have no FM and the app calls none).
package com.jieli.bluetooth.impl.rcsp;

import com.jieli.bluetooth.bean.BluetoothOption;
import com.jieli.bluetooth.interfaces.bluetooth.IBluetoothManager;

class FMControlImpl extends EqOpImpl {
    public FMControlImpl(IBluetoothManager bluetoothManager, BluetoothOption option) {
        super(bluetoothManager, option);
    }
}
