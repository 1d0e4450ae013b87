/*
 * Defines the string vocabulary of the SDK's ws messages: request type paths under tvsdk/, their
 * acknowledgements formed by prefixing ack/, status words, destination service ids and
 * finish-reason strings. Finish reasons are built from a category prefix (error:, success: or
 * timeout:) plus a detail. Both success codes here equal ApiConstant.SUCCESS_CODE at 200.
 */
package com.dranerio.gamesdk.base.constant;

public class WsConstant {


    public static final String SUCCESS = "success";
    public static final int SUCCESS_CODE = 200;

    /**
     * Type paths are written as literals, and each ACK_ constant below repeats its path after ack/
     * by hand, so renaming a path also means editing its ACK_ twin.
     */
    public static final String GAME_START_TYPE = "tvsdk/game/start";

    /**
     * Reads error:sdk_game_start, which uses the same prefix as FINISH_REASON_ERROR but is written
     * out as a literal rather than built from it.
     */
    public static final String FINISH_START_GAME_ERROR = "error:sdk_game_start";


    public static final String GAME_INGAME_TIMEOUT_NOTIFY = "tvsdk/game/ingame/timeout/notify";

    public static final String GAME_EXCEPTION_TYPE = "tvsdk/game/exception";

    public static final String GAME_STOP = "tvsdk/game/stop";

    public static final String GAME_TASK_QUEUE = "tvsdk/game/task/queue";

    public static final String GAME_TASK_FINISH = "tvsdk/game/task/finish";

    public static final String GAME_MONITOR = "tvsdk/game/monitor";

    public static final String GAME_RESOURCE = "tvsdk/game/resource";


    public static final String GAME_SPEED = "tvsdk/speed";

    public static final String ZK_TYPE_GAME_QUEUE = "tvsdk/game/queue";

    public static final String ZK_TYPE_SPEED_STOP = "tvsdk/speed/stop";

    public static final String GAME_STEAM_SHOW = "tvsdk/steaming/show";

    public static final String STEAM_GAME_SETTING = "tvsdk/steaming/game";

    public static final String TYPE_SEND_GAME_QUEUE_CANCEL = "tvsdk/queue/cancel";


    /**
     * Plain status words with no tvsdk/ prefix, so they cannot collide with the message type paths
     * above.
     */
    public static final String STATUS_STEAMING = "steaming";
    public static final String STATUS_QUEUE = "queue";
    public static final String STATUS_FINISH = "finish";
    public static final String STATUS_READY = "ready";
    public static final String STATUS_INGAME = "ingame";

    public static final String ACK_GAME_START_TYPE = "ack/tvsdk/game/start";
    public static final String ACK_GAME_EXCEPTION_TYPE = "ack/tvsdk/game/exception";
    public static final String ACK_GAME_STOP = "ack/tvsdk/game/stop";
    public static final String ACK_GAME_TASK_QUEUE = "ack/tvsdk/game/task/queue";
    public static final String ACK_GAME_TASK_FINISH = "ack/tvsdk/game/task/finish";
    public static final String ACK_GAME_MONITOR = "ack/tvsdk/game/monitor";
    public static final String ACK_GAME_RESOURCE = "ack/tvsdk/game/resource";
    public static final String ACK_GAME_SPEED = "ack/tvsdk/speed";
    public static final String ACK_GAME_STEAM_SHOW = "ack/tvsdk/steaming/show";
    public static final String ACK_STEAM_GAME_SETTING = "ack/tvsdk/steaming/game";
    public static final String ACK_GAME_QUEUE_CANCEL_TYPE = "ack/tvsdk/queue/cancel";


    //===========tvsdk/game/start 响应返回值=======================//
    public static final String START_GAME_DST_UUID = "hassvalley-schedule";

    /**
     * ws
     */

    public static final String ONLINE_SUCCESS = "online_success";
    /**
     * The bare word online, which differs from ONLINE_SUCCESS (online_success), so a check against
     * one will not match the other's text.
     */
    public static final String ONLINE_ZK = "online";

    public static final String FINISH_REASON_ERROR = "error:";
    public static final String FINISH_REASON_SUCCESS = "success:";
    public static final String FINISH_REASON_TIMEOUT = "timeout:";

    /**
     * Each reason is joined from two final strings and so is a compile-time constant; for example,
     * FINISH_REASON_ERROR + play_game gives error:play_game.
     */
    public static final String FINISH_REASON_ERROR_PLAY_GAME = FINISH_REASON_ERROR + "play_game";
    public static final String FINISH_REASON_ERROR_VIRT_OFFLINE = FINISH_REASON_ERROR + "virt_offline";
    public static final String FINISH_REASON_ERROR_QUEUE_NOT_FOUND = FINISH_REASON_ERROR + "queue_not_found";
    public static final String FINISH_REASON_ERROR_QUEUE_MAX_SIZE = FINISH_REASON_ERROR + "queue_max_size";
    public static final String FINISH_REASON_ERROR_BALANCE = FINISH_REASON_SUCCESS + "insufficient_balance";


    /**
     * Timeout reasons follow the same pattern and give timeout:play_game, timeout:steaming and so
     * on.
     */
    public static final String FINISH_REASON_TIMEOUT_PLAY_GAME = FINISH_REASON_TIMEOUT + "play_game";
    public static final String FINISH_REASON_TIMEOUT_STEAMING = FINISH_REASON_TIMEOUT + "steaming";
    public static final String FINISH_REASON_TIMEOUT_QUEUE = FINISH_REASON_TIMEOUT + "queue";
    public static final String FINISH_REASON_TIMEOUT_MONITOR = FINISH_REASON_TIMEOUT + "monitor";
    public static final String FINISH_REASON_TIMEOUT_INGAME = FINISH_REASON_TIMEOUT + "ingame";
    public static final String FINISH_REASON_TIMEOUT_READY = FINISH_REASON_TIMEOUT + "ready";


    /**
     * Uses a full type path as the detail: success: plus tvsdk/queue/cancel gives
     * success:tvsdk/queue/cancel, the only finish reason that contains slashes.
     */
    public static final String FINISH_REASON_SUCCESS_QUEUE_CANCEL = FINISH_REASON_SUCCESS + TYPE_SEND_GAME_QUEUE_CANCEL;


    public static final String ZK_OPEN_GAME_FAIL = "open/game/fail";

    /**
     * Unlike the neighbouring ZK_ codes, this one carries the tvsdk/ prefix of a message type.
     */
    public static final String ZK_START_GAME_SHOW = "tvsdk/game/show";

    public static final String ZK_START_GAME_TASK_REPEAT = "task/repeat";

    public static final String ZK_START_GAME_DEVICE_OFFLINE = "device/offline";

    public static final String ZK_START_GAME_GAME_DISABLE = "game/disable";

    public static final String ZK_START_GAME_VIRT_DISABLE = "virt/disable";

    public static final String ZK_DST_UUID = "zk-game-dispatch-server";


    public static final String ZK_BACK_END_STOP = "backend/stop/game";


    public static final String API_VERSION = "v1";

}
