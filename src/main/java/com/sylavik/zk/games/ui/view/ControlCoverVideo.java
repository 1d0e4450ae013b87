/*
 * A GSY video player subclass built for remote-control use. In every state override here, the top
 * bar stays hidden and the start button, bottom bar and progress bar stay visible. onKeyDown moves
 * focus among the progress bar and two speed buttons. On the progress bar, left and right keys
 * fake a horizontal finger drag from the screen centre: each key posts a LEFT or RIGHT message to
 * a Handler, which shifts a virtual x, and keyMove feeds the offset into the base class's
 * touch-seek logic. A CANCLE message, fired 1.5 s after the latest key, ends the fake drag, resets
 * the step state and hides the bottom bar. The drag state and isPlayComplete are static, so all
 * instances share them.
 */
package com.sylavik.zk.games.ui.view;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sylavik.zk.games.R;
import com.dranerio.gamesdk.base.utils.LogUtil;
import com.dranerio.gamesdk.gsyvideo.player.utils.Debuger;
import com.dranerio.gamesdk.gsyvideo.player.video.StandardGSYVideoPlayer;

public class ControlCoverVideo extends StandardGSYVideoPlayer
{
    /**
     * These values double as Handler message codes.
     */
    private static final int  LEFT=0;
    /**
     * LEFT, RIGHT and CANCLE are only message codes.
     */
    private static final int  RIGHT=1;
    private static final int  CANCLE=2;
    /**
     * The FOCUS_* values are also the values focusIndex holds, so posting focusIndex as a message
     * restyles the control that now has focus.
     */
    private static final int  FOCUS_PROGRESS=10;
    private static final int  FOCUS_SPEED1=11;
    private static final int  FOCUS_SPEED2=12;
    /**
     * 是否已经播放完成
     */
    public static boolean isPlayComplete;

    /**
     * moveX is the x of the fake finger; pointX and pointY are the screen centre set by
     * getDisplay, where each fake drag starts.
     */
    private static int  moveX;
    private static int  moveY;
    private static int  pointX;
    private static int  pointY;
    /**
     * Counts the large steps left in the current key sequence: the first LEFT or RIGHT moves
     * pointX/10, the second moves pointX/20, and later ones move pointX/200.
     */
    private static int  bigStepsLeft=2;
    /**
     * True until the first arrow key of a sequence presses the fake finger down; CANCLE sets it
     * back.
     */
    private static boolean firstKeyDown=true;

    private TextView   tvSpeed1;
    private TextView   tvSpeed2;
    private TextView   tvVideoName;
    private Handler mHandler;

    /**
     * Keys act on the progress bar until the user moves focus up to the speed buttons.
     */
    private int focusIndex=FOCUS_PROGRESS;

    public ControlCoverVideo(Context context, Boolean fullFlag)
    {
        super(context, fullFlag);
        // The Handler is created once per instance, on the constructing thread's looper, and every
        // message in this class goes through it.
        initHandler();
    }

    public ControlCoverVideo(Context context)
    {
        super(context);
        initHandler();
    }

    public ControlCoverVideo(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initHandler();
    }

    /**
     * Static, so the flag changes the key and seek behaviour of every instance at once.
     */
    public static void setPlayComplete(boolean playComplete)
    {
        ControlCoverVideo.isPlayComplete = playComplete;
    }

    private void initHandler()
    {
        if(mHandler==null){
            mHandler=new TvVideoHandler();
        }
    }

    @Override
    public void init(Context context)
    {
        super.init(context);

        initView();
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.video_layout_control;
    }

    private void initView()
    {
        // Rebinds the texture container from this class's own layout, and reads the screen centre
        // that the fake drag starts from.
        mTextureViewContainer = findViewById(R.id.surface_container);
        tvSpeed1             =findViewById(R.id.tvSpeed1);
        tvSpeed2             =findViewById(R.id.tvSpeed2);
        tvVideoName          =findViewById(R.id.tvName);
        getDisplay(mContext);
        focusIndex=FOCUS_PROGRESS;
    }

