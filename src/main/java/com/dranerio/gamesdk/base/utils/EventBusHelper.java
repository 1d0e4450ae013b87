/*
 * Wraps a message id, an optional mode byte and an optional payload in a fresh EventMsg and posts
 * it on the default EventBus. The postEvent variants deliver only to subscribers registered at
 * posting time. The postStickyEvent variants also keep the message so that subscribers registering
 * later receive it. Variants with no mode argument leave EventMsg's default mode in place.
 */
package com.dranerio.gamesdk.base.utils;

import org.greenrobot.eventbus.EventBus;

public class EventBusHelper {

    public static void postEvent(int msgId) {
        EventMsg msg = new EventMsg();
        msg.setMsgId(msgId);
        // This is delivered to every registered subscriber for the EventMsg type; subscribers must
        // check msgId themselves to pick the messages they handle.
        EventBus.getDefault().post(msg);
    }

    public static void postEvent(int msgId, Object obj) {
        EventMsg msg = new EventMsg();
        msg.setMsgId(msgId);
        msg.setObj(obj);
        EventBus.getDefault().post(msg);
    }

    public static void postEvent(int msgId, byte mode) {
        EventMsg msg = new EventMsg();
        msg.setMsgId(msgId);
        msg.setMode(mode);
        EventBus.getDefault().post(msg);
    }

    public static void postEvent(int msgId, byte mode, Object obj) {
        EventMsg msg = new EventMsg();
        msg.setMsgId(msgId);
        msg.setObj(obj);
        msg.setMode(mode);
        EventBus.getDefault().post(msg);
    }

    // Sticky------------------------------------------------

    public static void postStickyEvent(int msgId) {
        EventMsg msg = new EventMsg();
        msg.setMsgId(msgId);
        // EventBus keeps one sticky event per event class, so each sticky post replaces the
        // previous sticky EventMsg, whatever its msgId.
        EventBus.getDefault().postSticky(msg);
    }

    public static void postStickyEvent(int msgId, Object obj) {
        EventMsg msg = new EventMsg();
        msg.setMsgId(msgId);
        msg.setObj(obj);
        EventBus.getDefault().postSticky(msg);
    }

    public static void postStickyEvent(int msgId, byte mode, Object obj) {
        EventMsg msg = new EventMsg();
        msg.setMsgId(msgId);
        msg.setMode(mode);
        msg.setObj(obj);
        EventBus.getDefault().postSticky(msg);
    }

}
