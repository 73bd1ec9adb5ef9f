/*
 * Event-hub feature subscriber that reports the BLUETOOTH feature with mode 2 and keeps the
 * reconnection manager it is given.
 */
package app.bluetooth.reconnect;

import h5.FeatureSubscriber;

import i5.Feature;

public final class BluetoothFeatureProvider implements FeatureSubscriber {

	public final BaseReconnectionManager reconnector;

	public BluetoothFeatureProvider(BaseReconnectionManager reconnector) {
		this.reconnector = reconnector;
	}

	@Override public Feature getFeature() {
		return Feature.BLUETOOTH;
	}

	@Override public int getMode() {
		return 2;
	}

}
