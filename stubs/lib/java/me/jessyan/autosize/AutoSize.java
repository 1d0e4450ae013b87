// Stand-in for AndroidAutoSize (me.jessyan.autosize; not served by the registry): sets the
// DisplayMetrics density of an activity (and of the application) so that the design size in dp
// fills the screen: density = screen px / design dp, densityDpi = density * 160, scaledDensity
// likewise (times the system font scale unless it is excluded), xdpi for the chosen subunit.
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import me.jessyan.autosize.internal.CustomAdapt;
import me.jessyan.autosize.unit.Subunits;
import me.jessyan.autosize.unit.UnitsManager;

public final class AutoSize {
    private static boolean sInit;

    private AutoSize() {
    }

    /**
     * Starts the adaptation in this process: each activity is adapted when it is created and
     * started (to its CustomAdapt size, else the global one).
     */
    public static synchronized void initCompatMultiProcess(Context context) {
        // Unlike the library, whose version of this call queries its own ContentProvider so that
        // setup also runs in other processes, this stub sets up only the calling process, at most
        // once; a null context does nothing.
        if (sInit || context == null) return;
        Application app = (Application) context.getApplicationContext();
        AutoSizeConfig.getInstance().init(app);
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
                if (AutoSizeConfig.getInstance().isCustomFragment() && activity instanceof FragmentActivity) {
                    ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                            new FragmentManager.FragmentLifecycleCallbacks() {
                                @Override
                                public void onFragmentCreated(@NonNull FragmentManager fm, @NonNull Fragment f, Bundle state) {
                                    // Only fragments that implement CustomAdapt are adapted here,
                                    // whereas the library's default strategy also gives other
                                    // fragments the global size.
                                    if (f instanceof CustomAdapt && f.getActivity() != null) {
                                        autoConvert(f.getActivity(), (CustomAdapt) f);
                                    }
                                }
                            }, true);
                }
                autoAdapt(activity);
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                autoAdapt(activity);
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }
        });
        sInit = true;
    }

    private static void autoAdapt(Activity activity) {
        // Unlike the library, this stub makes no CancelAdapt check, so an activity implementing
        // that interface is still adapted to the global size.
        if (activity instanceof CustomAdapt) {
            autoConvert(activity, (CustomAdapt) activity);
        } else {
            autoConvertDensityOfGlobal(activity);
        }
    }

    private static void autoConvert(Activity activity, CustomAdapt adapt) {
        float size = adapt.getSizeInDp();
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        if (size <= 0) {
            size = adapt.isBaseOnWidth() ? config.getDesignWidthInDp() : config.getDesignHeightInDp();
        }
        autoConvertDensity(activity, size, adapt.isBaseOnWidth());
    }

    /** Adapts to the global design size (width or height as configured). */
    public static void autoConvertDensityOfGlobal(Activity activity) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        if (config.isBaseOnWidth()) {
            autoConvertDensity(activity, config.getDesignWidthInDp(), true);
        } else {
            autoConvertDensity(activity, config.getDesignHeightInDp(), false);
        }
    }

    /**
     * Makes sizeInDp dp span the screen width (isBaseOnWidth) or height of this activity.
     */
    public static void autoConvertDensity(Activity activity, float sizeInDp, boolean isBaseOnWidth) {
        if (activity == null || sizeInDp <= 0) return;
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        UnitsManager units = config.getUnitsManager();
        int[] screen = config.getScreenSize(activity);
        float screenSize = isBaseOnWidth ? screen[0] : screen[1];
        float density = screenSize / sizeInDp;
        float fontScale = activity.getResources().getConfiguration().fontScale;
        float scaledDensity = config.isExcludeFontScale() || fontScale <= 0 ? density : density * fontScale;
        Subunits sub = units.getSupportSubunits();
        float xdpi = sub == Subunits.NONE ? 0f : screenSize * sub.perInch / sizeInDp;

        apply(activity.getResources().getDisplayMetrics(), units, density, scaledDensity, xdpi);
        Application app = config.getApplication() != null ? config.getApplication() : activity.getApplication();
        if (app != null) {
            apply(app.getResources().getDisplayMetrics(), units, density, scaledDensity, xdpi);
        }
    }

    private static void apply(DisplayMetrics dm, UnitsManager units, float density, float scaledDensity, float xdpi) {
        if (units.isSupportDP()) {
            dm.density = density;
            dm.densityDpi = (int) (density * 160);
        }
        if (units.isSupportSP()) {
            dm.scaledDensity = scaledDensity;
        }
        if (xdpi > 0) {
            dm.xdpi = xdpi;
        }
    }
}
