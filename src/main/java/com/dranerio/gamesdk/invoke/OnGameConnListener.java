package com.dranerio.gamesdk.invoke;

import com.dranerio.gamesdk.data.bean.GameStateBean;

/**
 * Connection callbacks for the host app.
 */
public interface OnGameConnListener {
    //连接返回的状态信息
    void onGameSateChange(int state, GameStateBean message);
    /**
     * Code is the bean's code (100 and up) or, without one, its state; 103 from Builder.setConnState.
     */
    void onConnError(int code, GameStateBean message);


}
