/*
 * Mutable event carrier posted through EventBus. msgId selects what the event means, mode keeps
 * DEFAULT_MODE_VALUE unless a setter changes it, and object holds an untyped payload that
 * receivers must cast. The fields are public, so code can also change them without the setters.
 */
package com.dranerio.gamesdk.base.utils;

public class EventMsg {

    public final static byte DEFAULT_MODE_VALUE = 0x16;

    public int msgId;//消息ID
    public byte mode = DEFAULT_MODE_VALUE;//消息类型
    public Object object = null;//消息内容

    public EventMsg() {
    }

    public EventMsg(int msgId) {
        this.setMsgId(msgId);
    }

    public EventMsg(int msgId, Object obj) {
        this.setMsgId(msgId);
        this.setObj(obj);
    }

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public byte getMode() {
        return mode;
    }

    public void setMode(byte mode) {
        this.mode = mode;
    }

    public Object getObj() {
        return object;
    }

    public void setObj(Object obj) {
        this.object = obj;
    }

    @Override
    public String toString() {
        // The payload's own toString is used here, and a null payload prints as "null".
        return "EventMsg{" +
                "msgId=" + msgId +
                ", mode=" + mode +
                ", object=" + object +
                '}';
    }
}
