/*
 * Runs a UDP server for virtual controllers. run opens the socket, hands a receive loop to a
 * cached thread pool and schedules a cleanup every second. Each packet of at least 9 bytes is
 * decoded as UTF-8 JSON with "controllerId" and "type". A heartbeat registers or refreshes a
 * client keyed by its "address:port" endpoint. A removal or disconnect-ack drops the client from
 * all three stores, and any other type is parsed as a ControllerEvent and passed to the
 * ControllerManager. Clients silent for over five seconds are dropped by the cleanup task, and
 * replies are Gson-serialized and sent on the pool.
 */
package com.dranerio.gamesdk.moonlight.binding.input.web_vir_control_more;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dranerio.gamesdk.base.utils.EventBusHelper;
import com.dranerio.gamesdk.base.utils.LogUtil;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class UdpServer extends Thread {

    private static final String TAG = "-UdpServer-";
    // UDP相关配置
    private static final int BUFFER_SIZE = 4096;
    /**
     * Milliseconds since a client's last heartbeat after which cleanupClients drops it.
     */
    private static final long CLIENT_TIMEOUT = 5000; // 5 seconds
    /**
     * Delay in milliseconds between cleanup runs, and also before the first run.
     */
    private static final long CLEANUP_INTERVAL = 1000; // 1 second

    private final int port;
    private final ControllerManager controllerManager;
    private final ConnectionManager connectionManager;
    private final Gson gson;
    private DatagramSocket socket;
    /**
     * Keyed by the sender's "address:port" string, not by controller id. It is read and changed by
     * the receive, pool and cleanup threads, hence the concurrent map.
     */
    private final ConcurrentHashMap<String, ClientInfo> clients;
    /**
     * The cached pool runs the receive loop and every outgoing send.
     */
    private final ExecutorService executorService;
    private final ScheduledExecutorService scheduledExecutor;
    /**
     * Becomes true only after the socket binds. stopSocket clears it, which ends the receive loop.
     */
    private AtomicBoolean isRunning = new AtomicBoolean(false);

    /**
     * Only sets up fields and executors; nothing binds until the thread runs.
     */
    public UdpServer(int port) {
        this.port = port;
        this.connectionManager=new ConnectionManager();
        this.controllerManager = new ControllerManager();
        this.gson = new Gson();
        this.clients = new ConcurrentHashMap<>();
        this.executorService = Executors.newCachedThreadPool();
        this.scheduledExecutor = Executors.newSingleThreadScheduledExecutor();

    }

    public ControllerManager getControllerManager() {
        return controllerManager;
    }

    public boolean isConn(){
        return isRunning.get();
    }

    /**
     * Acts only on disconnect or removal types, and other types are ignored. The peer is sent a
     * DISCONNECT at its stored endpoint, then its local records are removed. An id with no stored
     * connection does nothing.
     */
    public void sendMsg(String id,String type){
        if (TextUtils.isEmpty(id)||TextUtils.isEmpty(type)){
            return;
        }
        if (UDPConstants.DISCONNECT.equals(type) || UDPConstants.REMOVE_DEVICE.equals(type)){

            ConnectionManager.ConnectionInfo connInfo = connectionManager.getConnInfo(id);
            if (Objects.isNull(connInfo)){
                return;
            }
            // Address and port are read here, before removeSaveControlId clears the connection
            // record, and the queued send keeps them.
            sendSocketMessage(new BaseEventAck(id,UDPConstants.DISCONNECT),connInfo.getAddress(),connInfo.getPort());
            removeSaveControlId(id,connInfo.getAddress(),connInfo.getPort());
        }
    }

    @Override
    public void run() {
        // No Runnable was passed to the Thread constructor, so this call does nothing.
        super.run();

        // 先检查运行状态,避免重复启动
        if (isRunning.get()) {
            return;
        }
        try {
            // If the port is already in use, a SocketException is thrown here. isRunning then
            // stays false, and neither the loop nor the cleanup is started.
            socket = new DatagramSocket(port);
            isRunning.set(true);
            // run returns right after scheduling, so the server thread itself ends and the work
            // continues on the two executors.
            executorService.execute(this::receiveLoop);
            scheduledExecutor.scheduleWithFixedDelay(this::cleanupClients,
                    CLEANUP_INTERVAL, CLEANUP_INTERVAL, TimeUnit.MILLISECONDS);
            LogUtil.i(TAG + "UDP Server started" + Map.of("port", String.valueOf(port)));
        } catch (SocketException e) {
            e.printStackTrace();
            LogUtil.e(TAG + "Failed to start UDP server" + e);
        }
    }

    private void receiveLoop() {
        // One buffer is reused for every packet, so each message is copied into a String before
        // the next receive overwrites it. Datagrams longer than 4096 bytes arrive cut off.
        byte[] buffer = new byte[BUFFER_SIZE];
        while (isRunning.get()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                // 数据包大小检查
                if (packet.getLength() < 9) {
                    continue;
                }
                String message = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
                handleMessage(message, packet.getAddress(), packet.getPort());
            } catch (IOException e) {
                // stopSocket clears isRunning before it closes the socket, so the exception this
                // causes in the blocked receive is not logged and the loop exits.
                if (isRunning.get()) {
                    LogUtil.e(TAG + "Error receiving UDP packet:" + e);
                }
            }
        }
    }

    private void handleMessage(String message, InetAddress address, int port) {

        try {
            LogUtil.d(TAG + "handleMessage:  " + message);
            // Text that is not JSON, or that lacks "controllerId" or "type", throws JSONException,
            // and the packet is only logged.
            JSONObject json = new JSONObject(message);
            String controllerId = json.getString("controllerId");
            String type = json.getString("type");

            switch (type) {
                case UDPConstants.HEART:
                    heartDevice(address, port, controllerId);
                    break;
                case UDPConstants.REMOVE_DEVICE:
                case UDPConstants.ACK_DISCONNECT:
                    // A client's own removal request and its reply to a server-sent disconnect
                    // both end in the same local cleanup.
                    removeSaveControlId(controllerId, address, port);
                    break;
                default:
                    // A null result from fromJson is dropped without notice.
                    ControllerEvent event = ControllerEvent.fromJson(json);
                    if (event != null && controllerManager != null) {
                        controllerManager.processEvent(controllerId,event);
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.e(TAG + "Error parsing message:" + e);
        }
    }

    /**
     * 移除客户请求缓存记录
     */
    private void removeSaveControlId(String controllerId, InetAddress address, int port) {
        //移除掉客戶端請求數據
        String ipKey = address+":"+port;
        LogUtil.d("-UdpServer-removeSaveControlId: ipKey"+ipKey+",controllerId:"+controllerId);
        // clients is keyed by endpoint, while the two managers are keyed by controller id, so
        // removal needs both the sender's endpoint and the id.
        if (clients.containsKey(ipKey)){
            clients.remove(ipKey);
        }
        //移除掉手柄數據
        if (Objects.nonNull(controllerManager)){
            controllerManager.removeController(controllerId);
        }
        //移除缓存連接數據
        if (Objects.nonNull(connectionManager)){
            connectionManager.removeController(controllerId);
        }
    }

    private void heartDevice(InetAddress address, int port, String controllerId) {
        ClientInfo clientInfo;
        // InetAddress.toString gives "hostname/ip", so when no host name is known, keys look like
        // "/ip:port". removeSaveControlId builds the same form.
        String ipKey = address + ":" + port;
        clientInfo = clients.get(ipKey);
        // A heartbeat from an unknown endpoint counts as a new client and gets an ACK_HEART reply.
        // A known endpoint only refreshes its timestamp and gets no reply.
        if (clientInfo == null) {
            //已有一个连接时, 以REMOVE_DEVICE对其调用sendMsg
            if (Objects.equals(clients.size(),1)){
                for (Map.Entry<String,ClientInfo> entry:clients.entrySet()){
                    ClientInfo client = entry.getValue();
                    // sendMsg may remove entries from clients during this loop. ConcurrentHashMap
                    // iterators allow that without throwing ConcurrentModificationException.
                    sendMsg(client.getControllerId(),UDPConstants.REMOVE_DEVICE);
                }
            }
            clientInfo = new ClientInfo(address, port, controllerId);
            handleHeartbeat(controllerId, address, port);
        } else {
            clientInfo.updateHeartbeat();
        }
        // Both branches reach this put. connectionManager is then updated under the controller id,
        // which is the key sendMsg's getConnInfo looks up.
        clients.put(ipKey, clientInfo);//添加到缓存
        connectionManager.updateConnection(controllerId,clientInfo);

    }

    private void handleHeartbeat(String controllerId, InetAddress clientAddress, int clientPort) {
        LogUtil.i(TAG + "Received heartbeat" + Map.of("controllerId", controllerId));
        sendSocketMessage(new BaseEventAck(controllerId,UDPConstants.ACK_HEART), clientAddress, clientPort);
    }

    /**
     * @param data          发送的数据
     * @param clientAddress 发送字段的客户端地址
     * @param clientPort    发送字段的客户端端口号
     */
    private void sendSocketMessage(Object data, InetAddress clientAddress, int clientPort) {
        // Sends are queued on the pool, so the receive and cleanup threads do not wait on them.
        // Failures inside the task, including a socket already set to null, are only logged.
        executorService.execute(() -> {
            try {
                LogUtil.d(TAG + "发送消息: data: " + data.toString() + ",clientAddress:" + clientAddress + ",clientPort:" + clientPort);
                byte[] responseData = gson.toJson(data).getBytes();
                DatagramPacket responsePacket = new DatagramPacket(responseData, responseData.length,
                        clientAddress, clientPort);
                socket.send(responsePacket);
            } catch (Exception e) {
                LogUtil.e(TAG + "发送消息失败: " + e.getMessage());
            }
        });
    }

    /**
     * Example: a client last heard at 10000 ms is dropped at the first run after 15000 ms, which
     * can be up to one interval later.
     */
    private void cleanupClients() {
        // Catching everything keeps the periodic task scheduled, because a task that throws would
        // not run again.
        try {
            long currentTime = System.currentTimeMillis();
            Iterator<Map.Entry<String, ClientInfo>> iterator = clients.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, ClientInfo> entry = iterator.next();
                String ipKey = entry.getKey();
                ClientInfo value = entry.getValue();
                if (Objects.nonNull(value)) {
                    if (currentTime - value.getLastHeartbeat() > CLIENT_TIMEOUT) {
                        LogUtil.w(TAG + "cleanupClients, value:" + value);
                        clients.remove(ipKey);
                        // Posts the timed-out ClientInfo under event code 24. It then goes through
                        // the singleton helper's sendMsg, which acts only while the server is
                        // running.
                        EventBusHelper.postEvent(24, value);
                        VirControlHelper.getInstance().sendMsg(value.getControllerId(), UDPConstants.REMOVE_DEVICE);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isRunning is cleared before the socket closes, so the receive loop exits quietly. The
     * executors are shut down first, which makes them reject new sends. All stores are then
     * cleared, and the method waits up to one second for each executor.
     */
    public void stopSocket() {
        try {
            isRunning.set(false);
            executorService.shutdown();
            scheduledExecutor.shutdown();

            if (socket != null) {
                LogUtil.i(TAG + "UDP Server stopped, isClosed: " + socket.isClosed());
                if (!socket.isClosed()) {
                    socket.close();
                }
                socket = null;
            }

            clients.clear();

            if (controllerManager != null) {
                controllerManager.cleanup();
            }
            connectionManager.cleanup();

            LogUtil.i(TAG + "UDP服务器已停止");
            try {
                executorService.awaitTermination(1, TimeUnit.SECONDS);
                scheduledExecutor.awaitTermination(1, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                LogUtil.e(TAG + "关闭线程池时出错: " + e.getMessage());
                // Sets the interrupt flag again, since catching the exception cleared it, so the
                // caller can still see the interrupt.
                Thread.currentThread().interrupt();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
