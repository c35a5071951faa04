package app.accessibility;

import android.window.OnBackInvokedDispatcher;

public abstract class BackDispatcherHelper {
    public static void registerBackCallback(OnBackInvokedDispatcher onBackInvokedDispatcher, androidx.activity.q_2 callback) {
        onBackInvokedDispatcher.registerOnBackInvokedCallback(1000000, callback);
    }
}
