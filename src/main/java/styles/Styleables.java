package styles;

import com.isplapps.svms.R;

/**
 * Index 0 is letterSpacing; reordering the array shifts every index readers use.
 */
public abstract class Styleables {
    // Read from a text appearance: index 1 android:lineHeight, index 2 the app's lineHeight, in ascending id order.
    public static final int[] textAppearance = {android.R.attr.letterSpacing, android.R.attr.lineHeight, R.attr.lineHeight};
}
