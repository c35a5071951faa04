/*
 * Wraps a context in a ThemeContextWrapper when the view's attributes or default style name a
 * theme overlay, then layers any explicit theme from the attribute set on top of it. The context
 * is returned unchanged when there is no overlay, or when it is already a wrapper for that same
 * overlay, which avoids stacking identical wrappers.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.isplapps.svms.R;

import themed.ThemeContextWrapper;

public abstract class ContextOverlayHelper {
    public static final int[] THEME_ATTRS = {android.R.attr.theme, R.attr.theme};
    public static final int[] WRAPPER_ATTRS = {R.attr.themeOverlay};

    public static Context wrapContext(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        TypedArray wrapperAttributes = context.obtainStyledAttributes(attributeSet, WRAPPER_ATTRS, defStyleAttr, defStyleRes);
        int overlayResId = wrapperAttributes.getResourceId(0, 0);
        wrapperAttributes.recycle();
        boolean isWrapper = context instanceof ThemeContextWrapper;
        // For example, overlay id X on a wrapper already holding X returns the context as it is;
        // on a plain context, or on a wrapper with a different id, a new wrapper is created.
        if (overlayResId != 0 && (!isWrapper || ((ThemeContextWrapper) context).themeResId != overlayResId)) {
            ThemeContextWrapper wrapper = new ThemeContextWrapper(context, overlayResId);
            // Read from the attribute set alone, with no default style, so only a theme written on
            // the view itself counts.
            TypedArray themeAttributes = context.obtainStyledAttributes(attributeSet, THEME_ATTRS);
            int themeResId = themeAttributes.getResourceId(0, 0);
            int appThemeResId = themeAttributes.getResourceId(1, 0);
            themeAttributes.recycle();
            // The platform theme attribute wins; the app's own theme attribute is used only when
            // the platform one is 0, and 0 after this means neither was set.
            if (themeResId == 0) {
                themeResId = appThemeResId;
            }
            if (themeResId != 0) {
                // Applied with force true, so the explicit theme's values override those the
                // overlay set.
                wrapper.getTheme().applyStyle(themeResId, true);
            }
            return wrapper;
        }
        return context;
    }
}
