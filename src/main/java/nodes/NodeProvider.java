/*
 * Callback surface for virtual accessibility nodes, answering node, focus and action queries by
 * virtual view id.
 */
package nodes;

import android.os.Bundle;

import app.accessibility.NodeInfoHolder;

public interface NodeProvider {
    NodeInfoHolder createNode(int virtualViewId);

    NodeInfoHolder findFocusNode(int focus);

    boolean performAction(int virtualViewId, int action, Bundle arguments);
}
