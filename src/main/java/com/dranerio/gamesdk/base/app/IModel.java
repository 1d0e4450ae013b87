package com.dranerio.gamesdk.base.app;

/**
 * Model of a presenter; {@link BasePresenter#onDestroy()} calls {@link #onDestroy()}.
 */
public interface IModel {

    void onDestroy();
}
