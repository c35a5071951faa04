/*
 * Pairs a dropdown's AutoCompleteTextView with the view whose accessibility importance follows it;
 * the text view may be null.
 */
package dropdown;

import android.view.View;
import android.widget.AutoCompleteTextView;

public final class DropdownDelegate {
    public final AutoCompleteTextView textView;
    public final View targetView;

    public DropdownDelegate(AutoCompleteTextView textView, View targetView) {
        this.textView = textView;
        this.targetView = targetView;
    }
}
