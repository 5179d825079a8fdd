package app.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Enables or disables a screen's button and shows its state: an enabled button is drawn opaque, a
 * disabled one faded. Screens call the same operation as applyStyle, style, setButtonEnabled,
 * applyState, setEnabled, setStyle and apply. create/createButton build a full-width button in
 * code.
 */
public final class ButtonStyler {

    /** Opacity of a disabled button. */
    private static final float DISABLED_ALPHA = 0.4f;

    private ButtonStyler() {
    }

    /**
     * Sets the button enabled (and clickable) or not, and its opacity to match. A null button is
     * ignored.
     */
    public static void applyStyle(Context context, View button, boolean enabled) {
        if (button == null) {
            return;
        }
        button.setEnabled(enabled);
        button.setClickable(enabled);
        button.setAlpha(enabled ? 1.0f : DISABLED_ALPHA);
    }

    /** Same as applyStyle. */
    public static void style(Context context, View button, boolean enabled) {
        applyStyle(context, button, enabled);
    }

    /** Same as applyStyle. */
    public static void setButtonEnabled(Context context, View button, boolean enabled) {
        applyStyle(context, button, enabled);
    }

    /** Same as applyStyle. */
    public static void applyState(Context context, View button, boolean enabled) {
        applyStyle(context, button, enabled);
    }

    /** Same as applyStyle. */
    public static void setEnabled(Context context, View button, boolean enabled) {
        applyStyle(context, button, enabled);
    }

    /** Same as applyStyle. */
    public static void setStyle(Context context, View button, boolean enabled) {
        applyStyle(context, button, enabled);
    }

    /** Same as applyStyle. */
    public static void apply(Context context, View button, boolean enabled) {
        applyStyle(context, button, enabled);
    }

    /**
     * A new full-width button with the given id, text (string resource) and background (drawable
     * resource), ready to be added to a layout.
     */
    public static Button createButton(Context context, int viewId, int stringId, int drawableId) {
        Button button = new Button(context);
        button.setId(viewId);
        button.setText(stringId);
        button.setBackgroundResource(drawableId);
        button.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return button;
    }

    /** Same as createButton. */
    public static Button create(Context context, int viewId, int stringId, int drawableId) {
        return createButton(context, viewId, stringId, drawableId);
    }
}
