/*
 * Owns the virtual controllers keyed by controller id and routes incoming events to them.
 * processEvent looks up or creates the controller, attaches the most recent MoonlightAdapter, then
 * passes the event on. With MAX_CONTROLLERS at 1, events for a second distinct id are dropped.
 * removeController and cleanup call each controller's cleanup before forgetting it.
 */
package com.dranerio.gamesdk.moonlight.binding.input.web_vir_control_more;

import com.dranerio.gamesdk.base.utils.EventBusHelper;
import com.dranerio.gamesdk.base.utils.LogUtil;
import com.dranerio.gamesdk.moonlight.nvstream.NvConnection;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class ControllerManager {
    private static final String TAG = "ControllerManager-";
    private final Map<String, VirtualController> controllers = new ConcurrentHashMap<>();
    private MoonlightAdapter moonlightAdapter;
    /**
     * With a limit of 1 only one id is held at a time; another id is accepted only after
     * removeController frees the slot.
     */
    private static final int MAX_CONTROLLERS = 1;

    /**
     * Each call builds a new adapter. Controllers that already hold one are moved to the new
     * adapter by processEvent on their next event.
     */
    public void setMoonlightAdapter(NvConnection nvConn) {
        moonlightAdapter = new MoonlightAdapter(nvConn);
    }

    public MoonlightAdapter getMoonlightAdapter() {
        return moonlightAdapter;
    }

    public VirtualController getOrCreateController(String controllerId) {


        // An id already present passes even at the limit, while a new id at the limit posts event
        // 29 with a user message and gets null.
        if (controllers.size() >= MAX_CONTROLLERS && !controllers.containsKey(controllerId)) {
            LogUtil.w(TAG + "Maximum number of controllers reached");
            EventBusHelper.postEvent(29, "当前仅支持单虚拟手柄连接");
            return null;
        }


        if (!controllers.containsKey(controllerId)) {
            // The index is the current count, so the first controller gets 0.
            short controllerIndex = (short) controllers.size();
            VirtualController controller = new VirtualController(controllerId, controllerIndex);
            controllers.put(controllerId, controller);
            LogUtil.i(TAG + "Created new controller" +
                    Map.of("id", controllerId, "index", String.valueOf(controllerIndex)));
            return controller;
        }
        return controllers.get(controllerId);
    }

    public void removeController(String controllerId) {
        VirtualController controller = controllers.remove(controllerId);
        if (controller != null) {
            controller.cleanup();
            LogUtil.i(TAG + "主动断开 Removed controller" +
                    Map.of("id", controllerId));
        }
    }


    /**
     * Gets or creates the controller for the id, hands it the current adapter if it lacks it, then forwards the event.
     */
    public void processEvent(String controllerId, ControllerEvent event) {
        VirtualController controller = getOrCreateController(controllerId);
        if (controller != null) {
            if (Objects.nonNull(moonlightAdapter)) {
                // Compares references, so the controller's adapter is replaced only after
                // setMoonlightAdapter builds a new one; while no adapter is set, the controller
                // keeps whatever adapter it already has.
                if (controller.getMoonlightAdapter() != moonlightAdapter) {
                    controller.setMoonlightAdapter(moonlightAdapter);
                }
            }
            controller.handleEvent(event);
        }
    }

    public void cleanup() {
        // Runs each controller's cleanup before the map is cleared, so none is dropped without it.
        for (Map.Entry<String, VirtualController> entry : controllers.entrySet()) {
            VirtualController controller = entry.getValue();
            if (controller != null) {
                controller.cleanup();
            }
        }
        controllers.clear();
    }
}
