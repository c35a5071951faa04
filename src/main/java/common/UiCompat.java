/*
 * Abstract base for setting light status and navigation bars and showing the system bars. It also
 * has two static helpers: isEditable treats any input type other than TYPE_NULL as editable, and
 * resolveBoolean reads a theme attribute as a boolean.
 */
package common;

import android.content.Context;
import android.text.InputType;
import android.util.TypedValue;
import android.widget.AutoCompleteTextView;

public abstract class UiCompat {
    public UiCompat() {
    }

    public UiCompat(int i) {
    }

    public abstract void setLightStatusBars(boolean light);

    public abstract void setLightNavigationBars(boolean light);

    public abstract void showSystemBars();

    public static boolean isEditable(AutoCompleteTextView textView) {
        return textView.getInputType() != InputType.TYPE_NULL;
    }

    public static boolean resolveBoolean(Context context, int attr, boolean fallback) {
        TypedValue typedValue = new TypedValue();
        // resolveRefs true follows references first; the fallback is returned when the theme lacks
        // the attribute or it resolves to a type other than boolean.
        if (context.getTheme().resolveAttribute(attr, typedValue, true) && typedValue.type == TypedValue.TYPE_INT_BOOLEAN) {
            return typedValue.data != 0;
        }
        return fallback;
    }
}
