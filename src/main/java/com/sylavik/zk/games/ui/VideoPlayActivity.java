/*
 * Plays one video full screen on the ExoPlayer core, over an optional background image, using the
 * "bgUrl", "videoName" and "videoUrl" intent extras. initView loads the background and the name,
 * then playVideo sets up a looping player on controlVideo and starts it. The player callback sets
 * isMp4Play once the stream is prepared; on an error it swaps the player for groupError. isMp4Play
 * is the shared flag that lets onStop release the player only after preparation, and the
 * visibility of controlVideo gates pause and resume. Back or B closes the page, and so does a
 * confirm key while the error group is shown.
 */
package com.sylavik.zk.games.ui;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.sylavik.zk.games.base.app.BaseActivity;
import com.sylavik.zk.games.base.utils.AppLogUtils;
import com.sylavik.zk.games.base.utils.AppUtils;
import com.sylavik.zk.games.base.utils.GlideUtils;
import com.sylavik.zk.games.databinding.ActivityVideoPlayBinding;
import com.dranerio.gamesdk.base.utils.LogUtil;
import com.dranerio.gamesdk.gsyvideo.exo2.Exo2PlayerManager;
import com.dranerio.gamesdk.gsyvideo.player.GSYVideoManager;
import com.dranerio.gamesdk.gsyvideo.player.builder.GSYVideoOptionBuilder;
import com.dranerio.gamesdk.gsyvideo.player.listener.GSYSampleCallBack;
import com.dranerio.gamesdk.gsyvideo.player.player.PlayerFactory;

/**
 * 视频播放
 */
public class VideoPlayActivity extends BaseActivity {

    private ActivityVideoPlayBinding mBinding;

    private String videoUrl;
    private boolean isMp4Play;

    @Override
    public ViewBinding getmBinding() {
        // Stores the binding in mBinding before returning it, because initView and every callback
        // reach the views only through this field.
        mBinding = ActivityVideoPlayBinding.inflate(getLayoutInflater());
        return mBinding;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {

        String bgUrl = getIntent().getStringExtra("bgUrl");
        String videoName = getIntent().getStringExtra("videoName");
        videoUrl = getIntent().getStringExtra("videoUrl");
        // Both URLs pass through AppUtils.checkResUrl before use; an empty or missing extra skips
        // that step, so the page may show no background or start no video.
        if (!TextUtils.isEmpty(bgUrl)) {
            String path = AppUtils.checkResUrl(bgUrl);
            GlideUtils.intoBgImg(mContext, path, mBinding.ivBg.getDrawable(), mBinding.ivBg);
        }
        if (!TextUtils.isEmpty(videoName)) {
            mBinding.controlVideo.setVideoName(videoName);
        }

        AppLogUtils.d(TAG + "bgUrl： " + bgUrl);
        AppLogUtils.d(TAG + "videoName： " + videoName);
        // With no videoUrl, playVideo never runs and isMp4Play stays false, so onStop releases
        // nothing.
        if (!TextUtils.isEmpty(videoUrl)) {
            String path = AppUtils.checkResUrl(videoUrl);
            AppLogUtils.d(TAG + "videoUrl： " + path);
            playVideo(path);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and B call onBackPressed and then still reach super.onKeyDown; every other key goes
        // to the video control while it exists, and its answer is returned.
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_BUTTON_B)) {
            onBackPressed();
        } else if (mBinding.controlVideo != null) {
            return mBinding.controlVideo.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }


    private void playVideo(String url) {
        //EXOPlayer内核
        PlayerFactory.setPlayManager(Exo2PlayerManager.class);
        // The player view is made visible before building, because onPause and onResume act on it
        // only while it is visible.
        mBinding.controlVideo.setVisibility(View.VISIBLE);
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        // Looping is on, so playback restarts at the end until stopLoadingVideo turns looping off
        // and releases the player; landscape is locked, and rotation follows neither the sensor
        // nor the system.
        gsyVideoOption.setThumbImageView(null)
                .setIsTouchWiget(true)
                .setAutoFullWithSize(true)
                .setRotateViewAuto(false)
                .setRotateWithSystem(false)
                .setLockLand(true)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setUrl(url)
                .setLooping(true)
                .setCacheWithPlay(false)
                .setSurfaceErrorPlay(false)
                .setVideoTitle("")
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        AppLogUtils.i(TAG + "playLoadingVideo> onPrepared " + url);
                        // Only a prepared stream sets the flag; a URL that fails before this point
                        // leaves it false, so onStop will not call release.
                        isMp4Play = true;
                    }

                    @Override
                    public void onStartPrepared(String url, Object... objects) {
                        super.onStartPrepared(url, objects);
                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                        mBinding.groupError.setVisibility(View.GONE);
                        AppLogUtils.i(TAG + "playLoadingVideo> onAutoComplete " + url);
                    }

                    @Override
                    public void onPlayError(String url, Object... objects) {
                        super.onPlayError(url, objects);
                        AppLogUtils.i(TAG + "... onPlayError:" + objects[2]);
                        // On an error the player and background are hidden and groupError is
                        // shown; that visibility is what lets confirm keys close the page in
                        // dispatchKeyEvent.
                        mBinding.controlVideo.setVisibility(View.GONE);
                        mBinding.ivBg.setImageDrawable(null);
                        mBinding.groupError.setVisibility(View.VISIBLE);
                    }
                }).build(mBinding.controlVideo);
        mBinding.controlVideo.startPlayLogic();
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (mBinding.controlVideo.getVisibility() == View.VISIBLE) {
            mBinding.controlVideo.onVideoPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After onStop has released a prepared video the view is GONE, so a later onResume skips
        // onVideoResume.
        if (mBinding.controlVideo.getVisibility() == View.VISIBLE) {
            mBinding.controlVideo.onVideoResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopLoadingVideo();
    }

    private void stopLoadingVideo() {
        LogUtil.i(TAG + "stopLoadingVideo>  isMp4Play: " + isMp4Play);
        // The flag is reset first, so a second onStop does nothing; looping is switched off before
        // release.
        if (isMp4Play) {
            isMp4Play = false;
            mBinding.controlVideo.setLooping(false);
            mBinding.controlVideo.release();
            mBinding.controlVideo.setVisibility(View.GONE);
        }
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() ==
                KeyEvent.ACTION_DOWN) {
            long downTime = System.currentTimeMillis();
            // Key downs within 300 ms of the last accepted one are ignored here. For example, at
            // 1000 ms and 1200 ms the second is skipped, yet every event still reaches super.
            if ((downTime - lastDownTime) > 300L) {
                lastDownTime = downTime;
                if (event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_B
                        || event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    AppLogUtils.d(TAG + "dispatchKeyEvent>> KEYCODE_BUTTON_B, KEYCODE_BACK.. ");
                    finish();
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER
                        || event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        || event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_A) {
                    if (mBinding.groupError.getVisibility() == View.VISIBLE) {
                        finish();
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the callback set in playVideo, then releases every video the manager holds.
        mBinding.controlVideo.setVideoAllCallBack(null);
        GSYVideoManager.releaseAllVideos();
    }

}
