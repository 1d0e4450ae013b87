/*
 * Wraps one MMKV store, the default instance in multi-process mode, behind a lazily built
 * singleton. Typed put methods all route through encode, which dispatches on the value's runtime
 * type. The getters return fixed defaults for missing keys: 0, false, "", "def" or an empty set.
 * The MMKV handle is a static field set in the constructor, so every read or write goes through an
 * instance from getInstance.
 */
package com.dranerio.gamesdk.base.utils;

import android.os.Parcelable;

import com.tencent.mmkv.MMKV;
import com.dranerio.gamesdk.invoke.SaHelper;

import java.util.Collections;
import java.util.Set;

/**
 * @Describe 封装一些MMKV的常用方法
 */
public class SPUtils {
    /**
     * volatile lets double-checked locking in getInstance publish a fully built instance to other
     * threads.
     */
    public static volatile SPUtils mInstance;
    public static MMKV mv;

    public SPUtils() {
        // MMKV must already be initialised before this runs. Multi-process mode lets the app's
        // other processes share the same store, and the null crypt key leaves it unencrypted.
        mv=MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null);
        LogUtil.i("MMKV>>>> SaHelper: "+(SaHelper.getInstance()));
        // getContext is called on SaHelper.getInstance(), so that must be non-null when the first
        // SPUtils is created.
        LogUtil.i("MMKV>>>> mContext:"+(SaHelper.getInstance().getContext()));
    }

    public static SPUtils getInstance() {
        if (null == mInstance) {
            synchronized (SPUtils.class) {
                if (null == mInstance) {
                    mInstance = new SPUtils();
                }
            }
        }
        return mInstance;
    }

    public void putInt(String key, int value) {
        encode(key, value);
    }

    public void putString(String key, String value) {
        encode(key, value);
    }

    public void putBoolean(String key, boolean value) {
        encode(key, value);
    }

    public void putDouble(String key, double value) {
        encode(key, value);
    }

    public void putLong(String key, long value) {
        encode(key, value);
    }

    public void putBytes(String key, byte[] value) {
        encode(key, value);
    }

    public void putFloat(String key, float value) {
        encode(key, value);
    }

    /**
     * Checks types in a fixed order. Any type not listed is stored as its toString text, e.g. a
     * Short 5 is saved as the string "5" and must be read with getString. A null obj throws at
     * toString.
     */
    public final void encode(String key, Object obj) {
        if (obj instanceof String) {
            mv.encode(key, (String) obj);
        } else if (obj instanceof Integer) {
            mv.encode(key, (Integer) obj);
        } else if (obj instanceof Boolean) {
            mv.encode(key, (Boolean) obj);
        } else if (obj instanceof Float) {
            mv.encode(key, (Float) obj);
        } else if (obj instanceof Long) {
            mv.encode(key, (Long) obj);
        } else if (obj instanceof Double) {
            mv.encode(key, (Double) obj);
        } else if (obj instanceof byte[]) {
            mv.encode(key, (byte[]) obj);
        } else {
            mv.encode(key, obj.toString());
        }
    }

    public void encodeSet(String key, Set<String> values) {
        mv.encode(key, values);
    }

    public void encodeParcelable(String key, Parcelable value) {
        mv.encode(key, value);
    }

    /**
     * A missing key and a stored 0 both read back as 0; use containsKey to tell them apart.
     */
    public Integer getInt(String key) {
        return mv.decodeInt(key, 0);
    }

    public Integer getInt(String key, int defaultValue) {
        return mv.decodeInt(key, defaultValue);
    }

    public Double getDouble(String key) {
        return mv.decodeDouble(key, 0);
    }

    public Long getLong(String key) {
        return mv.decodeLong(key, 0);
    }

    public Boolean getBoolean(String key) {
        return mv.decodeBool(key, false);
    }

    public Boolean getBoolean(String key, boolean defaultValue) {
        return mv.decodeBool(key, defaultValue);
    }

    public Float getFloat(String key) {
        return mv.decodeFloat(key, 0);
    }

    public byte[] getBytes(String key) {
        return mv.decodeBytes(key);
    }

    /**
     * A missing key returns "", which MacUtils treats as no cached value.
     */
    public String getString(String key) {
        return mv.decodeString(key, "");
    }

    /**
     * Same as getString but returns "def" for a missing key, so absence differs from a stored
     * empty string.
     */
    public String getStringDef(String key) {
        return mv.decodeString(key, "def");
    }

    public String getString(String key, String defaultValue) {
        return mv.decodeString(key, defaultValue);
    }

    /**
     * A missing key gives an empty immutable set.
     */
    public Set<String> getStringSet(String key) {
        return mv.decodeStringSet(key, Collections.emptySet());
    }

    public <T extends Parcelable> T getParcelable(String key, Class<T> tClass) {
        return mv.decodeParcelable(key, tClass);
    }

    public void removeValue(String key) {
        mv.removeValueForKey(key);
    }

    public void clearAll() {
        mv.clearAll();
    }

    public boolean containsKey(String key) {
        return mv.containsKey(key);
    }
}
