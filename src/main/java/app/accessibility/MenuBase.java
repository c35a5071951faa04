package app.accessibility;

import common.UiCompat;

/**
 * Empty abstract subclass of UiCompat that adds no members of its own.
 */
public abstract class MenuBase extends UiCompat {
}
