// Stand-in for MMKV (com.tencent.mmkv; served, but its native library loads only on Android): the
// same key-value store kept in one SharedPreferences file. Both SpUtils (app) and SPUtils (SDK)
// get the one default instance. initialize(Context) must be called before defaultMMKV.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Unlike MMKV, whose encode methods return the native write's result, every encode here returns
 * true at once, and apply() writes to disk later.
 */
public class MMKV {
    public static final int SINGLE_PROCESS_MODE = 1;
    public static final int MULTI_PROCESS_MODE = 2;

    private static final String DEFAULT_ID = "mmkv.default";
    private static Context sContext;
    private static MMKV sDefault;

    private MMKV() {
    }

    /** The store of the context last initialised (one per process on a device). */
    private static SharedPreferences prefs() {
        return sContext.getSharedPreferences(DEFAULT_ID, Context.MODE_PRIVATE);
    }

    /** Returns the store's root directory. */
    public static synchronized String initialize(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // The returned path is MMKV's default root, but this stub does not create it and keeps
        // nothing there: the data lives in the SharedPreferences file named by DEFAULT_ID.
        return sContext.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    /**
     * Both arguments are ignored here. MMKV encrypts the store with cryptKey and shares it between
     * processes in MULTI_PROCESS_MODE, while this stub keeps one unencrypted SharedPreferences
     * store for a single process whatever is passed.
     */
    public static synchronized MMKV defaultMMKV(int mode, String cryptKey) {
        if (sContext == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        if (sDefault == null) {
            sDefault = new MMKV();
        }
        return sDefault;
    }

    public boolean encode(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
        return true;
    }

    public boolean encode(String key, int value) {
        prefs().edit().putInt(key, value).apply();
        return true;
    }

    public boolean encode(String key, long value) {
        prefs().edit().putLong(key, value).apply();
        return true;
    }

    public boolean encode(String key, float value) {
        prefs().edit().putFloat(key, value).apply();
        return true;
    }

    /** Kept as the bits of the double in a long. */
    public boolean encode(String key, double value) {
        prefs().edit().putLong(key, Double.doubleToRawLongBits(value)).apply();
        return true;
    }

    public boolean encode(String key, String value) {
        prefs().edit().putString(key, value).apply();
        return true;
    }

    public boolean encode(String key, Set<String> value) {
        prefs().edit().putStringSet(key, value).apply();
        return true;
    }

    /** Kept as Base64 text. */
    public boolean encode(String key, byte[] value) {
        prefs().edit().putString(key, value == null ? null : Base64.encodeToString(value, Base64.NO_WRAP)).apply();
        return true;
    }

    /** Kept as the Base64 text of the parcel (class name included). */
    public boolean encode(String key, Parcelable value) {
        if (value == null) {
            return encode(key, (byte[]) null);
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeParcelable(value, 0);
            return encode(key, parcel.marshall());
        } finally {
            parcel.recycle();
        }
    }

    /* A key missing or holding another type reads as the default, as MMKV never throws on it. */
    private Object get(String key) {
        return prefs().getAll().get(key);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        Object v = get(key);
        return v instanceof Boolean ? (Boolean) v : defaultValue;
    }

    public int decodeInt(String key, int defaultValue) {
        Object v = get(key);
        return v instanceof Integer ? (Integer) v : defaultValue;
    }

    public long decodeLong(String key, long defaultValue) {
        Object v = get(key);
        return v instanceof Long ? (Long) v : defaultValue;
    }

    public float decodeFloat(String key, float defaultValue) {
        Object v = get(key);
        return v instanceof Float ? (Float) v : defaultValue;
    }

    public double decodeDouble(String key, double defaultValue) {
        Object v = get(key);
        return v instanceof Long ? Double.longBitsToDouble((Long) v) : defaultValue;
    }

    public String decodeString(String key, String defaultValue) {
        Object v = get(key);
        return v instanceof String ? (String) v : defaultValue;
    }

    @SuppressWarnings("unchecked")
    public Set<String> decodeStringSet(String key, Set<String> defaultValue) {
        Object v = get(key);
        return v instanceof Set ? new HashSet<>((Set<String>) v) : defaultValue;
    }

    public byte[] decodeBytes(String key) {
        Object v = get(key);
        if (!(v instanceof String)) return null;
        try {
            return Base64.decode((String) v, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** tClass may be null: the parcel names its class. */
    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) {
        byte[] bytes = decodeBytes(key);
        if (bytes == null) return null;
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            ClassLoader loader = tClass != null ? tClass.getClassLoader() : MMKV.class.getClassLoader();
            return (T) parcel.readParcelable(loader);
        } finally {
            parcel.recycle();
        }
    }

    public boolean containsKey(String key) {
        return prefs().contains(key);
    }

    public void removeValueForKey(String key) {
        prefs().edit().remove(key).apply();
    }

    public void clearAll() {
        prefs().edit().clear().apply();
    }

    /** Copies every entry of preferences; returns how many. */
    @SuppressWarnings("unchecked")
    public int importFromSharedPreferences(SharedPreferences preferences) {
        Map<String, ?> all = preferences.getAll();
        if (all == null) return 0;
        SharedPreferences.Editor editor = prefs().edit();
        for (Map.Entry<String, ?> e : all.entrySet()) {
            Object v = e.getValue();
            String k = e.getKey();
            if (v instanceof Boolean) editor.putBoolean(k, (Boolean) v);
            else if (v instanceof Integer) editor.putInt(k, (Integer) v);
            else if (v instanceof Long) editor.putLong(k, (Long) v);
            else if (v instanceof Float) editor.putFloat(k, (Float) v);
            else if (v instanceof String) editor.putString(k, (String) v);
            else if (v instanceof Set) editor.putStringSet(k, (Set<String>) v);
        }
        editor.apply();
        return all.size();
    }
}
