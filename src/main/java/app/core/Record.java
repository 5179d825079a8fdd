/*
 * Occurrence types and the rules about them. Each check takes an OccurrenceType with a
 * DeliveryOrder and answers whether a signature, photo, comment or partial return applies. Options
 * come as OccurrenceOptions, either overall or for a deliveryType integer.
 */
package app.core;

public interface Record {
    app.data.OccurrenceType findById(String id);

    boolean needsSignature(app.data.OccurrenceType occurrence, app.data.DeliveryOrder delivery);

    boolean asksComment(app.data.OccurrenceType occurrence, app.data.DeliveryOrder delivery);

    app.model.OccurrenceOptions occurrenceOptionsFor(int deliveryType);

    boolean setFields(java.util.List fields);

    boolean needsPhoto(app.data.OccurrenceType occurrence, app.data.DeliveryOrder delivery);

    boolean isEmpty();

    boolean deleteAll();

    boolean asksPartialReturn(app.data.OccurrenceType occurrence, app.data.DeliveryOrder delivery);

    boolean isPartialReturn(app.data.OccurrenceType occurrence, app.data.DeliveryOrder delivery);

    app.model.OccurrenceOptions occurrenceOptions();
}
