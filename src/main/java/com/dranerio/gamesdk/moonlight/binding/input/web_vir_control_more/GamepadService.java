/*
 * Android bound service that starts the virtual controller connection through VirControlHelper
 * when created and ends it through onExit when destroyed. Clients bind, get the service from
 * MyBinder and pass the stream connection with setNvConn, which forwards it to VirControlHelper.
 */
package com.dranerio.gamesdk.moonlight.binding.input.web_vir_control_more;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.dranerio.gamesdk.base.utils.LogUtil;
import com.dranerio.gamesdk.moonlight.nvstream.NvConnection;

public class GamepadService extends Service {
    private static final String TAG = "GamepadService";


    protected MyBinder binder;

    public GamepadService() {
        this.binder = new MyBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initData();
    }

    private void initData() {
        boolean serverConn = VirControlHelper.getInstance().checkServerConn();
        LogUtil.i(TAG + "initData, serverConn:" + serverConn);
        // A connection is started only when checkServerConn returns false.
        if (!serverConn) {
            VirControlHelper.getInstance().startConn();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void setNvConn(NvConnection nvConn) {
        // A null connection is ignored, so VirControlHelper keeps whatever connection it already
        // holds.
        if (nvConn != null) {
            VirControlHelper.getInstance().setNvConn(nvConn);
        }
    }

    @Override
    public void onDestroy() {
        LogUtil.i(TAG + "onDestroy...");
        VirControlHelper.getInstance().onExit();
        super.onDestroy();
    }

    /**
     * Local binder that returns the service object itself, so only clients in the same process can
     * call its methods.
     */
    public class MyBinder extends Binder {
        public GamepadService getService() {
            return GamepadService.this;
        }
    }
}
