package com.dranerio.gamesdk.netconn.ws;

import okhttp3.WebSocket;

import okio.ByteString;

/**
 * <p>描述：操作接口</p>
 * 1.开启连接 <br>
 * 2.关闭连接 <br>
 * 3.发送消息 <br>
 * 4.检测连接状态 <br>
 * 5.设置连接状态 <br>
 * 6.获取WebSocket
 */
public interface IWsManager {
    /**
     * 开启连接  connect WebSocket
     */
    void startConnect();

    /**
     * 检测 WebSocket 是否连接
     *
     * @return 返回连接状态
     */
    boolean isWsConnected();

    /**
     * 关闭连接
     */

    void stopConnect();

    /**
     * 获取连接状态
     *
     * @return 返回状态码
     */
    int getCurrentStatus();

    /**
     * 获取WebSocket
     */
    WebSocket getWebSocket();

    /**
     * 设置当前状态
     */
    void setCurrentStatus(int currentStatus);

    /**
     * 发送文本消息
     *
     * @param msg 文本字符串
     * @return 返回发送消息是否成功
     */
    boolean sendMessage(String msg);

    /**
     * 发送字节数组
     *
     * @param bytes 二进制字节
     * @return 返回发送消息是否成功
     */
    boolean sendMessage(ByteString bytes);
}
