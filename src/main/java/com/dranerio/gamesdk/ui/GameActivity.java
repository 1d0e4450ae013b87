/*
 * Drives one cloud-game session from request to teardown. onCreate fixes the stream settings from
 * saved preferences, registers with EventBus and asks the presenter to open the game connection.
 * The presenter's events then arrive on the main thread in onEvent, which switches between the
 * queue and connection dialogs and, on the launch event, calls startStream. NvConnection reports
 * back through the listener methods, which may run off the main thread and so post their UI work
 * with runOnUiThread. The conn field gates a single stream start, and both stopGameSteam and
 * onDestroy call endStream to stop the monitor and the stream.
 */
package com.dranerio.gamesdk.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.dranerio.gamesdk.R;
import com.dranerio.gamesdk.base.constant.Constants;
import com.dranerio.gamesdk.base.utils.EventMsg;
import com.dranerio.gamesdk.base.utils.LogUtil;
import com.dranerio.gamesdk.base.utils.ToastUtils;
import com.dranerio.gamesdk.data.bean.GameStateBean;
import com.dranerio.gamesdk.data.bean.LaunchGameBean;
import com.dranerio.gamesdk.data.bean.WsAckGameQueueBean;
import com.dranerio.gamesdk.data.bean.WsGameTimeOutHintBean;
import com.dranerio.gamesdk.databinding.ActivityGameBinding;
import com.dranerio.gamesdk.gsyvideo.player.builder.GSYVideoOptionBuilder;
import com.dranerio.gamesdk.moonlight.bean.SteamGameBean;
import com.dranerio.gamesdk.moonlight.binding.input.web_vir_control_more.VirControlHelper;
import com.dranerio.gamesdk.moonlight.nvstream.NvConnection;
import com.dranerio.gamesdk.moonlight.nvstream.NvConnectionListener;
import com.dranerio.gamesdk.moonlight.nvstream.StreamConfiguration;
import com.dranerio.gamesdk.moonlight.preferences.PreferenceConfiguration;
import com.dranerio.gamesdk.ui.moedl.RxGameModel;
import com.dranerio.gamesdk.ui.presenter.RxGamePresenter;
import com.dranerio.gamesdk.ui.view.GameConnDialog;
import com.dranerio.gamesdk.ui.view.GameExitDialog;
import com.dranerio.gamesdk.ui.view.GameQueuingDialog;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * The SDK's game screen: asks the game server for the game over the websocket (RxGamePresenter),
 * shows the queue and connection dialogs while it waits, streams the game on StreamView once the
 * launch parameters arrive, and stops the game on exit. It finishes when the server confirms the
 * stop or ends the task; the app's OnGameConnListener hears each state through SaHelper.
 */
public class GameActivity extends AppCompatActivity implements NvConnectionListener {

    /**
     * Log prefix built from the runtime class's simple name, so each log line names the class that
     * wrote it.
     */
    public String TAG = "--" + getClass().getSimpleName() + "-->";
    /**
     * RTSP port used when the launch data gives none the presenter can read.
     */
    public static final int DEFAULT_RTSP_PORT = 48010;
    /**
     * How often the stream's figures are reported while playing.
     */
    public static final long MONITOR_INTERVAL = 30 * 1000;

