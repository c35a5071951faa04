/*
 * Carries one AccessibilityNodeInfo in a final field, so NodeProvider methods can return it
 * wrapped.
 */
package app.accessibility;

import android.view.accessibility.AccessibilityNodeInfo;

public final class NodeInfoHolder {
    public final AccessibilityNodeInfo info;

    public NodeInfoHolder(AccessibilityNodeInfo info) {
        this.info = info;
    }
}
