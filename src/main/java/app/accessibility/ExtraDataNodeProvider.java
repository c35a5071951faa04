/*
 * Extends the provider wrapper with an addExtraDataToAccessibilityNodeInfo override that leaves
 * the supplied node info untouched, while every other call still goes to the wrapped NodeProvider.
 */
package app.accessibility;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;

import nodes.NodeProvider;

public final class ExtraDataNodeProvider extends AccessibilityNodeProviderWrapper {
    public ExtraDataNodeProvider(NodeProvider provider) {
        super(provider);
    }

    @Override
    public final void addExtraDataToAccessibilityNodeInfo(int virtualViewId, AccessibilityNodeInfo info, String extraDataKey, Bundle arguments) {
        // No extra data is added.
    }
}
