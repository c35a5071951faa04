/*
 * Inflates the main layout with no parent and looks up its progress bar, refresh layout, WebView
 * and error view once, in the constructor. Callers then reach these views through the final
 * fields, and getRoot returns the inflated tree to pass to setContentView.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.isplapps.svms.R;

// The view binding of res/layout/activity_main.xml.
public final class ActivityMainBinding {
    private final View root;
    public final ProgressBar progressBar;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final WebView webView;
    public final TextView errorView;

    private ActivityMainBinding(View root) {
        this.root = root;
        // findViewById returns null when the layout has no view with that id, so a missing id only
        // shows up later as a NullPointerException where the field is used.
        this.progressBar = root.findViewById(R.id.progressBar);
        this.swipeRefreshLayout = root.findViewById(R.id.swipeRefreshLayout);
        this.webView = root.findViewById(R.id.webView);
        this.errorView = root.findViewById(R.id.errorView);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // With no parent, the XML root's layout attributes are not turned into LayoutParams;
        // setContentView supplies them when the tree is attached.
        return new ActivityMainBinding(inflater.inflate(R.layout.activity_main, null, false));
    }

    public View getRoot() {
        return root;
    }
}
