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
        if (!isPortalOrigin(Uri.parse(origin))) {
            callback.invoke(origin, false, false);
            return;
        }
        if (PermissionHelper.checkPermission(activity, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            callback.invoke(origin, true, false);
            return;
        }
        String[] strArr = {"android.permission.ACCESS_FINE_LOCATION"};
        GeolocationGrantTask geolocationGrantTask = new GeolocationGrantTask(callback, origin, activity);
        PermissionHelper.requestPermissions(activity, strArr, 1001);
        activity.pendingPermissionCallback = geolocationGrantTask;
    }

    @Override
    public final void onPermissionRequest(PermissionRequest permissionRequest) {
        if (!isPortalOrigin(permissionRequest.getOrigin())) {
            permissionRequest.deny();
            return;
        }
        String string;
        ArrayList<String> arrayList = new ArrayList<>();
        for (String str : permissionRequest.getResources()) {
            if ("android.webkit.resource.VIDEO_CAPTURE".equals(str)) {
                string = "android.permission.CAMERA";
            } else if ("android.webkit.resource.AUDIO_CAPTURE".equals(str)) {
                string = "android.permission.RECORD_AUDIO";
            } else {
                string = null;
            }
            if (string != null) {
                arrayList.add(string);
            }
        }
        String[] strArr = arrayList.toArray(new String[0]);
        if (strArr.length != 0) {
            for (int i2 = 0; i2 < strArr.length; i2++) {
                String str2 = strArr[i2];
                if (PermissionHelper.checkPermission(activity, str2) != PackageManager.PERMISSION_GRANTED) {
                    activity.pendingPermissionRequest = permissionRequest;
                    activity.permissionLauncher.launch(strArr);
                    return;
                }
            }
        }
        permissionRequest.grant(permissionRequest.getResources());
    }

    static boolean isPortalOrigin(Uri origin) {
        if (origin == null) {
            return false;
        }
        String host = origin.getHost();
        return host != null && (host.equals("portal.example") || host.endsWith(".portal.example"));
    }

    @Override
    public final void onProgressChanged(WebView webView, int i) {
        super.onProgressChanged(webView, i);
        activity.viewBinding.progressBar.setProgress(i);
        if (i >= 100) {
            activity.viewBinding.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public final boolean onShowFileChooser(WebView webView, ValueCallback valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        MainActivity mainActivity = this.activity;
        ValueCallback valueCallback2 = mainActivity.filePathCallback;
        if (valueCallback2 != null) {
            valueCallback2.onReceiveValue(null);
        }
        mainActivity.filePathCallback = valueCallback;
        Intent intent = fileChooserParams.createIntent();
        intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
        try {
            mainActivity.fileChooserLauncher.launch(intent);
        } catch (Exception unused) {
            mainActivity.filePathCallback = null;
            return false;
        }
        return true;
    }
}
