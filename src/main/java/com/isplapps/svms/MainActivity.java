/*
 * Hosts the portal in a WebView. onCreate inflates the binding, registers a file-chooser launcher
 * and a multiple-permission launcher, turns on JavaScript, installs page and chrome clients that
 * receive this activity, wires pull-to-refresh to reload and loads PORTAL_URL. The public fields
 * hold the binding, the launchers and the pending callbacks. Of these, this class itself only runs
 * and clears pendingPermissionCallback, and only for request code 1001. isNetworkAvailable and
 * showErrorView give a connectivity check and an offline screen.
 */
package com.isplapps.svms;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.webview.MainActivityResultHandler;
import app.webview.MainChromeClient;
import app.webview.MainWebViewClient;

import binding.ActivityMainBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MainActivity extends ComponentActivity {
    public static final String PORTAL_URL = "https://portal.example/app";

    public ActivityMainBinding viewBinding;
    public ValueCallback<Uri[]> filePathCallback;
    public PermissionRequest pendingPermissionRequest;
    public Function0<Unit> pendingPermissionCallback;
    public ActivityResultLauncher<Intent> fileChooserLauncher;
    public ActivityResultLauncher<String[]> permissionLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewBinding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(viewBinding.getRoot());
        // Launchers must be registered before the activity reaches STARTED, which is why this
        // happens in onCreate; registering later throws IllegalStateException.
        fileChooserLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new MainActivityResultHandler(this, 0));
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new MainActivityResultHandler(this, 1));
        viewBinding.webView.getSettings().setJavaScriptEnabled(true);
        viewBinding.webView.setWebViewClient(new MainWebViewClient(this));
        viewBinding.webView.setWebChromeClient(new MainChromeClient(this));
        // The method reference is bound to this WebView, so a pull reloads whatever page it
        // currently shows.
        viewBinding.swipeRefreshLayout.setOnRefreshListener(viewBinding.webView::reload);
        viewBinding.webView.loadUrl(PORTAL_URL);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // ComponentActivity's implementation routes results of requests made through registered
        // launchers, such as permissionLauncher, to their handlers.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults are never passed on; the callback is cleared after it runs, so a repeated
        // result cannot run it twice.
        if (requestCode == 1001 && pendingPermissionCallback != null) {
            pendingPermissionCallback.invoke();
            pendingPermissionCallback = null;
        }
    }

    public boolean isNetworkAvailable() {
        NetworkInfo networkInfo = getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        // No active network gives null, which counts as unavailable.
        return networkInfo != null && networkInfo.isConnected();
    }

    public void showErrorView() {
        // The WebView is hidden as well, so the error view takes its place rather than sitting
        // over it.
        viewBinding.webView.setVisibility(View.GONE);
        viewBinding.errorView.setVisibility(View.VISIBLE);
    }
}
