/*
 * Checklist children, listed, deleted one at a time, with a seedIfEmpty step.
 */
package app.core;

public interface Group {
    java.util.List children();

    boolean deleteChecklist(app.data.Checklist checklist);

    void seedIfEmpty();
}
