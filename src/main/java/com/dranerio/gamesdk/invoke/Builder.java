/*
 * Abstract fluent builder that holds a game name, game id, video format and connection listener,
 * with each setter returning the builder so calls chain. Subclasses supply startGame, and
 * setConnState turns a failure code and message into a GameStateBean passed to the listener's
 * onConnError.
 */
package com.dranerio.gamesdk.invoke;

import android.text.TextUtils;

import com.dranerio.gamesdk.base.utils.SPUtils;
import com.dranerio.gamesdk.data.bean.GameStateBean;

import java.util.Objects;

public abstract class Builder {
    public String gameName;
    public int gameId;
    public String videoFormat="H265";//视频格式
    public OnGameConnListener gameConnListener;

    public Builder setGameName(String gameName) {
        this.gameName = gameName;
        return this;
    }

    public String getGameName() {
        if (gameName == null) return "";
        return gameName;
    }

    public Builder setGameId(int gameId) {
        this.gameId = gameId;
        return this;
    }

    public int getGameId() {
        return gameId;
    }




    public Builder setShowPerfView(boolean showPerfView){
        if (!Objects.isNull(showPerfView)){
            // The flag goes through SPUtils under the key showPerfView rather than into a field of
            // this builder.
            SPUtils.getInstance().putBoolean("showPerfView",showPerfView);
        }
        return this;
    }

    public Builder setOnSaGameStateListener(OnGameConnListener gameListener) {
        this.gameConnListener = gameListener;
        return this;
    }

    public abstract Builder startGame(int appId,String gameName);

    /**
     * 通过监听回调连接错误状态
     **/
    public void setConnState(int connCode, String msg) {
        // Both guards throw instead of reporting, so a listener and a non-empty message must be
        // present. connCode becomes the bean's state, while the callback code is always 103 and
        // the game id -1.
        if (gameConnListener == null) throw new IllegalArgumentException(msg);
        if (TextUtils.isEmpty(msg)) throw new IllegalArgumentException(msg);

        GameStateBean gameStateBean = new GameStateBean();
        gameStateBean.setGameId(-1);
        gameStateBean.setState(connCode);
        gameStateBean.setMessage(msg);

        gameConnListener.onConnError(103, gameStateBean);

    }



}
