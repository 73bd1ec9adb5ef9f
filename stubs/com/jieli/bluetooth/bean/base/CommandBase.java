// Stand-in for the JieLi RCSP SDK (not served): one RCSP command with its parameter, and the
// status and response the device answers with.
package com.jieli.bluetooth.bean.base;

public class CommandBase {
    /** A command the other side must answer. */
    public static final int TYPE_NEED_RESPONSE = 2;

    private final int id;
    private final String name;
    private int type = TYPE_NEED_RESPONSE;
    private int status = -1;
    private BaseParameter param;
    private CommonResponse response;

    public CommandBase(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public CommandBase(int id, String name, BaseParameter param) {
        this(id, name);
        this.param = param;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public BaseParameter getParam() {
        return param;
    }

    public void setParam(BaseParameter param) {
        this.param = param;
    }

    public CommonResponse getResponse() {
        return response;
    }

    public void setResponse(CommonResponse response) {
        this.response = response;
    }

    @Override
    public String toString() {
        return name + "{id=" + id + ", type=" + type + ", status=" + status + ", param=" + param + ", response=" + response + '}';
    }
}
