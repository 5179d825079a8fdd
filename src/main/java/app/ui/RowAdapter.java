package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's list adapters: inflates the row layout the screen passes and lets the
 * subclass fill it. The rows are bound by position, not by id, so a row layout only needs its
 * views in reading order: the i-th text of a row goes to the i-th plain TextView of the layout
 * (depth first; buttons and check boxes are not counted), the image to the first ImageView, the
 * check mark to the first CheckBox. A layout with fewer TextViews than texts shows the first
 * ones; a row that is itself a single TextView gets all texts on separate lines.
 */
public abstract class RowAdapter<T> extends ArrayAdapter<T> {

    private final int layoutId;

    protected RowAdapter(Context context, int layoutId, List<T> items) {
        super(context, layoutId, items == null ? new ArrayList<T>() : items);
        this.layoutId = layoutId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
        bind(row, getItem(position), position);
        return row;
    }

    /** Fills the row for the item at the given position. */
    protected abstract void bind(View row, T item, int position);

    /** The row's plain TextViews (not buttons or check boxes), in layout order. */
    public static List<TextView> textViews(View row) {
        List<TextView> found = new ArrayList<>();
        collect(row, found);
        return found;
    }

    /**
     * Puts each text in the row's TextView of the same order; null texts show as "".
     */
    public static void setTexts(View row, String... texts) {
        List<TextView> views = textViews(row);
        if (views.size() == 1 && texts.length > 1) {
            StringBuilder all = new StringBuilder();
            for (String text : texts) {
                if (text == null || text.isEmpty()) {
                    continue;
                }
                if (all.length() > 0) {
                    all.append('\n');
                }
                all.append(text);
            }
            views.get(0).setText(all.toString());
            return;
        }
        for (int i = 0; i < texts.length && i < views.size(); i++) {
            views.get(i).setText(texts[i] == null ? "" : texts[i]);
        }
    }

    /** The first ImageView of the row (the row itself if it is one), or null. */
    public static ImageView firstImage(View row) {
        return first(row, ImageView.class);
    }

    /** The first CheckBox of the row (the row itself if it is one), or null. */
    public static CheckBox firstCheckBox(View row) {
        return first(row, CheckBox.class);
    }

    /** Null-safe text of a value: "" for null. */
    public static String text(Object value) {
        return value == null ? "" : String.valueOf(value).trim();
    }

    private static void collect(View view, List<TextView> found) {
        if (view instanceof TextView) {
            if (!(view instanceof Button)) {
                found.add((TextView) view);
            }
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), found);
            }
        }
    }

    private static <V extends View> V first(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                V match = first(group.getChildAt(i), type);
                if (match != null) {
                    return match;
                }
            }
        }
        return null;
    }
}
