package com.sylavik.zk.games.base.app;

/**
 * dec    : Modeld基类
 */
public interface IModel {

    /**
     * 在框架中 {@link BasePresenter#onDestroy()}时会默认调用 {@link IModel#onDestroy()}
     */
    void onDestroy();
}