    public Context mContext;
    /**
     * Built once in onCreate from the saved preferences and handed to the NvConnection, so
     * preferences changed later apply only to a new activity.
     */
    public StreamConfiguration config;
    public ActivityGameBinding mBinding;
    public RxGamePresenter mPresenter;
    /**
     * Null until startStream creates it; once set, startStream ignores further launch events.
     * endStream stops the connection without clearing this field.
     */
    public NvConnection conn;
    public GameConnDialog connDialog;
    public GameQueuingDialog queuingDialog;
    public GameExitDialog exitDialog;
    public SteamGameBean gameBean;
    /**
     * Bound to the main looper, so monitorTask runs on the UI thread; onDestroy drops everything
     * posted here.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * connectionStarted posts the first run 30 s after the stream starts. Each run posts the next
     * only while conn is streaming, so the first check that fails ends the chain.
     */
    private final Runnable monitorTask = new Runnable() {
        @Override
        public void run() {
            if (conn != null && conn.isStreaming()) {
                mPresenter.sendSteamMonitor(gameBean.getUserId());
                mHandler.postDelayed(this, MONITOR_INTERVAL);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mBinding = ActivityGameBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        PreferenceConfiguration prefs = PreferenceConfiguration.readPreferences(this);
        config = new StreamConfiguration.Builder()
                .setResolution(prefs.width, prefs.height)
                .setLaunchRefreshRate(prefs.fps)
                .setVideoFormat(prefs.videoFormat)
                .build();

        // Registered before initGameConn sends the request, so events the presenter posts in reply
        // reach onEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
        mPresenter = new RxGamePresenter(this, new RxGameModel());
        Bundle bundle = getIntent().getBundleExtra("gameBundle");
        gameBean = bundle == null ? null : (SteamGameBean) bundle.getSerializable("gameBean");
        if (gameBean != null && !TextUtils.isEmpty(gameBean.getGameName())) {
            mBinding.tvTitle.setText(gameBean.getGameName());
        }
        // Draws the code phones scan to join as virtual controllers. Its group shows when the
        // helper asks for it here, and later while no controller is connected (events 25 and 26).
        mPresenter.initQrImg(this, mBinding.ivVirConnQrcode);
        mBinding.groupVirConn.setVisibility(VirControlHelper.getInstance().isShowVirConnView() ? View.VISIBLE : View.GONE);
        startLoadingVideo();
        // gameBean may be null here when the intent had no bundle or entry. A false result
        // finishes the screen before any stream starts.
        if (!mPresenter.initGameConn(gameBean)) {
            finish();
        }
    }

    /**
     * Loops the bundled loading clip through an android.resource URI until connectionStarted
     * releases the player and hides it.
     */
    private void startLoadingVideo() {
        new GSYVideoOptionBuilder()
                .setUrl("android.resource://" + getPackageName() + "/" + R.raw.steam_loading)
                .setLooping(true)
                .build(mBinding.loadingVideo);
        mBinding.loadingVideo.startPlayLogic();
    }

    /**
     * Progress text while the game starts; called from background threads too.
     */
    public void stageStarting(String stage) {
        runOnUiThread(() -> mBinding.tvLoading.setText(stage));
    }

    /**
     * Runs on the main thread, so each case may touch views directly. Each cast assumes the event
     * id carries the type its case expects; unknown ids are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMsg msg) {
        switch (msg.getMsgId()) {
            case 4: // queue, resource and start-error dialogs
                showConnDialog((WsAckGameQueueBean) msg.getObj());
                break;
            case 7: // launch parameters
                startStream((LaunchGameBean.DataBean) msg.getObj());
                break;
            case 9: // the server confirmed the stop
            case 13: // the server ended the task
                finish();
                break;
            case 11: // the play time is running out
                WsGameTimeOutHintBean.Data hint = (WsGameTimeOutHintBean.Data) msg.getObj();
                mBinding.clTimeOutCountDown.setVisibility(View.VISIBLE);
                // A missing hint or countdown shows 0 seconds instead of failing.
                mBinding.tvTimeoutHint.setText(getString(R.string.gameTimeOutHint, hint == null || hint.getCountdownSecond() == null ? 0 : hint.getCountdownSecond()));
                break;
            case 14: // an error from the server
                GameStateBean state = (GameStateBean) msg.getObj();
                // Wraps the server error as connection dialog type -2 with its message (null if
                // the state is missing), so it shows in the same dialog as the other errors.
                showConnDialog(new WsAckGameQueueBean(-2, state == null ? null : state.getMessage()));
                break;
            case 25: // virtual controllers removed
            case 26: // virtual controllers connected
                List<?> controllers = (List<?>) msg.getObj();
                // Shown for a null or empty list and hidden once any controller is listed, so the
                // join code returns when the last controller leaves.
                mBinding.groupVirConn.setVisibility(controllers == null || controllers.isEmpty() ? View.VISIBLE : View.GONE);
                break;
            case 29:
                // The event carries the text itself, shown as a short toast.
                ToastUtils.showShort(mContext, (String) msg.getObj());
                break;
            default:
                break;
        }
    }

    /**
     * Dialog type 3 is the queue (its own dialog); the others (-2, -1, 2, 4, 5) the connection
     * dialog.
     */
    public void showConnDialog(WsAckGameQueueBean bean) {
        // Ignores null data and a closing screen, so no dialog opens over an activity that is
        // finishing.
        if (bean == null || isFinishing()) {
            return;
        }
        int type = bean.getDialogType();
        LogUtil.i(TAG + "showConnDialog>> type: " + type + ", " + bean);
        // The queue dialog and the connection dialog exclude each other: showing one dismisses the
        // other.
        if (type == 3) {
            if (connDialog != null && connDialog.isShowing()) {
                connDialog.dismiss();
            }
            // Each dialog is built once and reused. setData refreshes its content on every update,
            // and show is called only while it is hidden, so repeated queue updates just change
            // what it shows.
            if (queuingDialog == null) {
                queuingDialog = new GameQueuingDialog(this, type, bean);
            }
            queuingDialog.setData(this, type, bean);
            if (!queuingDialog.isShowing()) {
                queuingDialog.show();
            }
        } else {
            if (queuingDialog != null && queuingDialog.isShowing()) {
                queuingDialog.dismiss();
            }
            if (connDialog == null) {
                connDialog = new GameConnDialog(this, type, bean);
                // The listener is attached only when the dialog is first built; confirming any
                // connection dialog stops the game.
                connDialog.setOnBtnClick(new com.dranerio.gamesdk.ui.view.BaseDialog.OnBtnClickListener() {
                    @Override
                    public void onConfirm(EventMsg... eventMsgs) {
                        stopGameSteam();
                    }

                    @Override
                    public void onCancel(EventMsg... eventMsgs) {
                    }
                });
            }
            connDialog.setData(this, type, bean);
            if (!connDialog.isShowing()) {
                connDialog.show();
            }
        }
    }

    /**
     * Streams from the host the launch data names (its IP may come as hex, "CB00710A" being
     * 203.0.113.10).
     */
    public void startStream(LaunchGameBean.DataBean data) {
        // Null data is ignored. A non-null conn means a stream was already started, so a repeated
        // launch event never opens a second connection.
        if (data == null || conn != null) {
            return;
        }
        dismissDialogs();
        String host = parseStreamingIp(data.getStreamingIp());
        // The presenter reads the port from the launch data and falls back to DEFAULT_RTSP_PORT.
        int port = mPresenter.getRtspPort(data, DEFAULT_RTSP_PORT);
        LogUtil.i(TAG + "startStream>> " + host + ":" + port);
        // Sends the game launch part of the data to the host as JSON. start(this) makes this
        // activity the listener for the stage and connection callbacks below.
        conn = new NvConnection(host, port, new Gson().toJson(data.getGameLaunch()), config);
        conn.start(this);
    }

    /**
     * Converts only a string of exactly eight hex digits: each pair is read in base 16 as one
     * octet from 0 to 255 ("FF" gives 255), and the four are joined with dots. Anything else,
     * including a dotted address, a host name or null, comes back unchanged.
     */
    public static String parseStreamingIp(String ip) {
        if (ip != null && ip.matches("[0-9A-Fa-f]{8}")) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 8; i += 2) {
                if (sb.length() > 0) {
                    sb.append('.');
                }
                sb.append(Integer.parseInt(ip.substring(i, i + 2), 16));
            }
            return sb.toString();
        }
        return ip;
    }

