/*
 * View contract: the view must be able to show a text message.
 */
package com.sylavik.zk.games.base.app;

/**
 * dec    : View基类
 */

public interface IView {
    void showMessage(String message);
}
