/*
 * Wraps the SDK's network calls behind one shared instance: device registration against two
 * backends, game catalogue queries, fetching controller configs, and uploads through server-issued
 * upload URLs. initDevices validates and stores the credentials and checks the network. Two
 * seconds later it calls startInitDevice_HS, which posts a signed registration and then at once
 * starts startInitDevice_ZK, so the two requests run side by side. Each success stores its own
 * token in SPUtils and later opens a websocket if the matching Constants flag still says offline.
 * The catalogue and upload calls send the stored "token" as a bearer header, so they need HS
 * registration to have succeeded first. After ZK succeeds, doBackgroundWork loads the enabled
 * controllers and their config files and posts the merged list as event 32.
 */
package com.dranerio.gamesdk.data.api;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dranerio.gamesdk.base.constant.ApiConstant;
import com.dranerio.gamesdk.base.constant.Constants;
import com.dranerio.gamesdk.base.okhttp.OkHttpUtilsPlus;
import com.dranerio.gamesdk.base.okhttp.listener.IOkHttpResult;
import com.dranerio.gamesdk.base.utils.AppUtils;
import com.dranerio.gamesdk.base.utils.EventBusHelper;
import com.dranerio.gamesdk.base.utils.LogUtil;
import com.dranerio.gamesdk.base.utils.MacUtils;
import com.dranerio.gamesdk.base.utils.NetUtilsHttps;
import com.dranerio.gamesdk.base.utils.SPUtils;
import com.dranerio.gamesdk.base.utils.ScreenUtils;
import com.dranerio.gamesdk.base.utils.Sha1Utils;
import com.dranerio.gamesdk.base.utils.Systemutil;
import com.dranerio.gamesdk.data.bean.ConfigDataBean;
import com.dranerio.gamesdk.data.bean.EnableHandleBean;
import com.dranerio.gamesdk.data.bean.KeyEventBean;
import com.dranerio.gamesdk.data.bean.ZKInitDeviceBean;
import com.dranerio.gamesdk.gamebean.GameModel;
import com.dranerio.gamesdk.gamebean.GameTypeModel;
import com.dranerio.gamesdk.gsyvideo.player.utils.FileUtils;
import com.dranerio.gamesdk.invoke.SaHelper;
import com.dranerio.gamesdk.netconn.HsWsClientManager;
import com.dranerio.gamesdk.netconn.ZkWsClientManager;
import com.dranerio.gamesdk.utils.DelayedTaskScheduler;
import com.dranerio.gamesdk.utils.UuidUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;

/**
 * Lazily created process-wide singleton whose public methods all return void and report back
 * through callbacks run later by OkHttpUtilsPlus, or by a Handler.
 */
public class GameListApi {


    /**
     * Created once inside the synchronized getInstance and never replaced afterwards.
     */
    private static GameListApi instance;
    /**
     * Holds the Context from the first getInstance call. Later calls with a different Context do
     * not replace it. It is used for app version, screen metrics, the HS websocket and the null
     * check in doBackgroundWork.
     */
    private Context context;
    /**
     * Becomes true only after an HS response with code 200 and a non-empty data field, even before
     * the token is checked. It is reset to false when the instance is created and when the HS
     * request fails in transport.
     */
    public static AtomicBoolean registerDevice = new AtomicBoolean(false);

    private GameListApi(Context context) {
        this.context = context;
    }

    private GameListApi() {
    }

    /**
     * Synchronized so that concurrent first calls cannot build two instances; the context argument
     * is ignored once an instance exists.
     */
    public static synchronized GameListApi getInstance(Context context) {
        if (instance == null) {
            instance = new GameListApi(context);
            // Resetting here means a fresh instance never inherits a registered state from earlier
            // static use of the flag.
            registerDevice.set(false);
        }
        return instance;
    }

    /**
     * 初始化sdk
     *
     * @param partnerDevicesUuid 合作方设备唯一标识
     * @param sdkAppId           sdk分配的appId
     * @param sdkAppSecret       sdk分配的appSecret
     * @param result             回调
     */

