/*
 * Empty model whose onDestroy has no state to release.
 */
package com.sylavik.zk.games.ui.model;

import com.sylavik.zk.games.base.app.IModel;

public class GameModel implements IModel {


    @Override
    public void onDestroy() {

    }
}
