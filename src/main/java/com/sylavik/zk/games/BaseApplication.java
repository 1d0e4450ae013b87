/*
 * Sets up process-wide services when the app starts, then tunes the Glide memory cache as memory
 * pressure and configuration change. onCreate initializes MMKV and the game SDK on the main thread
 * and stores the application in a static field that getInstance returns. It then starts Bugly and
 * the AutoSize configuration on a background thread after a 1.5-second pause. attachBaseContext
 * installs MultiDex before onCreate runs, and the memory and configuration callbacks all go
 * through GlideMemoryManager.
 */
package com.sylavik.zk.games;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import cn.cibntv.terminalsdk.TerminalsSdk;

import com.bumptech.glide.Glide;
import com.sylavik.zk.games.base.utils.GlideMemoryManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;
import com.dranerio.gamesdk.invoke.SaHelper;
import com.dranerio.gamesdk.base.utils.AppUtils;
import com.dranerio.gamesdk.base.utils.ThreadUtils;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.unit.Subunits;

public class BaseApplication extends MultiDexApplication {

    /**
     * Assigned in onCreate, so getInstance returns null to any caller that runs before that point.
     */
    private static BaseApplication instance;
    public static boolean hasLogInit;

    @Override
    public void onCreate() {
        super.onCreate();
        MMKV.initialize(this); // SpUtils/SPUtils need it before their first use
        SaHelper.getInstance().initSdk(this); // the SDK needs the context before any startGame
        // Set only after the two SDK calls above, so anything those calls do synchronously that
        // reads getInstance would get null.
        instance = this;
        // Crash reporting starts only after this sleep, so crashes in the first 1.5 seconds are
        // not reported. The AutoSize settings below also take effect only from then on.
        ThreadUtils.runOnBackThread(() -> {
            try {
                Thread.sleep(1500);
                initBugly(instance);
                AutoSize.initCompatMultiProcess(this); //屏幕适配监听
                // Width-based with a 640 dp design width, so a 1920 px wide screen maps to density
                // 1920 / 640 = 3. BaseActivity.attachBaseContext sets useDeviceSize to false on
                // the same global config, so whichever call runs last decides that flag.
                AutoSizeConfig.getInstance()
                        .setCustomFragment(true) //是否支持 Fragment 的自定义适配参数
                        .setExcludeFontScale(true) //true 为屏蔽掉系统字体大小对 app 的影响
                        .setBaseOnWidth(true)
                        .setUseDeviceSize(true)//使用当前设备的实际分辩率，然后乘以密度来算出dp,保证在所有设备上的期望值都一样，适用于超大屏不能等比放大的情况
                        .setDesignWidthInDp(640)
                        .setDesignHeightInDp(360)
                        .getUnitsManager()//setSupportDP(true)  是否支持 dp，如果设置为 false，那么框架不会处理项目中所有 dp 为单位的尺寸 (包含 xml 或 代码中声明的 dp 值)
                        .setSupportDP(true).setSupportSP(true).setSupportSubunits(Subunits.MM);
            } catch (Exception e) {
                // Any failure, including an interrupted sleep, is only printed, and the app keeps
                // running without Bugly or this AutoSize setup.
                e.printStackTrace();
            }
        });
        GlideMemoryManager.getInstance(this).adjustMemoryCache();
        TerminalsSdk.getInstance().init(instance, "zkyyGame");
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }


    public static Context getInstance() {
        return instance;
    }

    /**
     * Reports the device model as brand and model joined by a comma, for example brand X and model
     * Y become "X,Y". It also turns on ANR monitoring with the main-thread stack.
     */
    private static void initBugly(Application context) {
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        strategy.setAppVersion(AppUtils.getAppVersionName(context));
        strategy.setAppPackageName(AppUtils.getPackageName(context));
        String channelName = "ZKGame";
        strategy.setAppChannel(channelName);
        strategy.setDeviceModel(Build.BRAND + ","+ Build.MODEL);
        strategy.setEnableANRCrashMonitor(true);
        strategy.setEnableRecordAnrMainStack(true);

        // The false argument is Bugly's debug flag, so the crash reporter runs in non-debug mode.
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false, strategy);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // TRIM_MEMORY_MODERATE (60) is above TRIM_MEMORY_BACKGROUND (40). Levels of 60 or more,
        // including COMPLETE (80), clear the whole cache, and levels 40 to 59 are passed to Glide.
        // Lower levels such as UI_HIDDEN (20) do nothing here.
        if (level >= TRIM_MEMORY_MODERATE) {
            GlideMemoryManager.getInstance(this).clearMemoryCache();
        } else if (level >= TRIM_MEMORY_BACKGROUND) {
            Glide.get(this).onTrimMemory(level);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        GlideMemoryManager.getInstance(this).clearMemoryCache();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change such as a rotation makes the cache size be recalculated.
        GlideMemoryManager.getInstance(this).adjustMemoryCache();
    }
}
