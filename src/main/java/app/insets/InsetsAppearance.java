/*
 * Static helpers that turn light status-bar and navigation-bar appearance on or off through a
 * WindowInsetsController. setSystemBarsAppearance takes new bits and a mask, so each call changes
 * only the bit it names. The enable methods pass the flag as both value and mask. The disable
 * methods pass 0 with the flag as mask, which clears that bar's bit and leaves the other bar's
 * setting as it was.
 */
package app.insets;

import android.view.WindowInsetsController;

public abstract class InsetsAppearance {
    public static void enableLightStatusBars(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }

    public static void disableLightStatusBars(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }

    public static void enableLightNavigationBars(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }

    public static void disableLightNavigationBars(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }
}
