/*
 * Declares a DeviceInfoListener that adds no members of its own.
 */
package app.callback2;

import app.callback.DeviceInfoListener;

public final class NoOpDeviceInfoCallback implements DeviceInfoListener {
}
