/*
 * Robolectric tests for small UI helpers, each run against a real activity and checked through
 * platform state. The tests cover a text-appearance line height that a theme flag can turn off,
 * theme-overlay context wrapping, light system-bar flags kept in step on the insets controller and
 * the decor view, an accessibility node provider adapter, hiding a read-only dropdown's target
 * during touch exploration, StaticLayout and LayerDrawable helpers, and back-callback priority.
 * setUp turns on back-callback support before building the activity, so the activity it builds
 * uses it.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.InsetsController;
import android.view.View;
import android.view.WindowInsets;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;
import android.widget.AutoCompleteTextView;

import app.accessibility.BackDispatcherHelper;
import app.accessibility.ExtraDataNodeProvider;
import app.accessibility.LayoutBuilderHelper;
import app.accessibility.NodeInfoHolder;
import app.accessibility.TouchExplorationListener;
import app.insets.SystemBarsController;
import app.text.LineHeightTextView;
import app.theme.ContextOverlayHelper;

import com.isplapps.svms.R;

import common.UiCompat;
import control.Behavior;
import dropdown.DelegateHolder;
import dropdown.DropdownDelegate;
import nodes.NodeProvider;
import themed.ThemeContextWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UiHelpersTest {
    /**
     * Rebuilt before every test, so theme styles applied in one test do not carry into another.
     */
    private Activity activity;

    @Before
    public void setUp() {
        // An app that takes OnBackInvokedCallbacks turns them on in its manifest.
        RuntimeEnvironment.getApplication().getApplicationInfo().setEnableOnBackInvokedCallback(true);
        // setup() drives the activity through create, start, resume and visible, so its window,
        // decor view and view root exist for the insets and back tests.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void setsLineHeightFromTextAppearanceUnlessTheThemeTurnsItOff() {
        // Null attributes and defStyleAttr 0 mean any line height change comes only from
        // setTextAppearance.
        LineHeightTextView view = new LineHeightTextView(activity, null, 0);
        view.setTextAppearance(activity, R.style.LineHeightAppearance);
        // LineHeightAppearance is expected to give a line height of 20 pixels.
        assertEquals(20, view.getLineHeight());
        // Reads the activity theme's small list item height in pixels as the expected value; a
        // default of -1 would mean the theme lacks it.
        TypedArray listItem = activity.obtainStyledAttributes(new int[]{android.R.attr.listPreferredItemHeightSmall});
        view.setTextAppearance(activity, R.style.ThemeLineHeightAppearance);
        assertEquals(listItem.getDimensionPixelSize(0, -1), view.getLineHeight());

        // With ThemeLineHeightAppearance applied to the activity theme itself, its line-height
        // flag is off, so setTextAppearance must leave the new view's default line height
        // unchanged.
        activity.getTheme().applyStyle(R.style.ThemeLineHeightAppearance, true);
        LineHeightTextView flagOff = new LineHeightTextView(activity, null, 0);
        int lineHeight = flagOff.getLineHeight();
        flagOff.setTextAppearance(activity, R.style.ThemeLineHeightAppearance);
        assertEquals(lineHeight, flagOff.getLineHeight());
    }

    @Test
    public void wrapsContextInTheNamedThemeOverlay() {
        // Both the platform theme attribute and the app's own theme attribute are expected to give
        // the same overlay.
        for (int themeAttr : new int[]{android.R.attr.theme, R.attr.theme}) {
            Context wrapped = ContextOverlayHelper.wrapContext(activity,
                    Robolectric.buildAttributeSet().addAttribute(themeAttr, "@style/LineHeightAppearance").build(), 0, R.style.LineHeightAppearance);
            // The cast also checks the result type; the stored id is ThemeLineHeightAppearance,
            // although the attribute and the last argument both name LineHeightAppearance.
            assertEquals(R.style.ThemeLineHeightAppearance, ((ThemeContextWrapper) wrapped).themeResId);
            // The fallback is true, so a false result shows the overlay theme sets the flag off.
            assertFalse(UiCompat.resolveBoolean(wrapped, R.attr.textAppearanceLineHeightEnabled, true));
            assertTrue(wrapped.getTheme().resolveAttribute(android.R.attr.lineHeight, new TypedValue(), true));
            // Wrapping an already wrapped context is expected to return it as is, not stack a
            // second overlay.
            assertSame(wrapped, ContextOverlayHelper.wrapContext(wrapped, null, 0, R.style.LineHeightAppearance));
        }
        // With no attributes and a style of 0, the activity comes back unwrapped.
        assertSame(activity, ContextOverlayHelper.wrapContext(activity, null, 0, 0));
    }

    @Test
    public void setsLightSystemBarsAndShowsThem() {
        InsetsController controller = (InsetsController) activity.getWindow().getInsetsController();
        // SystemBarsController and its Behavior drive the same controller that the assertions
        // read.
        SystemBarsController bars = new SystemBarsController(controller, new Behavior(controller));
        // The window is set after construction; its decor view's legacy system UI flags are
        // checked beside the controller bits.
        bars.window = activity.getWindow();
        View decor = bars.window.getDecorView();
        bars.setLightStatusBars(true);
        // 8 is APPEARANCE_LIGHT_STATUS_BARS.
        assertEquals(8, controller.getSystemBarsAppearance());
        assertEquals(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, decor.getSystemUiVisibility());
        bars.setLightNavigationBars(true);
        // 16 is APPEARANCE_LIGHT_NAVIGATION_BARS; each setter changes only its own bit, so the
        // value goes 8, 24, 16, 0, and the decor's SYSTEM_UI_FLAG bits follow the same steps.
        assertEquals(8 | 16, controller.getSystemBarsAppearance());
        assertEquals(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, decor.getSystemUiVisibility());
        bars.setLightStatusBars(false);
        assertEquals(16, controller.getSystemBarsAppearance());
        assertEquals(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, decor.getSystemUiVisibility());
        bars.setLightNavigationBars(false);
        assertEquals(0, controller.getSystemBarsAppearance());
        assertEquals(0, decor.getSystemUiVisibility());

        // Hiding first makes the later show observable.
        controller.hide(WindowInsets.Type.systemBars());
        bars.showSystemBars();
        // Masking with systemBars() checks only those types, whatever else is requested visible.
        assertEquals(WindowInsets.Type.systemBars(), controller.getRequestedVisibleTypes() & WindowInsets.Type.systemBars());
    }

    @Test
    public void answersAccessibilityThroughTheNodeProvider() {
        // The same instance must come back, so the adapter unwraps the holder rather than copying
        // the node.
        AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
        AccessibilityNodeProvider provider = new ExtraDataNodeProvider(new NodeProvider() {
            public NodeInfoHolder createNode(int virtualViewId) { return virtualViewId == 1 ? new NodeInfoHolder(node) : null; }
            public NodeInfoHolder findFocusNode(int focus) { return focus == AccessibilityNodeInfo.FOCUS_ACCESSIBILITY ? new NodeInfoHolder(node) : null; }
            public boolean performAction(int virtualViewId, int action, Bundle arguments) { return virtualViewId == 1 && action == AccessibilityNodeInfo.ACTION_CLICK; }
        });
        // Id 1 yields the stub's node; id 2 yields a null holder, which the adapter turns into a
        // null node.
        assertSame(node, provider.createAccessibilityNodeInfo(1));
        assertNull(provider.createAccessibilityNodeInfo(2));
        // Only accessibility focus is answered; input focus gets a null holder and so null.
        assertSame(node, provider.findFocus(AccessibilityNodeInfo.FOCUS_ACCESSIBILITY));
        assertNull(provider.findFocus(AccessibilityNodeInfo.FOCUS_INPUT));
        // The action call passes id, action and arguments straight through to the stub's answer.
        assertTrue(provider.performAction(1, AccessibilityNodeInfo.ACTION_CLICK, null));
    }

    @Test
    public void hidesTargetOfReadOnlyDropdownFromTouchExploration() {
        AutoCompleteTextView readOnly = new AutoCompleteTextView(activity);
        // TYPE_NULL makes the dropdown read-only, the case UiCompat.isEditable reports as not
        // editable.
        readOnly.setInputType(InputType.TYPE_NULL);
        View target = new View(activity);
        DelegateHolder holder = new DelegateHolder(new DropdownDelegate(readOnly, target));
        TouchExplorationListener listener = new TouchExplorationListener(holder);
        // Two listeners built on the same holder are expected to be equal and to hash alike.
        assertEquals(listener, new TouchExplorationListener(holder));
        assertEquals(listener.hashCode(), new TouchExplorationListener(holder).hashCode());
        AccessibilityManager manager = activity.getSystemService(AccessibilityManager.class);
        manager.addTouchExplorationStateChangeListener(listener);
        // The shadow notifies registered listeners when touch exploration changes.
        shadowOf(manager).setTouchExplorationEnabled(true);
        // With touch exploration on and the dropdown read-only, the target is hidden from
        // accessibility.
        assertEquals(View.IMPORTANT_FOR_ACCESSIBILITY_NO, target.getImportantForAccessibility());
        shadowOf(manager).setTouchExplorationEnabled(false);
        // Turning exploration off makes the target important again, not merely unset.
        assertEquals(View.IMPORTANT_FOR_ACCESSIBILITY_YES, target.getImportantForAccessibility());

        View editableTarget = new View(activity);
        // An editable dropdown and, on the next line, a null text view must both leave the target
        // alone without throwing.
        new TouchExplorationListener(new DelegateHolder(new DropdownDelegate(new AutoCompleteTextView(activity), editableTarget))).onTouchExplorationStateChanged(true);
        new TouchExplorationListener(new DelegateHolder(new DropdownDelegate(null, editableTarget))).onTouchExplorationStateChanged(true);
        // AUTO is a view's default, so neither listener touched the target.
        assertEquals(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO, editableTarget.getImportantForAccessibility());
    }

    @Test
    public void buildsStaticLayoutsAndCentresLayers() {
        // 13 is the full text length (3 + 1 + 3 + 1 + 5) and 40 the width in pixels.
        StaticLayout.Builder builder = LayoutBuilderHelper.obtainBuilder("one\ntwo\nthree", 13, new TextPaint(), 40);
        LayoutBuilderHelper.setLineSpacing(builder, 3f, 1.5f);
        // Max 2 lines with END ellipsizing folds three paragraphs into two lines, the second one
        // ellipsized.
        LayoutBuilderHelper.setMaxLines(builder, 2);
        LayoutBuilderHelper.setAlignment(builder, Layout.Alignment.ALIGN_CENTER);
        LayoutBuilderHelper.setTextDirection(builder, TextDirectionHeuristics.RTL);
        LayoutBuilderHelper.setEllipsize(builder, TextUtils.TruncateAt.END);
        LayoutBuilderHelper.setIncludePad(builder, false);
        LayoutBuilderHelper.setHyphenationFrequency(builder, Layout.HYPHENATION_FREQUENCY_NONE);
        StaticLayout layout = builder.build();
        // Spacing add and multiplier must reach the layout exactly, hence a delta of 0.
        assertEquals(3f, layout.getSpacingAdd(), 0f);
        assertEquals(1.5f, layout.getSpacingMultiplier(), 0f);
        assertEquals(2, layout.getLineCount());
        assertTrue(layout.getEllipsisCount(1) > 0);
        assertEquals(Layout.Alignment.ALIGN_CENTER, layout.getAlignment());
        // The RTL heuristic sets the first paragraph's direction.
        assertEquals(Layout.DIR_RIGHT_TO_LEFT, layout.getParagraphDirection(0));

        LayerDrawable layers = new LayerDrawable(new Drawable[]{new ColorDrawable(), new ColorDrawable()});
        // The second layer is checked, so the helpers must reach layers beyond the first.
        LayoutBuilderHelper.setLayerGravityCenter(layers);
        LayoutBuilderHelper.setLayerSize(layers, 24, 12);
        // 17 is Gravity.CENTER.
        assertEquals(17, layers.getLayerGravity(1));
        assertEquals(24, layers.getLayerWidth(1));
        assertEquals(12, layers.getLayerHeight(1));
    }

    @Test
    public void registersBackCallbackAboveTheOthers() {
        // Records which callbacks run, in order.
        StringBuilder calls = new StringBuilder();
        // A priority-0 callback registered before the helper's.
        activity.getOnBackInvokedDispatcher().registerOnBackInvokedCallback(0, () -> calls.append("default "));
        BackDispatcherHelper.registerBackCallback(activity.getOnBackInvokedDispatcher(), () -> calls.append("overlay "));
        // A priority-0 callback registered after, which would be on top if the helper used the
        // same priority.
        activity.getOnBackInvokedDispatcher().registerOnBackInvokedCallback(0, () -> calls.append("later "));
        // A back press invokes the dispatcher's top callback.
        activity.getWindow().getDecorView().getViewRootImpl().getOnBackInvokedDispatcher().getTopCallback().onBackInvoked();
        // Only the helper's callback runs, so it outranks priority-0 callbacks whatever their
        // order of registration.
        assertEquals("overlay ", calls.toString());
    }
}