    @Override
    public void hideAllWidget()
    {
        Debuger.printfLog("Control hideAllWidget");
        // Same visibility set as every state override below, so the controls stay on screen
        // instead of auto-hiding.
        setViewShowState(mTopContainer, GONE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(mProgressBar, VISIBLE);
    }

    @Override
    public void changeUiToNormal()
    {
        Debuger.printfLog("Control changeUiToNormal");

        setViewShowState(mTopContainer, GONE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(mProgressBar, VISIBLE);
    }

    @Override
    public void changeUiToPreparingShow()
    {
        super.changeUiToPreparingShow();
        Debuger.printfLog("Control changeUiToPreparingShow");
        setViewShowState(mTopContainer, GONE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(mProgressBar, VISIBLE);
    }

    @Override
    public void changeUiToPlayingBufferingShow()
    {
        super.changeUiToPlayingBufferingShow();
        Debuger.printfLog("Control changeUiToPlayingBufferingShow");
        setViewShowState(mTopContainer, GONE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(mProgressBar, VISIBLE);
    }

    @Override
    public void changeUiToPlayingShow()
    {
        super.changeUiToPlayingShow();
        Debuger.printfLog("Control changeUiToPlayingShow");
        setViewShowState(mTopContainer, GONE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(mProgressBar, VISIBLE);
    }

    @Override
    public void changeUiToPauseShow()
    {
        super.changeUiToPauseShow();
        Debuger.printfLog("Control changeUiToPauseShow");
        setViewShowState(mTopContainer, GONE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(mProgressBar, VISIBLE);
    }

    @Override
    public void changeUiToError()
    {
        super.changeUiToError();
        Debuger.printfLog("Control changeUiToError");
        setViewShowState(mTopContainer, GONE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(mProgressBar, VISIBLE);
    }

    @Override
    public void startAfterPrepared()
    {
        super.startAfterPrepared();
        Debuger.printfLog("Control startAfterPrepared");
        setViewShowState(mTopContainer, GONE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(mProgressBar, VISIBLE);
    }

    @Override
    public void changeUiToCompleteShow()
    {
        super.changeUiToCompleteShow();
        Debuger.printfLog("Control changeUiToCompleteShow");
        setViewShowState(mTopContainer, GONE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(mProgressBar, VISIBLE);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();

        float x = event.getX();
        float y = event.getY();

        // In locked fullscreen, a touch only toggles the UI and restarts the hide timer, and the
        // event is consumed.
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            onClickUiToggle(event);
            startDismissControlViewTimer();
            return true;
        }

        if (id == R.id.surface_container) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchSurfaceDown(x, y);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float deltaX = x - mDownX;
                    float deltaY = y - mDownY;
                    float absDeltaX = Math.abs(deltaX);
                    float absDeltaY = Math.abs(deltaY);
                    // The gesture type (seek, volume or brightness) is chosen only while none is
                    // active yet, so it is fixed once per drag.
                    if ((mIfCurrentIsFullscreen && mIsTouchWigetFull)
                            || (mIsTouchWiget && !mIfCurrentIsFullscreen)) {
                        if (!mChangePosition && !mChangeVolume && !mBrightness) {
                            touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
                        }
                    }
                    touchSurfaceMove(deltaX, deltaY,y);
                    break;
                case MotionEvent.ACTION_UP:
                    startDismissControlViewTimer();
                    touchSurfaceUp();
                    startProgressTimer();
                    // When both flags are set, the UP is consumed before the gesture detector sees
                    // it.
                    if (mHideKey && mShowVKey) {
                        return true;
                    }
                    break;
            }
            gestureDetector.onTouchEvent(event);
        } else if (id == R.id.progress) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    cancelDismissControlViewTimer();
                    // 按下时同样停止进度计时并阻止父布局拦截
                case MotionEvent.ACTION_MOVE:
                    cancelProgressTimer();
                    ViewParent vpdown = getParent();
                    // Walks every ancestor so that no scrolling container takes over while the
                    // seek bar is being dragged.
                    while (vpdown != null) {
                        vpdown.requestDisallowInterceptTouchEvent(true);
                        vpdown = vpdown.getParent();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    startDismissControlViewTimer();
                    startProgressTimer();
                    ViewParent vpup = getParent();
                    while (vpup != null) {
                        vpup.requestDisallowInterceptTouchEvent(false);
                        vpup = vpup.getParent();
                    }
                    // Clears the stored brightness so the next brightness gesture starts afresh.
                    mBrightnessData = -1f;
                    break;

            }
        }
        // Returning false leaves the event to the view's own handling, such as the seek bar's
        // drag.
        return false;
    }
    public static  Point getDisplaySize(Context context) {
        // Size of the default display in pixels, read through the WindowManager service.
        Display display =((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }
    private static  void getDisplay(Context context) {
        Point displaySize = getDisplaySize(context);
        // Example: on a 1920x1080 screen the centre is (960, 540), and the virtual finger is reset
        // to it.
        pointX =displaySize.x/2;
        pointY =displaySize.y/2;
        moveX =pointX;
        moveY =pointY;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtil.d(TAG + "onKeyDown> keyCode:" + keyCode+",focusIndex:"+focusIndex);
        switch (keyCode) {
            // On a speed button, confirm sets 1x or 1.5x. Otherwise it pauses while playing,
            // resumes while paused, and after completion restarts from zero, clearing the complete
            // flag and the bar. Other states do nothing here.
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_BUTTON_A:
                if(focusIndex==FOCUS_SPEED1){
                    setSpeedPlaying(1, true);
                }else if(focusIndex==FOCUS_SPEED2){
                    setSpeedPlaying(1.5f, true);
                }else{
                    switch (getCurrentState()) {
                        case CURRENT_STATE_PLAYING:
                            onVideoPause();
                            break;
                        case CURRENT_STATE_PAUSE:
                            onVideoResume();
                            break;
                        case CURRENT_STATE_AUTO_COMPLETE:
                            startPlayLogic();
                            isPlayComplete=false;
                            mSeekTimePosition = 0;
                            mProgressBar.setProgress(0);
                            break;
                    }
                }

                break;

            case KeyEvent.KEYCODE_DPAD_UP:
                // Up moves from the progress bar to the first speed button; on either speed
                // button, the key is consumed with no change.
                if(focusIndex==FOCUS_PROGRESS){
                    focusIndex=FOCUS_SPEED1;
                }else if(focusIndex==FOCUS_SPEED1||focusIndex==FOCUS_SPEED2){
                    return  true;
                }
                // The 200 ms delay restyles the controls after focusIndex has already changed.
                mHandler.sendEmptyMessageDelayed(focusIndex,200);

                break;

            case KeyEvent.KEYCODE_DPAD_DOWN:
                // Down returns from either speed button to the progress bar; on the progress bar,
                // the key is consumed.
                if(focusIndex==FOCUS_SPEED1||focusIndex==FOCUS_SPEED2){
                    focusIndex=FOCUS_PROGRESS;
                }else if(focusIndex==FOCUS_PROGRESS){
                    return  true;
                }
                mHandler.sendEmptyMessageDelayed(focusIndex,200);
                break;

            case KeyEvent.KEYCODE_DPAD_LEFT:
                if(focusIndex==FOCUS_PROGRESS){

                    // Starts the fake drag on the first key, applies one step at once, and
                    // schedules the end of the drag.
                    onClickUi();
                    firstKeyDown();
                    mHandler.sendEmptyMessage(LEFT);
                    mHandler.sendEmptyMessageDelayed(CANCLE,1500);
                    // resetTime drops every pending CANCLE, including the one just posted, and
                    // posts a single new one. Holding or repeating the key therefore keeps pushing
                    // the end of the seek 1.5 s past the latest press.
                    resetTime();
                }else if(focusIndex==FOCUS_SPEED2){
                    // Left moves from the second speed button to the first; on the first, the key
                    // is consumed.
                    focusIndex=FOCUS_SPEED1;
                    mHandler.sendEmptyMessageDelayed(FOCUS_SPEED1,200);
                    break;
                }else if(focusIndex==FOCUS_SPEED1){
                    return true;
                }

                break;

            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if(focusIndex==FOCUS_PROGRESS){
                    onClickUi();
                    firstKeyDown();
                    mHandler.sendEmptyMessage(RIGHT);
                    mHandler.sendEmptyMessageDelayed(CANCLE,1500);
                    resetTime();
                }else if(focusIndex==FOCUS_SPEED1){
                    // Right moves from the first speed button to the second; on the second, the
                    // key is consumed.
                    focusIndex=FOCUS_SPEED2;
                    mHandler.sendEmptyMessageDelayed(FOCUS_SPEED2,200);
                    break;
                }else if(focusIndex==FOCUS_SPEED2){
                    return true;
                }


                break;


            default:
                break;
        }
        // Keys not consumed above still reach the base player, including those already handled
        // here.
        return super.onKeyDown(keyCode, event);
    }

    private void onClickUi() {
        // Only in locked fullscreen does a key act like a tap, toggling the UI and restarting the
        // hide timer.
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            onClickUiToggle(null);
            startDismissControlViewTimer();
        }
    }

    private void firstKeyDown() {
        if(firstKeyDown){
            // Presses the fake finger at the screen centre once per key sequence; the flag stays
            // false until CANCLE resets it.
            touchSurfaceDown(pointX, pointY);
            firstKeyDown =false;

            // At or past the end, or after completion, the press still happens, but progress
            // tracking is not started.
            if(mSeekTimePosition>=getDuration()||isPlayComplete){
                return;
            }
            onStartTrackingTouch(mProgressBar);
        }
    }

    private final class TvVideoHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what){
                case LEFT:
                    LogUtil.d(TAG + "LEFT,tim："+ bigStepsLeft +",moveX:"+ moveX +",moveY:"+ moveY);

                    // Example with pointX=960: successive LEFT messages move moveX
                    // 960→864→816→812→808, so keyMove sees deltaX of -96, -144, -148, -152. RIGHT
                    // mirrors this with additions.
                    if(bigStepsLeft >0){
                        if(bigStepsLeft >1){
                            moveX = moveX - pointX /10;
                        }else{
                            moveX = moveX - pointX /20;
                        }
                        bigStepsLeft--;
                    }else{
                        moveX = moveX - pointX /200;
                    }

                    keyMove();

                    break;
                case RIGHT:
                    LogUtil.d(TAG + "RIGHT,tim："+ bigStepsLeft +",moveX:"+ moveX +",moveY:"+ moveY);
                    if(bigStepsLeft >0){
                        if(bigStepsLeft >1){
                            moveX = moveX + pointX /10;
                        }else{
                            moveX = moveX + pointX /20;
                        }
                        bigStepsLeft--;
                    }else{
                        moveX = moveX + pointX /200;
                    }
                    keyMove();
                    break;
                case CANCLE:
                    LogUtil.d(TAG + "CANCLE ："+String.valueOf(mProgressBar)+",moveX:"+ moveX +",moveY:"+ moveY);
                    // Resets the step state so the next arrow key starts a fresh drag from the
                    // centre, then ends tracking and the surface touch and restarts the timers,
                    // like a finger lift.
                    firstKeyDown =true;
                    moveX = pointX;
                    bigStepsLeft =2;
                    onStopTrackingTouch(mProgressBar);
                    mBottomContainer.setVisibility(View.GONE);
                    startDismissControlViewTimer();
                    touchSurfaceUp();
                    startProgressTimer();
                    break;
                case FOCUS_PROGRESS:

                    // The FOCUS_* codes swap the thumb drawable and speed-button styles to show
                    // which control has focus.
                    mProgressBar.setThumb(ContextCompat.getDrawable(mContext, R.mipmap.icon_video_seekbar_img_focus));
                    changeSpeedUnEnable(tvSpeed1);
                    changeSpeedUnEnable(tvSpeed2);
                    break;

                case FOCUS_SPEED1:
                    mProgressBar.setThumb(ContextCompat.getDrawable(mContext, R.mipmap.icon_video_seekbar_img_unfocus));
                    changeSpeedEnable(tvSpeed1);
                    changeSpeedUnEnable(tvSpeed2);
                    break;

                case FOCUS_SPEED2:
                    mProgressBar.setThumb(ContextCompat.getDrawable(mContext, R.mipmap.icon_video_seekbar_img_unfocus));
                    changeSpeedEnable(tvSpeed2);
                    changeSpeedUnEnable(tvSpeed1);
                    break;

            }
        }
    }

    private  void changeSpeedUnEnable(TextView unfocusTv){
        // Null checks let layouts without speed buttons still work.
        if(unfocusTv!=null){
            unfocusTv.setBackgroundResource(R.mipmap.icon_video_speed_unfocus);
            unfocusTv.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        }
    }
    private  void changeSpeedEnable(TextView focusTv){
        if(focusTv!=null){
            focusTv.setBackgroundResource(R.mipmap.icon_video_speed_focus);
            focusTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_FF111111));
        }
    }


    public void setVideoName(String videoName){
        // A null or empty name leaves the current title unchanged.
        if(!TextUtils.isEmpty(videoName)&&tvVideoName!=null){
            tvVideoName.setText(videoName);
        }
    }

    private void keyMove(){
        LogUtil.d(TAG + "keyMove...mChangePosition:"+ mChangePosition +",mChangeVolume:"+ mChangeVolume +",mBrightness:"+ mBrightness);
        // The horizontal offset of the virtual finger from the centre. deltaY stays 0, so the base
        // gesture logic sees a purely horizontal move.
        int deltaX= moveX - pointX;
        LogUtil.d(TAG + "keyMove...deltaX:" + deltaX);
        float deltaY =0;
        if ((mIfCurrentIsFullscreen && mIsTouchWigetFull)
                || (mIsTouchWiget && !mIfCurrentIsFullscreen)) {
            if (!mChangePosition && !mChangeVolume && !mBrightness) {
                float absDeltaX = Math.abs(deltaX);
                float absDeltaY = Math.abs(deltaY);
                touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
            }
        }

        // While the seek position is before the end and playback is not complete, position-change
        // mode is forced, the base move logic is run at centre height, and the bar is shown.
        // Example: mSeekTimePosition=30000 of a 120000 duration reports progress 25. Otherwise a
        // CANCLE is scheduled and the bar is hidden.
        if(mSeekTimePosition<getDuration()&&!isPlayComplete){
            mChangePosition=true;
            touchSurfaceMove(deltaX, deltaY,pointY);
            mBottomContainer.setVisibility(View.VISIBLE);
            onProgressChanged(mProgressBar,(int)(mSeekTimePosition*100/getDuration()), true);
        }else{
            mHandler.sendEmptyMessageDelayed(CANCLE,1500);
            mBottomContainer.setVisibility(View .GONE);
        }

    }


    @Override
    public void showProgressDialog(float deltaX, String seekTime, long seekTimePosition, String totalTime, long totalTimeDuration) {
        // Shows the seek preview in the inline time views and progress bar instead of a dialog.
        if (mCurrentTimeTextView!=null)
            mCurrentTimeTextView.setText(seekTime);
        if (mTotalTimeTextView!=null)
            mTotalTimeTextView.setText(" / " + totalTime);

        // The positive-duration check keeps the percent division from dividing by zero. Example:
        // 45000 of 180000 gives 25.
        if (totalTimeDuration > 0 && mProgressBar!=null) {
            long currentDuration = 100 * seekTimePosition / totalTimeDuration;
            LogUtil.d(TAG + "showProgressDialog currentDuration:"+currentDuration);
            mProgressBar.setProgress((int) (100 * seekTimePosition / totalTimeDuration));
        }
    }

    public void resetTime(){
        mHandler.removeMessages(CANCLE);
      mHandler.sendEmptyMessageDelayed(CANCLE,1500);
    }


    @Override
    public void dismissProgressDialog() {
        // Any exception from dismissing is caught and printed; the reference is cleared only after
        // a successful dismiss.
        try {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    }
