/*
 * A single callback type serves two activity-result launchers, told apart by kind. Kind 0 handles
 * the file chooser result, and any other value handles the multiple-permission result. Each path
 * hands its outcome to the pending WebView object stored on the activity, then clears that field
 * so a later request starts fresh.
 */
package app.webview;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.isplapps.svms.MainActivity;

import results.ResultListener;

import java.util.Map;

public final class MainActivityResultHandler implements ActivityResultCallback, ResultListener {
    /**
     * 0 selects the file chooser path; every other value casts the result to a permission map.
     */
    public final int kind;
    public final MainActivity activity;

    public MainActivityResultHandler(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    // Passes the chosen files, or null, to the pending file chooser callback.
    void onFileChooserResult(ActivityResult result) {
        Intent intent = result.getData();
        Uri[] uris = null;
        // Cancellation or a missing intent yields null, which reports a dismissed chooser to the
        // WebView.
        if (result.getResultCode() != Activity.RESULT_OK || intent == null) {
            uris = null;
        } else {
            ClipData clipData = intent.getClipData();
            // Multiple selections arrive as clip data, so three picked files give a three-element
            // array in clip order. Otherwise a single data URI is used, and if there is none the
            // result stays null.
            if (clipData != null) {
                int itemCount = clipData.getItemCount();
                Uri[] clipUris = new Uri[itemCount];
                for (int index = 0; index < itemCount; index++) {
                    clipUris[index] = clipData.getItemAt(index).getUri();
                }
                uris = clipUris;
            } else {
                Uri data = intent.getData();
                if (data != null) {
                    uris = new Uri[]{data};
                }
            }
        }
        MainActivity mainActivity = this.activity;
        ValueCallback<Uri[]> valueCallback = mainActivity.filePathCallback;
        if (valueCallback != null) {
            valueCallback.onReceiveValue(uris);
        }
        // Cleared even when no callback was pending, so each chooser result is delivered at most
        // once.
        mainActivity.filePathCallback = null;
    }

    // Grants the pending WebView permission request once the permission dialog returns with every permission allowed, else denies it.
    void onPermissionResult(Map<String, Boolean> map) {
        PermissionRequest permissionRequest = this.activity.pendingPermissionRequest;
        // An empty map counts as refused, so a grant needs at least one entry and no false value;
        // for example, {CAMERA=true, RECORD_AUDIO=false} denies.
        if (permissionRequest != null && (map.isEmpty() || map.containsValue(false))) {
            permissionRequest.deny();
        } else if (permissionRequest != null) {
            // Grants every resource the page asked for, not only the ones mapped to runtime
            // permissions.
            permissionRequest.grant(permissionRequest.getResources());
        }
        // Cleared in every case, including when no request was pending.
        this.activity.pendingPermissionRequest = null;
    }

    @Override
    public void onActivityResult(Object result) {
        switch (kind) {
            case 0:
                onFileChooserResult((ActivityResult) result);
                return;
            default:
                onPermissionResult((Map) result);
                return;
        }
    }
}
