package app.insets;

import java.util.WeakHashMap;

public abstract class ViewHelper {
    public static final WeakHashMap viewMap = new WeakHashMap();
}
