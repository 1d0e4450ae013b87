/*
 * Presenter for the game price list activity that adds nothing to the base class beyond binding
 * its view and model types.
 */
package com.sylavik.zk.games.ui.presenter;

import com.sylavik.zk.games.base.app.BasePresenter;
import com.sylavik.zk.games.ui.GamePriceListActivity;
import com.sylavik.zk.games.ui.model.GamePriceModel;

public class GamePricePresenter extends BasePresenter<GamePriceListActivity, GamePriceModel> {
    public GamePricePresenter(GamePriceListActivity rootView, GamePriceModel model) {
        super(rootView, model);
    }
}
