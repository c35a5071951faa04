/*
 * Sets light status bar and light navigation bar appearance, and shows the system bars. Each
 * appearance change is written both through the legacy decor-view system UI visibility flags and
 * through the WindowInsetsController. The window field is assigned from outside, and while it is
 * null only the controller path runs. showSystemBars first calls show on the behavior's delegate
 * and then on the controller.
 */
package app.insets;

import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

import common.UiCompat;
import control.Behavior;

public final class SystemBarsController extends UiCompat {
    /**
     * Null until a caller assigns it; both appearance setters skip the decor-view flag update
     * while it is null.
     */
    public Window window;

    public final WindowInsetsController controller;
    public final Behavior behavior;

    public SystemBarsController(WindowInsetsController windowInsetsController, Behavior behavior) {
        super(0);
        this.controller = windowInsetsController;
        this.behavior = behavior;
    }

    @Override
    public final void setLightStatusBars(boolean light) {
        Window window = this.window;
        if (light) {
            if (window != null) {
                View decorView = window.getDecorView();
                // OR sets only the light status bar bit and keeps every other visibility flag
                // already on the decor view.
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            // The controller path runs whether or not a window is set, and the return skips the
            // clearing branch below.
            InsetsAppearance.enableLightStatusBars(controller);
            return;
        }
        if (window != null) {
            View decorView = window.getDecorView();
            // AND with the complement clears just this bit; for example, flags 0x2010 become
            // 0x0010 when the 0x2000 light status bar bit is removed.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        InsetsAppearance.disableLightStatusBars(this.controller);
    }

    @Override
    public final void setLightNavigationBars(boolean light) {
        Window window = this.window;
        if (light) {
            if (window != null) {
                View decorView = window.getDecorView();
                // Same OR pattern as for the status bar, applied to the light navigation bar bit.
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            }
            InsetsAppearance.enableLightNavigationBars(this.controller);
            return;
        }
        if (window != null) {
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
        InsetsAppearance.disableLightNavigationBars(this.controller);
    }

    @Override
    public final void showSystemBars() {
        // The behavior delegate is told to show before the insets controller is called.
        behavior.delegate.show();
        this.controller.show(0);
    }
}
