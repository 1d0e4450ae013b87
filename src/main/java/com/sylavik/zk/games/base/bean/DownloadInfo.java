package com.sylavik.zk.games.base.bean;

/**
 * Progress of a download, for DownloadCallBack.onProgress(DownloadInfo). No implementer reads a
 * member of it (they use the (progress, transfered, fileSize) overload).
 */
public class DownloadInfo {
}
