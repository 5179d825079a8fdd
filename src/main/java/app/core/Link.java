package app.core;

/**
 * Links WorkDay entries as neighbours and in a hierarchy.
 */
public interface Link {
    boolean isBefore(app.data.WorkDay other);

    boolean isAfter(app.data.WorkDay other);

    boolean deleteWorkDay();

    /**
     * linkNext and linkPrevious set the neighbours that getNext and hasPrevious report.
     */
    boolean linkNext(app.data.WorkDay other);

    boolean linkPrevious(app.data.WorkDay other);

    boolean hasPrevious();

    boolean isSibling(app.data.WorkDay other);

    String getLabel();

    /**
     * Hierarchy checks against another WorkDay.
     */
    boolean isChild(app.data.WorkDay other);

    app.data.WorkDay getNext();

    boolean isParent(app.data.WorkDay other);

    boolean isDescendant(app.data.WorkDay other);
}
