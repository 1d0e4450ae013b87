/*
 * Static helpers that read this app's version and package data, the package data inside an APK
 * file, the Wi-Fi name, the screen orientation and English-locale strings, and that count attached
 * USB gamepads. The USB path starts in getUsbDeviceList, which tests each device with
 * isGamepadDevice, stores the count in VirControlHelper and posts it through EventBusHelper as
 * message 30 with a Boolean payload. Lookups on the running app catch a missing-package error and
 * print it, while the APK-file helpers catch nothing and pass any failure to the caller.
 */
package com.dranerio.gamesdk.base.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.dranerio.gamesdk.moonlight.binding.input.web_vir_control_more.VirControlHelper;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * APP工具类
 **/
public class AppUtils {

    // 内置vid源
    public static int[] SUPPORTED_VENDORS = new int[]{
            0x0079,
            0x044F, // thrustmaster(THRUSTMASTER，FERRARI 458 ITALIA),
            0x045E, // Microsoft Corp. Xbox One Controller
            0x046D,
            0x056E,
            0x06A3,
            0x0738, //Mad Catz（Mad Catz V.121 Connect PC，Xbox360）,
            0x07ff, // 一生热爱
            0x0e6f,
            0x0f0d,
            0x1038, // SteelSeries Nimbus，SteelSeries Stratus XL
            0x11c9, //nacon
            0x1209,
            0x12AB,
            0x1430,
            0x146b, //BKP
            0x1532,
            0x15E4,
            0x162E,
            0x1689,
            0x1949, // SHANWAN
            0x1bad, // harmonix,PDP Wii
            0x20D6,
            0x24c6, // PowerA
            0x2f24,
            0x054c,
            0x2DC8,
            0x05AC,
            0x0E8D,
            0x2E24
    };

    public static String getAppVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String versionName = "";
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // TextUtils.isEmpty treats null as empty, so a failed lookup and a manifest with no
        // versionName both give an empty string rather than null.
        return TextUtils.isEmpty(versionName) ? "" : versionName;
    }

    public static int getAppVersionCode(Context context) {
        int versionCode = 0;
        try {
            Context ctx = context.getApplicationContext();
            PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionCode stays 0 when the package lookup throws NameNotFoundException, so callers
            // cannot tell a failed lookup from a declared version code of 0.
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 获取包名
     */
    public synchronized static String getPackageName(Context context) {
        // This method returns null rather than an empty string on any exception. It is
        // synchronized on the AppUtils class, so concurrent calls run one after another.
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取APK文件的包名
     */
    public static String getApkPackageName(Context context, String apkPath) throws Exception {
        // Nothing is caught here, so a failure to read the archive reaches the caller through the
        // throws clause.
        PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        return packageInfo.packageName;//包名
    }

    /**
     * 获取APK文件的版本号
     */
    public static int getApkPackageVersion(Context context, String apkPath) throws Exception {
        // This method reads the archive the same way as getApkPackageName and returns its int
        // versionCode; failures also pass to the caller.
        PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        return packageInfo.versionCode;
    }


    /***
     * 获取网络名称
     */
    public static String getDeviceWIfiName(Context context) throws Exception {
        // The SSID is returned as the platform reports it, which for a known network includes
        // surrounding double quotes. A null WifiInfo or an empty SSID gives an empty string.
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null && !TextUtils.isEmpty(wifiInfo.getSSID())) {
            return wifiInfo.getSSID();
        }
        return "";
    }

    /**
     * 获取屏幕方向（竖屏返回1，横屏返回0）
     */
    public static int getWindowResolution(Context mContext) {
        // The configuration's orientation decides first: portrait gives 1 and landscape gives 0.
        // Only when it is neither does display rotation decide, with 0 or 180 degrees counted as
        // portrait, so an undefined orientation with ROTATION_90 returns 0.
        int mOrientation = mContext.getResources().getConfiguration().orientation;
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            return 1;
        } else if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            return 0;
        }
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int rotation = display.getRotation();
        if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) {
            return 1;
        }
        return 0;
    }

    /**
     * 获取英文资源字符串
     */
    public static String getUsString(Context context, int id) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale oldLocale = configuration.locale;
        DisplayMetrics dm = resources.getDisplayMetrics();
        // This changes the locale on the context's shared Resources configuration, so the string
        // is read in English. The old locale is put back and applied again afterwards, so later
        // lookups in this context use the original language.
        configuration.locale = Locale.ENGLISH;
        resources.updateConfiguration(configuration, dm);
        String str = resources.getString(id);
        configuration.locale = oldLocale;
        resources.updateConfiguration(configuration, dm);
        return str;
    }


    /**
     * 获取USB设备列表
     */
    public static boolean getUsbDeviceList(Context context) {
        // This method counts the attached devices that pass isGamepadDevice and publishes the
        // count. It returns true only when at least one gamepad was found; for example, a keyboard
        // plus one HID controller gives 2 if both expose an interface with class 3 and subclass 0.
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
        int totalCount = 0;
        // A null or empty device map skips the loop and leaves totalCount at 0.
        if (deviceList != null && deviceList.size() > 0) {
            int validGameDeviceCount = 0;
            Set<Map.Entry<String, UsbDevice>> entries = deviceList.entrySet();
            for (Map.Entry<String, UsbDevice> usbDevice : entries) {
                boolean isGamepad = isGamepadDevice(usbDevice.getValue());
                if (isGamepad) {
                    validGameDeviceCount++;
                }
            }
            totalCount = validGameDeviceCount;
            LogUtil.i(" USB设备数量>>" + validGameDeviceCount);
        }
        // These two calls run even when no device matched, so VirControlHelper and EventBus
        // listeners also learn when the count drops to zero.
        VirControlHelper.getInstance().setUSBControlCount(totalCount);
        EventBusHelper.postEvent(30, totalCount > 0);
        return totalCount > 0;
    }

    /***
     * 是否支持的USB设备
     */
    public static boolean isGamepadDevice(UsbDevice device) {
        int deviceClass = device.getDeviceClass();
        int deviceSubclass = device.getDeviceSubclass();
        LogUtil.d(" isGamepadDevice, device.getVendorId:" + device.getVendorId());
        // A device matches as soon as any one of its interfaces has class 3 and subclass 0. For
        // example, a composite device whose second interface is 3/0 returns true on that
        // interface. The vendor ID is only logged; it is not checked against SUPPORTED_VENDORS.
        for (int index = 0; index < device.getInterfaceCount(); index++) {
            UsbInterface anInterface = device.getInterface(index);
            LogUtil.d(" isGamepadDevice, getInterfaceClass:" + anInterface.getInterfaceClass() + ",getInterfaceSubclass:" + anInterface.getInterfaceSubclass());
            if (anInterface.getInterfaceClass() == 3 && anInterface.getInterfaceSubclass() == 0) {// HID 接口
                return true;
            }
        }
        return false;
    }

    /**
     * This method scans SUPPORTED_VENDORS in order and returns true on an exact match. For
     * example, 0x045E matches the third entry, and any ID not in the array returns false.
     */
    public static boolean isDefaultVendor(int vendorId) {
        for (int vid : SUPPORTED_VENDORS) {
            if (vendorId == vid) {
                return true;
            }
        }
        return false;
    }

}