    public void initDevices(String partnerDevicesUuid, String sdkAppId, String sdkAppSecret, IOkHttpResult result) {
        // A missing callback is thrown rather than reported, because there would be nothing to
        // report the error to.
        if (result == null) {
            throw new IllegalArgumentException("httpResult cannot be empty! ");
        }
        // The three arguments are checked in order, and each valid one is saved before the next is
        // checked. With a valid uuid and an empty appId, partnerDevicesUuid stays stored and the
        // callback gets onError with id -1.
        if (TextUtils.isEmpty(partnerDevicesUuid)) {
            LogUtil.e("hassgame sdk init error,partnerDevicesUuid is  empty ！ ");
            result.onError(null, new IllegalArgumentException("hassgame sdk init error,partnerDevicesUuid is  empty ！ "), -1);
            return;
        } else {
            SPUtils.getInstance().putString("partnerDevicesUuid", partnerDevicesUuid);
        }
        if (TextUtils.isEmpty(sdkAppId)) {
            LogUtil.e("hassgame sdk init error,sdkAppId is  empty ！ ");
            result.onError(null, new IllegalArgumentException("hassgame sdk init error,sdkAppId is  empty ！ "), -1);
            return;
        } else {
            SPUtils.getInstance().putString("sdkAppId", sdkAppId);
        }
        if (TextUtils.isEmpty(sdkAppSecret)) {
            LogUtil.e("hassgame sdk init error,sdkAppSecret is empty ！ ");
            result.onError(null, new IllegalArgumentException("hassgame sdk init error,sdkAppSecret is empty ！ "), -1);
            return;
        } else {
            SPUtils.getInstance().putString("sdkAppSecret", sdkAppSecret);
        }
        // The secret is masked in the log, while the uuid and app id are logged as given.
        LogUtil.i("initDevices>>> 参数," +
                "partnerDevicesUuid:" + partnerDevicesUuid +
                ",sdkAppId:" + sdkAppId +
                ",sdkAppSecret:***");
        //检查网络是否ok
        NetUtilsHttps.checkNetHtps(new IOkHttpResult() {
            // When the network check fails, the cause's message is wrapped in a new
            // IllegalArgumentException with the original id. Registration never starts in that
            // case.
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.e("hassgame sdk check net is failed");
                LogUtil.e("init device  stop!");
                result.onError(call, new IllegalArgumentException("hassgame sdk check net is failed：" + e.getMessage()), id);
            }

            @Override
            public void onSuccessful(String response) throws Exception {
                // new Handler() binds to the Looper of the thread running this callback. If that
                // thread has no Looper, the constructor throws, and the catch below only logs it.
                try {
                    LogUtil.d("hassgame sdk check net is success!");
                    LogUtil.d("now start init device!");
                    // Waits 2000 ms after the successful check before registering with HS, which
                    // in turn starts ZK registration.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startInitDevice_HS(partnerDevicesUuid, sdkAppId, sdkAppSecret, result);
                        }
                    }, 2000);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("hassgame sdk " + e.getMessage());
                }

            }
        });
    }

    /**
     * Sends a signed device registration to the ZK backend. result must be non-null, but the
     * outcome is reported only through logs, the zk_token preference, Constants.initSdk_ZK and the
     * delayed follow-up work, never through result.
     */
    public void startInitDevice_ZK(String partnerDevicesUuid, String sdkAppId, String sdkAppSecret, IOkHttpResult result) {
        if (result == null) {
            throw new IllegalArgumentException("httpResult cannot be empty! ");
        }
        String requestId = UuidUtils.getRequestId();
        // Whole seconds since the epoch as a string: 1700000000123 ms becomes "1700000000".
        String timestamp = "" + System.currentTimeMillis() / 1000;
        //签名加密
        String uuid = UuidUtils.getUuid();
        // The signed input is six strings: app id, secret, device uuid, a fixed service name,
        // timestamp and request id. The server must rebuild the same set to check the signature.
        String[] sortedStrings = {sdkAppId, sdkAppSecret, uuid, "zk-hassgame-dispatch-server", timestamp, requestId};
        LogUtil.i("startInitDevice_ZK>>  uuid:" + uuid);
        // Arrays.sort orders Strings by UTF-16 code units, so uppercase sorts before lowercase,
        // and the order does not depend on argument position. For example {"b","A","c"} becomes
        // "A","b","c".
        Arrays.sort(sortedStrings);// 字典序排序
        // The sorted strings are joined with no separator ("A"+"b"+"c" gives "Abc") and hashed
        // with SHA-1. The secret itself goes into neither the header nor the body.
        String sha1Encrypt = Sha1Utils.getSHA1(String.join("", sortedStrings));
        HashMap<String, Object> headMap = new HashMap<>();
        // Only the app id and the signature travel as headers. The requestId and timestamp passed
        // to postHeadJson must be the same values that were signed.
        headMap.put("X-SDK-APP-ID", sdkAppId);
        headMap.put("X-SDK-SIGN", sha1Encrypt);

        HashMap<String, Object> bodyMap = new HashMap<>();
        // The device description holds the Ethernet and Wi-Fi MACs, host IP, build board and
        // brand, app version and Android release.
        bodyMap.put("mac", MacUtils.getEth0Mac());
        bodyMap.put("partnerDeviceUuid", partnerDevicesUuid);
        bodyMap.put("mac2", MacUtils.getWlan0Mac());
        bodyMap.put("ip", Systemutil.getHostIp());
        // Build.BOARD is sent under the key "model".
        bodyMap.put("model", android.os.Build.BOARD);
        bodyMap.put("brand", android.os.Build.BRAND);
        bodyMap.put("appVersionCode", AppUtils.getAppVersionCode(context));
        bodyMap.put("appVersionName", AppUtils.getAppVersionName(context));
        bodyMap.put("androidVersion", android.os.Build.VERSION.RELEASE);
        // Cleared before the request, so the check one second after success connects unless
        // something has set the flag back to true in the meantime.
        Constants.wsOnline_ZK.set(false);
        OkHttpUtilsPlus.instance().postHeadJson(
                ApiConstant.ZK_INIT_DEVICE,//url
                headMap,//head
                bodyMap,//body
                requestId,//required
                timestamp,//required
                new IOkHttpResult() {
                    // Transport failures are only logged; initSdk_ZK and zk_token are left as they
                    // were.
                    @Override
                    public void onError(Call call, Exception e, int errorCode) {
                        LogUtil.e("startInitDevice_ZK>> onError:" + e.getMessage());

                    }

                    @Override
                    public void onSuccessful(String responseBody) throws Exception {

                        try {
                            LogUtil.i("startInitDevice_ZK>> onSuccessful:" + responseBody);
                            // initSdk_ZK is set on any delivered response, before the body is
                            // checked, so it is true even when the code is not 200.
                            Constants.initSdk_ZK.set(true);
                            if (!TextUtils.isEmpty(responseBody)) {
                                ZKInitDeviceBean zkInitDeviceBean = JSON.parseObject(responseBody, ZKInitDeviceBean.class);
                                // Objects.equals treats a null code as failure instead of throwing
                                // on unboxing.
                                if (zkInitDeviceBean != null && Objects.equals(zkInitDeviceBean.getCode(), 200)) {
                                    ZKInitDeviceBean.DataBean data = zkInitDeviceBean.getData();
                                    // Only a non-empty token counts as success. It is stored as
                                    // zk_token, which getZKHeadMap reads.
                                    if (data != null && !TextUtils.isEmpty(data.getToken())) {
                                        SPUtils.getInstance().putString("zk_token", data.getToken());
                                        LogUtil.d("GameSdk init success,ZK !");
                                        // One second after success, doBackgroundWork is queued on
                                        // the scheduler's backgroundWork slot with a 10 ms delay,
                                        // and the ZK websocket is opened if the flag still reads
                                        // offline.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                DelayedTaskScheduler.getInstance().schedule(DelayedTaskScheduler.backgroundWork, new doBackgroundWork(), 10, TimeUnit.MILLISECONDS, false);
                                                LogUtil.i("GameSdk init success ,wsOnline_ZK:" + Constants.wsOnline_ZK.get());
                                                if (!Constants.wsOnline_ZK.get()) {
                                                    // The ZK socket is opened with SaHelper's context,
                                                    // not with the context field of this class.
                                                    ZkWsClientManager.getInstance().connWs(
                                                            SaHelper.getInstance().getContext(),
                                                            ApiConstant.WS_URL_ZK);
                                                }
                                            }
                                        }, 1000);

                                    }
                                }
                            }

                        } catch (Exception e) {
                            // Parse errors from the response body are printed and swallowed, so a
                            // malformed body leaves no token and schedules no work.
                            e.printStackTrace();
                        }


                    }
                });
    }

    /**
     * hassgame 初始化设备
     *
     * @param partnerDevicesUuid
     */
    public void startInitDevice_HS(String partnerDevicesUuid, String sdkAppId, String sdkAppSecret, IOkHttpResult result) {
        // A fresh request id and seconds timestamp are made for each call. The same timestamp
        // appears in the URL query and in the signature.
        String requestId = UuidUtils.getRequestId();
        String timestamp = "" + System.currentTimeMillis() / 1000;
        //签名加密
        String url = "https://api.gateway.example/v1/hassvalley-device-auth/api/tvsdk/init?dst_uuid=hassvalley-device-auth&timestamp=" + timestamp;
        String uuid = UuidUtils.getUuid();
        // The signature scheme is the same as ZK's, but with this backend's service name. Here the
        // uuid is also sent in the body.
        String[] sortedStrings = {sdkAppId, sdkAppSecret, uuid, "hassvalley-device-auth", timestamp, requestId};
        LogUtil.i("startInitDevice>>  uuid:" + uuid);
        Arrays.sort(sortedStrings);// 字典序排序
        LogUtil.i("startInitDevice>> requestId ：" + requestId);
        String sha1Encrypt = Sha1Utils.getSHA1(String.join("", sortedStrings));
        HashMap headMap = new HashMap();
        headMap.put("X-SDK-APP-ID", sdkAppId);
        headMap.put("X-SDK-SIGN", sha1Encrypt);

        HashMap bodyMap = new HashMap();
        bodyMap.put("uuid", uuid);
        bodyMap.put("partnerDeviceUuid", partnerDevicesUuid);
        bodyMap.put("mac", MacUtils.getEth0Mac());
        bodyMap.put("mac2", MacUtils.getWlan0Mac());
        bodyMap.put("ip", Systemutil.getHostIp());
        bodyMap.put("model", android.os.Build.BOARD);
        bodyMap.put("brand", android.os.Build.BRAND);
        bodyMap.put("appVersionCode", AppUtils.getAppVersionCode(context));
        bodyMap.put("appVersionName", AppUtils.getAppVersionName(context));
        bodyMap.put("androidVersion", android.os.Build.VERSION.RELEASE);
        // Screen width, height and DPI are sent only in the HS registration.
        bodyMap.put("displayWidth", ScreenUtils.getScreenWidth(context));
        bodyMap.put("displayHeight", ScreenUtils.getScreenHeight(context));
        bodyMap.put("dpi", ScreenUtils.getScreenDPI(context));
        // The log contains the signature and device fields but not the secret.
        LogUtil.i("startInitDevice>> postJson   headMap：" + headMap.toString() + ",bodyMap: " + bodyMap.toString());
        // Cleared so that the delayed check after success connects the HS websocket unless it has
        // come back online.
        Constants.wsOnline_HS.set(false);
        // postJson receives no separate timestamp argument; the timestamp reaches the server only
        // through the URL.
        OkHttpUtilsPlus.instance().postJson(url, headMap, bodyMap, requestId, new IOkHttpResult() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a transport failure both registration flags are reset, and the original
                // exception and id are forwarded unchanged.
                Constants.initSdk_HS.set(false);
                GameListApi.registerDevice.set(false);
                LogUtil.e("-----------initDevices GameSdk init error! : " + e.getMessage());
                if (result != null) {
                    result.onError(call, e, id);
                }
            }

            @Override
            public void onSuccessful(String response) throws Exception {
                // Success needs a JSON body with an integer code of 200. Otherwise the caller gets
                // onError with the whole body in the message and id -1.
                JSONObject jsonObject = JSON.parseObject(response);
                if (jsonObject == null || !jsonObject.containsKey("code") || !(jsonObject.getInteger("code") == 200)) {
                    if (result != null) {
                        result.onError(null, new IllegalStateException("GameSdk init error: " + response), -1);
                    }
                } else {
                    // data must exist and be non-empty as a string. A missing data field and an
                    // empty one give the same "data is empty" error.
                    if (jsonObject.containsKey("data")) {
                        if (!TextUtils.isEmpty(jsonObject.getString("data"))) {
                            // Both flags are set before the token check, so a response with data
                            // but no token leaves them true while the caller still gets an error.
                            Constants.initSdk_HS.set(true);
                            registerDevice.set(true);
                            if (jsonObject.getJSONObject("data").containsKey("token")) {
                                String token = jsonObject.getJSONObject("data").getString("token");
                                // Saved under "token", the key that the catalogue and upload
                                // methods read for their bearer header.
                                SPUtils.getInstance().putString("token", token);
                                LogUtil.d("GameSdk init success,hassvalley !");
                                // The caller hears of success first. The HS websocket is attempted
                                // 1500 ms later on this callback thread's Looper, and only if it
                                // is not already online.
                                result.onSuccessful("GameSdk init success!");
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        LogUtil.i("AndroidXMedia3GameSdk init HsWsClientManager>>wsOnline_HS: " + Constants.wsOnline_HS.get());
                                        if (!Constants.wsOnline_HS.get()) {
                                            HsWsClientManager.getInstance().connWs(context, ApiConstant.WS_URL);
                                        }
                                    }
                                }, 1500);

                            } else if (result != null) {
                                result.onError(null, new IllegalStateException("GameSdk init error: token is empty"), -1);
                            }
                        } else if (result != null) {
                            result.onError(null, new IllegalStateException("GameSdk init error: data is empty"), -1);
                        }
                    } else if (result != null) {
                        result.onError(null, new IllegalStateException("GameSdk init error: data is empty"), -1);
                    }
                }
            }
        });
        // ZK registration starts right after the HS request is queued, not after its result. It
        // receives the same callback but never invokes it.
        startInitDevice_ZK(partnerDevicesUuid, sdkAppId, sdkAppSecret, result);
    }

    /**
     * 获取游戏厂商平台游戏分类信息
     */
    public void getGameType(GameTypeResult gameTypeResult) {
        // The timestamp goes only into the query string; this request is not signed.
        String timestamp = "" + System.currentTimeMillis() / 1000;
        String url = "https://api.gateway.example/v1/hassvalley-schedule/api/game/tag?dst_uuid=hassvalley-schedule&timestamp=" + timestamp;
        HashMap headMap = new HashMap();
        // The bearer value comes from the token stored by a successful HS registration.
        headMap.put("Authorization", "Bearer " + SPUtils.getInstance().getString("token"));
        OkHttpUtilsPlus.instance().getData(url, headMap, null, new IOkHttpResult() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Unlike the registration methods, every callback here is optional and checked for
                // null.
                if (gameTypeResult != null) {
                    gameTypeResult.onError(call, e, id);
                }
                LogUtil.e("getGameType parameter is null! " + e.getMessage());
            }

            @Override
            public void onSuccessful(String result) throws Exception {
                JSONObject jsonObject = JSON.parseObject(result);
                // Same validation as HS registration: a non-JSON body, a missing code or a code
                // other than 200 ends in onError with id -1.
                if (jsonObject == null || !jsonObject.containsKey("code") || !(jsonObject.getInteger("code") == 200)) {
                    if (gameTypeResult != null) {
                        gameTypeResult.onError(null, new IllegalStateException("getGameType error: " + result), -1);
                    }
                } else {
                    if (jsonObject.containsKey("data")) {
                        // If data is missing or empty, neither callback is called, so the caller
                        // gets no answer at all.
                        if (!TextUtils.isEmpty(jsonObject.getString("data"))) {
                            // The data string is parsed as a JSON array into a list of
                            // GameTypeModel.
                            List<GameTypeModel> gameTypeModelList = JSON.parseArray(jsonObject.getString("data"), GameTypeModel.class);
                            if (gameTypeResult != null) {
                                gameTypeResult.onSuccessful(gameTypeModelList);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取所有的游戏列表
     *
     * @param
     */
    public void getAllGameList(GameListInfoResult result) {
        // Empty strings for both filters still reach the URL, as "name=&tagName=".
        this.getGameList("", "", result);
    }

    /**
     * 按照名称查询游戏列表
     *
     * @param
     */
    public void searchGame(String gameName, GameListInfoResult result) {
        // Filters only by name; the tag stays an empty string.
        this.getGameList(gameName, "", result);
    }

    /**
     * 按照游戏类型查询游戏列表
     *
     * @param
     */
    public void getGameListByTag(String tag, GameListInfoResult result) {
        // Filters only by tag; the name stays an empty string.
        this.getGameList("", tag, result);
    }

    /**
     * 获取游戏厂商平台游戏列表
     *
     * @param gameName
     * @param tagName
     */
    private void getGameList(String gameName, String tagName, GameListInfoResult gameInfoResult) {
        String timestamp = "" + System.currentTimeMillis() / 1000;
        // Uri.encode escapes the filter values before they go into the query, so "a b" is sent as
        // "a%20b" and reserved characters cannot break the URL.
        String url = "https://api.gateway.example/v1/hassvalley-schedule/api/game/list?dst_uuid=hassvalley-schedule&timestamp=" + timestamp + "&name=" + Uri.encode(gameName) + "&tagName=" + Uri.encode(tagName);
        HashMap headMap = new HashMap();
        String token = SPUtils.getInstance().getString("token");
        // Only whether a token exists is logged, never the token itself.
        LogUtil.d("getGameList>>>  token present: " + !TextUtils.isEmpty(token));
        headMap.put("Authorization", "Bearer " + token);
        OkHttpUtilsPlus.instance().getData(url, headMap, null, new IOkHttpResult() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (gameInfoResult != null) {
                    gameInfoResult.onError(call, e, id);
                }
                LogUtil.e("-----------getGameList error : " + e.getMessage());
            }

            @Override
            public void onSuccessful(String result) throws Exception {
                JSONObject jsonObject = JSON.parseObject(result);
                // Same code-200 check as the other catalogue calls; failures report the raw body
                // with id -1.
                if (jsonObject == null || !jsonObject.containsKey("code") || !(jsonObject.getInteger("code") == 200)) {
                    if (gameInfoResult != null) {
                        gameInfoResult.onError(null, new IllegalStateException("getGameList error: " + result), -1);
                    }
                } else {
                    if (jsonObject.containsKey("data")) {
                        // If data is missing or empty, nothing is delivered to either callback.
                        if (!TextUtils.isEmpty(jsonObject.getString("data"))) {
                            // The data array is parsed into GameModel objects in the order the
                            // server returned them.
                            List<GameModel> gameModelList = JSON.parseArray(jsonObject.getString("data"), GameModel.class);
                            if (gameInfoResult != null) {
                                gameInfoResult.onSuccessful(gameModelList);
                            }
                        }
                    }
                }
            }
        });

    }

    /**
     * Fetches one game by its numeric id, which is added to the query without encoding because it
     * is an int.
     */
    public void getGameDetail(int gameId, GameDetailResult gameDetailResult) {
        String timestamp = "" + System.currentTimeMillis() / 1000;
        String url = "https://api.gateway.example/v1/hassvalley-schedule/api/game/info?dst_uuid=hassvalley-upload&timestamp=" + timestamp + "&id=" + gameId;
        HashMap headMap = new HashMap();
        headMap.put("Authorization", "Bearer " + SPUtils.getInstance().getString("token"));
        OkHttpUtilsPlus.instance().getData(url, headMap, null, new IOkHttpResult() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (gameDetailResult != null) {
                    gameDetailResult.onError(call, e, id);
                }
                LogUtil.e("getGameDetail parameter is null! " + e.getMessage());
            }

            @Override
            public void onSuccessful(String result) throws Exception {
                JSONObject jsonObject = JSON.parseObject(result);
                if (jsonObject == null || !jsonObject.containsKey("code") || !(jsonObject.getInteger("code") == 200)) {
                    if (gameDetailResult != null) {
                        gameDetailResult.onError(null, new IllegalStateException("getGameDetail error: " + result), -1);
                    }
                } else {
                    if (jsonObject.containsKey("data")) {
                        if (!TextUtils.isEmpty(jsonObject.getString("data"))) {
                            // data is parsed as a single GameModel object, not a list.
                            GameModel game = JSON.parseObject(jsonObject.getString("data"), GameModel.class);
                            if (gameDetailResult != null) {
                                gameDetailResult.onSuccessful(game);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Inner class, so it reads the enclosing instance's context. Its private constructor means
     * only code in this class creates it, as startInitDevice_ZK does after ZK success.
     */
    public class doBackgroundWork implements Runnable {

        private doBackgroundWork() {
        }

        @Override
        public void run() {
            LogUtil.i("doBackgroundWork>>> 000");
            // With no context the job does nothing, so no request is made.
            if (!Objects.isNull(context)) {
                // getInstance returns the existing singleton here, so the context argument only
                // matters if no instance exists yet.
                getInstance(context).getEnableHandleList(new IOkHttpResult() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e("doBackgroundWork>>> onError:" + e.getMessage());

                    }

                    @Override
                    public void onSuccessful(String result) throws Exception {
                        // Only a non-empty body whose EnableHandleBean has code 200 and a
                        // non-empty data list goes on to getHandleConfig; anything else ends here.
                        if (!TextUtils.isEmpty(result)) {
                            LogUtil.i("doBackgroundWork>>> onSuccessful:" + result);
                            EnableHandleBean enableHandleBean = JSON.parseObject(result, EnableHandleBean.class);
                            if (!Objects.isNull(enableHandleBean)) {
                                if (enableHandleBean.getCode() == 200) {
                                    List<ConfigDataBean> beanData = enableHandleBean.getData();
                                    if (beanData != null && !beanData.isEmpty()) {
                                        getHandleConfig(beanData);
                                    }
                                }
                            }
                        }
                    }
                });

            }
        }

        /**
         * Splits the entries. Those without a configUrl go straight into newList; those with one
         * are fetched, parsed as KeyEventBean, attached and appended. When every fetch has
         * finished, newList is posted. Example: three entries, one without a URL, start with one
         * item in newList and a latch count of 2.
         */
        private void getHandleConfig(List<ConfigDataBean> beanData) {
            LogUtil.i("getHandleConfig>>> beanData: " + beanData.size());
            // A thread-safe list is used because fetch callbacks append to it while a separate
            // thread waits to post it.
            CopyOnWriteArrayList<ConfigDataBean> newList = new CopyOnWriteArrayList<>();
            List<ConfigDataBean> targetData = new ArrayList<>();
            for (int i = 0; i < beanData.size(); i++) {
                ConfigDataBean dataBean = beanData.get(i);
                // Null entries are dropped and never counted on the latch.
                if (!Objects.isNull(dataBean)) {
                    if (!TextUtils.isEmpty(dataBean.getConfigUrl())) {
                        targetData.add(dataBean);
                    } else {
                        newList.add(dataBean);
                    }
                }

            }
            if (!targetData.isEmpty()) {
                // One count per config fetch, so the waiter wakes only after every fetch has
                // either succeeded or failed.
                CountDownLatch countDownLatch = new CountDownLatch(targetData.size());
                try {
                    for (ConfigDataBean configDataBean : targetData) {
                        //获取配置文件
                        getInstance(context).getJsonFile(configDataBean.getConfigUrl(), new IOkHttpResult() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                LogUtil.e("getHandleConfig>>> onError  " + e.getMessage());
                                // A failed fetch still counts down. Its entry is simply missing
                                // from newList, and the other fetches are not held up.
                                countDownLatch.countDown();
                            }


                            @Override
                            public void onSuccessful(String result) {
                                LogUtil.i("getHandleConfig>>> onSuccessful  " + result);
                                // An empty body or a null parse result leaves the entry out of
                                // newList, but the latch is still counted down below.
                                if (!TextUtils.isEmpty(result)) {
                                    KeyEventBean keyEventBean = JSONObject.parseObject(result, KeyEventBean.class);
                                    if (!Objects.isNull(keyEventBean)) {
                                        configDataBean.setEventBean(keyEventBean);
                                        newList.add(configDataBean);
                                        LogUtil.i("getHandleConfig>>> newList   " + newList.toString());
                                    }

                                }
                                countDownLatch.countDown();
                            }
                        });


                    }
                    // The waiting happens on a new thread, so neither this background job nor the
                    // HTTP callbacks block. Entries without URLs come first in newList, then
                    // fetched entries in the order they completed.
                    Thread thread = new Thread(() -> {
                        try {
                            if (!Thread.currentThread().isInterrupted()) {
                                countDownLatch.await();
                                LogUtil.i("getHandleConfig>>> latch.await  " + countDownLatch.getCount());
                                // After await returns normally the count is zero, and event 32
                                // carries the merged list.
                                if (countDownLatch.getCount() == 0) {
                                    EventBusHelper.postEvent(32, newList);

                                }
                            } else {
                                System.out.println("任务尚未开始就被中断");
                                return;
                            }
                        } catch (InterruptedException e) {
                            // The interrupt flag is restored so the thread's owner can see it. The
                            // event is not posted in that case.
                            Thread.currentThread().interrupt();
                        } finally {
                            // Counting down a latch that is already at zero has no effect, so this
                            // only matters if the wait ended early.
                            countDownLatch.countDown();
                        }

                    });
                    thread.start();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        }
    }

    /**
     * Requests the list of enabled controllers from the ZK front end and passes the raw body to
     * the caller without parsing it.
     */
    public void getEnableHandleList(IOkHttpResult result) {
        String url = "https://api2.gateway.example/front" + ApiConstant.ENABLE_HANDLE;
        // No header map is sent. Identification comes from getZKQueryMap, which makes a new
        // request id and timestamp on each call.
        OkHttpUtilsPlus.instance().getZkData(url, null, getZKQueryMap(), new IOkHttpResult() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.e("getEnableHandleList: ERROR: " + e.getMessage());
                if (result != null) {
                    result.onError(call, e, id);
                }
            }

            @Override
            public void onSuccessful(String result2) throws Exception {
                if (result != null) {
                    result.onSuccessful(result2);
                }
            }
        });

    }

    /**
     * 请求配置文件
     *
     * @param url
     */
    public void getJsonFile(String url, IOkHttpResult result) {
        // Downloads a config file at the given URL and passes the raw body through; a null
        // callback simply drops the outcome.
        OkHttpUtilsPlus.instance().fetchJsonData(url, new IOkHttpResult() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (result != null) {
                    result.onError(call, e, id);
                }
            }

            @Override
            public void onSuccessful(String result2) throws Exception {
                if (result != null) {
                    result.onSuccessful(result2);
                }
            }
        });
    }

    /**
     * 上传文件,文件类型：zip,txt
     */
    public void upLoadFile(boolean needDelete, String fileType, String filePath, IOkHttpResult result) {

        // Upload has two steps. First, ask the upload service for a target URL and headers for the
        // given file type. Then PUT the file through the overload below.
        String requestId = UuidUtils.getRequestId();
        String timestamp = "" + System.currentTimeMillis() / 1000;
        String url = "https://api.gateway.example/v1/hassvalley-upload/api/pri/get-upload-url?dst_uuid=hassvalley-upload&timestamp=" + timestamp;
        HashMap<String, Object> file = new HashMap<>();
        file.put("fileType", fileType);
        // The domain name sent with the request comes from ApiConstant.
        file.put("domainName", ApiConstant.CIBN_UPDATE_FILE);
        HashMap header = new HashMap();
        header.put("Authorization", "Bearer " + SPUtils.getInstance().getString("token"));
        OkHttpUtilsPlus.instance().postJson(url,
                header,
                file,
                requestId,
                new IOkHttpResult() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e("getUpLoadUrl error : " + e.getMessage());
                        // Here the callback is used without a null check, so it must not be null.
                        result.onError(call, e, id);
                    }

                    @Override
                    public void onSuccessful(String response) throws Exception {
                        LogUtil.d("getUpLoadUrl success : " + response);
                        JSONObject jsonObject = JSON.parseObject(response);
                        Integer code = jsonObject.getInteger("code");
                        // On code 200, data must supply uploadUrl plus a header field whose text
                        // is parsed as a JSON object of header names to values.
                        if (code == 200) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            String url = data.getString("uploadUrl");
                            HashMap<String, Object> header = new HashMap<>();
                            // The server-provided headers are copied first, so the Authorization
                            // put after them replaces any Authorization the server returned.
                            Map parseObject = JSON.parseObject(data.getString("header"), Map.class);
                            for (Object key : parseObject.keySet()) {
                                header.put(key.toString(), parseObject.get(key));
                            }
                            header.put("Authorization", "Bearer " + SPUtils.getInstance().getString("token"));
                            // Content-Type is taken from the server's headers and is null if the
                            // server did not send one.
                            String contentType = (String) header.get("Content-Type");
                            upLoadFile(needDelete, url, header, contentType, filePath, result);
                        } else {
                            result.onError(null, new IllegalStateException("getUpLoadUrl error: " + response), -1);
                        }
                    }
                });
    }

    /**
     * 上传文件
     *
     * @param url
     * @param header
     * @param contentType 文件类型
     * @param filePath    文件：zip/txt
     */
    public void upLoadFile(boolean needDelete, String url, HashMap<String, Object> header, String contentType, String filePath, IOkHttpResult result) {
        // PUTs the local file at filePath to the given URL with the given headers and content
        // type.
        OkHttpUtilsPlus.instance().putFiles(url, header, contentType, filePath,
                new IOkHttpResult() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e("upLoadFile filePath error = " + e.getMessage());
                        result.onError(call, e, id);
                    }

                    @Override
                    public void onSuccessful(String result2) throws Exception {
                        LogUtil.d("upLoadFile filePath success = " + result2);
                        // The caller is told of success before deletion. When needDelete is set,
                        // the file is deleted 2000 ms later on this callback thread's Looper, and
                        // the deletion result is only logged.
                        result.onSuccessful(result2);
                        if (needDelete) {
                            //结果回调返回后延迟2秒删除文件
                            new Handler().postDelayed(() -> LogUtil.d("-------------------upLoadFile filePath success = " + FileUtils.deleteFile(filePath) + "===" + filePath), 2000);
                        }
                    }
                });
    }

    /**
     * 获取上传地址
     */
    public void upLoadObject(String str) {
        // Follows the same flow as upLoadFile, but for the fixed "txt" type and with the string
        // content as the payload. There is no caller callback: every outcome, including a code
        // other than 200, only logs or does nothing.
        String requestId = UuidUtils.getRequestId();
        String timestamp = "" + System.currentTimeMillis() / 1000;
        String url = "https://api.gateway.example/v1/hassvalley-upload/api/pri/get-upload-url?dst_uuid=hassvalley-upload&timestamp=" + timestamp;
        HashMap<String, Object> file = new HashMap<>();
        file.put("fileType", "txt");
        file.put("domainName", ApiConstant.CIBN_UPDATE_FILE);
        HashMap header = new HashMap();
        header.put("Authorization", "Bearer " + SPUtils.getInstance().getString("token"));

        OkHttpUtilsPlus.instance().postJson(url, header, file, requestId,
                new IOkHttpResult() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e("upLoadObject>> getUpLoadUrl error : " + e.getMessage());
                    }

                    @Override
                    public void onSuccessful(String result2) throws Exception {
                        LogUtil.d("upLoadObject>> getUpLoadUrl success : " + result2);
                        JSONObject jsonObject = JSON.parseObject(result2);
                        Integer code = jsonObject.getInteger("code");
                        if (code == 200) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            String url = data.getString("uploadUrl");
                            HashMap<String, Object> header = new HashMap<>();
                            Map parseObject = JSON.parseObject(data.getString("header"), Map.class);
                            for (Object key : parseObject.keySet()) {
                                header.put(key.toString(), parseObject.get(key));
                            }
                            header.put("Authorization", "Bearer " + SPUtils.getInstance().getString("token"));
                            String contentType = (String) header.get("Content-Type");
                            // The server-given URL, headers and content type are passed on,
                            // together with the text to upload.
                            upLoadObject(url, header, contentType, str);
                        }
                    }
                });
    }

    /**
     * 上传文件
     *
     * @param url
     * @param header
     * @param contentType 文件类型
     * @param content     目录下文件数据
     */
    public void upLoadObject(String url, HashMap<String, Object> header, String contentType, String content) {
        // PUTs the string content directly, without a file. Success and failure are only logged.
        OkHttpUtilsPlus.instance().putObject(url, header, contentType, content,
                new IOkHttpResult() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e("upLoadObject  error = " + e.getMessage());
                    }

                    @Override
                    public void onSuccessful(String result2) throws Exception {
                        LogUtil.d("upLoadObject success: " + result2);
                    }
                });
    }

    /**
     * Builds a bearer header from the zk_token saved by ZK registration, logging only whether the
     * token exists.
     */
    private HashMap<String, String> getZKHeadMap() {
        HashMap<String, String> header = new HashMap<>();
        String token = SPUtils.getInstance().getString("zk_token");
        LogUtil.d("getZKHeadMap>>>  token present: " + !TextUtils.isEmpty(token));
        header.put("Authorization", "Bearer " + token);
        return header;
    }

    /**
     * Builds a new map on each call, with the device uuid as source, a fixed destination service,
     * a new request id and the current time in seconds.
     */
    private HashMap<String, String> getZKQueryMap() {
        HashMap<String, String> params = new HashMap<>();
        params.put("src_uuid", UuidUtils.getUuid());
        params.put("dst_uuid", "hassgame-front-server");
        params.put("requestid", UuidUtils.getRequestId());
        params.put("timestamp", "" + System.currentTimeMillis() / 1000);
        return params;
    }
}
