/*
 * State subscriber with mode 2 that only keeps its owner; the type argument is ignored.
 */
package app.bluetooth.reconnect;

import k5.StateSubscriber;

public final class StatusCallbackHolder implements StateSubscriber {

	public final Object owner;

	public StatusCallbackHolder(int type, Object owner) {
		this.owner = owner;
	}

	@Override public int getMode() {
		return 2;
	}

}
