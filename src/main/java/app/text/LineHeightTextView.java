/*
 * A text view that, after applying a text appearance, also applies a line height read from that
 * appearance when the theme allows it. The static resolver walks candidate attribute indices in
 * order and returns the first pixel size of zero or more. When an entry refers to a theme
 * attribute, it follows one level of that reference through the context theme.
 */
package app.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.isplapps.svms.R;

import common.UiCompat;
import styles.Styleables;
import widget.TextViewBase;

public final class LineHeightTextView extends TextViewBase {
    public static int resolveDimensionPixelSize(Context context, TypedArray typedArray, int... indices) {
        int dimensionPixelSize = -1;
        // The loop stops at the first index that yields a size of zero or more; -1 marks "not
        // found" and is returned when every index fails, including when indices is empty.
        for (int i = 0; i < indices.length && dimensionPixelSize < 0; i++) {
            int attrIndex = indices[i];
            TypedValue typedValue = new TypedValue();
            // A theme-attribute reference is resolved by looking its target up in the context's
            // theme instead of reading the array entry directly.
            if (typedArray.getValue(attrIndex, typedValue) && typedValue.type == TypedValue.TYPE_ATTRIBUTE) {
                TypedArray themeAttributes = context.getTheme().obtainStyledAttributes(new int[]{typedValue.data});
                dimensionPixelSize = themeAttributes.getDimensionPixelSize(0, -1);
                // The array is recycled right after the single read and must not be used again.
                themeAttributes.recycle();
            } else {
                dimensionPixelSize = typedArray.getDimensionPixelSize(attrIndex, -1);
            }
        }
        return dimensionPixelSize;
    }

    public LineHeightTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public final void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
        // The flag defaults to true, so a theme that lacks the attribute still gets line heights
        // applied.
        if (UiCompat.resolveBoolean(context, R.attr.textAppearanceLineHeightEnabled, true)) {
            TypedArray attributes = context.getTheme().obtainStyledAttributes(resId, Styleables.textAppearance);
            // Indices 1 and 2 of the text appearance styleable are tried in that order; index 2 is
            // used only when index 1 gives no size.
            int lineHeight = resolveDimensionPixelSize(getContext(), attributes, 1, 2);
            attributes.recycle();
            // A negative result means neither attribute supplied a size, so the current line
            // height is kept.
            if (lineHeight >= 0) {
                setLineHeight(lineHeight);
            }
        }
    }
}
