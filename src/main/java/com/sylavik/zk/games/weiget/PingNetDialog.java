/*
 * Measures download throughput from SPEED_TEST_URL each time the dialog is shown and reports the
 * figure in the dialog and on the event bus. initView sizes the window and builds the rotating
 * loader; show() depends on it, because it uses mBinding and loadingAnimator. show() resets the
 * texts, starts the loader and runs measureMbps on a background thread. It then returns to the UI
 * thread to stop the loader, display the formatted speed and post event 202.
 */
package com.sylavik.zk.games.weiget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.dranerio.gamesdk.base.utils.EventBusHelper;
import com.dranerio.gamesdk.base.utils.ThreadUtils;
import com.sylavik.zk.games.R;
import com.sylavik.zk.games.base.app.BaseDialog;
import com.sylavik.zk.games.base.utils.AppLogUtils;
import com.sylavik.zk.games.databinding.DialogPingNetBinding;

import java.io.InputStream;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The network test: downloads from the speed-test host for a few seconds, shows the throughput
 * and posts it as event 202 ("n.nnMbps"), from which the settings screen recommends a stream
 * format. Each show runs one test.
 */
public class PingNetDialog extends BaseDialog {

    /**
     * The speed-test host the SDK names (NetworkSpeedUtil).
     */
    public static final String SPEED_TEST_URL = "http://api.speedtest.example/speedtest";
    /**
     * The read loop checks this limit only after counting each chunk, so the measured window can
     * run slightly past 3000 ms.
     */
    private static final long TEST_MILLIS = 3000;

    private DialogPingNetBinding mBinding;
    private ObjectAnimator loadingAnimator;

    public PingNetDialog(Activity activity) {
        super(activity);
    }

    @Override
    public ViewBinding getBinding(LayoutInflater inflater, ViewGroup viewGroup, boolean b) {
        mBinding = DialogPingNetBinding.inflate(inflater, viewGroup, b);
        return mBinding;
    }

    @Override
    public void initView() {
        setWindowWidthOrHeight((int) mContext.getResources().getDimension(R.dimen.dp_267),
                (int) mContext.getResources().getDimension(R.dimen.dp_133));
        // Spins the loading icon once per second, repeating until show's UI callback cancels it.
        loadingAnimator = ObjectAnimator.ofFloat(mBinding.ivLoading, "rotation", 0f, 360f);
        loadingAnimator.setDuration(1000);
        loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
    }

    @Override
    public void show() {
        super.show();
        mBinding.tvTitle.setText(R.string.pingNetTitle);
        mBinding.tvMsg.setText(R.string.pingNetting);
        loadingAnimator.start();
        // The call is blocking (execute() plus stream reads), so it must stay off the UI thread.
        ThreadUtils.runOnBackThread(() -> {
            // Locale.US keeps a dot as the decimal separator on every device locale, e.g. 12.345
            // formats as "12.35Mbps".
            String speed = String.format(Locale.US, "%.2fMbps", measureMbps());
            AppLogUtils.i(TAG + "speed: " + speed);
            // View updates and the event post happen back on the UI thread, after the background
            // measurement has finished.
            ThreadUtils.runOnUiThread(() -> {
                loadingAnimator.cancel();
                mBinding.tvMsg.setText(speed);
                EventBusHelper.postEvent(202, speed);
            });
        });
    }

    /**
     * Bytes read in the test time, in megabits per second; 0 when the host can't be reached.
     */
    private double measureMbps() {
        // Each measurement builds a new client; the 5 s timeouts bound both connecting and each
        // read wait, and a timeout ends in the catch with 0.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
        // Timing starts before the request, so connect and header time are part of the denominator
        // and lower the rate.
        long start = System.nanoTime();
        long bytes = 0;
        try (Response response = client.newCall(new Request.Builder().url(SPEED_TEST_URL).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return 0;
            }
            InputStream in = response.body().byteStream();
            byte[] buffer = new byte[16 * 1024];
            int read;
            // A body shorter than the test window ends here at -1; the rate then uses the actual
            // elapsed time, not TEST_MILLIS.
            while ((read = in.read(buffer)) != -1) {
                bytes += read;
                if (System.nanoTime() - start > TimeUnit.MILLISECONDS.toNanos(TEST_MILLIS)) {
                    break;
                }
            }
        } catch (Exception e) {
            AppLogUtils.e(TAG + "measure: " + e.getMessage());
            return 0;
        }
        // The 1 ms floor keeps the division below from dividing by zero or a tiny value.
        double seconds = Math.max(1e-3, (System.nanoTime() - start) / 1e9);
        // Bytes to megabits per second, e.g. 3,750,000 bytes in 3 s: 3,750,000 × 8 = 30,000,000
        // bits, / 1e6 = 30, / 3 = 10 Mbps.
        return bytes * 8 / 1e6 / seconds;
    }
}
