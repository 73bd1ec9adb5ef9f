/*
 * Adds a fast-mode flag to the target-info request and hands byte encoding to
 * CommandResponseBuilder.covertHostInfo instead of the parent's five-byte layout.
 */
package com.jieli.bluetooth.bean.parameter;

import com.jieli.bluetooth.utils.CommandResponseBuilder;

public class GetHostInfoParam extends GetTargetInfoParam {
	private int fastModeFlag; // FAST模式标志
	public static final int FLAG_NO_SUPPORT_FAST_MODE = 0;
	public static final int FLAG_SUPPORT_FAST_MODE = 1;

	@Override
	public byte[] getParamData() {
		// Passes this whole object to the builder, which produces the payload; the parent's
		// getParamData is not used.
		return CommandResponseBuilder.covertHostInfo(this);
	}

	public String toString() {
		return "GetHostInfoParam{mask=" + super.getMask() + ",fastModeFlag=" + this.fastModeFlag + '}';
	}

	public GetHostInfoParam(int mask) {
		super(mask);
		// Defaults to FLAG_NO_SUPPORT_FAST_MODE (0); the parent constructor has already set
		// platform to 0.
		this.fastModeFlag = FLAG_NO_SUPPORT_FAST_MODE;
	}

	public int getFastModeFlag() {
		return this.fastModeFlag;
	}

	public GetHostInfoParam setFastModeFlag(int fastModeFlag) {
		this.fastModeFlag = fastModeFlag;
		return this;
	}
}
