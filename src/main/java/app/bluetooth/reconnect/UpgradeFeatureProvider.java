/*
 * Event-hub feature subscriber that reports the UPGRADE feature with mode 2 and keeps the
 * reconnection manager it is given.
 */
package app.bluetooth.reconnect;

import h5.FeatureSubscriber;

import i5.Feature;

public final class UpgradeFeatureProvider implements FeatureSubscriber {

	public final BaseReconnectionManager reconnector;

	public UpgradeFeatureProvider(BaseReconnectionManager reconnector) {
		this.reconnector = reconnector;
	}

	@Override public Feature getFeature() {
		return Feature.UPGRADE;
	}

	@Override public int getMode() {
		return 2;
	}

}
