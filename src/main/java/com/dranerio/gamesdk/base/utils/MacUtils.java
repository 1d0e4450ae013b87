/*
 * Builds a MAC string for the eth0 or wlan0 interface with a fixed chain of fallbacks. It first
 * tries two readers, a sysfs file read (eth0 directly, wlan0 through a spawned cat process) and a
 * NetworkInterface scan, in an order set by the API level. It then tries a value cached under
 * "eth0Mac" or "wlanMac" in SPUtils, and last a random address. Results come back lowercase with
 * colons removed. getMacAddress stands apart: it takes the first non-virtual interface that has a
 * hardware address.
 */
package com.dranerio.gamesdk.base.utils;

import android.os.Build;
import android.text.TextUtils;

import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Random;

/**
 * @Describe 区分操作系统的版本获取mac
 * 1 系统版本小于7.0
 * 2 系统大于等于7.0
 */
public class MacUtils {
    public static String TAG = "MacUtils-->";

    /**
     * Each reader that succeeds runs twice, once for the emptiness check and again for the value,
     * so the interface or file is queried twice.
     */
    public static String getEth0Mac() {
        String temp="";
        // SDK 24 is Android 7.0. Below it the sysfs reader is tried first and the NetworkInterface
        // scan second; from 24 on the order is reversed.
        if (Build.VERSION.SDK_INT < 24) {

            LogUtil.d(TAG + "6.0以上7.0以下");
            if (!TextUtils.isEmpty(getEth0MacAddress6to7())) {
                LogUtil.d(TAG + "6.0以上7.0以下1");
                temp = getEth0MacAddress6to7();
            } else if (!TextUtils.isEmpty(getEth071())) {
                LogUtil.d(TAG + "6.0以上7.0以下2");
                temp = getEth071();
            }
        } else {
            if (!TextUtils.isEmpty(getEth071())) {
                LogUtil.d(TAG + "7.0以上1");
                temp = getEth071();
            } else if (!TextUtils.isEmpty(getEth0MacAddress6to7())) {
                LogUtil.d(TAG + "7.0以上2");
                temp = getEth0MacAddress6to7();
            }
        }

        LogUtil.e(TAG + "eth0 MAC : " + temp);
        // Only when both readers give null or empty does the cache get used. This method reads the
        // key but never writes it.
        if (TextUtils.isEmpty(temp)) {
            String spVale = SPUtils.getInstance().getString("eth0Mac");
            if (!TextUtils.isEmpty(spVale)) {
                LogUtil.i(TAG + "获取缓存spVale>> eth0 MAC : " + spVale);
                temp = spVale;
            }
            if (TextUtils.isEmpty(temp)) {
                // The random address is not stored here, so each call that finds no real or cached
                // address gets a new value.
                temp = generateMacAddress();
                LogUtil.i(TAG + "随机生成一个mac地址>> eth0 MAC : " + temp);
            }
        }
        // Normalises every source to one form, e.g. "AA:BB:CC:01:02:03" becomes "aabbcc010203". A
        // lowercase or colon-free cached value passes through unchanged.
        temp=temp.replace(":", "").toLowerCase();
        return temp;
    }

    /**
     * 获取Wlan0  Mac
     *
     */
    public static String getWlan0Mac() {
        String temp="";
        if (Build.VERSION.SDK_INT < 24) {
            LogUtil.d(TAG + "6.0以上7.0以下");
            if (!TextUtils.isEmpty(getWlan0MacAddress6to7())) {
                LogUtil.d(TAG + "6.0以上7.0以下1");
                temp = getWlan0MacAddress6to7();
            } else if (!TextUtils.isEmpty(getWlan071())) {
                LogUtil.d(TAG + "6.0以上7.0以下2");
                temp = getWlan071();
            }
        } else {
            if (!TextUtils.isEmpty(getWlan071())) {
                LogUtil.d(TAG + "7.0以上1");
                temp = getWlan071();
            } else if (!TextUtils.isEmpty(getWlan0MacAddress6to7())) {
                LogUtil.d(TAG + "7.0以上2");
                temp = getWlan0MacAddress6to7();
            }
        }
        LogUtil.w(TAG + "Wlan0 MAC : " + temp);

        if (TextUtils.isEmpty(temp)) {
            String spVale = SPUtils.getInstance().getString("wlanMac");
            if (!TextUtils.isEmpty(spVale)) {
                LogUtil.i(TAG + "获取缓存spVale>> Wlan0 MAC : " + spVale);
                temp = spVale;
            }
            if (TextUtils.isEmpty(temp)) {
                temp = generateMacAddress();
                LogUtil.i(TAG + "随机生成一个mac地址>> Wlan0 MAC : " + temp);
            }
        }
        temp=temp.replace(":", "").toLowerCase();
        return temp;
    }

