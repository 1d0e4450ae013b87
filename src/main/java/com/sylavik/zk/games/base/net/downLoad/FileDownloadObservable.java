/*
 * Holds the state of one download range: the URL, the target file, start and end offsets, the
 * current offset, a byte count, a finished flag and an RxJava Disposable. isFinished and
 * getDownloadSize read back the flag and the count, and getDisposable returns the held
 * subscription handle.
 */
package com.sylavik.zk.games.base.net.downLoad;

import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;

public class FileDownloadObservable {

    private String url;
    private File file;
    private int startPosition; //开始位置
    private int curPosition;
    private int endPosition;
    private int downloadSize = 0;
    private String name;
    private boolean finished = false;
    private Disposable disposable;

    public FileDownloadObservable(String url, File file, int startPosition, int endPosition) {
        this.url = url;
        this.file = file;
        this.startPosition = startPosition;
        // The current offset starts at the range start, so a new object has made no progress
        // within its range.
        this.curPosition = startPosition;
        this.endPosition = endPosition;
        this.name = "";
    }

    public boolean isFinished() {
        return finished;
    }

    public int getDownloadSize() {
        return downloadSize;
    }

    public void download(){}


    public Disposable getDisposable () {
        return disposable;
    }

}
