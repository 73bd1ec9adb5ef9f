package converter;

import com.google.gson.Gson;

import java.util.List;

/**
 * Stores the eq_info freq and gain lists as JSON text; y5.EqParser reads them back.
 */
public final class EqTypeConverters {

    private EqTypeConverters() {
    }

    /** Band frequencies as a JSON array, or null for a null list. */
    public static String freqToString(List freqs) {
        return freqs == null ? null : new Gson().toJson(freqs);
    }

    /** Band gains as a JSON array, or null for a null list. */
    public static String gainToString(List gains) {
        return gains == null ? null : new Gson().toJson(gains);
    }
}
