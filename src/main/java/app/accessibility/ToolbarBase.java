package app.accessibility;

import common.UiCompat;

/**
 * Empty abstract subclass of UiCompat; it declares nothing.
 */
public abstract class ToolbarBase extends UiCompat {
}
