package app.result;

import kotlin.Result;

/**
 * Reads a boxed kotlin.Result value.
 */
public final class Outcome {
    private Outcome() {
    }

    /**
     * The failure's exception, or null when the value is a success.
     */
    public static Throwable exceptionOrNull(Object value) {
        return value instanceof Result.Failure ? ((Result.Failure) value).exception : null;
    }
}
