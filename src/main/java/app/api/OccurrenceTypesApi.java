package app.api;

import java.util.List;

/**
 * Reads the occurrence types list the server sends (OccurrenceType items).
 */
public interface OccurrenceTypesApi {
    List parseOccurrenceTypes(String xml);
}
