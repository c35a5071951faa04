/*
 * Empty abstract subclass of UiCompat that declares no members of its own.
 */
package app.accessibility;

import common.UiCompat;

public abstract class ButtonBase extends UiCompat {
}
