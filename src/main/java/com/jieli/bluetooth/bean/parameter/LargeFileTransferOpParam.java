/*
 * Encodes an operation byte, a short buffer value and an int offset into a fixed seven-byte
 * payload for a large file transfer command.
 */
package com.jieli.bluetooth.bean.parameter;

import com.jieli.bluetooth.bean.base.BaseParameter;
import com.jieli.bluetooth.utils.CHexConver;

public class LargeFileTransferOpParam extends BaseParameter {
	private byte op;
	private short buffer;
	private int offset;

	public byte[] getParamData() {
		// Index 0 holds op. Indexes 1 and 2 take the two bytes CHexConver.shortToBigBytes gives
		// for buffer, and indexes 3 to 6 take the four bytes intToBigBytes gives for offset. So op
		// 1, buffer 512, offset 1024 yields seven bytes with 1 first and offset's bytes last.
		byte[] paramData = new byte[7];
		paramData[0] = this.op;
		System.arraycopy(CHexConver.shortToBigBytes(this.buffer), 0, paramData, 1, 2);
		System.arraycopy(CHexConver.intToBigBytes(this.offset), 0, paramData, 3, 4);
		return paramData;
	}

	public LargeFileTransferOpParam(byte op, short buffer, int offset) {
		this.buffer = buffer;
		this.offset = offset;
		this.op = op;
	}

	public short getBuffer() {
		return this.buffer;
	}

	public int getOffset() {
		return this.offset;
	}

	public byte getOp() {
		return this.op;
	}

	/**
	 * Unlike most parameter classes here, these setters return void and cannot be chained.
	 */
	public void setBuffer(short buffer) {
		this.buffer = buffer;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public void setOp(byte op) {
		this.op = op;
	}

	public String toString() {
		return "LargeFileTransferOpParam{buffer=" + this.buffer + ", offset=" + this.offset + ", op=" + this.op + '}';
	}
}
