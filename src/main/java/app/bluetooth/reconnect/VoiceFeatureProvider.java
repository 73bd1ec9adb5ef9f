/*
 * Feature subscriber with mode 2 that reports VOICE_UI for type 0 and FEATURES for any other type,
 * keeping the owner it is given.
 */
package app.bluetooth.reconnect;

import h5.FeatureSubscriber;

import i5.Feature;

public final class VoiceFeatureProvider implements FeatureSubscriber {

	public final int type;
	public final Object owner;

	public VoiceFeatureProvider(int type, Object owner) {
		this.type = type;
		this.owner = owner;
	}

	@Override public Feature getFeature() {
		switch (type) {
			case 0:
				return Feature.VOICE_UI;
			default:
				return Feature.FEATURES;
		}
	}

	@Override public int getMode() {
		return 2;
	}

}
