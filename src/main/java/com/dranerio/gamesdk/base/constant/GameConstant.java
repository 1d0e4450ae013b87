/*
 * Holds shared game flags and two sets of int codes: State for the stages of a game and ERROR_CODE
 * for failures. The flags are static AtomicBooleans, so all threads share one value and can update
 * it atomically.
 */
package com.dranerio.gamesdk.base.constant;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * @Description 游戏条件常量
 */
public class GameConstant {

    /**
     * 判断游戏队列结束完成场景
     */
    public static AtomicBoolean finishGameTask = new AtomicBoolean(false);

    /**
     * Starts true, unlike finishGameTask, so any read before the first update returns true.
     */
    public static AtomicBoolean hasGameResource = new AtomicBoolean(true);


    /**
     * 游戏的状态
     */
    public interface State {


        /**
         * Stop is listed first but has the value 7. Positive states run from START_SUCCESS at 1 to
         * GAME_STEAM_TIME_OUT at 8, and -1, -2 and -4 mark the start and failure cases.
         */
        int GAME_STOP = 7;

        /**
         * -1：开始态
         */
        int START_FIELD = -1;

        /**
         * -2：异常
         */
        int EXCEPTION = -2;

        /**
         * -4：参数错误
         */
        int GAME_PARAMETERS_ERROR = -4;

        /**
         * 1:启动成功 2：检测资源(queue) 3：排队中(queueing) 4:排队成功
         */

        int START_SUCCESS = 1;

        /**
         * 2:开始检测资源(queue)
         */
        int CHECK_GAME_RESOURCE = 2;

        /**
         * 3:排队中(queueing)
         */
        int QUEUEING = 3;

        /**
         * 4:排队成功
         */
        int QUEUED_SUCCESS = 4;

        /**
         * 5:排队(queue)
         */
        int QUEUE_FIELD = 5;


        /**
         * 6:运行游戏 (playing)
         */
        int GAME_PLAYING = 6;

        /**
         * 8:破解游戏超时
         */
        int GAME_STEAM_TIME_OUT = 8;


    }


    /**
     * Error codes run from 100 to 106, outside State's range of -4 to 8, so the two sets never
     * share a value.
     */
    public interface ERROR_CODE {


        /**
         * 余额错误
         */
        int CHANNEL_BALANCE_INSUFFICIENT = 100;

        /**
         * 破解启动游戏失败
         */
        int STEAM_START_GAME_FAILED = 101;

        /**
         * WebSocket连接异常
         */
        int WS_CONN_ERROR = 102;

        /**
         * 游戏参数异常
         */
        int INIT_GAME_BUILDER_ERROR = 103;

        int GAME_MODEL_ERROR = 104;

        int GAME_ID_ERROR = 105;

        int MANAGER_STOP = 106;

    }

}
