package com.isplapps.svms;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import binding.ActivityMainBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Starts the app on the Robolectric host (no device here) and prints what its screen holds.
// Not a test: run it alone with `mvn -q test -Dtest=AppLauncher`.
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void start() {
        // setup() runs onCreate, so the portal load and the WebView settings are already applied.
        ActivityMainBinding screen = Robolectric.buildActivity(MainActivity.class).setup().get().viewBinding;
        // Robolectric records the requested URL without fetching it, so no network is used.
        System.out.println("URL loaded:        " + shadowOf(screen.webView).getLastLoadedUrl());
        System.out.println("JavaScript:        " + (screen.webView.getSettings().getJavaScriptEnabled() ? "on" : "off"));
        System.out.println("Progress bar:      " + shown(screen.progressBar));
        System.out.println("Refresh indicator: " + (screen.swipeRefreshLayout.isRefreshing() ? "shown" : "hidden"));
        System.out.println("Error view:        " + shown(screen.errorView));
    }

    /**
     * INVISIBLE and GONE both print as hidden.
     */
    private static String shown(View view) {
        return view.getVisibility() == View.VISIBLE ? "shown" : "hidden";
    }
}
