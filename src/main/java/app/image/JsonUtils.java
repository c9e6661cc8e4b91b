/*
 * Shares one Gson instance, returned by getInstance and used by toJson.
 */
package app.image;

import com.google.gson.Gson;

public class JsonUtils {
    private static final Gson gson = new Gson();

    private JsonUtils() {
    }

    public static Gson getInstance() {
        return gson;
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
