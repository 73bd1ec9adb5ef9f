package app.model;

/**
 * Work mode of the earbuds; `code` is the byte written to device setting 5 (RCSP) and sent in a
 * WorkModeRequest: 1 game (low latency), 0 normal.
 */
public enum WorkMode {
    NORMAL(0),
    GAME(1);

    public final int code;

    WorkMode(int code) {
        this.code = code;
    }

    /** Any code other than 1 is the normal mode. */
    public static WorkMode fromCode(int code) {
        return code == GAME.code ? GAME : NORMAL;
    }
}
