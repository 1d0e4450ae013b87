/*
 * Groups static helpers that create game-state objects, picture-in-picture and vibration-attribute
 * builders, and file-system exceptions. Others set or query window and activity state, or read the
 * completion flag of RxJava stage subscribers and observers. Apart from two empty ones, each
 * helper wraps exactly one constructor, field write or method call and returns its result
 * unchanged. No state is kept between calls. The picture-in-picture helpers fit together: a
 * builder from newPictureInPictureParamsBuilder is built into params, which
 * setPictureInPictureParams or enterPictureInPictureMode then hand to an activity.
 */
package kotlin.io.path

import android.app.GameState
import android.app.PictureInPictureParams
import android.os.VibrationAttributes
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import io.reactivex.rxjava3.internal.jdk8.FlowableFirstStageSubscriber
import io.reactivex.rxjava3.internal.jdk8.FlowableLastStageSubscriber
import io.reactivex.rxjava3.internal.jdk8.FlowableSingleStageSubscriber
import io.reactivex.rxjava3.internal.jdk8.ObservableFirstStageObserver
import io.reactivex.rxjava3.internal.jdk8.ObservableLastStageObserver
import io.reactivex.rxjava3.internal.jdk8.ObservableSingleStageObserver
import java.nio.file.FileSystemException

// Thin static wrappers around APIs that are only present on newer API levels.
class LinkFollowingExternalSyntheticApiModelOutline0 {
    companion object {
        @JvmStatic
        fun newGameState(isLoading: Boolean, mode: Int): GameState {
            // isLoading and mode go to the GameState constructor in that order, and mode gets no
            // range check here.
            return GameState(isLoading, mode)
        }

        @JvmStatic
        fun newPictureInPictureParamsBuilder(): PictureInPictureParams.Builder {
            // Every call returns a fresh builder. Callers must set its fields and call build() to
            // obtain PictureInPictureParams.
            return PictureInPictureParams.Builder()
        }

        @JvmStatic
        fun newVibrationAttributesBuilder(): VibrationAttributes.Builder {
            return VibrationAttributes.Builder()
        }

        @JvmStatic
        fun newFileSystemException(file: String?): FileSystemException {
            // Only the file path is set, so the exception's other file and reason stay null. A
            // null path is accepted.
            return FileSystemException(file)
        }

        @JvmStatic
        fun noOp() {
        }

        @JvmStatic
        fun setLayoutInDisplayCutoutMode(params: WindowManager.LayoutParams, layoutInDisplayCutoutMode: Int) {
            // This only changes the given params object. The window sees the new mode once these
            // params are applied to it.
            params.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode
        }

        @JvmStatic
        fun setPictureInPictureParams(activity: AppCompatActivity, params: PictureInPictureParams) {
            activity.setPictureInPictureParams(params)
        }

        @JvmStatic
        fun requestUnbufferedDispatch(layout: ConstraintLayout, source: Int) {
            layout.requestUnbufferedDispatch(source)
        }

        @JvmStatic
        fun isInMultiWindowMode(activity: AppCompatActivity): Boolean {
            return activity.isInMultiWindowMode()
        }

        @JvmStatic
        fun enterPictureInPictureMode(activity: AppCompatActivity, params: PictureInPictureParams): Boolean {
            // Passes the activity's boolean result through unchanged, so a false from the platform
            // reaches the caller as is.
            return activity.enterPictureInPictureMode(params)
        }

        @JvmStatic
        fun isFlowableFirstStageDone(subscriber: FlowableFirstStageSubscriber<*>): Boolean {
            // This and the next five helpers differ only in parameter type. Each forwards to that
            // subscriber's or observer's isDone, so the answer reflects its state at the moment of
            // the call.
            return subscriber.isDone()
        }

        @JvmStatic
        fun isFlowableLastStageDone(subscriber: FlowableLastStageSubscriber<*>): Boolean {
            return subscriber.isDone()
        }

        @JvmStatic
        fun isFlowableSingleStageDone(subscriber: FlowableSingleStageSubscriber<*>): Boolean {
            return subscriber.isDone()
        }

        @JvmStatic
        fun isObservableFirstStageDone(observer: ObservableFirstStageObserver<*>): Boolean {
            return observer.isDone()
        }

        @JvmStatic
        fun isObservableLastStageDone(observer: ObservableLastStageObserver<*>): Boolean {
            return observer.isDone()
        }

        @JvmStatic
        fun isObservableSingleStageDone(observer: ObservableSingleStageObserver<*>): Boolean {
            return observer.isDone()
        }

        @JvmStatic
        fun noOpAlternate() {
        }

        @JvmStatic
        fun isInPictureInPictureMode(activity: AppCompatActivity): Boolean {
            // Queries the activity on every call, and nothing is cached here, so repeated calls
            // can return different answers as the mode changes.
            return activity.isInPictureInPictureMode()
        }
    }
}
