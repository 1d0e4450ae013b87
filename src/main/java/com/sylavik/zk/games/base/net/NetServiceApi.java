/*
 * Declares the Retrofit endpoints the app calls: user info, home setup, banners, goods and VIP
 * payment codes, tag, video and game lists, game details and play checks, login QR codes,
 * agreement links, file downloads and device-log uploads. Paths are relative to the base URL of
 * the Retrofit instance that creates the interface, and those containing "/public/" are the ones
 * HeaderInterceptor sends without the bearer token. Most calls return RxJava Observables that run
 * when subscribed, while the three uploadDeviceLog overloads return Retrofit Calls that the caller
 * executes or enqueues.
 */
package com.sylavik.zk.games.base.net;

import com.sylavik.zk.games.base.bean.BannerBean;
import com.sylavik.zk.games.base.bean.CdkBean;
import com.sylavik.zk.games.base.bean.CheckGameOpenBean;
import com.sylavik.zk.games.base.bean.GameListBean;
import com.sylavik.zk.games.base.bean.LastApkInfoBean;
import com.sylavik.zk.games.base.bean.QrCodeBean;
import com.sylavik.zk.games.base.bean.TabListBean;
import com.sylavik.zk.games.base.bean.UserInfoBean;
import com.sylavik.zk.games.base.bean.VideoListBean;
import com.sylavik.zk.games.base.bean.VipDepositBean;
import com.sylavik.zk.games.base.bean.VipPriceBean;
import com.sylavik.zk.games.base.bean.WebLinkBean;
import com.sylavik.zk.games.bean.BaseBean;
import com.sylavik.zk.games.bean.GameDetailsBean;
import com.sylavik.zk.games.bean.HomeDeviceBean;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface NetServiceApi {

    // 获取用户信息
    @GET("apk/getUesInfo")
    Observable<UserInfoBean> getUserInfo();

    // 首页 初始化数据
    @POST("apk/public/initHomeDevice")
    Observable<HomeDeviceBean> initHomeDevice(@Body HashMap<String, String> paramsMap);

    //退出登录接口
    @POST("apk/logout")
    Observable<BaseBean> logout(@Body HashMap<String, String> params);

    // 查询轮播信息
    @GET("apk/public/selectGameRotationListByType/{path}")
    Observable<BannerBean> getBanner(@Path("path") String type);
    // 查询电视CDK列表
    @GET("apk/public/selectGoodsListForTv/{path}")
    Observable<CdkBean> getGoodsList(@Path("path") String type);

    //查询App最新版本
    @GET("apk/public/selectLastApk")
    Observable<LastApkInfoBean> getLastApk(@QueryMap Map<String, String> options);
    //获取商品充值二维码
    @GET("apk/public/createGoodsQrCodePath/{mode}/{goodsId}")
    Observable<BaseBean> getGoodsRechargeQrcode(@Path("mode") String payType,@Path("goodsId") int id );

    /**
     * Takes no parameters and returns the game tags as a TabListBean, the same type getVideoTags
     * returns.
     */
    @GET("apk/public/getGameTags")
    Observable<TabListBean> getGameTags();

    /**
     * Fetches the video tags with no parameters, for the same tab list shape as game tags.
     */
    @GET("apk/public/getVideoTags")
    Observable<TabListBean> getVideoTags();

    //查询视频列表
    @GET("apk/public/selectEnableVideoList")
    Observable<VideoListBean> getVideoList(@QueryMap Map<String, String> options);

    //查询游戏列表
    @GET("apk/public/selectAllGameList")
    Observable<GameListBean> getAllGameList(@QueryMap Map<String, String> options);

    //查询免费游戏游戏详情
    @GET("apk/public/getFreeGameById/{gameId}")
    Observable<GameDetailsBean> getGameDetails(@Path("gameId") String gameId);

    //校验免费游戏
    @GET("apk/checkCanOrNotPlayGame/{userId}/{gameId}")
    Observable<CheckGameOpenBean> checkOpenGame(@Path("userId") String userId, @Path("gameId") String gameId);

    //获取登录二维码链接
    @GET("apk/public/createQrcodePath")
    Observable<QrCodeBean> getQrcodeUrl(@QueryMap Map<String, String> options);
    //获取会员充值支付码
    @POST("apk/deposit")
    Observable<VipDepositBean> getVipDepositQrcode(@Body Map<String, Object> options);

    //获取会员列表数据
    @GET("apk/selectVipPrice")
    Observable<VipPriceBean> getVipPriceData();

    //查询资料信息
    @GET("apk/public/selectAgreementDataList/{path}")
    Observable<WebLinkBean> getWebLinkInfo(@Path("path") String type);

    // 按Range头下载文件
    @GET
    @Streaming
    Observable<ResponseBody> download(@Header("Range") String range, @Url String url);

    // 下载文件
    @GET
    @Streaming
    Observable<ResponseBody> downLoad(@Url String url);

    /**
     * Sends a prebuilt body as it is, without multipart encoding. The two overloads below post to
     * the same path as multipart: one sends a "description" part plus a file part, the other sends
     * parts named by the map keys.
     */
    @POST("apk/public/uploadDeviceLog")
    Call<BaseBean> uploadDeviceLog(@Body RequestBody requestBody);

    // 上传文件 multipart格式
    @Multipart
    @POST("apk/public/uploadDeviceLog")
    Call<BaseBean> uploadDeviceLog(@Part("description") RequestBody description,
                                   @Part MultipartBody.Part file);
    // 上传文件 硬件部分使用
    @Multipart
    @POST("apk/public/uploadDeviceLog")
    Call<BaseBean> uploadDeviceLog(@PartMap Map<String, RequestBody> map);
}
