package app.accessibility;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

import nodes.NodeProvider;

public class AccessibilityNodeProviderWrapper extends AccessibilityNodeProvider {
    public final NodeProvider delegate;

    public AccessibilityNodeProviderWrapper(NodeProvider provider) {
        this.delegate = provider;
    }

    @Override
    public final AccessibilityNodeInfo createAccessibilityNodeInfo(int _virtualViewId) {
        NodeInfoHolder node = this.delegate.createNode(_virtualViewId);
        if (node == null) {
            return null;
        }
        return node.info;
    }

    @Override
    public final List findAccessibilityNodeInfosByText(String _text, int i) {
        return null;
    }

    @Override
    public final AccessibilityNodeInfo findFocus(int _focus) {
        NodeInfoHolder focused = this.delegate.findFocusNode(_focus);
        if (focused == null) {
            return null;
        }
        return focused.info;
    }

    @Override
    public final boolean performAction(int _virtualViewId, int _action, Bundle _arguments) {
        return this.delegate.performAction(_virtualViewId, _action, _arguments);
    }
}
