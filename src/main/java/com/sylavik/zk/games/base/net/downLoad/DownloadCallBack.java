/*
 * Listener for a file download: completion with the saved file, failure, and progress either as a
 * DownloadInfo or as an int progress value with bytes transferred and total file size.
 */
package com.sylavik.zk.games.base.net.downLoad;

import com.sylavik.zk.games.base.bean.DownloadInfo;

import java.io.File;

public interface DownloadCallBack {
    void onCompleted(File file);

    void onError(Throwable throwable);

    void onProgress(DownloadInfo downloadInfo);

    void onProgress(int progress, long transfered, long fileSize);
}
