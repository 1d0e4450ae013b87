package com.dranerio.gamesdk.data.bean;

/**
 * Any message of the ZK websocket, read first to dispatch on its type (ZkWsListener.onMessage):
 * type, msg, requestid and code come from BaseWsAckBean.
 */
public class WsZkBaseBean extends BaseWsAckBean {
}
