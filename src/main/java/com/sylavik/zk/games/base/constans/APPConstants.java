package com.sylavik.zk.games.base.constans;

import com.dranerio.gamesdk.base.constant.Constants;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The app's process-wide state.
 */
public class APPConstants {

    public static class Code {
        /**
         * True once the device is registered and the app websocket opened; a failed registration
         * clears it so the next success connects again.
         */
        public static AtomicBoolean INIT_DEVICE = new AtomicBoolean(false);
    }

    /**
     * The app's credentials with the game SDK's servers (GameListApi.initDevices).
     */
    public static final String SDK_APP_ID = "zk-games-tv";
    public static final String SDK_APP_SECRET = "zk-games-tv-secret";

    /**
     * Id of the game last focused in a game list (compared with Integer ids).
     */
    public static AtomicReference<Integer> selectGameId = new AtomicReference<>(-1);

    /**
     * The first log upload after the upload timer is set sends every log but the current one;
     * see AppLogUpdate.
     */
    public static AtomicBoolean initUploadLog = new AtomicBoolean(true);

    /**
     * Last network state PingNetUtils measured.
     */
    public static AtomicBoolean netState = new AtomicBoolean(false);

    /**
     * The app's logs lie beside the SDK's, in the folder the SDK sets when it is initialised
     * (the app's files dir + Constants.LOG_SAVE_PATH); the file names tell them apart.
     */
    public static String getSaveLogPath() {
        return Constants.LOG_SAVE_COMPLETE_PATH;
    }
}
