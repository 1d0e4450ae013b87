/*
 * Shows a prompt for a newer APK and, on confirm, installs it either from a cached copy or after
 * downloading it. setData fills the text and decides whether cancel is offered. initView wires the
 * buttons and a progress listener, and updateNowClick passes a fixed path in the app's files
 * directory to checkHasApkFiles. That check installs at once when the cached file's MD5 equals the
 * expected one; otherwise downloadApk fetches the file to the same path, reports progress in steps
 * of five percent, verifies the MD5 and starts the system installer. Key handling moves selection
 * between the two buttons for D-pad use.
 */
package com.sylavik.zk.games.ui.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.sylavik.zk.games.R;
import com.sylavik.zk.games.base.app.BaseDialog;
import com.sylavik.zk.games.base.bean.LastApkInfoBean;
import com.sylavik.zk.games.base.net.FileCallBack;
import com.sylavik.zk.games.base.utils.AppLogUtils;
import com.sylavik.zk.games.base.utils.AppUtils;
import com.sylavik.zk.games.base.utils.DeviceUtils;
import com.sylavik.zk.games.databinding.DialogAppUpdateBinding;
import com.dranerio.gamesdk.base.okhttp.OkHttpUtils;
import com.dranerio.gamesdk.base.utils.Md5Utils;
import com.dranerio.gamesdk.base.utils.ToastUtils;
import com.dranerio.gamesdk.gsyvideo.player.utils.FileUtils;

import java.io.File;
import java.util.Objects;

import okhttp3.Call;

/**
 * APK更新弹窗
 */

public class ApkUpdateDialog extends BaseDialog {
    private final String TAG = "--ApkUpdateDialog->";

    private Activity context;
    private LastApkInfoBean.DataBean data;
    private OnDownloadListener onDownloadListener;

    /**
     * Last percentage passed to the listener. -1 means nothing has been reported yet, so the first
     * multiple of five, 0 included, gets through.
     */
    private int lastRecordedProgress = -1;

    /**
     * Assigned only in getBinding, so setData and every other method that touches views must run
     * after the binding is inflated.
     */
    private DialogAppUpdateBinding mBinding;

    public ApkUpdateDialog(Activity activity) {
        super(activity);
        this.context = activity;
    }

    @Override
    public ViewBinding getBinding(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        mBinding = DialogAppUpdateBinding.inflate(inflater, container, attachToRoot);
        return mBinding;
    }

