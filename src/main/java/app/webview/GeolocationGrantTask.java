/*
 * Deferred answer to a WebView geolocation prompt, run after the location permission request. It
 * checks whether fine location is now granted and passes that result for the stored origin to the
 * callback. The final false tells the WebView not to retain the decision, so a later prompt asks
 * again.
 */
package app.webview;

import android.content.pm.PackageManager;
import android.webkit.GeolocationPermissions;

import com.isplapps.svms.MainActivity;

import compat.PermissionHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class GeolocationGrantTask extends Lambda<Unit> implements Function0<Unit> {
    public final GeolocationPermissions.Callback callback;
    public final String origin;
    public final MainActivity activity;

    public GeolocationGrantTask(GeolocationPermissions.Callback callback, String origin, MainActivity activity) {
        super(0);
        this.callback = callback;
        this.origin = origin;
        this.activity = activity;
    }

    @Override
    public final Unit invoke() {
        boolean hasFineLocation = PermissionHelper.checkPermission(this.activity, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED;
        this.callback.invoke(this.origin, hasFineLocation, false);
        return Unit.INSTANCE;
    }
}
