package app.core;

/**
 * Field access and comparisons on records.
 */
public interface Record {
    app.data.OccurrenceType getField(String name);

    /**
     * Each comparison takes an OccurrenceType paired with a DeliveryOrder, so both arguments are
     * needed for every check.
     */
    boolean isFieldEqual(app.data.OccurrenceType occurrence, app.data.DeliveryOrder delivery);

    boolean isHigher(app.data.OccurrenceType occurrence, app.data.DeliveryOrder delivery);

    app.model.OccurrenceOptions getCursorAt(int index);

    boolean setFields(java.util.List fields);

    boolean isLower(app.data.OccurrenceType occurrence, app.data.DeliveryOrder delivery);

    boolean isDirty();

    boolean deleteAll();

    boolean isSameValue(app.data.OccurrenceType occurrence, app.data.DeliveryOrder delivery);

    boolean isAscending(app.data.OccurrenceType occurrence, app.data.DeliveryOrder delivery);

    app.model.OccurrenceOptions getCursor();
}
