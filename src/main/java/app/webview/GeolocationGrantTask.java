package app.webview;

import android.content.pm.PackageManager;
import android.webkit.GeolocationPermissions;

import com.isplapps.svms.MainActivity;

import compat.PermissionHelper;
import functions.Action;
import lambdas.LambdaBase;
import units.UnitValue;

public final class GeolocationGrantTask extends LambdaBase implements Action {
    public final GeolocationPermissions.Callback callback;
    public final String origin;
    public final MainActivity activity;

    public GeolocationGrantTask(GeolocationPermissions.Callback callback, String origin, MainActivity activity) {
        this.callback = callback;
        this.origin = origin;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        boolean hasFineLocation = PermissionHelper.checkPermission(this.activity, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED;
        this.callback.invoke(this.origin, hasFineLocation, false);
        return UnitValue.INSTANCE;
    }
}
