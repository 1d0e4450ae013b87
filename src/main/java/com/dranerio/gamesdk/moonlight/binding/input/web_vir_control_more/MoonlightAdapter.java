/*
 * Forwards one gamepad's state to the streaming NvConnection. sendControllerInput builds a one-bit
 * presence mask from the controller index and narrows the stick floats to short and the trigger
 * ints to byte, the widths the connection call takes. It then logs the values it sent. Any
 * exception from the connection is caught and logged, so a failed send drops that input instead of
 * reaching the caller.
 */
package com.dranerio.gamesdk.moonlight.binding.input.web_vir_control_more;

import com.dranerio.gamesdk.base.utils.LogUtil;
import com.dranerio.gamesdk.moonlight.nvstream.NvConnection;

public class MoonlightAdapter {
    private static final String TAG = "MoonlightAdapter";
    private final NvConnection connection;

    public MoonlightAdapter(NvConnection connection) {
        this.connection = connection;
    }

    // 发送指定手柄的输入
    public void sendControllerInput(short controllerNumber, int buttonFlags, float fLX, float fLY,
                                    float fRX, float fRY, int leftTrigger, int rightTrigger, int ranInt3) {

        // Only this controller's bit is set. For example, index 2 gives 1<<2 = 4, and an index of
        // 16 or higher casts to 0.
        short controllerMask = (short) (1 << controllerNumber);

        try {
            // The casts cut off rather than round or clamp: a stick value of 12.7f becomes 12, and
            // a trigger value of 300 wraps to 44 as a byte.
            connection.sendControllerInput(
                    controllerNumber,//手柄索引
                    controllerMask,//存在的手柄
                    buttonFlags,//按键
                    (byte)leftTrigger,//左扳机
                    (byte)rightTrigger,//右扳机
                    (short) fLX,//左X
                    (short) fLY,//左Y
                    (short) fRX,//右X
                    (short) fRY);//右Y
            LogUtil.d(" Sent controller input 111 " +
                    ",controllerNumber：" + controllerNumber +
                    ",ControllerMask:" + controllerMask +
                    ",inputMap:" + buttonFlags +
                    ",leftTrigger:" + leftTrigger +
                    ",rightTrigger:" + rightTrigger +
                    ",leftStickX:" + fLX +
                    ",leftStickY:" + fLY +
                    ",rightStickX:" + fRX +
                    ",rightStickY:" + fRY
            );

        } catch (Exception e) {
            LogUtil.e("MoonlightAdapterFailed to send controller input"+e);
        }
    }
}
