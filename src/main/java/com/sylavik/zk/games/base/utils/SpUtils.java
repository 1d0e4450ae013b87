/*
 * Key-value storage backed by MMKV's default multi-process instance, offered as a lazily created
 * singleton. The first getInstance call builds it, which opens MMKV and moves any data left in the
 * SharedPreferences file named by PREFERENCE_NAME into MMKV before clearing that file. Typed put
 * methods funnel into one dispatcher, and getters return fixed defaults for missing keys.
 */
package com.sylavik.zk.games.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcelable;

import com.sylavik.zk.games.BaseApplication;
import com.tencent.mmkv.MMKV;

import java.util.Collections;
import java.util.Set;

public class SpUtils {

    /**
     * Read only when the singleton is built, so a change after the first getInstance call has no
     * effect on the migration.
     */
    public static String PREFERENCE_NAME = "mkFile";
    private static volatile SpUtils mInstance;
    /**
     * Static but assigned by the constructor, so it is null until getInstance has run once.
     */
    private static MMKV mmkv;

    private SpUtils() {
        mmkv = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null);
        // 将以前的 SharedPreferences 数据迁移到 MMKV
        SharedPreferences preferences = BaseApplication.getInstance().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        // Importing only when the old file holds entries, then clearing it, keeps later starts
        // from importing the same values again over newer ones.
        if (!preferences.getAll().isEmpty()) {
            mmkv.importFromSharedPreferences(preferences);
            // 迁移完成后清除旧数据
            preferences.edit().clear().apply();
        }
    }

    public static SpUtils getInstance() {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built instance, and the second check inside the lock stops two threads from each
        // building one.
        if (mInstance == null) {
            synchronized (SpUtils.class) {
                if (mInstance == null) {
                    mInstance = new SpUtils();
                }
            }
        }
        return mInstance;
    }

    public void putInt(String key, int data) {
        encode(key, data);
    }

    public void putString(String key, String data) {
        encode(key, data);
    }

    public void putBoolean(String key, boolean data) {
        encode(key, data);
    }

    public void putDouble(String key, double data) {
        encode(key, data);
    }

    public void putLong(String key, long data) {
        encode(key, data);
    }

    public void putBytes(String key, byte[] data) {
        encode(key, data);
    }

    public void putFloat(String key, float data) {
        encode(key, data);
    }

    private void encode(String key, Object obj) {
        // The boxed type chooses the MMKV overload. Any other type is stored as its toString()
        // text and can only be read back with getString. A null value reaches obj.toString() and
        // throws NullPointerException.
        if (obj instanceof String) {
            mmkv.encode(key, (String) obj);
        } else if (obj instanceof Integer) {
            mmkv.encode(key, (Integer) obj);
        } else if (obj instanceof Boolean) {
            mmkv.encode(key, (Boolean) obj);
        } else if (obj instanceof Float) {
            mmkv.encode(key, (Float) obj);
        } else if (obj instanceof Long) {
            mmkv.encode(key, (Long) obj);
        } else if (obj instanceof Double) {
            mmkv.encode(key, (Double) obj);
        } else if (obj instanceof byte[]) {
            mmkv.encode(key, (byte[]) obj);
        } else {
            mmkv.encode(key, obj.toString());
        }
    }
    public void encodeSet(String key, Set<String> values) {
        mmkv.encode(key, values);
    }

    /**
     * 存储 Parcelable 到 MMKV。
     *
     * @param key   存储键
     * @param value 要存储的 Parcelable 对象
     */
    public void encodeParcelable(String key, Parcelable value) {
        mmkv.encode(key, value);
    }
    /**
     * Missing keys read as 0, so a stored 0 and an absent key look the same; containsKey tells
     * them apart.
     */
    public Integer getInt(String key) {
        return mmkv.decodeInt(key, 0);
    }

    public Double getDouble(String key) {
        return mmkv.decodeDouble(key, 0);
    }

    public Long getLong(String key) {
        return mmkv.decodeLong(key, 0);
    }

    public Boolean getBoolean(String key) {
        return mmkv.decodeBool(key, false);
    }

    public Boolean getBoolean(String key, boolean def) {
        return mmkv.decodeBool(key, def);
    }

    public Float getFloat(String key) {
        return mmkv.decodeFloat(key, 0);
    }

    /**
     * Takes no default, unlike the other getters.
     */
    public byte[] getBytes(String key) {
        return mmkv.decodeBytes(key);
    }

    /**
     * Missing keys read as an empty string; the two-argument form takes the caller's default
     * instead.
     */
    public String getString(String key) {
        return mmkv.decodeString(key, "");
    }

    public String getString(String key, String def) {
        return mmkv.decodeString(key, def);
    }


    public Set<String> getStringSet(String key) {
        // Missing keys give Collections.emptySet(), which cannot be modified.
        return mmkv.decodeStringSet(key, Collections.emptySet());
    }

    public <T extends Parcelable> T getParcelable(String key, Class<T> tClass) {
        return mmkv.decodeParcelable(key, tClass);
    }


    public void removeKey(String key) {
        mmkv.removeValueForKey(key);
    }

    public void clearAll() {
        mmkv.clearAll();
    }

    public boolean containsKey(String key) {
        return mmkv.containsKey(key);
    }

}
