/*
 * Wraps a WindowInsetsController; show asks it to make the status and navigation bars visible
 * together.
 */
package control;

import android.view.WindowInsets;
import android.view.WindowInsetsController;

public class Behavior {
    public final Behavior delegate;
    public final WindowInsetsController controller;

    public Behavior(WindowInsetsController controller) {
        this.delegate = this;
        this.controller = controller;
    }

    public void show() {
        controller.show(WindowInsets.Type.systemBars());
    }
}
