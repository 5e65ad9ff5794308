/*
 * Static wrapper over one private SharedPreferences file; init must run first, else put and get
 * meet a null field. put picks the setter by the value's type and get picks the getter by the
 * default's type, so a key must be read with a default of the type it was stored with.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value store. Each value is kept as the type of the value or default given
 * (Boolean, Integer or String).
 */
public final class SpUtils {
    public static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("tordatec_sp", Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            // Other types, null included, are stored as text: 3L as "3", null as "null".
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    public static Object get(String key, Object defaultValue) {
        if (defaultValue instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return preferences.getInt(key, (Integer) defaultValue);
        }
        return preferences.getString(key, defaultValue == null ? null : String.valueOf(defaultValue));
    }
}
