/*
 * Presenter lifecycle contract: start-up work, then resource release.
 */
package com.sylavik.zk.games.base.app;

/**
 * dec    : Presenter基类
 */
public interface IPresenter {

    void onStart();

    /**
     * 回收资源
     */
    void onDestroy();

}
