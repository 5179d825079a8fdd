package app.core;

/**
 * Selectable option holding Form children.
 */
public interface Option {
    boolean isSelected();

    app.data.Form getChild(int index);

    boolean setChildren(java.util.List children);

    boolean insert(app.data.Form form);

    app.data.Form childAt(int index);
}
