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
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, WRAPPER_ATTRS, defStyleAttr, defStyleRes);
        int resourceId = obtainStyledAttributes.getResourceId(0, 0);
        obtainStyledAttributes.recycle();
        boolean isWrapper = context instanceof ThemeContextWrapper;
        if (resourceId != 0 && (!isWrapper || ((ThemeContextWrapper) context).themeResId != resourceId)) {
            ThemeContextWrapper wrapper = new ThemeContextWrapper(context, resourceId);
            TypedArray obtainStyledAttributes2 = context.obtainStyledAttributes(attributeSet, THEME_ATTRS);
            int resourceId2 = obtainStyledAttributes2.getResourceId(0, 0);
            int resourceId3 = obtainStyledAttributes2.getResourceId(1, 0);
            obtainStyledAttributes2.recycle();
            if (resourceId2 == 0) {
                resourceId2 = resourceId3;
            }
            if (resourceId2 != 0) {
                wrapper.getTheme().applyStyle(resourceId2, true);
            }
            return wrapper;
        }
        return context;
    }
}
