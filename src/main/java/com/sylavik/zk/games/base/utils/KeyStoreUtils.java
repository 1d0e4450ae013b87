/*
 * Detects a hidden remote-control key sequence (up, down, left, then right five times) and opens
 * HotelBindActivity when it is entered. Each call from a key handler adds the key to a static
 * window of the last eight accepted keys. The static time of the previous press is used to drop
 * keys that come too slowly, and this state is shared process-wide.
 */
package com.sylavik.zk.games.base.utils;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.sylavik.zk.games.ui.HotelBindActivity;

import java.util.ArrayList;

public class KeyStoreUtils {

    //存储按下时间 与 按下的键
    private static long nLastKeyTime;
    private static ArrayList<Integer> keys = new ArrayList<Integer>();

    private static final int KEYS_LENGTH = 8;

    //按键顺序：上下左右右右右右
    public static boolean showSetting(Context context, int keyCode) {
        // A press more than 10 s after the previous one resets the gap to zero and is kept. A
        // press 3 to 10 s after it is dropped but still moves the timestamp, e.g. presses at 0 s,
        // 5 s and 6 s keep the first and third.
        long nKeyTime = System.currentTimeMillis();

        //判断当前时间和上一次按键的时间间隔
        if (nKeyTime - nLastKeyTime > 10000)
            //如果间隔超过10秒,更新当前时间为上次按键的时间
            nLastKeyTime = nKeyTime;

        //判断当前时间和上次按键的时间的时间间隔小于3秒
        if (nKeyTime - nLastKeyTime < 3000)
            //则将当前按下的键保存到一个ArrayList<Integer>中
            keys.add(keyCode);

        //更新当前时间为上次按键的时间
        nLastKeyTime = nKeyTime;

        //判断ArrayList中的个数是否超过8,如果超过移除第一个
        if (keys.size() > KEYS_LENGTH)
            keys.remove(0);

        // Nothing is compared until eight keys are held, so the first seven accepted presses
        // return false.
        if (keys.size() < KEYS_LENGTH)
            return false;

        //如果ArrayList中有8个值且和指定按键顺序一致
        if (keys.get(0).intValue() == KeyEvent.KEYCODE_DPAD_UP && keys.get(1).intValue() == KeyEvent.KEYCODE_DPAD_DOWN &&
                keys.get(2).intValue() == KeyEvent.KEYCODE_DPAD_LEFT && keys.get(3).intValue() == KeyEvent.KEYCODE_DPAD_RIGHT &&
                keys.get(4).intValue() == KeyEvent.KEYCODE_DPAD_RIGHT && keys.get(5).intValue() == KeyEvent.KEYCODE_DPAD_RIGHT &&
                keys.get(6).intValue() == KeyEvent.KEYCODE_DPAD_RIGHT && keys.get(7).intValue() == KeyEvent.KEYCODE_DPAD_RIGHT) {
            //打开设置页面
            keys.clear();
            Intent intent = new Intent(context, HotelBindActivity.class);
            // FLAG_ACTIVITY_NEW_TASK lets the start work when the context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }
        return false;
    }
}