    /**
     * 读取“/sys/class/net/eth0/address”获取eth0 Mac
     */
    public static String getEth0MacAddress6to7() {
        String result = "";
        try {
            if (TextUtils.isEmpty(result)) {
                // substring(0, 17) keeps exactly six hex pairs and five colons and drops the
                // trailing newline. Content shorter than 17 chars throws, the exception is caught,
                // and "" is returned.
                result = loadFileAsString("/sys/class/net/eth0/address")
                        .toUpperCase().substring(0, 17);
                LogUtil.i(TAG + "getEth0MacAddress6to7,000:" + result);
            }
        } catch (Exception e) {
            LogUtil.e(TAG + "getEth0MacAddress6to7,error：" + e.getMessage());
        }
        LogUtil.i(TAG + "getEth0MacAddress6to7,111:" + result);
        return result;

    }

    /**
     * 读取“/sys/class/net/wlan0/address”，
     * 前面加“cat ”获取Wlan0 Mac
     */
    public static String getWlan0MacAddress6to7() {
        String macSerial = "";
        Process pp = null;
        try {
            // Runs cat as a child process and keeps only the first output line, trimmed. Its case
            // is left as read; the caller lowercases it. The process is destroyed in finally
            // whether or not reading succeeded.
            String str = "cat /sys/class/net/wlan0/address";
            pp = Runtime.getRuntime().exec(str);
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);

            String line = "";
            while (line != null) {
                line = input.readLine();
                if (line != null) {
                    macSerial = line.trim();// 去空格
                    break;
                }
            }
            LogUtil.i(TAG + "getWlan0MacAddress6to7: 000 " + macSerial);
        } catch (Exception e) {
            LogUtil.e("getWlan0MacAddress6to7:" + e.getMessage());
        } finally {
            if (pp != null) {
                pp.destroy();
            }
        }
        LogUtil.i(TAG + "getWlan0MacAddress6to7: 111 " + macSerial);
        return macSerial;
    }

    /**
     * Returns the whole file as one string. Any failure to open or read propagates to the caller,
     * which here catches it.
     */
    public static String loadFileAsString(String fileName) throws Exception {
        FileReader reader = new FileReader(fileName);
        String text = loadReaderAsString(reader);
        reader.close();
        return text;
    }

    /**
     * Appends chunks of up to 4096 chars until read returns -1 at end of stream, so input of any
     * length is collected.
     */
    public static String loadReaderAsString(Reader reader) throws Exception {
        StringBuilder builder = new StringBuilder();
        char[] buffer = new char[4096];
        int readLength = reader.read(buffer);
        while (readLength >= 0) {
            builder.append(buffer, 0, readLength);
            readLength = reader.read(buffer);
        }
        return builder.toString();
    }

    /**
     * 7.0以上获取eth0 Mac
     */
    public static String getEth071() {
        // Returns null if the interface list cannot be obtained. Otherwise it scans for an
        // interface named exactly "eth0" and stops at the first one with a non-empty hardware
        // address. With no such interface the result stays null.
        String strMacAddr = null;
        Enumeration<NetworkInterface> niList = null;
        try {
            niList = NetworkInterface.getNetworkInterfaces();
        } catch (SocketException e) {
            LogUtil.e(TAG + "getEth071,error：" + e.getMessage());
        }
        if (niList == null)
            return null;
        while (niList.hasMoreElements()) {
            NetworkInterface networkInterface = (NetworkInterface) niList.nextElement();
            if (networkInterface.getName().equals("eth0")) {
                try {
                    strMacAddr = bytesToString(networkInterface.getHardwareAddress());
                    LogUtil.i(TAG + "getEth071,000:" + strMacAddr);
                    if (strMacAddr != null)
                        break;
                } catch (SocketException e) {
                    LogUtil.e("getEth071,error:" + e.getMessage());
                }
            }

        }
        LogUtil.i(TAG + "getEth071,111:" + strMacAddr);
        return strMacAddr;

    }

    /**
     * 7.0以上获取wlan0 Mac
     */
    public static String getWlan071() {
        // Same scan as getEth071 but matches the name "wlan0". Null means the list failed or no
        // wlan0 address was found.
        String strMacAddr = null;
        Enumeration<NetworkInterface> niList = null;
        try {
            niList = NetworkInterface.getNetworkInterfaces();
        } catch (SocketException e) {
            LogUtil.e(TAG + "getWlan071,error：" + e.getMessage());
        }
        if (niList == null)
            return null;
        while (niList.hasMoreElements()) {
            NetworkInterface networkInterface = (NetworkInterface) niList.nextElement();
            if (networkInterface.getName().equals("wlan0")) {
                try {
                    strMacAddr = bytesToString(networkInterface.getHardwareAddress());
                    LogUtil.i(TAG + "getWlan071: 000:" + strMacAddr);
                    if (strMacAddr != null)
                        break;
                } catch (SocketException e) {
                    LogUtil.e("getWlan071,error:" + e.getMessage());
                }
            }
        }
        LogUtil.i(TAG + "getWlan071: 111" + strMacAddr);
        return strMacAddr;
    }

    /**
     * Formats each byte as two uppercase hex digits joined by colons; %X on a negative byte prints
     * its unsigned form, so {0x02, (byte)0xFF} gives "02:FF". A null or empty array returns null,
     * which the callers treat as not found.
     */
    public static String bytesToString(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        StringBuilder buf = new StringBuilder();
        for (byte b : bytes) {
            buf.append(String.format("%02X:", b));
        }
        if (buf.length() > 0) {
            // Removes the colon left after the last byte.
            buf.deleteCharAt(buf.length() - 1);
        }
        return buf.toString();
    }
    /**
     * 生成随机MAC地址
     */
    public static String generateMacAddress() {
        // The first octet is always "9F", followed by five random octets (four in the loop plus
        // one after it). That makes six in total, e.g. "9F:3C:00:A1:7E:42".
        Random random = new Random();
        StringBuilder macAddress = new StringBuilder("9F");
        for (int i = 0; i < 4; i++) {
            macAddress.append(String.format(":%02X", random.nextInt(256)));
        }
        macAddress.append(String.format(":%02X", random.nextInt(256)));

        LogUtil.i(TAG + "generateMacAddress>> " + macAddress.toString());
        return macAddress.toString();
    }

    /**
     * Takes interfaces in enumeration order and returns the first non-virtual one with a non-null
     * hardware address, as lowercase colon-separated hex. Any exception, or no match, yields "".
     */
    public static String getMacAddress() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!nif.isVirtual() && nif.getHardwareAddress() != null) {
                    byte[] macBytes = nif.getHardwareAddress();
                    StringBuilder res1 = new StringBuilder();
                    for (byte b : macBytes) {
                        // Masking with 0xFF stops sign extension: byte -1 would give "ffffffff"
                        // without it and gives "ff" with it. Single digits get a leading zero,
                        // e.g. 0x0A becomes "0a".
                        String hex = Integer.toHexString(b & 0xFF);
                        if (hex.length() == 1) hex = '0' + hex;
                        res1.append(hex);
                        res1.append(":");
                    }
                    String res2 = res1.toString();
                    return res2.substring(0, res2.length() - 1);
                }
            }
            return "";
        } catch (Exception e) {
            return "";
        }
    }
}