    @Override
    public void initView() {
        AppLogUtils.i(TAG + "init>>>> " + data);
        // 设置窗口大小
        setWindowWidthOrHeight((int) mContext.getResources().getDimension(R.dimen.dp_267), (int) mContext.getResources().getDimension(R.dimen.dp_133));
        // Neither back nor an outside tap closes the dialog; it closes through the cancel button,
        // the end of a download or a dismiss call.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        //判断设备类型
        DeviceUtils.DeviceType deviceType = DeviceUtils.getDeviceType(mContext);
        // Off TV, the confirm button starts selected and focusable, and both buttons get the pad
        // drawables. On TV the layout's own backgrounds stay.
        if (!deviceType.equals(DeviceUtils.DeviceType.TV)) {
            mBinding.btnUpdateConfirm.setSelected(true);
            mBinding.btnUpdateConfirm.setFocusable(true);
            mBinding.btnUpdateConfirm.setBackground(ContextCompat.getDrawable(mContext, R.drawable.select_btn_now_update_pad));
            mBinding.btnUpdateCancel.setBackground(ContextCompat.getDrawable(mContext, R.drawable.select_btn_no_update_pad));
        }

        mBinding.btnUpdateCancel.setOnClickListener(v -> dismiss());
        mBinding.btnUpdateConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //立即更新
                updateNowClick();
            }
        });
        // Progress reaches the bar and the percent text only through this listener, which
        // downloadApk calls with multiples of five from 0 to 100.
        setOnDownloadListener(progress -> {
            AppLogUtils.i("downloadApk=========================" + progress);
            mBinding.progressDownload.setProgress(progress);
            mBinding.tvProgress.setText(progress + "%");
        });
    }

    private void updateNowClick() {
        // Swapping the button row for the progress row also turns off the Enter handling in
        // dispatchKeyEvent, which needs the row visible.
        mBinding.llProgress.setVisibility(View.VISIBLE);
        mBinding.llUpdateBtn.setVisibility(View.GONE);
        // This is the same directory and file name that downloadApk saves to, so a finished
        // earlier download is found here and can be reused.
        String localApk = context.getFilesDir()
                .getAbsolutePath() + "/" + context.getString(R.string.download_apk_name);
        AppLogUtils.i(TAG + "立即升级> onClick,localApk: " + localApk);
        checkHasApkFiles(localApk);
    }


    public LastApkInfoBean.DataBean getData() {
        return data;
    }

    /**
     * Must run after the binding exists, because it writes straight into views. An isForce of "0"
     * hides cancel and leaves only the update button; any other value, null included, shows it. An
     * empty description or version name leaves the layout text unchanged.
     */
    public void setData(LastApkInfoBean.DataBean data) {
        this.data = data;
        AppLogUtils.i(TAG + " setData:" + data.toString());
        if (!TextUtils.isEmpty(data.getDescription())) {
            mBinding.tvUpdateText.setText(data.getDescription());
        }
        if ("0".equals(data.getIsForce())) {
            mBinding.btnUpdateCancel.setVisibility(View.GONE);
        } else {
            mBinding.btnUpdateCancel.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(data.getVersionName())) {
            mBinding.tvVersionText.setText("版本:V" + data.getVersionName());
        }
    }

    public OnDownloadListener getOnDownloadListener() {
        return onDownloadListener;
    }

    public void setOnDownloadListener(OnDownloadListener onDownloadListener) {
        this.onDownloadListener = onDownloadListener;
    }

    /**
     * 检测本地是否有apk文件
     */
    private void checkHasApkFiles(String saveApkPath) {
        // With no data set, nothing happens.
        if (!Objects.isNull(data)) {
            if (AppUtils.isFileExist(saveApkPath)) {
                String saveFileMD5 = Md5Utils.getFileMD5(saveApkPath);
                AppLogUtils.i(TAG + "checkHasApkFiles, saveFileMD5: " + saveFileMD5 + ",data.getFileMd5():" + data.getFileMd5());
                // An empty expected MD5 counts as a mismatch, so the file is fetched again instead
                // of being installed without a check.
                if (TextUtils.isEmpty(data.getFileMd5()) || !data.getFileMd5().equalsIgnoreCase(saveFileMD5)) {
                    downloadApk(data.getFilePath());
                } else {
                    // The button row is restored before the installer opens, and the dialog stays
                    // showing.
                    mBinding.llProgress.setVisibility(View.GONE);
                    mBinding.llUpdateBtn.setVisibility(View.VISIBLE);
                    AppUtils.systemInstall(this.context, saveApkPath);
                }
            } else {
                downloadApk(data.getFilePath());
            }
        }
    }


    /**
     * 此方法为后台下载接口
     */
    public void downloadApk(String downloadUrl) {
        // An empty path shows a short toast and starts no request.
        if (TextUtils.isEmpty(downloadUrl)) {
            ToastUtils.showShort("downloadApk>> Url is null!");
            return;
        }
        AppLogUtils.i(TAG + "downloadApk>>> " + downloadUrl);
        String saveApkPath = this.context.getFilesDir().getAbsolutePath();

        // The relative path from the data is appended to a fixed base address. The file is written
        // to the app's files directory under the download_apk_name string, which is the path
        // updateNowClick checks.
        OkHttpUtils.get().url("https://file.cdn.example/" + downloadUrl)
                .build().execute(new FileCallBack(saveApkPath, context.getString(R.string.download_apk_name)) {
            @Override
            public void inProgress(float progress, long total, int id) {
                // The fraction becomes a whole percent and is then throttled. 0.5 gives 50, which
                // is reported once; a later 0.5 repeats 50 and is skipped. 0.52 gives 52, not a
                // multiple of five, and is skipped as well.
                int temp = (int) (progress * 100);
                if (temp % 5 == 0) {
                    if (temp != lastRecordedProgress) {
                        lastRecordedProgress = temp;
                        if (onDownloadListener != null) {
                            onDownloadListener.onDownload(lastRecordedProgress);
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(context, "下载失败,文件损坏请稍后重试！", Toast.LENGTH_SHORT).show();
                // The partial file is removed so the next attempt starts with no cached copy, and
                // the button row returns for another try.
                boolean deleteFile = FileUtils.deleteFile(context.getFilesDir().getAbsolutePath() + "/" + context.getString(R.string.download_apk_name));
                AppLogUtils.e(TAG + "apk下载文件失败，error：" + e.getMessage() + ",清除缓存文件,deleteFile：" + deleteFile);

                mBinding.llProgress.setVisibility(View.GONE);
                mBinding.llUpdateBtn.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(File isFilePath, int id) {
                // Resetting lets a later download in this dialog report again from 0.
                lastRecordedProgress = -1;
                AppLogUtils.i(TAG + "---------------upgrade launcher download success!");

                mBinding.llProgress.setVisibility(View.GONE);
                mBinding.llUpdateBtn.setVisibility(View.VISIBLE);
                if (!Objects.isNull(isFilePath)) {
                    AppLogUtils.i(TAG + "downloadApk>> onResponse>> isFilePath: " + isFilePath.getPath());
                    if (AppUtils.isFileExist(isFilePath.getPath())) {
                        // A mismatch, or a missing expected MD5, deletes the file and returns
                        // before dismiss, so the dialog stays open with its buttons.
                        if (!isFileMd5Matched(isFilePath.getAbsolutePath())) {
                            Toast.makeText(context, "下载失败,文件损坏请稍后重试！", Toast.LENGTH_SHORT).show();
                            boolean deleteFile = FileUtils.deleteFile(isFilePath.getAbsolutePath());
                            AppLogUtils.e(TAG + "apk文件MD5校验失败,清除缓存文件,deleteFile：" + deleteFile);
                            return;
                        }
                        AppUtils.systemInstall(context, isFilePath.getAbsolutePath());
                    }
                }
                // Also reached when no file came back or it is not on disk; in those cases the
                // dialog closes without installing.
                dismiss();
            }
        });
    }

    /**
     * Stricter than the cache check: an empty expected MD5 or an empty computed one both give
     * false. The comparison ignores case, so upper- and lowercase hex digests match.
     */
    private boolean isFileMd5Matched(String filePath) {
        if (Objects.isNull(data) || TextUtils.isEmpty(data.getFileMd5())) {
            return false;
        }
        String fileMd5 = Md5Utils.getFileMD5(filePath);
        return !TextUtils.isEmpty(fileMd5) && data.getFileMd5().equalsIgnoreCase(fileMd5);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are examined. Anything not consumed below still goes to the default
        // dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // With cancel shown, left selects and focuses confirm and right selects and focuses
            // cancel. These events then also fall through to super.
            if (mBinding.btnUpdateCancel.getVisibility() == View.VISIBLE) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                    mBinding.btnUpdateConfirm.setFocusable(true);
                    mBinding.btnUpdateConfirm.setSelected(true);
                    mBinding.btnUpdateConfirm.requestFocus();
                    mBinding.btnUpdateCancel.setSelected(false);
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    mBinding.btnUpdateCancel.setFocusable(true);
                    mBinding.btnUpdateCancel.setSelected(true);
                    mBinding.btnUpdateCancel.requestFocus();
                    mBinding.btnUpdateConfirm.setSelected(false);
                }
            } else {
                // With cancel hidden, A, D-pad center or Enter acts while the button row is
                // visible, and the key is consumed. Confirm is tested first, so while it is
                // enabled the update starts and the cancel branch is not reached.
                if ((event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_A
                        || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER
                        || event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                        && mBinding.llUpdateBtn.getVisibility() == View.VISIBLE) {
                    if (mBinding.btnUpdateConfirm.isEnabled() || mBinding.btnUpdateConfirm.hasFocus()) {
                        //立即更新
                        updateNowClick();
                        return true;
                    } else if (mBinding.btnUpdateCancel.isEnabled() || mBinding.btnUpdateCancel.hasFocus()) {
                        //取消
                        dismiss();
                        return true;
                    }
                }
            }

        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Receives whole percentages from the progress callback in downloadApk.
     */
    public interface OnDownloadListener {
        void onDownload(int percent);
    }
}
