/*
 * Apart from two empty helpers, each method builds one platform object, casts one value, or
 * forwards a single call to a notification, job, media-session, back-dispatch, configuration or
 * CoordinatorLayout API. Results come back unchanged. No state is kept and no call order is
 * required, and arguments pass straight through without checks.
 */
package androidx.activity

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.job.JobWorkItem
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.TypedArray
import android.media.session.MediaSession
import android.os.Bundle
import android.util.AttributeSet
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import androidx.coordinatorlayout.widget.CoordinatorLayout

// Thin static wrappers around framework APIs that are only present on newer API levels.
object ComponentDialogExternalSyntheticApiModelOutline0 {
    @JvmStatic
    fun newDecoratedCustomViewStyle(): Notification.DecoratedCustomViewStyle {
        return Notification.DecoratedCustomViewStyle()
    }

    @JvmStatic
    fun newNotificationChannel(id: String, name: CharSequence, importance: Int): NotificationChannel {
        return NotificationChannel(id, name, importance)
    }

    @JvmStatic
    fun newNotificationChannelGroup(id: String, name: CharSequence): NotificationChannelGroup {
        return NotificationChannelGroup(id, name)
    }

    @JvmStatic
    fun newJobWorkItem(intent: Intent): JobWorkItem {
        return JobWorkItem(intent)
    }

    @JvmStatic
    fun newMediaSession(context: Context, tag: String, sessionInfo: Bundle?): MediaSession {
        return MediaSession(context, tag, sessionInfo)
    }

    @JvmStatic
    fun asOnBackInvokedCallback(callback: Any?): OnBackInvokedCallback? {
        // A null argument yields null. Any non-null value that is not an OnBackInvokedCallback
        // makes this plain as cast throw ClassCastException instead of returning null.
        return callback as OnBackInvokedCallback?
    }

    @JvmStatic
    fun getOnBackInvokedDispatcher(dialog: ComponentDialog): OnBackInvokedDispatcher {
        // Returns whatever dispatcher the given dialog exposes, with no caching or null check
        // added here.
        return dialog.getOnBackInvokedDispatcher()
    }

    /**
     * The body is empty, so calling it has no effect and returns Unit.
     */
    @JvmStatic
    fun noOp() {
    }

    @JvmStatic
    fun setColorMode(configuration: Configuration, colorMode: Int) {
        // Overwrites the public field in place, so every holder of this same Configuration object
        // sees the new mode.
        configuration.colorMode = colorMode
    }

    @JvmStatic
    fun saveAttributeDataForStyleable(layout: CoordinatorLayout, context: Context, styleable: IntArray, attrs: AttributeSet?, typedArray: TypedArray, defStyleAttr: Int, defStyleRes: Int) {
        layout.saveAttributeDataForStyleable(context, styleable, attrs, typedArray, defStyleAttr, defStyleRes)
    }

    /**
     * Empty like noOp, so the two behave identically at any call site.
     */
    @JvmStatic
    fun noOpAlternate() {
    }
}
