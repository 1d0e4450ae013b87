/*
 * Broadcast receiver that tracks USB gamepads as InputDevices. An attached device that AppUtils
 * judges a gamepad goes to requestUsbPermission. Once permission exists, either already or through
 * an ACTION_USB_PERMISSION grant, addGamepadDevice finds the InputDevice with the same vendor and
 * product ids and stores it in connectedGamepads if isValidGamepad accepts it. A detached device
 * removes its entry and posts EventBus event 31 with whether any gamepad remains.
 */
package com.dranerio.gamesdk.invoke;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.view.InputDevice;

import com.dranerio.gamesdk.base.utils.AppUtils;
import com.dranerio.gamesdk.base.utils.EventBusHelper;
import com.dranerio.gamesdk.base.utils.LogUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class UsbReceiver extends BroadcastReceiver {
    public String TAG = "---UsbReceiver-->";

    // 用于跟踪当前连接的游戏手柄设备
    public Map<Integer, InputDevice> connectedGamepads = new HashMap<>();
    /**
     * Used only when non-null; while it is null, requestUsbPermission does nothing and attached
     * devices are never added.
     */
    public UsbManager usbManager;
    public PendingIntent permissionIntent;
    /**
     * A broadcast with this action is read for EXTRA_DEVICE and EXTRA_PERMISSION_GRANTED, and a
     * missing grant extra counts as denied.
     */
    public static final String ACTION_USB_PERMISSION = "com.gamepad.USB_PERMISSION";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Objects.isNull(context)) return;
        String action = intent.getAction();
        LogUtil.i(TAG + "onReceive> action: " + action);
        // Processing stops unless AppUtils.getUsbDeviceList returns true for this context.
        if (!AppUtils.getUsbDeviceList(context)) return;
        if (action == null) return;

        // 处理USB设备广播动作
        switch (action) {
            case UsbManager.ACTION_USB_DEVICE_ATTACHED:
                // USB设备连接
                UsbDevice attachedDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                if (attachedDevice != null && AppUtils.isGamepadDevice(attachedDevice)) {
                    requestUsbPermission(attachedDevice);
                }
                break;

            case UsbManager.ACTION_USB_DEVICE_DETACHED:
                // USB设备断开
                UsbDevice detachedDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                if (detachedDevice != null) {
                    handleDeviceDetached(detachedDevice);
                }
                break;

            case ACTION_USB_PERMISSION:
                // USB权限授予结果
                synchronized (this) {
                    UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    boolean granted = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
                    // A denied grant only logs, and a granted result that carries no device is
                    // dropped.
                    if (granted) {
                        if (device != null) {
                            handleDevicePermissionGranted(device);
                        }
                    } else {
                        LogUtil.w(TAG + "USB权限被拒绝: " + (device != null ? device.getDeviceName() : "未知设备"));
                    }
                }
                break;
        }

    }

    /**
     * 请求USB设备权限
     */
    public final void requestUsbPermission(UsbDevice device) {
        // Devices that already have permission go straight to handleDevicePermissionGranted.
        if (usbManager != null && !usbManager.hasPermission(device)) {
            usbManager.requestPermission(device, permissionIntent);
            LogUtil.d(TAG + "请求USB设备权限: " + device.getDeviceName());
        } else if (usbManager != null) {
            handleDevicePermissionGranted(device);
        }

    }

    /**
     * 处理设备权限授予
     */
    public final void handleDevicePermissionGranted(UsbDevice device) {
        LogUtil.d(TAG + "USB权限已授予: " + device.getDeviceName());
        // The gamepad check runs again here because a grant broadcast reaches this method without
        // passing through the attach case's check.
        if (AppUtils.isGamepadDevice(device)) {
            addGamepadDevice(device);
        }
    }

    /**
     * 添加游戏手柄到管理列表
     */
    public final void addGamepadDevice(UsbDevice device) {
        // 获取所有输入设备
        int[] deviceIds = InputDevice.getDeviceIds();
        // Matches the InputDevice vendor and product IDs against the USB device; only the first
        // matching valid gamepad is stored.
        for (int deviceId : deviceIds) {
            InputDevice inputDevice = InputDevice.getDevice(deviceId);
            // If several input devices share the USB device's vendor and product ids, only the
            // first valid one in getDeviceIds order is stored.
            if (inputDevice != null &&
                    inputDevice.getVendorId() == device.getVendorId() &&
                    inputDevice.getProductId() == device.getProductId()) {
                if (isValidGamepad(inputDevice)) {
                    // Keyed by input device id, so adding the same device twice replaces its entry
                    // instead of duplicating it.
                    connectedGamepads.put(deviceId, inputDevice);  // 存储InputDevice
                    LogUtil.d(TAG, "游戏手柄已连接: " + inputDevice.getName() +
                            " (ID: " + deviceId + ", 描述: " + inputDevice.getDescriptor() + ", 产品ID: " +
                            device.getProductId() + ", 供应商ID: " + device.getVendorId() + ")");
                    break;
                }
            }
        }

    }

    /**
     * 验证有效的游戏手柄
     */
    public final boolean isValidGamepad(InputDevice inputDevice) {
        if (inputDevice == null) return false;

        int sources = inputDevice.getSources();
        // Each test requires all bits of the source constant to be set, not just some overlap.
        boolean hasGamepadSource = (sources & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD;
        boolean hasJoystickSource = (sources & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK;
        if (!hasGamepadSource && !hasJoystickSource) return false;

        // 检查是否有有效的游戏手柄 MotionRange（摇杆）
        List<InputDevice.MotionRange> motionRanges = inputDevice.getMotionRanges();
        if (motionRanges != null && !motionRanges.isEmpty()) {
            for (InputDevice.MotionRange motionRange : motionRanges) {
                // For example, a joystick axis with min -1, max 1 and range 2 passes, but an axis
                // with min equal to max, or with range 0, does not. A device with no joystick axes
                // is rejected even if its sources match.
                if ((motionRange.getSource() & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK) {
                    // 检查是否为摇杆（joystick）相关轴
                    if (motionRange.getRange() > 0 && motionRange.getMin() != motionRange.getMax()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 处理设备断开
     */
    public final void handleDeviceDetached(UsbDevice device) {
        // 查找并移除断开的手柄
        Iterator<Map.Entry<Integer, InputDevice>> iterator = connectedGamepads.entrySet().iterator();
        // Entries are matched on vendor and product ids, not on input device id, so identical
        // controllers cannot be told apart and the first found in map iteration order is removed.
        // Event 31 is posted after the loop even when nothing matched.
        while (iterator.hasNext()) {
            Map.Entry<Integer, InputDevice> entry = iterator.next();
            InputDevice inputDevice = entry.getValue();
            // Uses the same vendor and product ID match as addGamepadDevice and removes only the
            // first match.
            if (inputDevice.getVendorId() == device.getVendorId() &&
                    inputDevice.getProductId() == device.getProductId()) {
                iterator.remove();
                LogUtil.d(TAG + "游戏手柄已断开: " + device.getDeviceName());
                break;
            }
        }
        // 通知是否仍有游戏手柄连接
        EventBusHelper.postEvent(31, !connectedGamepads.isEmpty());

    }


}
