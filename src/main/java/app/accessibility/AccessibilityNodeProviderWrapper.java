/*
 * Adapts a NodeProvider to the platform AccessibilityNodeProvider API. Node creation and focus
 * lookup ask the delegate for a NodeInfoHolder and unwrap its info, passing null through
 * unchanged. Actions are forwarded to the delegate as they come, and text search never consults
 * the delegate.
 */
package app.accessibility;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

import nodes.NodeProvider;

public class AccessibilityNodeProviderWrapper extends AccessibilityNodeProvider {
    /**
     * Receives every node, focus and action call that the overrides below forward.
     */
    public final NodeProvider delegate;

    public AccessibilityNodeProviderWrapper(NodeProvider provider) {
        this.delegate = provider;
    }

    @Override
    public final AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        NodeInfoHolder node = this.delegate.createNode(virtualViewId);
        // A null holder means the delegate has no node for this id, so the platform gets null
        // rather than an error.
        if (node == null) {
            return null;
        }
        return node.info;
    }

    @Override
    public final List findAccessibilityNodeInfosByText(String text, int virtualViewId) {
        return null;
    }

    @Override
    public final AccessibilityNodeInfo findFocus(int focus) {
        NodeInfoHolder focused = this.delegate.findFocusNode(focus);
        if (focused == null) {
            return null;
        }
        return focused.info;
    }

    @Override
    public final boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return this.delegate.performAction(virtualViewId, action, arguments);
    }
}
