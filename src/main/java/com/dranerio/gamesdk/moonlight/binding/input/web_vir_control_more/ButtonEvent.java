/*
 * Represents one press or release of a virtual gamepad button for a given controller id, built
 * directly or from a JSON payload by fromJson. The constructor stores the flag from ButtonFlags
 * and at once derives a second numeric action code from it. getButtonFlagByName turns a textual
 * button name into the same flag space and returns 0 for names it does not know.
 */
package com.dranerio.gamesdk.moonlight.binding.input.web_vir_control_more;

import com.dranerio.gamesdk.base.utils.LogUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ButtonEvent extends ControllerEvent {
    /**
     * One bit from ButtonFlags, stored as given; an unmapped flag or a combined mask is kept here
     * but yields action code 0.
     */
    private final int buttonFlag;
    private final boolean pressed;

    public ButtonEvent(String controllerId, int buttonFlag, boolean pressed) {
        super(Type.BUTTON, controllerId);
        this.buttonFlag = buttonFlag;
        this.pressed = pressed;
        // Derives the action code from the flag during construction; for example flag 0x1000 (A)
        // gives 96.
        setActionCode(buttonFlag);
    }

    public int getButtonFlag() {
        return buttonFlag;
    }

    public boolean isPressed() {
        return pressed;
    }

    private int actionCode;

    public int getActionCode() {
        return actionCode;
    }

    // Maps the d-pad and face buttons to their action codes; everything else maps to 0
    public void setActionCode(int buttonFlag) {
        // Matches the whole value, not single bits, so a combined mask such as UP|LEFT (0x0005)
        // falls to the default branch and yields 0.
        switch (buttonFlag) {
            case ButtonFlags.UP:
                actionCode = 19;
                break;
            case ButtonFlags.DOWN:
                actionCode = 20;
                break;
            case ButtonFlags.LEFT:
                actionCode = 21;
                break;
            case ButtonFlags.RIGHT:
                actionCode = 22;
                break;

            case ButtonFlags.A:
                actionCode = 96;
                break;
            case ButtonFlags.B:
                actionCode = 97;
                break;
            case ButtonFlags.X:
                actionCode = 99;
                break;
            case ButtonFlags.Y:
                actionCode = 100;
                break;

            default:
                actionCode = 0;
                break;
        }
    }

    // Helper method to parse from JSON
    public static ButtonEvent fromJson(JSONObject data, String controllerId) throws JSONException {
        // Needs an integer buttonFlag and a boolean pressed in the data object; a missing or
        // mistyped key throws JSONException to the caller and no event is made.
        return new ButtonEvent(
                controllerId,
                data.getInt("buttonFlag"),
                data.getBoolean("pressed")
        );
    }

    @Override
    public String toString() {
        // Prints the flag in uppercase hex, so the B button shows as buttonFlag=0x2000.
        return String.format("ButtonEvent{controllerId=%s, buttonFlag=0x%X, pressed=%b}",
                getControllerId(),
                this.buttonFlag,
                this.pressed);
    }

    // Button flags constants matching the web keys
    public static final class ButtonFlags {
        private ButtonFlags() {
        } // Prevent instantiation

        /**
         * Each constant is a distinct single bit, so flags can be combined into one mask; 0x0800
         * is left unassigned between STAR and A.
         */
        public static final int UP = 0x0001;
        public static final int DOWN = 0x0002;
        public static final int LEFT = 0x0004;
        public static final int RIGHT = 0x0008;
        public static final int START = 0x0010;
        public static final int BACK = 0x0020;
        public static final int LS = 0x0040;
        public static final int RS = 0x0080;
        public static final int LB = 0x0100;
        public static final int RB = 0x0200;
        public static final int STAR = 0x0400;
        public static final int A = 0x1000;
        public static final int B = 0x2000;
        public static final int X = 0x4000;
        public static final int Y = 0x8000;

        // Alternative names for compatibility
        public static final int PLUS = START;
        public static final int MINUS = BACK;
        public static final int LEFT_STICK = LS;
        public static final int RIGHT_STICK = RS;
        public static final int LEFT_BUMPER = LB;
        public static final int RIGHT_BUMPER = RB;
    }

    // Helper method to get bitmask from button name
    public static int getButtonFlagByName(String buttonName) {
        // Upper-cases the input first, so "a" and "A" both give 0x1000, and a null name throws
        // NullPointerException. Only the long forms such as LEFT_STICK and LEFT_BUMPER and the
        // symbols +, - and * are accepted, not the short constant names LS or LB.
        switch (buttonName.toUpperCase()) {
            case "UP":
                return ButtonFlags.UP;
            case "DOWN":
                return ButtonFlags.DOWN;
            case "LEFT":
                return ButtonFlags.LEFT;
            case "RIGHT":
                return ButtonFlags.RIGHT;
            case "START":
            case "+":
                return ButtonFlags.START;
            case "BACK":
            case "-":
                return ButtonFlags.BACK;
            case "LEFT_STICK":
                return ButtonFlags.LS;
            case "RIGHT_STICK":
                return ButtonFlags.RS;
            case "LEFT_BUMPER":
                return ButtonFlags.LB;
            case "RIGHT_BUMPER":
                return ButtonFlags.RB;
            case "*":
                return ButtonFlags.STAR;
            case "A":
                return ButtonFlags.A;
            case "B":
                return ButtonFlags.B;
            case "X":
                return ButtonFlags.X;
            case "Y":
                return ButtonFlags.Y;
            default:
                // An unknown name is logged, and the 0 returned matches no button flag.
                LogUtil.w("ButtonEvent" + "Unknown button name:" + Map.of("button", buttonName));
                return 0;
        }
    }
}
