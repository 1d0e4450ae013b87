/*
 * Produces MD5 digests as 32-char lowercase hex, either of a string's bytes or of a file's
 * contents read in chunks. The three entry points differ on failure. md5 and getFileMD5 return ""
 * when the algorithm or file read fails, while getFileMd5 returns null for a path that is not a
 * regular file and for any exception.
 */
package com.dranerio.gamesdk.base.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    public static String md5(String string) {
        byte[] hash;
        StringBuilder hex = new StringBuilder();
        try {
            // getBytes uses the platform default charset, so the hash of non-ASCII text depends on
            // that charset.
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes());

            for (byte aHash : hash) {
                // Mask and pad keep each byte at two digits, e.g. 0x0A gives "a" and then "0a", so
                // the result is always 32 chars.
                int n = aHash & 0xff;
                String t = Integer.toHexString(n);
                if(t.length() == 1){
                    t = "0"+t;
                }
                hex.append(t);
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return hex.toString();
    }

    public static String getFileMD5(String filePath) {
        StringBuilder md5sb = new StringBuilder();
        // try-with-resources closes the stream on every path. The digest is built only after the
        // whole file is read, so a failure midway returns "" rather than a partial hash.
        try (FileInputStream fis = new FileInputStream(new File(filePath))) {

            MessageDigest md5 = MessageDigest.getInstance("md5");
            byte[] buff = new byte[10240];
            int len = 0;
            while ((len = fis.read(buff)) != -1) {
                md5.update(buff, 0, len);
            }
            byte[] digests = md5.digest();
            for (byte digest : digests) {
                int n = digest & 0xff;
                String t = Integer.toHexString(n);
                if(t.length() == 1){
                    t = "0"+t;
                }
                md5sb.append(t);
            }
        } catch(FileNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return md5sb.toString();
    }

    /**
     * Returns null straight away for a missing path or a directory. It reads in 1024-byte chunks
     * and hex-encodes the digest through bytesToHexString.
     */
    public static String getFileMd5(File file) {
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest = null;
        FileInputStream in = null;
        byte[] buffer = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return bytesToHexString(digest.digest());
    }

    /**
     * Returns null for a null or empty array. Otherwise each byte becomes two lowercase hex
     * digits, with a '0' prepended when toHexString gives one digit.
     */
    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

}
