/*
 * Watches key codes passed in one at a time for the directional-pad sequence up, down, left,
 * right, then left four times, and flips Constants.showPreView when the sequence completes. The
 * static fields hold the time of the last key and a sliding window of accepted keys, shared by all
 * callers.
 */
package com.dranerio.gamesdk.utils;

import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_LEFT;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static android.view.KeyEvent.KEYCODE_DPAD_UP;

import com.dranerio.gamesdk.base.constant.Constants;

import java.util.ArrayList;

public class KeyStoreUtils {
    public static long nLastKeyTime;
    public static final int KEYS_LENGTH = 8;
    public static ArrayList<Integer> keys = new ArrayList<>();


    public static boolean showSetting(int keyCode) {
        long currentTimeMillis = System.currentTimeMillis();
        // After a pause of more than 10 s the clock is reset, so the key is recorded as a fresh
        // start; a key that arrives 3 to 10 s after the previous one is not recorded.
        if (currentTimeMillis - nLastKeyTime > 10000) {
            nLastKeyTime = currentTimeMillis;
        }
        if (currentTimeMillis - nLastKeyTime < 3000) {
            keys.add(keyCode);
        }
        nLastKeyTime = currentTimeMillis;
        // Only the newest eight keys are kept, so the window moves by one on each accepted key.
        if (keys.size() > KEYS_LENGTH) {
            keys.remove(0);
        }
        if (keys.size() < KEYS_LENGTH) {
            return false;
        }
        if (keys.get(0) == KEYCODE_DPAD_UP
                && keys.get(1) == KEYCODE_DPAD_DOWN
                && keys.get(2) == KEYCODE_DPAD_LEFT
                && keys.get(3) == KEYCODE_DPAD_RIGHT
                && keys.get(4) == KEYCODE_DPAD_LEFT
                && keys.get(5) == KEYCODE_DPAD_LEFT
                && keys.get(6) == KEYCODE_DPAD_LEFT
                && keys.get(7) == KEYCODE_DPAD_LEFT) {
            keys.clear();
            Constants.showPreView.set(!Constants.showPreView.get());
            return true;
        }
        return false;
    }
}
