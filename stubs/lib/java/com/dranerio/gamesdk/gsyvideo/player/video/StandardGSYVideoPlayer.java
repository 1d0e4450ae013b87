// Stand-in for the vendored GSYVideoPlayer library (com.dranerio.gamesdk.gsyvideo, not served): the
// player view. Plays its URL through android.media.MediaPlayer (PlayerFactory's manager) on a SurfaceView
// in surface_container, with the states, UI hooks, progress timer and touch seeking its callers use.
package com.dranerio.gamesdk.gsyvideo.player.video;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dranerio.gamesdk.R;
import com.dranerio.gamesdk.gsyvideo.exo2.Exo2PlayerManager;
import com.dranerio.gamesdk.gsyvideo.player.GSYVideoManager;
import com.dranerio.gamesdk.gsyvideo.player.enviews.ENPlayView;
import com.dranerio.gamesdk.gsyvideo.player.listener.GSYSampleCallBack;
import com.dranerio.gamesdk.gsyvideo.player.player.PlayerFactory;
import com.dranerio.gamesdk.gsyvideo.player.utils.Debuger;

import java.util.Locale;

public class StandardGSYVideoPlayer extends FrameLayout implements View.OnClickListener,
        View.OnTouchListener, SeekBar.OnSeekBarChangeListener, SurfaceHolder.Callback,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnVideoSizeChangedListener {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPARING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    public String TAG = "--" + getClass().getSimpleName() + "-->";

    protected Context mContext;
    protected ViewGroup mTextureViewContainer;
    protected ViewGroup mTopContainer;
    protected ViewGroup mBottomContainer;
    protected ViewGroup mThumbImageViewLayout;
    protected View mStartButton;
    protected SeekBar mProgressBar;
    protected TextView mCurrentTimeTextView;
    protected TextView mTotalTimeTextView;
    protected TextView mTitleTextView;
    protected Dialog mProgressDialog;
    protected GestureDetector gestureDetector;

    protected boolean mIfCurrentIsFullscreen;
    protected boolean mLockCurScreen;
    protected boolean mNeedLockFull;
    protected boolean mIsTouchWiget = true;
    protected boolean mIsTouchWigetFull = true;
    protected boolean mChangePosition;
    protected boolean mChangeVolume;
    protected boolean mBrightness;
    protected boolean mHideKey = true;
    protected boolean mShowVKey;
    protected boolean mTouchingProgressBar;
    protected float mDownX;
    protected float mDownY;
    protected float mBrightnessData = -1f;
    protected long mSeekTimePosition;
    protected long mDownPosition;
    protected int mGestureDownVolume;
    protected int mThreshold = 80;
    protected int mScreenWidth;
    protected int mScreenHeight;
    protected int mDismissControlTime = 2500;

    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected String mUrl;
    protected String mTitle = "";
    protected boolean mLooping;
    protected float mSpeed = 1f;
    protected boolean mSoundTouch = true;
    protected GSYSampleCallBack mVideoAllCallBack;

    private final Handler mUiHandler = new Handler(Looper.getMainLooper());
    private Exo2PlayerManager mPlayManager;
    private SurfaceView mSurfaceView;
    private TextView mDialogSeekTime;
    private SurfaceHolder mSurfaceHolder;
    private boolean mHadPrepared;
    private boolean mPauseBeforePrepared;
    private AudioManager mAudioManager;

    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) {
                setTextAndProgress();
            }
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                mUiHandler.postDelayed(this, 300);
            }
        }
    };

    private final Runnable mDismissControlTask = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                hideAllWidget();
            }
        }
    };

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag;
        init(context);
    }

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    protected void init(Context context) {
        mContext = context;
        View.inflate(context, getLayoutId(), this);
        mTextureViewContainer = findViewById(R.id.surface_container);
        mTopContainer = findViewById(R.id.layout_top);
        mBottomContainer = findViewById(R.id.layout_bottom);
        mThumbImageViewLayout = findViewById(R.id.thumb);
        mStartButton = findViewById(R.id.start);
        mProgressBar = findViewById(R.id.progress);
        mCurrentTimeTextView = findViewById(R.id.current);
        mTotalTimeTextView = findViewById(R.id.total);
        mTitleTextView = findViewById(R.id.title);
        if (mStartButton != null) {
            mStartButton.setOnClickListener(this);
        }
        if (mProgressBar != null) {
            mProgressBar.setOnSeekBarChangeListener(this);
            mProgressBar.setOnTouchListener(this);
        }
        if (mTextureViewContainer != null) {
            mTextureViewContainer.setOnTouchListener(this);
        }
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                clickStartIcon();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (!mChangePosition && !mChangeVolume && !mBrightness) {
                    onClickUiToggle(e);
                }
                return true;
            }
        });
        mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = context.getResources().getDisplayMetrics().heightPixels;
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    public int getLayoutId() {
        return R.layout.video_layout_standard;
    }

    // ---- set-up (GSYVideoOptionBuilder.build) ----

    public void setUp(String url, String title) {
        mUrl = url;
        mTitle = title == null ? "" : title;
        if (mTitleTextView != null) {
            mTitleTextView.setText(mTitle);
        }
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
        if (mediaPlayer() != null) {
            mediaPlayer().setLooping(looping);
        }
    }

    public void setVideoAllCallBack(GSYSampleCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    /**
     * mNeedLockFull is only stored here and read nowhere; in GSYVideoPlayer it lets the lock
     * button show in full screen.
     */
    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
    }

    /** Shown over the surface until the video plays. */
    public void setThumbImageView(View view) {
        if (mThumbImageViewLayout != null && view != null) {
            mThumbImageViewLayout.removeAllViews();
            mThumbImageViewLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    // ---- playback ----

    public void startPlayLogic() {
        releaseMediaPlayer();
        GSYVideoManager.setCurrentPlayer(this);
        if (mTextureViewContainer != null && mSurfaceView == null) {
            mSurfaceView = new SurfaceView(mContext);
            mSurfaceView.getHolder().addCallback(this);
            mTextureViewContainer.addView(mSurfaceView, 0, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
        mPlayManager = PlayerFactory.getPlayManager();
        MediaPlayer mp = mPlayManager.getMediaPlayer();
        mp.setOnPreparedListener(this);
        mp.setOnCompletionListener(this);
        mp.setOnErrorListener(this);
        mp.setOnInfoListener(this);
        mp.setOnVideoSizeChangedListener(this);
        if (mSurfaceHolder != null) {
            mp.setDisplay(mSurfaceHolder);
        }
        mSeekTimePosition = 0;
        setStateAndUi(CURRENT_STATE_PREPARING);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onStartPrepared(mUrl, mTitle, this);
        }
        try {
            mPlayManager.initVideoPlayer(mContext, mUrl, mLooping);
        } catch (Exception e) {
            Debuger.printfLog(TAG + "startPlayLogic " + mUrl + " failed: " + e);
            onError(mp, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        }
    }

    /** Starts the prepared player; called once the media is prepared. */
    protected void startAfterPrepared() {
        MediaPlayer mp = mediaPlayer();
        if (mp == null) {
            return;
        }
        mp.start();
        applySpeed();
        setStateAndUi(CURRENT_STATE_PLAYING);
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PREPARING) {
            mPauseBeforePrepared = true;
        } else if ((mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING)
                && mediaPlayer() != null) {
            mediaPlayer().pause();
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        mPauseBeforePrepared = false;
        if (mCurrentState == CURRENT_STATE_PAUSE && mediaPlayer() != null) {
            mediaPlayer().start();
            applySpeed();
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    public void release() {
        cancelDismissControlViewTimer();
        releaseMediaPlayer();
        if (mSurfaceView != null && mTextureViewContainer != null) {
            mTextureViewContainer.removeView(mSurfaceView);
        }
        mSurfaceView = null;
        mSurfaceHolder = null;
        GSYVideoManager.removePlayer(this);
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    /** Playback speed; soundTouch keeps the pitch. */
    public void setSpeedPlaying(float speed, boolean soundTouch) {
        mSpeed = speed;
        mSoundTouch = soundTouch;
        if (mCurrentState == CURRENT_STATE_PLAYING && mPlayManager != null) {
            mPlayManager.setSpeed(speed, soundTouch);
        }
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    /** Duration in ms, 0 until the media is prepared. */
    public long getDuration() {
        return mHadPrepared && mediaPlayer() != null ? mediaPlayer().getDuration() : 0;
    }

    public long getCurrentPositionWhenPlaying() {
        return mHadPrepared && mediaPlayer() != null ? mediaPlayer().getCurrentPosition() : 0;
    }

    protected void seekTo(long position) {
        if (mHadPrepared && mediaPlayer() != null) {
            mediaPlayer().seekTo((int) position);
        }
    }

    private MediaPlayer mediaPlayer() {
        return mPlayManager == null ? null : mPlayManager.getMediaPlayer();
    }

    private void applySpeed() {
        if (mPlayManager != null && mSpeed != 1f) {
            mPlayManager.setSpeed(mSpeed, mSoundTouch);
        }
    }

    private void releaseMediaPlayer() {
        cancelProgressTimer();
        if (mPlayManager != null) {
            mPlayManager.release();
            mPlayManager = null;
        }
        mHadPrepared = false;
        mPauseBeforePrepared = false;
    }

    protected void clickStartIcon() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            onVideoResume();
        } else if (mCurrentState != CURRENT_STATE_PREPARING && !TextUtils.isEmpty(mUrl)) {
            startPlayLogic();
        }
    }

    // ---- MediaPlayer events (main thread) ----

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mp != mediaPlayer() || mCurrentState != CURRENT_STATE_PREPARING) {
            return;
        }
        mHadPrepared = true;
        if (mPauseBeforePrepared) {
            mPauseBeforePrepared = false;
            setStateAndUi(CURRENT_STATE_PAUSE);
        } else {
            startAfterPrepared();
        }
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPrepared(mUrl, mTitle, this);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mp != mediaPlayer()) {
            return;
        }
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onAutoComplete(mUrl, mTitle, this);
        }
    }

    /** objects of onPlayError: title, this player, what, extra (MediaPlayer error codes). */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (mp != mediaPlayer()) {
            return true;
        }
        releaseMediaPlayer();
        setStateAndUi(CURRENT_STATE_ERROR);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPlayError(mUrl, mTitle, this, what, extra);
        }
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (mp != mediaPlayer()) {
            return false;
        }
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START && mCurrentState == CURRENT_STATE_PLAYING) {
            setStateAndUi(CURRENT_STATE_PLAYING_BUFFERING);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && mCurrentState == CURRENT_STATE_PLAYING_BUFFERING) {
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
        return false;
    }

    /** Fits the surface to the video's aspect ratio inside the container. */
    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (mSurfaceView == null || mTextureViewContainer == null || width <= 0 || height <= 0) {
            return;
        }
        int cw = mTextureViewContainer.getWidth();
        int ch = mTextureViewContainer.getHeight();
        if (cw > 0 && ch > 0) {
            float scale = Math.min(cw / (float) width, ch / (float) height);
            mSurfaceView.setLayoutParams(new FrameLayout.LayoutParams((int) (width * scale),
                    (int) (height * scale), Gravity.CENTER));
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceHolder = holder;
        if (mediaPlayer() != null) {
            mediaPlayer().setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceHolder = null;
        if (mediaPlayer() != null) {
            mediaPlayer().setDisplay(null);
        }
    }

    // ---- state and UI ----

    protected void setStateAndUi(int state) {
        mCurrentState = state;
        Debuger.printfLog(TAG + "setStateAndUi " + state);
        setViewShowState(mThumbImageViewLayout, state == CURRENT_STATE_NORMAL || state == CURRENT_STATE_PREPARING
                || state == CURRENT_STATE_ERROR ? VISIBLE : INVISIBLE);
        if (mStartButton instanceof ENPlayView) {
            if (state == CURRENT_STATE_PLAYING) {
                ((ENPlayView) mStartButton).play();
            } else {
                ((ENPlayView) mStartButton).pause();
            }
        }
        switch (state) {
            case CURRENT_STATE_NORMAL:
                cancelProgressTimer();
                setProgressAndTime(0, 0, 0);
                changeUiToNormal();
                break;
            case CURRENT_STATE_PREPARING:
                setProgressAndTime(0, 0, 0);
                changeUiToPreparingShow();
                break;
            case CURRENT_STATE_PLAYING:
                startProgressTimer();
                changeUiToPlayingShow();
                break;
            case CURRENT_STATE_PLAYING_BUFFERING:
                changeUiToPlayingBufferingShow();
                break;
            case CURRENT_STATE_PAUSE:
                cancelProgressTimer();
                setTextAndProgress();
                changeUiToPauseShow();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                cancelProgressTimer();
                long duration = getDuration();
                setProgressAndTime(100, duration, duration);
                changeUiToCompleteShow();
                break;
            case CURRENT_STATE_ERROR:
                cancelProgressTimer();
                changeUiToError();
                break;
            default:
                break;
        }
    }

    private void showWidgets(int startButtonState) {
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(mStartButton, startButtonState);
    }

    protected void hideAllWidget() {
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
    }

    protected void changeUiToNormal() {
        showWidgets(VISIBLE);
    }

    /**
     * No loading indicator is shown while preparing or buffering in this stub;
     * StandardGSYVideoPlayer shows its loading view in both states.
     */
    protected void changeUiToPreparingShow() {
        showWidgets(INVISIBLE);
    }

    protected void changeUiToPlayingShow() {
        showWidgets(VISIBLE);
        startDismissControlViewTimer();
    }

    protected void changeUiToPlayingBufferingShow() {
        showWidgets(INVISIBLE);
    }

    protected void changeUiToPauseShow() {
        showWidgets(VISIBLE);
        cancelDismissControlViewTimer();
    }

    protected void changeUiToError() {
        showWidgets(VISIBLE);
    }

    protected void changeUiToCompleteShow() {
        showWidgets(VISIBLE);
    }

    /** Shows the controls of the current state, or hides them when they are showing. */
    protected void onClickUiToggle(MotionEvent e) {
        if (mBottomContainer != null && mBottomContainer.getVisibility() == VISIBLE) {
            hideAllWidget();
        } else {
            setStateAndUi(mCurrentState);
            startDismissControlViewTimer();
        }
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public void startDismissControlViewTimer() {
        cancelDismissControlViewTimer();
        mUiHandler.postDelayed(mDismissControlTask, mDismissControlTime);
    }

    public void cancelDismissControlViewTimer() {
        mUiHandler.removeCallbacks(mDismissControlTask);
    }

    protected void startProgressTimer() {
        cancelProgressTimer();
        mUiHandler.post(mProgressTask);
    }

    protected void cancelProgressTimer() {
        mUiHandler.removeCallbacks(mProgressTask);
    }

    protected void setTextAndProgress() {
        long position = getCurrentPositionWhenPlaying();
        long duration = getDuration();
        setProgressAndTime(duration > 0 ? (int) (position * 100 / duration) : 0, position, duration);
    }

    /**
     * Only the main progress is set here; GSYVideoPlayer also sets the seek bar's secondary
     * progress from buffering updates, which this player never registers for.
     */
    protected void setProgressAndTime(int progress, long position, long duration) {
        if (mProgressBar != null && !mTouchingProgressBar) {
            mProgressBar.setProgress(progress);
        }
        if (mCurrentTimeTextView != null) {
            mCurrentTimeTextView.setText(stringForTime(position));
        }
        if (mTotalTimeTextView != null) {
            mTotalTimeTextView.setText(stringForTime(duration));
        }
    }

    /** "mm:ss", or "h:mm:ss" from one hour on. */
    public static String stringForTime(long timeMs) {
        long seconds = Math.max(0, timeMs) / 1000;
        long hours = seconds / 3600;
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60)
                : String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    // ---- touch and the seek bar ----

    @Override
    public void onClick(View v) {
        if (v == mStartButton) {
            clickStartIcon();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.surface_container) {
            float x = event.getX();
            float y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchSurfaceDown(x, y);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float deltaX = x - mDownX;
                    float deltaY = y - mDownY;
                    if ((mIfCurrentIsFullscreen ? mIsTouchWigetFull : mIsTouchWiget)
                            && !mChangePosition && !mChangeVolume && !mBrightness) {
                        touchSurfaceMoveFullLogic(Math.abs(deltaX), Math.abs(deltaY));
                    }
                    touchSurfaceMove(deltaX, deltaY, y);
                    break;
                case MotionEvent.ACTION_UP:
                    startDismissControlViewTimer();
                    touchSurfaceUp();
                    startProgressTimer();
                    break;
                default:
                    break;
            }
            gestureDetector.onTouchEvent(event);
        } else if (v.getId() == R.id.progress) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                cancelDismissControlViewTimer();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                startDismissControlViewTimer();
                mBrightnessData = -1f;
            }
        }
        return false;
    }

    protected void touchSurfaceDown(float x, float y) {
        mDownX = x;
        mDownY = y;
        mChangePosition = false;
        mChangeVolume = false;
        mBrightness = false;
        mDownPosition = getCurrentPositionWhenPlaying();
    }

    /** Decides what a drag does once it passes the threshold: seek (horizontal), brightness (left half), volume. */
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        if (absDeltaX >= mThreshold) {
            if (mCurrentState != CURRENT_STATE_ERROR) {
                mChangePosition = true;
                cancelProgressTimer();
            }
        } else if (absDeltaY >= mThreshold) {
            if (mDownX < mScreenWidth * 0.5f) {
                mBrightness = true;
            } else {
                mChangeVolume = true;
                mGestureDownVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            }
        }
    }

    protected void touchSurfaceMove(float deltaX, float deltaY, float y) {
        if (mChangePosition) {
            long totalTime = getDuration();
            // A drag over the whole screen width covers the whole video.
            mSeekTimePosition = (long) (mDownPosition + deltaX * totalTime / Math.max(1, mScreenWidth));
            mSeekTimePosition = Math.max(0, Math.min(totalTime, mSeekTimePosition));
            showProgressDialog(deltaX, stringForTime(mSeekTimePosition), mSeekTimePosition,
                    stringForTime(totalTime), totalTime);
        } else if (mChangeVolume) {
            // The volume changes with no dialog in this stub; StandardGSYVideoPlayer shows a
            // volume dialog with the new level during the drag.
            int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int volume = mGestureDownVolume + (int) (max * -deltaY * 3 / Math.max(1, mScreenHeight));
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.max(0, Math.min(max, volume)), 0);
        } else if (mBrightness && Math.abs(deltaY) > mThreshold) {
            // Brightness changes with no dialog in this stub; StandardGSYVideoPlayer shows a
            // brightness dialog during the drag.
            onBrightnessSlide(-deltaY / Math.max(1, mScreenHeight));
            mDownY = y;
        }
    }

    protected void touchSurfaceUp() {
        dismissProgressDialog();
        if (mChangePosition && mHadPrepared) {
            seekTo(mSeekTimePosition);
            long duration = getDuration();
            if (duration > 0) {
                setProgressAndTime((int) (mSeekTimePosition * 100 / duration), mSeekTimePosition, duration);
            }
        }
    }

    private void onBrightnessSlide(float percent) {
        if (!(mContext instanceof Activity)) {
            return;
        }
        Window window = ((Activity) mContext).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        if (mBrightnessData < 0) {
            mBrightnessData = lp.screenBrightness <= 0f ? 0.5f : lp.screenBrightness;
        }
        mBrightnessData = Math.max(0.01f, Math.min(1f, mBrightnessData + percent));
        lp.screenBrightness = mBrightnessData;
        window.setAttributes(lp);
    }

    /** Shows the seek target while dragging. */
    protected void showProgressDialog(float deltaX, String seekTime, long seekTimePosition, String totalTime,
                                      long totalTimeDuration) {
        // deltaX, seekTimePosition and totalTimeDuration are ignored here, and the dialog is a
        // bare text view; StandardGSYVideoPlayer's seek dialog also uses them to show a forward or
        // backward icon and a progress bar.
        if (mProgressDialog == null) {
            mDialogSeekTime = new TextView(mContext);
            mProgressDialog = new Dialog(mContext);
            mProgressDialog.setContentView(mDialogSeekTime);
        }
        mDialogSeekTime.setText(seekTime + " / " + totalTime);
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    protected void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && mCurrentTimeTextView != null) {
            mCurrentTimeTextView.setText(stringForTime(progress * getDuration() / 100));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mTouchingProgressBar = true;
        cancelProgressTimer();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mTouchingProgressBar = false;
        seekTo(seekBar.getProgress() * getDuration() / 100);
        startProgressTimer();
    }
}
