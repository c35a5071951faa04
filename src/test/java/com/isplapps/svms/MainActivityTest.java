/*
 * Robolectric tests for MainActivity and the web clients it installs. setUp builds the activity,
 * then takes the WebViewClient and WebChromeClient from the WebView's shadow, so each test calls
 * their callbacks directly as the WebView would. The shared answers list records what the page
 * side receives: geolocation answers, grant or deny on permission requests, and chosen file URIs.
 * The assertions check that list's contents and order. request() and the Request and Params
 * classes are minimal fakes of the platform types the callbacks take.
 */
package com.isplapps.svms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.webview.MainChromeClient;
import app.webview.MainWebViewClient;

import binding.ActivityMainBinding;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Must match MainActivity.PORTAL_URL; it serves as the expected first load and as the portal
     * origin.
     */
    private static final String PORTAL = "https://portal.example/app";
    private static final String LOCATION = "android.permission.ACCESS_FINE_LOCATION";

    private MainActivity activity;
    private ActivityMainBinding screen;
    private WebView webView;
    private WebViewClient client;
    private WebChromeClient chrome;
    /**
     * Filled by the fake callbacks in the order the clients answer; reset for every test because a
     * new test instance is made.
     */
    private final List<String> answers = new ArrayList<>();

    @Before
    public void setUp() {
        // setup() runs onCreate through resume, so the portal load and client installation have
        // already happened.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        screen = activity.viewBinding;
        webView = screen.webView;
        // Taken from the shadow so tests call the same client objects the activity installed.
        client = shadowOf(webView).getWebViewClient();
        chrome = shadowOf(webView).getWebChromeClient();
    }

    /**
     * Dynamic proxy: getUrl returns the parsed URL and every other method answers with the
     * mainFrame flag, so isForMainFrame reports it.
     */
    private static WebResourceRequest request(String url, boolean mainFrame) {
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(), new Class<?>[]{WebResourceRequest.class},
                (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse(url) : mainFrame);
    }

    @Test
    public void startsOnThePortalWithJavaScript() {
        // The shadow records loadUrl calls; onCreate's call must be the last one.
        assertEquals(PORTAL, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(client instanceof MainWebViewClient);
        assertTrue(chrome instanceof MainChromeClient);
    }

    @Test
    public void keepsPortalLinksAndOpensOthersOutside() {
        // A path under the portal, a subdomain of its host and about:blank all stay in the
        // WebView, so false is returned.
        assertFalse(client.shouldOverrideUrlLoading(webView, request(PORTAL + "/orders", true)));
        assertFalse(client.shouldOverrideUrlLoading(webView, request("https://files.portal.example/a.pdf", true)));
        assertFalse(client.shouldOverrideUrlLoading(webView, request("about:blank", true)));
        // A telephone link is handed out as an ACTION_VIEW intent carrying the same data string.
        assertTrue(client.shouldOverrideUrlLoading(webView, request("tel:+911234", true)));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("tel:+911234", started.getDataString());
        // A web link to another host also leaves the WebView.
        assertTrue(client.shouldOverrideUrlLoading(webView, request("https://otherportal.example/", true)));
        assertEquals("https://otherportal.example/", shadowOf(activity).getNextStartedActivity().getDataString());
        // For an intent: URI the fragment's scheme replaces the intent scheme in the data, and its
        // package becomes the Intent's package.
        assertTrue(client.shouldOverrideUrlLoading(webView, request("intent://scan/#Intent;scheme=zxing;package=app.scanner;end", true)));
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals("zxing://scan/", started.getDataString());
        assertEquals("app.scanner", started.getPackage());

        // With activity checking on, starting an intent nothing can handle throws
        // ActivityNotFoundException; the client still returns true and shows a toast instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(webView, request("upi://pay?pa=x", true)));
        assertEquals("No app found to open this link", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showsLoadingAndReloadsOnPull() throws Exception {
        // Page start shows the progress bar, which then follows the reported progress and hides at
        // 100.
        client.onPageStarted(webView, PORTAL, null);
        assertEquals(View.VISIBLE, screen.progressBar.getVisibility());
        chrome.onProgressChanged(webView, 40);
        assertEquals(40, screen.progressBar.getProgress());
        chrome.onProgressChanged(webView, 100);
        assertEquals(View.GONE, screen.progressBar.getVisibility());

        client.onPageStarted(webView, PORTAL, null);
        screen.swipeRefreshLayout.setRefreshing(true);
        // Finishing hides the bar and stops the refresh indicator even though progress never
        // reached 100.
        client.onPageFinished(webView, PORTAL);
        assertEquals(View.GONE, screen.progressBar.getVisibility());
        assertFalse(screen.swipeRefreshLayout.isRefreshing());

        // The listener that a pull fires.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // Read reflectively from the private field, so the test fires the exact listener
        // MainActivity set.
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(screen.swipeRefreshLayout)).onRefresh();
        // One reload shows the listener reloads the WebView rather than loading the portal URL
        // again.
        assertEquals(1, shadowOf(webView).getReloadInvocations());
    }

    @Test
    public void showsPageErrorsAsToastOnlineAndErrorViewOffline() {
        WebResourceError error = new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        };
        // A failed subresource, not the main frame, must not produce a toast.
        client.onReceivedError(webView, request(PORTAL + "/logo.png", false), error);
        assertNull(ShadowToast.getLatestToast());

        // A main-frame failure while online gives a toast and keeps the WebView, with the error
        // view still hidden.
        client.onReceivedError(webView, request(PORTAL, true), error);
        assertEquals(activity.getString(R.string.page_load_error), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.errorView.getVisibility());

        // With no active network, isNetworkAvailable returns false, and the same error switches to
        // the error view.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        client.onReceivedError(webView, request(PORTAL, true), error);
        assertEquals(View.VISIBLE, screen.errorView.getVisibility());
        assertEquals(View.GONE, webView.getVisibility());
    }

    @Test
    public void asksForLocationAndAnswersThePage() {
        // Location is not yet granted, so the prompt starts a request with code 1001 and answers
        // nothing until the result arrives.
        chrome.onGeolocationPermissionsShowPrompt(PORTAL, (origin, allow, retain) -> answers.add(origin + " " + allow));
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1001, asked.requestCode);
        assertArrayEquals(new String[]{LOCATION}, asked.requestedPermissions);
        assertTrue(answers.isEmpty());
        // -1 is PERMISSION_DENIED; the pending callback runs and answers false.
        activity.onRequestPermissionsResult(1001, asked.requestedPermissions, new int[]{-1});

        chrome.onGeolocationPermissionsShowPrompt(PORTAL, (origin, allow, retain) -> answers.add(origin + " " + allow));
        // grantResults never reach the pending callback, so the test changes the application's
        // permission state itself before delivering the result.
        shadowOf(activity.getApplication()).grantPermissions(LOCATION);
        activity.onRequestPermissionsResult(1001, asked.requestedPermissions, new int[]{0});

        // With location already held, the portal is answered true at once with no new request, and
        // another origin is answered false.
        chrome.onGeolocationPermissionsShowPrompt(PORTAL, (origin, allow, retain) -> answers.add(origin + " " + allow));
        chrome.onGeolocationPermissionsShowPrompt("https://other.example/", (origin, allow, retain) -> answers.add(origin + " " + allow));
        assertEquals(List.of(PORTAL + " false", PORTAL + " true", PORTAL + " true", "https://other.example/ false"), answers);
    }

    @Test
    public void grantsCameraAndMicrophoneToThePortalOnly() {
        // A camera request from another origin is denied at once; the portal's camera and
        // microphone request waits for a permission request.
        chrome.onPermissionRequest(new Request("https://other.example", PermissionRequest.RESOURCE_VIDEO_CAPTURE));
        chrome.onPermissionRequest(new Request("https://portal.example", PermissionRequest.RESOURCE_VIDEO_CAPTURE, PermissionRequest.RESOURCE_AUDIO_CAPTURE));
        assertEquals(List.of("denied"), answers);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // The platform permissions are asked in the same order as the page's resources.
        assertArrayEquals(new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"}, asked.requestedPermissions);
        shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
        // The launcher's own request code is used, so ComponentActivity routes this result to
        // permissionLauncher's handler and the portal request is granted.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0});
        assertEquals(List.of("denied", "granted"), answers);

        // With both permissions held, a later microphone-only request is granted with no new
        // prompt.
        chrome.onPermissionRequest(new Request("https://portal.example", PermissionRequest.RESOURCE_AUDIO_CAPTURE));
        assertEquals(List.of("denied", "granted", "granted"), answers);
    }

    @Test
    public void handsChosenFilesToThePage() {
        // Opening a second chooser while the first is still pending leads to one null answer
        // before any result.
        chrome.onShowFileChooser(webView, uris -> answers.add(Arrays.toString(uris)), new Params());
        chrome.onShowFileChooser(webView, uris -> answers.add(Arrays.toString(uris)), new Params());
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        // MODE_OPEN_MULTIPLE in Params turns into EXTRA_ALLOW_MULTIPLE on the chooser intent.
        assertTrue(chooser.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        Intent several = new Intent();
        several.setClipData(ClipData.newRawUri(null, Uri.parse("content://files/1")));
        several.getClipData().addItem(new ClipData.Item(Uri.parse("content://files/2")));
        // -1 is RESULT_OK; every ClipData item reaches the page, in order.
        shadowOf(activity).receiveResult(chooser, -1, several);

        chrome.onShowFileChooser(webView, uris -> answers.add(Arrays.toString(uris)), new Params());
        // A single pick returned as the intent's data reaches the page as a one-element array.
        shadowOf(activity).receiveResult(chooser, -1, new Intent().setData(Uri.parse("content://files/3")));
        chrome.onShowFileChooser(webView, uris -> answers.add(Arrays.toString(uris)), new Params());
        // 0 is RESULT_CANCELED with no data, and the page gets null rather than an empty array.
        shadowOf(activity).receiveResult(chooser, 0, null);
        assertEquals(List.of("null", "[content://files/1, content://files/2]", "[content://files/3]", "null"), answers);
    }

    /**
     * Non-static, so grant and deny can record into the test's answers list; any grant records one
     * "granted", whatever resources it names.
     */
    private final class Request extends PermissionRequest {
        private final String origin;
        private final String[] resources;

        Request(String origin, String... resources) {
            this.origin = origin;
            this.resources = resources;
        }

        public Uri getOrigin() { return Uri.parse(origin); }
        public String[] getResources() { return resources; }
        public void grant(String[] granted) { answers.add("granted"); }
        public void deny() { answers.add("denied"); }
    }

    /**
     * Fake file chooser parameters asking for multiple selection; createIntent gives the
     * GET_CONTENT intent the chooser starts from.
     */
    private static final class Params extends WebChromeClient.FileChooserParams {
        public int getMode() { return MODE_OPEN_MULTIPLE; }
        public String[] getAcceptTypes() { return null; }
        public boolean isCaptureEnabled() { return false; }
        public CharSequence getTitle() { return null; }
        public String getFilenameHint() { return null; }
        public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT); }
    }
}
