// Stand-in for the TV operator's terminal SDK (cn.cibntv.terminalsdk; not served): the app only
// registers itself with it (context and app id) and reads nothing back.
package cn.cibntv.terminalsdk;

import android.content.Context;

public final class TerminalsSdk {
    private static final TerminalsSdk INSTANCE = new TerminalsSdk();

    private Context mContext;
    private String mAppId;

    private TerminalsSdk() {
    }

    public static TerminalsSdk getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, String appId) {
        mContext = context == null ? null : context.getApplicationContext();
        mAppId = appId;
    }
}
