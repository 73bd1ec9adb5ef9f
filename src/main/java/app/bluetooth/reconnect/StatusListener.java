package app.bluetooth.reconnect;

import android.support.v4.media.WorkHolder;
import android.support.v4.media.FragmentAnimHelper;
import android.util.Log;
import android.util.Pair;

import androidx.appcompat.widget.DispatcherSource;

import b0.Packet;
import j5.UpgradeEvent;
import k5.StatusSubscriber;
import app.upgrade.UpgradeHelper;
import upgrade.UpgradeProgress;
import upgrade.UpgradeState;
import app.shared.MiscUtils;
import app.shared.TaggedDelegate;
import app.upgrade.UpgradeManager;
import u2.AppHelper;
import u2.ByteConverter;
import u4.BluetoothStatus;
import w4.EventHub;
import app.device3.ErrorInfo;

/**
 * type picks the behaviour: 0 forwards to a BaseReconnectionManager, 1 and 2 ignore the status, 3
 * sets count on target to 0, and higher values handle RECONNECTION_TIME_OUT for an upgrade.
 */
public final class StatusListener implements StatusSubscriber {

	public final int type;
	public final Object target;

	/**
	 * target must match type: BaseReconnectionManager for 0, DispatcherSource for 3, UpgradeHelper for 4 and
	 * up; a mismatch throws ClassCastException on the first status.
	 */
	public StatusListener(int type, Object target) {
		this.type = type;
		this.target = target;
	}

	@Override public int getMode() {
		return 2;
	}

	@Override public void onStatus(BluetoothStatus status) {
		switch (type) {
			case 0: {
				((BaseReconnectionManager) target).onBluetoothStatus(status);
				return;
			}
			case 1:
			case 2:
				break;
			case 3:
				((DispatcherSource) target).count = 0;
				break;
			default:
				// Only a reconnection timeout while the manager's upgrading flag is set aborts the
				// upgrade.
				if (status == BluetoothStatus.RECONNECTION_TIME_OUT) {
					UpgradeHelper helper = (UpgradeHelper) target;
					if (((UpgradeManager) helper.session.manager).flags.upgrading.get()) {
						ErrorInfo error = new ErrorInfo(0);
						UpgradeState aborting = UpgradeState.ABORTING;
						// A helper already in ABORTING is left alone, so the queue clear and the
						// abort event happen once per transition.
						if (helper.state != aborting) {
							helper.queue.clear();
							helper.busy.set(false);
							helper.setState(aborting);
							helper.publisher.publish(new UpgradeEvent(0, error));
							UpgradeManager manager = (UpgradeManager) helper.session.manager;
							// Only the caller that switches upgrading from true to false runs the abort
							// sequence.
							if (manager.flags.upgrading.compareAndSet(true, false)) {
								manager.flags.aborting.set(true);
								UpgradeHelper owner = (UpgradeHelper) manager.hub.owner;
								UpgradeState ownerState = owner.state;
								UpgradeState aborted = UpgradeState.ABORTED;
								// An owner that is already ABORTING or ABORTED is not set back to
								// ABORTING.
								if (ownerState != aborting && ownerState != aborted) {
									owner.setState(aborting);
								}
								// With the helper enabled, an abort packet is framed and logged;
								// otherwise the upgrade is marked ABORTED at once, with a 100%
								// progress event, and aborting is cleared.
								if (manager.taskScheduler.enabled.get()) {
									Packet packet = new Packet(7, 2);
									if (manager.taskScheduler.enabled.get()) {
										byte[] payload = (byte[]) packet.payload;
										// Frame layout: opcode, two big-endian length bytes, then
										// payload. A 300-byte payload (0x012C) gives
										// bytes[1]=0x01, bytes[2]=0x2C and size 303. Lengths above
										// 65535 lose their high bits.
										int size = payload.length + 3;
										byte[] bytes = new byte[size];
										bytes[0] = (byte) packet.opCode;
										int length = payload.length;
										if (size < 3) {
											throw new IndexOutOfBoundsException("The targeted location must be contained in the target array.");
										}
										// Payload length, big-endian, in bytes 1 and 2
										int shift = 8;
										int index = 0;
										while (index < 2) {
											index++;
											bytes[index] = (byte) ((255 << shift & length) >> shift);
											shift -= 8;
										}
										if (payload.length > 0) {
											System.arraycopy(payload, 0, bytes, 3, payload.length);
										}
										// upgrading was cleared above, so this branch depends on aborting, which
										// was set just before.
										if (!manager.flags.upgrading.get()
												&& !manager.flags.aborting.get()) {
											Log.w("UpgradeManager",
													"Sending failed: not upgrading anymore, operation code="
													+ AppHelper.formatOpCode(packet.opCode));
										} else {
											// Debug output only while debugLogs is set; byte arrays
											// are printed as hex.
											boolean logging = manager.flags.debugLogs.get();
											Pair[] pairs = {new Pair<>("message", packet)};
											if (logging) {
												Pair pair = pairs[0];
												Object first = pair.first;
												StringBuilder entry = new StringBuilder().append(first == null ? "key"
														: (String) first).append("=");
												Object second = pair.second;
												Log.d("UpgradeManager",
														"send: " + entry.append(second == null ? "null"
														: second instanceof byte[] ? ByteConverter.toHexString((byte[]) second)
														: second.toString()).toString());
											}
										}
									}
								} else {
									manager.flags.upgrading.compareAndSet(true, false);
									EventHub hub = manager.hub;
									((UpgradeHelper) hub.owner).setState(aborted);
									UpgradeProgress progress = new UpgradeProgress(4, aborted, 100.0, 4);
									((UpgradeHelper) hub.owner).publisher.publish(new UpgradeEvent(1, progress));
									manager.flags.aborting.set(false);
								}
							}
							// prepare() must run first, otherwise this throws.
							FragmentAnimHelper instance = FragmentAnimHelper.instance;
							if (instance == null) {
								throw new RuntimeException("GaiaClientService.getTransportManager: must call GaiaClientService.prepare() first");
							}
							MiscUtils.requireNull(((WorkHolder) ((TaggedDelegate) instance.d).target).listener);
						}
					}
				}
				return;
		}
	}

}
