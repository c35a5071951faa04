/*
 * Static pass-throughs to StaticLayout.Builder and LayerDrawable setters, so callers configure a
 * text layout builder or the second layer of a layer drawable through one class. A builder is
 * obtained for a range starting at 0, and each setter then mutates that same builder in place and
 * returns nothing.
 */
package app.accessibility;

import android.graphics.drawable.LayerDrawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;

public abstract class LayoutBuilderHelper {
    public static StaticLayout.Builder obtainBuilder(CharSequence source, int bufferEnd, TextPaint paint, int width) {
        // The range always starts at index 0, so bufferEnd is both the end offset and the length
        // of laid-out text; it must not exceed source.length().
        return StaticLayout.Builder.obtain(source, 0, bufferEnd, paint, width);
    }

    public static void setLayerGravityCenter(LayerDrawable layerDrawable) {
        // Only the layer at index 1 is changed, so layer 0 and any later layers keep their own
        // gravity.
        layerDrawable.setLayerGravity(1, Gravity.CENTER);
    }

    public static void setLayerSize(LayerDrawable layerDrawable, int width, int height) {
        // Uses the same fixed layer index 1 as the gravity setter, so the size and the centering
        // apply to one and the same layer.
        layerDrawable.setLayerSize(1, width, height);
    }

    public static void setLineSpacing(StaticLayout.Builder builder, float add, float mult) {
        // Spacing follows the platform rule of line height times mult plus add; for example, mult
        // 1.2 and add 0 turn a 20 px line into 24 px.
        builder.setLineSpacing(add, mult);
    }

    public static void setMaxLines(StaticLayout.Builder builder, int maxLines) {
        // Lines past the limit are dropped, and with an ellipsize mode set, the last kept line is
        // truncated with an ellipsis.
        builder.setMaxLines(maxLines);
    }

    public static void setAlignment(StaticLayout.Builder builder, Layout.Alignment alignment) {
        builder.setAlignment(alignment);
    }

    public static void setTextDirection(StaticLayout.Builder builder, TextDirectionHeuristic textDirection) {
        builder.setTextDirection(textDirection);
    }

    public static void setEllipsize(StaticLayout.Builder builder, TextUtils.TruncateAt truncateAt) {
        builder.setEllipsize(truncateAt);
    }

    public static void setIncludePad(StaticLayout.Builder builder, boolean includePad) {
        builder.setIncludePad(includePad);
    }

    public static void setHyphenationFrequency(StaticLayout.Builder builder, int hyphenFrequency) {
        builder.setHyphenationFrequency(hyphenFrequency);
    }
}