    @Override
    public void stageComplete(String stage) {
        LogUtil.i(TAG + "stageComplete>> " + stage);
    }

    @Override
    public void stageFailed(String stage, int errorCode) {
        // May be called off the main thread, so the dialog is posted. Type 5 shows the match
        // failure, and confirming it runs stopGameSteam.
        LogUtil.e(TAG + "stageFailed>> " + stage + ", " + errorCode);
        runOnUiThread(() -> showConnDialog(new WsAckGameQueueBean(5, getString(R.string.failedToMatchServer))));
    }

    @Override
    public void connectionStarted() {
        // Sets the shared gaming flag and gives the connection to the virtual controller helper so
        // phone input reaches the stream. It then frees the loading player, hides the loading
        // views and schedules the first monitor report.
        runOnUiThread(() -> {
            Constants.steamGaming.set(true);
            VirControlHelper.getInstance().setNvConn(conn);
            mBinding.loadingVideo.release();
            mBinding.loadingVideo.setVisibility(View.GONE);
            mBinding.ivBgDef.setVisibility(View.GONE);
            mBinding.ivLoading.setVisibility(View.GONE);
            mBinding.ivProgress.setVisibility(View.GONE);
            mBinding.tvLoading.setVisibility(View.GONE);
            mHandler.postDelayed(monitorTask, MONITOR_INTERVAL);
        });
    }

