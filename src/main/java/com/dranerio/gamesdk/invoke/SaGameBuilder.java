/*
 * Concrete builder that connects callers to the SaHelper singleton. The constructor initializes
 * SaHelper with its context only if SaHelper has none yet. The listener setter registers the
 * listener on both the builder and SaHelper, and startGame records the id and name before asking
 * SaHelper to launch the game.
 */
package com.dranerio.gamesdk.invoke;

import android.content.Context;

import com.dranerio.gamesdk.R;
import com.dranerio.gamesdk.base.utils.AppUtils;
import com.dranerio.gamesdk.base.utils.LogUtil;

import java.util.Objects;

public class SaGameBuilder extends Builder {
    public String TAG = "--SaGameBuilder-->";

    public Context mContext;

    public SaGameBuilder(Context context) {
        if (Objects.isNull(context)) {
            throw new IllegalArgumentException("The context cannot be null when initializing SDK.");
        }
        //这里获取最外层的context
        mContext = context;

        // initSdk runs only while SaHelper has no context, so a later builder built with another
        // context leaves SaHelper holding the first one.
        if (SaHelper.getInstance().getContext() == null) {
            SaHelper.getInstance().initSdk(context);
        }

    }


    @Override
    public SaGameBuilder setOnSaGameStateListener(OnGameConnListener gameConnListener) {
        // A null listener is ignored, leaving any earlier listener in place on both objects.
        if (gameConnListener != null) {
            super.setOnSaGameStateListener(gameConnListener);
            getSaHelper().setConnectListener(gameConnListener);
        }

        return this;
    }

    /**
     * 开启云游戏
     *
     * @param gameId
     */
    @Override
    public SaGameBuilder startGame(int gameId,String gameName) {
        LogUtil.i("startGame>>> mContext" + gameId);

        if (Objects.isNull(gameId) || Objects.isNull(gameId)) {
            setConnState(104, AppUtils.getUsString(mContext,R.string.gameModelNotEmpty));
            return this;
        }
        this.setGameId(gameId);
        this.setGameName(gameName);
        getSaHelper().startGame(gameId);
        return this;
    }

    /*获取saHelper*/
    public final SaHelper getSaHelper() {
        if (!Objects.isNull(SaHelper.getInstance())) return SaHelper.getInstance();
        setConnState(103,AppUtils.getUsString(mContext,R.string.saHelperInitError));
        return null;
    }

}
