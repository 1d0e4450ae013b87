/*
 * Callback base for WebSocket events, in which every method is an empty default, so subclasses
 * override only the events they need; the two onMessage overloads separate text and binary frames.
 */
package com.dranerio.gamesdk.netconn.ws;

import okhttp3.Response;

import okio.ByteString;

/**
 * <p>描述：WebSocket状态的监听，如连接成功、失败、有消息、连接关闭等</p>
 */

public abstract class WsStatusListener {
    public void onOpen(Response response) {

    }

    public void onMessage(String text) {

    }

    public void onMessage(ByteString bytes) {

    }

    public void onReconnect() {

    }

    public void onClosing(int code, String reason) {

    }

    public void onClosed(int code, String reason) {

    }

    public void onFailure(Throwable t, Response response) {

    }
}
