package app.core;

/**
 * Option holding Form children.
 */
public interface Option {
    boolean deleteAll();

    app.data.Form getChild(int index);

    boolean setChildren(java.util.List children);

    boolean addChild(app.data.Form child);

    app.data.Form childAt(int index);
}
