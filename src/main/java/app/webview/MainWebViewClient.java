/*
 * Web view client that drives the progress bar and pull-to-refresh indicator around page loads,
 * reports main-frame load errors and decides which URLs stay inside the WebView. Portal URLs load
 * in place. Intent URIs, the listed app schemes and other web links are handed to other apps
 * through startActivity. Any other scheme is left to the WebView.
 */
package app.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.isplapps.svms.MainActivity;
import com.isplapps.svms.R;

public final class MainWebViewClient extends WebViewClient {
    public final MainActivity activity;

    public MainWebViewClient(MainActivity activity) {
        super();

        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        activity.viewBinding.progressBar.setVisibility(View.GONE);
        // Stops the refresh spinner, so a pull-to-refresh ends when the page finishes loading.
        activity.viewBinding.swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        // Shown at each page start; it is hidden again on finish here, or when the chrome client
        // reports progress of 100.
        activity.viewBinding.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        super.onReceivedError(webView, webResourceRequest, webResourceError);
        // Subresource failures are ignored; only main-frame errors affect the screen.
        if (webResourceRequest.isForMainFrame()) {
            // Without a network, the full error view replaces the page; with one, a short toast
            // appears and the page stays.
            if (!activity.isNetworkAvailable()) {
                activity.showErrorView();
            } else {
                Toast.makeText(activity, activity.getString(R.string.page_load_error), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        Intent intent;
        String uri = webResourceRequest.getUrl().toString();
        // URLs under the portal's app path stay in the WebView because the method returns false.
        if (uri.startsWith("https://portal.example/app")) {
            return false;
        }
        // Any other URL on the portal host or its subdomains also stays in the WebView.
        if (MainChromeClient.isPortalOrigin(Uri.parse(uri))) {
            return false;
        }
        try {
            if (uri.startsWith("intent:")) {
                // The intent URI is parsed and limited to browsable activities, and clearing
                // component and selector makes resolution go through intent filters rather than an
                // explicit class.
                intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
            } else if (uri.startsWith("tel:") || uri.startsWith("mailto:") || uri.startsWith("whatsapp:") || uri.startsWith("upi:")) {
                intent = new Intent("android.intent.action.VIEW", Uri.parse(uri));
            } else if (uri.startsWith("http://") || uri.startsWith("https://")) {
                // Non-portal web links open in an external app through a plain VIEW intent.
                intent = new Intent("android.intent.action.VIEW", Uri.parse(uri));
            } else {
                // Other schemes return false, so the WebView tries to load them itself.
                return false;
            }
            // Returning true tells the WebView the URL was handled and must not be loaded.
            this.activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            Log.w("Portal", "No app found to handle url: ".concat(uri), e);
            Toast.makeText(this.activity, "No app found to open this link", Toast.LENGTH_SHORT).show();
            return true;
        }
    }
}
