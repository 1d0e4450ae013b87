/*
 * Process-wide holder that owns the one UdpServer and some app-side virtual-controller state.
 * startConn creates and starts the server once, and setNvConn gives the streaming connection to
 * the server's ControllerManager. sendMsg forwards only while the server is running. onExit stops
 * everything and drops the singleton, so the next getInstance builds a fresh, empty one. The
 * holder also keeps a cached connection list, the latest key event, a view flag and a USB
 * controller count for other callers.
 */
package com.dranerio.gamesdk.moonlight.binding.input.web_vir_control_more;

import com.dranerio.gamesdk.base.utils.LogUtil;
import com.dranerio.gamesdk.base.utils.SPUtils;
import com.dranerio.gamesdk.moonlight.nvstream.NvConnection;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

public class VirControlHelper {
    private static String TAG = "-VirControlHelper-";
    private static VirControlHelper instance;

    private UdpServer udpServer;
    private List<ConnectionManager.ConnectionInfo> dataList = new ArrayList<>();
    private boolean showVirConnView = false;
    private VirKeyEvent keyEvent;

    private AtomicInteger connUsbControlCount = new AtomicInteger(0);

    private VirControlHelper() {
    }

    /**
     * Synchronized so that concurrent first calls create only one instance. After onExit nulls it,
     * the next call makes a new instance.
     */
    public static synchronized VirControlHelper getInstance() {
        if (instance == null) {
            instance = new VirControlHelper();
        }
        return instance;
    }

    /**
     * Does nothing while a server exists, even one whose socket failed to bind, because udpServer
     * stays set.
     */
    public void startConn() {
        if (udpServer == null) {
            LogUtil.i(TAG + "startScanUdpData, conn");
            udpServer = new UdpServer(UDPConstants.PORT);
            udpServer.start();
        }
    }

    public boolean checkServerConn(){
        if (Objects.nonNull(udpServer)){
            return udpServer.isConn();
        }
        return false;
    }

    /**
     * Must come after startConn, since without a server the connection is quietly not passed on.
     */
    public void setNvConn(NvConnection nc) {
        if (udpServer != null) {
            LogUtil.i(TAG + "setNvConn...111 ");
            ControllerManager controllerManager = udpServer.getControllerManager();
            if (controllerManager != null) {
                LogUtil.i(TAG + "setNvConn...222 ");
                controllerManager.setMoonlightAdapter(nc);
            }
        }
    }

    public void sendMsg(String id,String type){
        if (Objects.nonNull(udpServer)&&udpServer.isConn()){
            udpServer.sendMsg(id,type);
        }
    }


    public boolean getUseVirControl() {
        // Defaults to true when the preference was never saved.
        return SPUtils.getInstance().getBoolean("useVirControl", true);
    }

    public void setShowVirConnView(boolean s) {
        showVirConnView = s;
    }

    public boolean isShowVirConnView() {
        return showVirConnView;
    }

    /**
     * Copies the elements, so later changes to the caller's list do not show here, but getDataList
     * returns the live internal list.
     */
    public void saveCacheList(List<ConnectionManager.ConnectionInfo> cacheDatas) {
        dataList.clear();
        dataList.addAll(cacheDatas);
    }

    public List<ConnectionManager.ConnectionInfo> getDataList() {
        return dataList;
    }

    public void saveCurrentKeyEvent(VirKeyEvent event) {
        this.keyEvent = event;
    }

    public VirKeyEvent getKeyEvent() {
        return keyEvent;
    }

    public void setUSBControlCount(int count) {
        connUsbControlCount.set(count);
    }

    public int getConnUsbControlCount() {
        return connUsbControlCount.get();
    }

    public void onExit() {
        try {
            showVirConnView = false;
            if (udpServer != null) {
                udpServer.stopSocket();
                if (!udpServer.isInterrupted()) {
                    udpServer.interrupt();
                }
                udpServer = null;
            }
            if (instance != null) {
                instance = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            connUsbControlCount.set(0);
            if (udpServer != null) {
                udpServer = null;
            }
            if (instance != null) {
               instance = null;
            }
        }
        LogUtil.i(TAG + " onExit>>>");
    }

}
