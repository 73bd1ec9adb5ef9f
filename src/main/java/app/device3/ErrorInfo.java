package app.device3;

import upgrade.ErrorType;

/**
 * An upgrade error: kind 0 = the link could not be reconnected.
 */
public final class ErrorInfo {
    public final ErrorType type;

    public ErrorInfo(int kind) {
        this.type = kind == 0 ? ErrorType.RECONNECTION_ERROR : ErrorType.UPGRADE_PROCESS_ERROR;
    }

    @Override
    public String toString() {
        return "ErrorInfo{type=" + type + "}";
    }
}
