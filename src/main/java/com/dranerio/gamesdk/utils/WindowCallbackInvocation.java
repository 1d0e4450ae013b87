/*
 * Serves as the handler for a java.lang.reflect.Proxy that wraps another callback object: each
 * call is logged, forwarded to the wrapped object, and its result returned. Key releases and
 * generic motion ACTION_MOVE events also call ActivityMonitor.getInstance().update() before
 * forwarding.
 */
package com.dranerio.gamesdk.utils;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.dranerio.gamesdk.base.utils.LogUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Arrays;

public class WindowCallbackInvocation implements InvocationHandler {
    public String TAG= "WindowCallbackInvocation->";
    public final Object callback ;

    public WindowCallbackInvocation(Object callback) {
        this.callback = callback;
    }

    @Override
    public Object invoke(Object o, Method method, Object[] args) throws Throwable {

        LogUtil.d(TAG+" method.getName: "+method.getName()+",args>> "+ Arrays.toString(args));

        if ("dispatchKeyEvent".equals(method.getName())) {
            KeyEvent keyEvent = (KeyEvent) args[0];
            if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                ActivityMonitor.getInstance().update();
            }
        } else if ("dispatchGenericMotionEvent".equals(method.getName())) {
            MotionEvent motionEvent = (MotionEvent) args[0];
            if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                ActivityMonitor.getInstance().update();
            }
        }
        // Proxied methods with no parameters arrive with null args, so an empty array is passed in
        // that case.
        return method.invoke(callback, args==null? new Object[0] : args);
    }
}
