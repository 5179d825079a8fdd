package app.core;

/**
 * Selectable option holding Form children.
 */
public interface Option {
    boolean isSelected();

    app.data.Form findByFormCode(int formCode);

    boolean setChildren(java.util.List children);

    boolean addChild(app.data.Form child);

    app.data.Form getForm(int id);
}
