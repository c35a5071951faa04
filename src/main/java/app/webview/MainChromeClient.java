/*
 * Chrome client for the main WebView that gates geolocation and media-capture requests on the page
 * origin, tracks load progress and sends file chooser requests to the activity. Only the portal
 * host or its subdomains can receive permissions, and other origins are refused at once. When an
 * Android runtime permission is still missing, the client stores the pending callback or request
 * on the activity and starts a system permission request. The answer to the page comes later from
 * the stored GeolocationGrantTask or from MainActivityResultHandler.
 */
package app.webview;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.isplapps.svms.MainActivity;

import java.util.ArrayList;

import compat.PermissionHelper;

public final class MainChromeClient extends WebChromeClient {
    public final MainActivity activity;

    public MainChromeClient(MainActivity activity) {
        super();

        this.activity = activity;
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // Non-portal origins are refused without remembering, so the page may prompt again.
        if (!isPortalOrigin(Uri.parse(origin))) {
            callback.invoke(origin, false, false);
            return;
        }
        // The permission is already held, so the page is answered at once without any system
        // dialog.
        if (PermissionHelper.checkPermission(activity, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            callback.invoke(origin, true, false);
            return;
        }
        String[] permissions = {"android.permission.ACCESS_FINE_LOCATION"};
        GeolocationGrantTask geolocationGrantTask = new GeolocationGrantTask(callback, origin, activity);
        PermissionHelper.requestPermissions(activity, permissions, 1001);
        // The stored task later re-checks the permission and answers the WebView with the outcome.
        activity.pendingPermissionCallback = geolocationGrantTask;
    }

    @Override
    public final void onPermissionRequest(PermissionRequest permissionRequest) {
        if (!isPortalOrigin(permissionRequest.getOrigin())) {
            permissionRequest.deny();
            return;
        }
        String permission;
        ArrayList<String> permissionList = new ArrayList<>();
        // Only video and audio capture map to runtime permissions; other resources add nothing to
        // the list but are still included in the final grant.
        for (String resource : permissionRequest.getResources()) {
            if ("android.webkit.resource.VIDEO_CAPTURE".equals(resource)) {
                permission = "android.permission.CAMERA";
            } else if ("android.webkit.resource.AUDIO_CAPTURE".equals(resource)) {
                permission = "android.permission.RECORD_AUDIO";
            } else {
                permission = null;
            }
            if (permission != null) {
                permissionList.add(permission);
            }
        }
        String[] permissions = permissionList.toArray(new String[0]);
        // For example, a video-capture request with CAMERA already held finds nothing missing,
        // skips the launch and is granted immediately.
        if (permissions.length != 0) {
            for (int index = 0; index < permissions.length; index++) {
                String needed = permissions[index];
                if (PermissionHelper.checkPermission(activity, needed) != PackageManager.PERMISSION_GRANTED) {
                    // The whole permission array is requested as soon as any single entry is
                    // missing, and the request waits on the activity until the result handler
                    // grants or denies it.
                    activity.pendingPermissionRequest = permissionRequest;
                    activity.permissionLauncher.launch(permissions);
                    return;
                }
            }
        }
        // Reached when every mapped permission is held or no resource needed one.
        permissionRequest.grant(permissionRequest.getResources());
    }

    static boolean isPortalOrigin(Uri origin) {
        if (origin == null) {
            return false;
        }
        String host = origin.getHost();
        // The suffix check requires a leading dot, so subdomains match but a host that merely ends
        // in the same letters does not; a null URI or host gives false.
        return host != null && (host.equals("portal.example") || host.endsWith(".portal.example"));
    }

    @Override
    public final void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView, newProgress);
        activity.viewBinding.progressBar.setProgress(newProgress);
        // The bar is hidden once progress reaches 100 or more; lower values only move it.
        if (newProgress >= 100) {
            activity.viewBinding.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public final boolean onShowFileChooser(WebView webView, ValueCallback filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        MainActivity mainActivity = this.activity;
        ValueCallback previousCallback = mainActivity.filePathCallback;
        // An earlier unanswered chooser is cancelled with null before the new callback replaces
        // it.
        if (previousCallback != null) {
            previousCallback.onReceiveValue(null);
        }
        mainActivity.filePathCallback = filePathCallback;
        Intent intent = fileChooserParams.createIntent();
        // Lets the picker return several files, which the result handler reads from clip data.
        intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
        try {
            // If the launch throws, the stored callback is dropped, and returning false tells the
            // WebView this client will not call the callback.
            mainActivity.fileChooserLauncher.launch(intent);
        } catch (Exception unused) {
            mainActivity.filePathCallback = null;
            return false;
        }
        return true;
    }
}
