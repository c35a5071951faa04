/*
 * Reacts to touch exploration being switched on or off by changing whether a dropdown's target
 * view is exposed to accessibility services. This applies only when the dropdown's text view is
 * present and not editable. Equality and hash code both delegate to the held DelegateHolder, so
 * two listeners wrapping equal holders match wherever listeners are compared by equality, such as
 * on removal.
 */
package app.accessibility;

import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.AutoCompleteTextView;

import common.UiCompat;
import dropdown.DelegateHolder;
import dropdown.DropdownDelegate;

public final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final DelegateHolder delegate;

    public TouchExplorationListener(DelegateHolder holder) {
        this.delegate = holder;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TouchExplorationListener)) {
            return false;
        }
        return this.delegate.equals(((TouchExplorationListener) obj).delegate);
    }

    @Override
    public final int hashCode() {
        return this.delegate.hashCode();
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean enabled) {
        DropdownDelegate dropdownDelegate = delegate.owner;
        AutoCompleteTextView autoCompleteTextView = dropdownDelegate.textView;
        // A missing or editable text view leaves the target untouched; only a read-only dropdown
        // has its target toggled.
        if (autoCompleteTextView == null || UiCompat.isEditable(autoCompleteTextView)) {
            return;
        }
        // Inverts the flag: enabled=true gives IMPORTANT_FOR_ACCESSIBILITY_NO, and enabled=false
        // gives IMPORTANT_FOR_ACCESSIBILITY_YES.
        dropdownDelegate.targetView.setImportantForAccessibility(enabled ? View.IMPORTANT_FOR_ACCESSIBILITY_NO : View.IMPORTANT_FOR_ACCESSIBILITY_YES);
    }
}