    @Override
    public void connectionTerminated(int errorCode) {
        // Any end of the stream, whatever the error code, takes the same path as a user exit, on
        // the main thread.
        LogUtil.i(TAG + "connectionTerminated>> " + errorCode);
        runOnUiThread(this::stopGameSteam);
    }

    /**
     * Leaves the queue (the dialogs' cancel).
     */
    public void queueExit() {
        mPresenter.cancelQueue();
    }

    /**
     * Stops the game: a running one is stopped on the server and the screen finishes when the
     * server confirms; one that never started finishes at once.
     */
    public void stopGameSteam() {
        // The local stream and the monitor stop before the server is asked to stop.
        endStream();
        int state = mPresenter.getGameState();
        // States 1 to 6 count as started on the server: the stop request goes out and the screen
        // waits for event 9. Any other value, for example 0 or 7, finishes at once.
        if (state >= 1 && state < 7) {
            mPresenter.stopGame("tvsdk/game/stop", "tvsdk/game/stop");
        } else {
            finish();
        }
    }

    /**
     * Undoes connectionStarted: cancels the pending monitor run, clears the shared flag and
     * detaches the helper before stopping conn. Both stopGameSteam and onDestroy call it, so one
     * stream may pass through it twice.
     */
    private void endStream() {
        mHandler.removeCallbacks(monitorTask);
        Constants.steamGaming.set(false);
        VirControlHelper.getInstance().setNvConn(null);
        if (conn != null) {
            conn.stop();
        }
    }

    private void showExitDialog() {
        if (exitDialog == null) {
            exitDialog = new GameExitDialog(this);
            exitDialog.setOnConfirmListener(() -> {
                exitDialog.dismiss();
                stopGameSteam();
            });
        }
        // Shows the dialog and starts its countdown only while it is hidden, so repeated back
        // presses neither stack dialogs nor restart the count.
        if (!exitDialog.isShowing()) {
            exitDialog.show();
            exitDialog.downTimeCountTime(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes Back and the gamepad B button and opens the exit dialog instead of closing the
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_BUTTON_B) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void dismissDialogs() {
        if (connDialog != null && connDialog.isShowing()) {
            connDialog.dismiss();
        }
        if (queuingDialog != null && queuingDialog.isShowing()) {
            queuingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown also runs when the screen closes without stopGameSteam, as after a failed
        // initGameConn. The stream stops, events stop arriving, posted tasks are dropped and open
        // dialogs close before the window goes away.
        endStream();
        EventBus.getDefault().unregister(this);
        mHandler.removeCallbacksAndMessages(null);
        dismissDialogs();
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
        mBinding.loadingVideo.release();
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
