/*
 * Gives each SDK event its own int code, from 1 to 33 with no gaps or repeats, so that receivers
 * can tell events apart by value alone. A new event needs a fresh number, because reusing a value
 * would send it to the handlers of the other event.
 */
package com.dranerio.gamesdk.base.constant;

/**
 * As an interface, every field is implicitly public static final, and a class can implement it to
 * use the names without qualifying them.
 */
public interface EventIndex {

    /**
     * 线路延迟
     */
    int NET_SPEED = 1;


    /**
     * 线路监控超时
     */
    int MONITOR_TIMEOUT = 2;

    /**
     * WebSocket连接成功
     */
    int WS_ONLINE_SUCCESS_HS = 3;

    /**
     * 显示游戏对话框
     */
    int SHOW_GAME_DIALOG = 4;




    /**
     * 结束游戏队列
     */
    int FINISH_GAME_QUEUE = 5;

    /**
     * 游戏停止
     */
    int SEND_STOP_GAME = 6;

    /**
     * 回调获取SteamId
     */
    int STEAM_LAUNCH = 7;

    int SHOW_GAME_STEAM = 8;


    /**
     * 游戏停止成功
     */
    int GAME_STOP_SUCCESS = 9;


    /**
     * 游戏状态发生变化
     */
    int GAME_CHANGE_LISTENER = 10;


    /**
     * 游戏Steam超时
     */
    int SHOW_GAME_TIMEOUT_HINT = 11;


    /**
     * 更改游戏状态连接错误
     */
    int REPORT_GAME_STATE_CONN_ERROR = 12;


    /**
     * 回到主页面
     */
    int FINISH_GAME_TASK_UI = 13;

    /**
     * 启动游戏异常显示在UI
     */

    int START_GAME_ERROR_UI = 14;


    /**
     * 游戏连接异常
     */

    int GAME_CONN_ERROR = 15;

    /*
      显示手柄充值弹窗
     */
    int SHOW_HANDLER_RECHARGE_DIALOG = 16;

    /*
      显示手柄合同提示
     */
    int SHOW_HANDLER_CONTRACT_DUE = 17;

    /*
     * 显示游戏Tips
     */
    int SHOW_GAME_TIPS = 18;

    int GAME_NOT_RESOURCE_CANCEL = 19;

    /**
     * Uses its own code, 20, separate from WS_ONLINE_SUCCESS_HS at 3, so the two online events are
     * never confused.
     */
    int WS_ONLINE_SUCCESS_ZK = 20;

    int WS_OFFLINE_ZK = 21;

    int VIR_UDP_CONNECT_FAILED = 22;

    int STOP_GAME_VIR = 23;



    int VIR_UDP_CONNECT_TIME_OUT = 24;

    int VIR_UDP_DISCONNECT = 25;

    int VIR_UDP_CONNECT = 26;



    int VIR_UDP_UPDATE_BUTTON_KEY_EVENT = 27;


    int VIR_GAME_TIPS = 28;

    int VIR_UDP_MSG = 29;


    /**
     * 设备接入监听
     */
    int HAS_USB_DEV_COUNT = 30;


    int USB_GAME_DEVICE = 31;

    int UPDATE_HANDLE_CONFIG = 32;

    int NET_CONN_CHANGE = 33;


}
