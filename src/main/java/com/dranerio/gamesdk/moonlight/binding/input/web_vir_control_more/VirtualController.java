/*
 * Turns stick, button and trigger events from a virtual controller into full controller snapshots
 * sent through a MoonlightAdapter. handleEvent passes each event to a handler that updates shared
 * atomic state: a button bitmask, two stick states and two trigger values. It then calls
 * sendInputState, which sends all axes and buttons together, so every event re-sends the whole
 * state. Nothing is sent until setMoonlightAdapter has been called and Constants.steamGaming is
 * true. cleanup zeroes the state and sends the neutral snapshot.
 */
package com.dranerio.gamesdk.moonlight.binding.input.web_vir_control_more;

import com.dranerio.gamesdk.base.constant.Constants;
import com.dranerio.gamesdk.base.utils.AppUtils;
import com.dranerio.gamesdk.base.utils.EventBusHelper;
import com.dranerio.gamesdk.base.utils.LogUtil;
import com.dranerio.gamesdk.invoke.SaHelper;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public class VirtualController {
    private static final String TAG = "VirtualController";
    // 死区，小于该值时所有数据归0，摇杆偏移20%内都算作中心
    private static final float DEADZONE = 0.2f;
    // 摇杆达到最大值90%时，便是摇杆满值
    private static final float STICK_SCALE = 0.9f;

    private final String controllerId;
    /**
     * Controller number passed as the first argument of each sendControllerInput call.
     */
    private short index;
    /**
     * Flag of the most recent button event. It is kept after release and cleanup does not reset
     * it; sendInputState compares it with 1024.
     */
    private final AtomicInteger buttonIndex;
    /**
     * Bitmask of the buttons currently held, one bit per button flag.
     */
    private final AtomicInteger buttonFlags;
    private final AtomicInteger buttonActionCode;
    /**
     * Holds stick values already converted by handleJoystickEvent, not the raw event coordinates.
     */
    private final AtomicReference<StickState> leftStick;
    private final AtomicReference<StickState> rightStick;
    private final AtomicInteger leftTrigger;
    private final AtomicInteger rightTrigger;
    private MoonlightAdapter moonlightAdapter;

    public VirtualController(String controllerId, short index) {
        this.controllerId = controllerId;
        this.index = index;
        this.buttonIndex = new AtomicInteger(0);
        this.buttonFlags = new AtomicInteger(0);
        this.buttonActionCode = new AtomicInteger(0);
        this.leftStick = new AtomicReference<>(new StickState());
        this.rightStick = new AtomicReference<>(new StickState());
        this.leftTrigger = new AtomicInteger(0);
        this.rightTrigger = new AtomicInteger(0);
    }

    public void setMoonlightAdapter(MoonlightAdapter moonlightAdapter) {
        this.moonlightAdapter = moonlightAdapter;
    }

    public MoonlightAdapter getMoonlightAdapter() {
        return moonlightAdapter;
    }

    /**
     * A failing cast or handler is logged and swallowed. The state is sent after the switch, so an
     * unknown event type still re-sends the current snapshot.
     */
    public void handleEvent(ControllerEvent event) {
        try {
            LogUtil.i("VirtualController handleEvent>> " + event.toString());
            switch (event.getType()) {
                case STICK:
                    handleStickEvent((StickEvent) event);
                    break;
                case BUTTON:
                    handleButtonEvent((ButtonEvent) event);
                    break;
                case TRIGGER:
                    handleTriggerEvent((TriggerEvent) event);
                    break;
                default:
                    LogUtil.w("VirtualControllerUnknown event type" + Map.of("type", event.getType().toString()));
                    break;
            }
            sendInputState(true);
        } catch (Exception e) {
            LogUtil.e("VirtualControllerError handling event" + e);
        }
    }

    private void handleStickEvent(StickEvent event) {
        StickState newState = new StickState(event.getX(), event.getY());
        // 摇杆偏移数值处理 (once per event: the stored state is in output units)
        handleJoystickEvent(newState);

        switch (event.getStickType()) {
            case LEFT:
                leftStick.set(newState);
                break;
            case RIGHT:
                rightStick.set(newState);
                break;
        }
    }

    private void handleButtonEvent(ButtonEvent event) {
        int newFlags = buttonFlags.get();

        if (event.isPressed()) {
            // Press ORs the flag into the mask and release clears only that bit, so other held
            // buttons stay set; e.g. mask 0x1 plus press 0x4 gives 0x5, then release 0x1 gives
            // 0x4.
            newFlags |= event.getButtonFlag();
        } else {
            newFlags &= ~event.getButtonFlag();
        }
        buttonIndex.set(event.getButtonFlag());
        buttonFlags.set(newFlags);
        buttonActionCode.set(event.getActionCode());
    }

    private void handleTriggerEvent(TriggerEvent event) {
        LogUtil.i("VirtualController handleTriggerEvent>" + event.toString());
        switch (event.getTriggerType()) {
            case LEFT:
                leftTrigger.set(event.getValue());
                break;
            case RIGHT:
                rightTrigger.set(event.getValue());
                break;
        }
    }

    /**
     * Returns without sending when steam gaming is off, no adapter is set, or the USB check on the
     * app context returns true (logged as a physical controller being present).
     */
    private void sendInputState(boolean autoClean) {
        if (Constants.steamGaming.get()) {
            if (null != moonlightAdapter) {
                if(!Objects.isNull(SaHelper.getInstance().getContext()) && AppUtils.getUsbDeviceList(SaHelper.getInstance().getContext())){
                    LogUtil.d("VirtualControllersendInputState>> 有实体手柄");
                    return;
                }
                // Since buttonIndex keeps the last button's flag, event 23 is posted on every send
                // after a 1024 button event, stick and trigger events included, until another
                // button event arrives.
                if(!Objects.isNull(buttonIndex.get()) && buttonIndex.get() == 1024){
                    // 按键 1024 时发送事件 23
                    EventBusHelper.postEvent(23, Boolean.TRUE);
                }

                moonlightAdapter.sendControllerInput(
                        index,
                        buttonFlags.get(),
                        leftStick.get().getX(),
                        leftStick.get().getY(),
                        rightStick.get().getX(),
                        rightStick.get().getY(),
                        leftTrigger.get(),
                        rightTrigger.get(),
                        0);
            }
        }
    }


    /**
     * Rewrites the state in place. A radius under 0.2 becomes 0, radius is capped at 0.9, and the
     * 0.2–0.9 band is stretched to 0–1 before scaling by 0x7FFE. Example: x=0.5, y=0 gives angle
     * 3π/2, result -π and scaled radius (0.5-0.2)/0.7≈0.4286, so x becomes 14042 and y 0. With
     * x=0, y=0.5, y becomes -14042: x keeps its sign, y is inverted.
     */
    public static void handleJoystickEvent(VirtualController.StickState state) {
        double result = 0f;// 弧度
        float x = state.getX(), y = state.getY(); // 实时摇杆的x,y值
        double movementRadius = getMovementRadius(x, y); // 获取半径
        double angle = getAngle(x, y);// 获取角度
        if (movementRadius < DEADZONE) { // 死区处理
            state.x = 0;
            state.y = 0;
            return;
        }
        if (movementRadius > STICK_SCALE) { // 已经超出缩放半径
            movementRadius = STICK_SCALE;
        }
        // 缩放处理，将死区到满值之间的半径映射到 0~1
        movementRadius = (movementRadius - DEADZONE) / (STICK_SCALE - DEADZONE);
        // The cos and sin of π/2 minus the clockwise angle give -x/r and y/r of the input, so the
        // vector keeps the input's direction at the rescaled length.
        result = (Math.PI / 2 - angle);
        x = (float) (movementRadius * Math.cos(result));
        y = (float) (movementRadius * Math.sin(result));

        state.x = (short) (-x * 0x7FFE);
        state.y = (short) (-y * 0x7FFE);
    }


    private static double getMovementRadius(float x, float y) {
        return Math.sqrt(x * x + y * y);
    }

    /**
     * 取坐标点所在的角度
     *
     * @return 返回的是弧度，顺时针旋转为正
     */

    private static double getAngle(float x, float y) {// 返回值是弧度，顺时针旋转为正
        // 首先排除特殊点
        if (x == 0) {
            // On the y axis, negative y gives π and any other y, the origin included, gives 0.
            // This keeps the atan ratios below from dividing by zero.
            if (y < 0) return Math.PI;
            else return 0;
        }
        // On the x axis, positive x gives 3π/2 and negative x gives π/2.
        if (y == 0) {
            if (x > 0) return 3 * Math.PI / 2;
            else return Math.PI / 2;
        }
        // Each quadrant adds the atan of a positive ratio, between 0 and π/2, to its base angle.
        // The result therefore stays in the range from 0 to 2π.
        if (x > 0) {// 在右边两个象限
            if (y > 0) return 3 * Math.PI / 2 + Math.atan(y / x);// 第四象限的角
            else return Math.PI + Math.atan(x / -y);// 第三象限的角
        } else {// 在左边的两个象限
            if (y < 0) return Math.PI / 2 + Math.atan(-y / -x);//第二象限的角
            else return Math.atan(-x / y);// 第一象限的角
        }
    }


    /**
     * Sends the neutral state under the same conditions as any other send. buttonIndex and
     * buttonActionCode are not reset.
     */
    public void cleanup() {
        this.buttonFlags.set(0);
        this.leftStick.set(new StickState());
        this.rightStick.set(new StickState());
        this.leftTrigger.set(0);
        this.rightTrigger.set(0);
        sendInputState(false);
    }

    // 内部类定义
    public static class StickState {
        /**
         * Holds raw coordinates until handleJoystickEvent overwrites them with values within
         * ±0x7FFE.
         */
        private float x;
        private float y;

        public StickState() {
            this(0, 0);
        }

        public StickState(float x, float y) {
            this.x = x;
            this.y = y;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }
    }
}
