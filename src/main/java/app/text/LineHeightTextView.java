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
    public static int resolveDimensionPixelSize(Context _context, TypedArray _typedArray, int... _indices) {
        int dimensionPixelSize = -1;
        for (int i = 0; i < _indices.length && dimensionPixelSize < 0; i++) {
            int attrIndex = _indices[i];
            TypedValue typedValue = new TypedValue();
            if (_typedArray.getValue(attrIndex, typedValue) && typedValue.type == TypedValue.TYPE_ATTRIBUTE) {
                TypedArray obtainStyledAttributes = _context.getTheme().obtainStyledAttributes(new int[]{typedValue.data});
                dimensionPixelSize = obtainStyledAttributes.getDimensionPixelSize(0, -1);
                obtainStyledAttributes.recycle();
            } else {
                dimensionPixelSize = _typedArray.getDimensionPixelSize(attrIndex, -1);
            }
        }
        return dimensionPixelSize;
    }

    public LineHeightTextView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public final void setTextAppearance(Context _context, int i) {
        super.setTextAppearance(_context, i);
        if (UiCompat.resolveBoolean(_context, R.attr.textAppearanceLineHeightEnabled, true)) {
            TypedArray obtainStyledAttributes = _context.getTheme().obtainStyledAttributes(i, Styleables.textAppearance);
            int resolveDimensionPixelSize = resolveDimensionPixelSize(getContext(), obtainStyledAttributes, 1, 2);
            obtainStyledAttributes.recycle();
            if (resolveDimensionPixelSize >= 0) {
                setLineHeight(resolveDimensionPixelSize);
            }
        }
    }
}
