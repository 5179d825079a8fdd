/*
 * Form records, inserted one at a time or set as a list, found by id or form code.
 */
package app.core;

/**
 * Option holding Form children.
 */
public interface Option {
    boolean deleteAll();

    app.data.Form findByFormCode(int formCode);

    boolean setChildren(java.util.List children);

    boolean insert(app.data.Form form);

    app.data.Form getForm(int id);
}
