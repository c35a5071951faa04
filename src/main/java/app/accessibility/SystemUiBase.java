package app.accessibility;

import common.UiCompat;

/**
 * Empty abstract subclass of UiCompat with no members of its own.
 */
public abstract class SystemUiBase extends UiCompat {
}
