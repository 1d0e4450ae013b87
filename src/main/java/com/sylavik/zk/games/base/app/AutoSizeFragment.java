/*
 * Fragment base that applies AutoSize density conversion to its host activity on the first resume,
 * and after that only when the activity's orientation has changed since the last conversion. A
 * subclass that implements DesignSpec supplies its own design width in onAttach; all others use
 * 640.
 */
package com.sylavik.zk.games.base.app;

import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import me.jessyan.autosize.AutoSize;

/**
 * 自动适屏 Fragment 基类
 */

public abstract class AutoSizeFragment extends Fragment {

    /**
     * Implemented by the fragment subclass itself, and read once per attach.
     */
    public interface DesignSpec {
        int getDesignWidth();
    }

    private boolean isFirstCreate = true;
    private int mDesignWidth = 640; // default design width
    private int mLastOrientation = Configuration.ORIENTATION_UNDEFINED;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (this instanceof DesignSpec) {
            mDesignWidth = ((DesignSpec) this).getDesignWidth();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        applyAutoSize();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // This shares the orientation check in applyAutoSize, so a change such as a locale change
        // with the same orientation leaves the density as it is.
        applyAutoSize();
    }

    private void applyAutoSize() {
        if (getActivity() == null) return;
        // Converts density on the first resume. After that, it converts only when the activity's
        // orientation differs from the one at the last conversion.
        if (isFirstCreate || isOrientationChanged()) {
            // The true argument makes the conversion width-based, so the screen width is treated
            // as mDesignWidth dp.
            AutoSize.autoConvertDensity(getActivity(), mDesignWidth, true);
            isFirstCreate = false;
            // The orientation is recorded only after a conversion, and later checks compare
            // against it.
            mLastOrientation = getActivity().getResources().getConfiguration().orientation;
        }
    }

    private boolean isOrientationChanged() {
        if (getActivity() == null) return false;
        Configuration act = getActivity().getResources().getConfiguration();
        return act.orientation != mLastOrientation;
    }
}
