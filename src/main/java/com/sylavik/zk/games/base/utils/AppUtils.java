package com.sylavik.zk.games.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.core.content.FileProvider;

import com.dranerio.gamesdk.base.okhttp.listener.IOkHttpResult;
import com.dranerio.gamesdk.data.api.GameListApi;
import com.dranerio.gamesdk.utils.UuidUtils;
import com.sylavik.zk.games.base.constans.APPConstants;

import java.io.File;
import java.util.HashMap;

import okhttp3.Call;

/**
 * App-side helpers: versions, resource URLs, the device id, installing a downloaded APK.
 */
public class AppUtils {

    /**
     * Where relative resource paths of the API live (ApkUpdateDialog downloads from the same host).
     */
    public static final String FILE_HOST = "http://file.cdn.example/";

    /**
     * Full URLs pass unchanged; a relative path gets the file host in front; null gives "".
     */
    public static String checkResUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String trimmed = url.trim();
        if (trimmed.startsWith("http://") || trimmed.startsWith("https://")) {
            return trimmed;
        }
        while (trimmed.startsWith("/")) {
            trimmed = trimmed.substring(1);
        }
        return FILE_HOST + trimmed;
    }

    public static int getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * The device identity and app version that the launcher, hotel and main screens register with.
     */
    public static HashMap<String, String> getDeviceParams(Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("tvFlag", UuidUtils.getDeviceId());
        params.put("appVersionCode", String.valueOf(getAppVersionCode(context)));
        params.put("appVersionName", getAppVersionName(context));
        params.put("brand", Build.BRAND);
        params.put("model", Build.MODEL);
        params.put("channelId", String.valueOf(139));
        return params;
    }

    /**
     * The installed version code, as the settings and hotel screens show it.
     */
    public static int getLocalVersion(Context context) {
        return getAppVersionCode(context);
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            AppLogUtils.e("AppUtils>> getPackageInfo: " + e.getMessage());
            return null;
        }
    }

    /**
     * The device's id as the servers know it (the SDK's device id).
     */
    public static String getPartnerId() {
        return UuidUtils.getDeviceId();
    }

    /**
     * Authenticates this device with the game SDK's servers, which opens the SDK's websockets that
     * cloud games start on; the SDK keeps the credentials to re-authenticate by itself.
     */
    public static void initGameSdk(Context context) {
        GameListApi.getInstance(context).initDevices(getPartnerId(), APPConstants.SDK_APP_ID, APPConstants.SDK_APP_SECRET,
                new IOkHttpResult() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        AppLogUtils.e("initGameSdk>> " + id + " " + e.getMessage());
                    }

                    @Override
                    public void onSuccessful(String response) {
                        AppLogUtils.i("initGameSdk>> ok");
                    }
                });
    }

    /**
     * The screen size in pixels as "WxH", the form stream resolutions take.
     */
    public static String getScreenResolution(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    public static boolean isFileExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    /**
     * Hands the APK to the system installer through the app's FileProvider.
     */
    public static void systemInstall(Context context, String apkPath) {
        File apk = new File(apkPath);
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
