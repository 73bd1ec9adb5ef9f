// Stand-in for the JieLi RCSP SDK (not served): an error with a code and a message.
package com.jieli.bluetooth.bean.base;

public class BaseError {
    private final int code;
    private final String message;

    public BaseError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "BaseError{code=" + code + ", message='" + message + "'}";
    }
}
