package y5;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Reads the JSON text of the eq_info freq and gain columns back into lists.
 */
public final class EqParser {

    private EqParser() {
    }

    /**
     * Band frequencies (Hz) as Integers; null for a NULL column.
     */
    public static List<Integer> parseBands(String json) {
        if (json == null) {
            return null;
        }
        return new Gson().fromJson(json, new TypeToken<List<Integer>>() {
        }.getType());
    }

    /**
     * Band gains (dB) as Floats; null for a NULL column.
     */
    public static List<Float> parsePresets(String json) {
        if (json == null) {
            return null;
        }
        return new Gson().fromJson(json, new TypeToken<List<Float>>() {
        }.getType());
    }
}
