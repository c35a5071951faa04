package app.insets;

import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

import common.UiCompat;
import control.Behavior;

public final class SystemBarsController extends UiCompat {
    public Window window;

    public final WindowInsetsController controller;
    public final Behavior behavior;

    public SystemBarsController(WindowInsetsController windowInsetsController, Behavior behavior) {
        super(0);
        this.controller = windowInsetsController;
        this.behavior = behavior;
    }

    @Override
    public final void setLightStatusBars(boolean _light) {
        Window window = this.window;
        if (_light) {
            if (window != null) {
                View decorView = window.getDecorView();
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 8192);
            }
            InsetsAppearance.enableLightStatusBars(controller);
            return;
        }
        if (window != null) {
            View decorView2 = window.getDecorView();
            decorView2.setSystemUiVisibility(decorView2.getSystemUiVisibility() & -8193);
        }
        InsetsAppearance.disableLightStatusBars(this.controller);
    }

    @Override
    public final void setLightNavigationBars(boolean _light) {
        Window window = this.window;
        if (_light) {
            if (window != null) {
                View decorView = window.getDecorView();
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 16);
            }
            InsetsAppearance.enableLightNavigationBars(this.controller);
            return;
        }
        if (window != null) {
            View decorView2 = window.getDecorView();
            decorView2.setSystemUiVisibility(decorView2.getSystemUiVisibility() & -17);
        }
        InsetsAppearance.disableLightNavigationBars(this.controller);
    }

    @Override
    public final void showSystemBars() {
        behavior.delegate.show();
        this.controller.show(0);
    }
}
