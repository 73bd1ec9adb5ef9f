/*
 * Builds a command payload made of a function byte, a command byte and optional extension bytes.
 * Setters chain, and getParamData assembles the bytes anew on each call.
 */
package com.jieli.bluetooth.bean.parameter;

import com.jieli.bluetooth.bean.base.BaseParameter;

/**
 * 功能参数
 */
public class FunctionParam extends BaseParameter {
    private byte function;
    private byte cmd;
    private byte[] extend;

    public FunctionParam(byte function, byte cmd) {
        this.function = function;
        this.cmd = cmd;
    }

    /**
     * Leaves function and cmd at 0 and extend null until the setters are called.
     */
    public FunctionParam() {
    }

    @Override
    public byte[] getParamData() {
        byte[] paramData;
        // Extension bytes are appended only when present and non-empty. For function 0x01, cmd
        // 0x02 and extend {0x0A, 0x0B}, the result is {0x01, 0x02, 0x0A, 0x0B}; a null or empty
        // extend gives just {0x01, 0x02}.
        if (null != extend && extend.length > 0) {
            paramData = new byte[2 + extend.length];
            paramData[0] = function;
            paramData[1] = cmd;
            System.arraycopy(extend, 0, paramData, 2, extend.length);
        } else {
            paramData = new byte[]{function, cmd};
        }
        return paramData;
    }

    /**
     * 获取命令标识
     * @return 命令标识
     */
    public byte getCmd() {
        return cmd;
    }

    /**
     * 获取扩展数据
     * @return 扩展数据
     */
    public byte[] getExtend() {
        return extend;
    }

    /**
     * 获取功能标识
     * @return 功能标识
     */
    public byte getFunction() {
        return function;
    }

    /**
     * 设置命令标识
     * @param cmd 命令标识
     */
    public FunctionParam setCmd(byte cmd) {
        this.cmd = cmd;
        return this;
    }

    /**
     * 设置扩展数据
     * @param extend 扩展数据
     */
    public FunctionParam setExtend(byte[] extend) {
        // Stores the array by reference, so changes made to it before getParamData runs show up in
        // the payload.
        this.extend = extend;
        return this;
    }

    /**
     * 设置功能标识
     * @param function 功能标识
     */
    public FunctionParam setFunction(byte function) {
        this.function = function;
        return this;
    }
}
