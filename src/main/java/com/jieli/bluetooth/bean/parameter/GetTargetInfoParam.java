/*
 * Builds a five-byte request payload from an int mask and a platform byte; GetHostInfoParam
 * extends it with its own encoding.
 */
package com.jieli.bluetooth.bean.parameter;

import com.jieli.bluetooth.bean.base.BaseParameter;
import com.jieli.bluetooth.utils.CHexConver;

public class GetTargetInfoParam extends BaseParameter {
	private int mask;
	private byte platform;

	public byte[] getParamData() {
		byte[] paramData = new byte[5];
		// Mask bytes fill indexes 0 to 3 and platform goes last at index 4, so the mask encoding
		// is expected to be four bytes long.
		byte[] maskBytes = CHexConver.intToBigBytes(this.mask);
		System.arraycopy(maskBytes, 0, paramData, 0, maskBytes.length);
		paramData[4] = this.platform;
		return paramData;
	}

	public String toString() {
		return "GetTargetInfoParam{" + "mask=" + this.mask + '}';
	}

	public GetTargetInfoParam(int mask) {
		this.mask = mask;
		// Platform starts at 0 unless setPlatform is called later.
		setPlatform((byte) 0);
	}

	public int getMask() {
		return this.mask;
	}

	public byte getPlatform() {
		return this.platform;
	}

	public GetTargetInfoParam setMask(int mask) {
		this.mask = mask;
		return this;
	}

	public GetTargetInfoParam setPlatform(byte platform) {
		this.platform = platform;
		return this;
	}
}
