/*
 * TextView subclass that offers only the three-argument constructor, forwarding the context,
 * attributes and default style attribute.
 */
package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewBase extends TextView {
    public TextViewBase(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
