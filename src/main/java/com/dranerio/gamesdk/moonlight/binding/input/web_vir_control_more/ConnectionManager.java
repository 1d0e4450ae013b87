/*
 * Keeps the last known address and port for each virtual controller id and watches for controllers
 * that stop updating. updateConnection adds or refreshes an entry. Only a first-time id, or a
 * removeController call that removes an entry, saves the current list through VirControlHelper and
 * posts it as event 26 on connect or 25 on disconnect. A single-thread scheduler started in the
 * constructor checks every 5 seconds for stale entries and sends them a disconnect message, but
 * leaves removal to removeController. cleanup stops the scheduler and empties the map.
 */
package com.dranerio.gamesdk.moonlight.binding.input.web_vir_control_more;

import com.dranerio.gamesdk.base.utils.EventBusHelper;
import com.dranerio.gamesdk.base.utils.LogUtil;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ConnectionManager {
    private static final String TAG = "-ConnectionManager-";
    /**
     * ConcurrentHashMap because the scheduler thread iterates it while callers add or remove
     * entries; it rejects null keys, so a null controller id throws.
     */
    private final Map<String, ConnectionInfo> connections = new ConcurrentHashMap<>();
    private final ScheduledExecutorService scheduler;
    /**
     * Milliseconds without an update before a controller is flagged, equal to the 5000 ms check
     * interval.
     */
    private static final long CONNECTION_TIMEOUT = 5000;

    public ConnectionManager() {
        this.scheduler = Executors.newSingleThreadScheduledExecutor();

        // Start connection timeout checker
        scheduler.scheduleWithFixedDelay(
                this::checkConnections,
                5000,  // initial delay
                5000,  // period
                TimeUnit.MILLISECONDS
        );
    }

    /**
     * Mutable per-controller record; updateConnection changes its address, port and time in place
     * instead of replacing it.
     */
    public static class ConnectionInfo {
        private InetAddress address;
        private int port;
        private long lastUpdateTime;
        private String controllerId;


        public ConnectionInfo(InetAddress address, int port, String controllerId) {
            setAddress(address);
            setPort(port);
            setControllerId(controllerId);
            this.lastUpdateTime = System.currentTimeMillis();
        }

        public int getPort() {
            return port;
        }

        public InetAddress getAddress() {
            return address;
        }

        public long getLastUpdateTime() {
            return lastUpdateTime;
        }

        public void setAddress(InetAddress address) {
            this.address = address;
        }

        public void setPort(int port) {
            this.port = port;
        }

        public void setControllerId(String controllerId) {
            this.controllerId = controllerId;
        }

        public void updateLastTime() {
            this.lastUpdateTime = System.currentTimeMillis();
        }

        public String getControllerId() {
            return controllerId;
        }

        public void setLastUpdateTime(long lastUpdateTime) {
            this.lastUpdateTime = lastUpdateTime;
        }

        @Override
        public String toString() {
            return "ConnectionInfo{" +
                    "address=" + address +
                    ", port=" + port +
                    ", lastUpdateTime=" + lastUpdateTime +
                    ", controllerId='" + controllerId + '\'' +
                    '}';
        }

        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (!(o instanceof ConnectionInfo))
                return false;
            ConnectionInfo that = (ConnectionInfo) o;
            return getPort() == that.getPort() &&
                    getLastUpdateTime() == that.getLastUpdateTime() &&
                    Objects.equals(getAddress(), that.getAddress()) &&
                    Objects.equals(getControllerId(), that.getControllerId());
        }

        @Override
        public int hashCode() {
            return Objects.hash(getAddress(), getPort(), getLastUpdateTime(), getControllerId());
        }
    }

    public void updateConnection(String controllerId, ClientInfo data) {
        // Refreshing a known id updates the record in place and posts no event, so listeners hear
        // only about new and removed controllers.
        if (connections.containsKey(controllerId)) {
            ConnectionInfo info = connections.get(controllerId);
            if (info != null) {
                info.setAddress(data.getAddress());
                info.setPort(data.getPort());
                info.updateLastTime();
            } else {
                // Reached only if the entry was removed between containsKey and get, since the map
                // holds no null values; a fresh record is built and put back.
                info = new ConnectionInfo(data.getAddress(), data.getPort(), controllerId);
            }
            connections.put(controllerId, info);
        } else {
            ConnectionInfo info = new ConnectionInfo(data.getAddress(), data.getPort(), controllerId);
            connections.put(controllerId, info);
            List<ConnectionInfo> cacheList = getCacheList();
            LogUtil.d(TAG + "刷新连接的虚拟手柄列表,connect... " + cacheList);
            VirControlHelper.getInstance().saveCacheList(cacheList);
            EventBusHelper.postEvent(26, cacheList);
        }
    }


    public void removeController(String controllerId) {
        ConnectionInfo remove = connections.remove(controllerId);
        if (remove != null) {
            List<ConnectionInfo> cacheList = getCacheList();
            LogUtil.d(TAG + "刷新连接的虚拟手柄列表,disConnect... " + cacheList);
            VirControlHelper.getInstance().saveCacheList(cacheList);
            EventBusHelper.postEvent(25, cacheList);
        }
    }

    /**
     * Builds a new list, but the ConnectionInfo objects in it are the live records from the map.
     */
    private List<ConnectionInfo> getCacheList() {
        List<ConnectionInfo> newList = new ArrayList<>();
        for (Map.Entry<String, ConnectionInfo> entry : connections.entrySet()) {
            if (entry != null) {
                ConnectionInfo connInfo = entry.getValue();
                if (connInfo != null) {
                    newList.add(connInfo);
                }
            }
        }
        return newList;
    }

    // Checks every connection; a timed-out controller is asked to disconnect
    private void checkConnections() {
        // Catching every exception keeps the checks running, because a task scheduled with
        // scheduleWithFixedDelay that throws is not run again.
        try {
            long currentTime = System.currentTimeMillis();
            Iterator<Map.Entry<String, ConnectionInfo>> it = connections.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, ConnectionInfo> entry = it.next();
                // Strictly greater than: an update at 1000 ms and a check at 6000 ms differ by
                // exactly 5000 and do not time out, while a check at 6500 ms does. The entry stays
                // in the map, so it is messaged again on each pass until it is removed or updated.
                if (currentTime - entry.getValue().getLastUpdateTime() > CONNECTION_TIMEOUT) {
                    // Connection timed out
                    LogUtil.w(TAG + "Controller connection timeout" +
                            Map.of("controllerId", entry.getKey()));
                    VirControlHelper.getInstance().sendMsg(entry.getKey(), "DEVICE_DISCONNECT");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for an unknown id.
     */
    public ConnectionInfo getConnInfo(String controllerId) {
        if (connections.containsKey(controllerId)) {
            return connections.get(controllerId);
        } else {
            return null;
        }
    }

    public void cleanup() {
        // shutdown does not wait, so a check already running may finish after this returns.
        scheduler.shutdown();
        connections.clear();
    }
}
