package app.core;

/**
 * Read-only view over ReportRecord items with a membership test.
 */
public interface Collection2 {
    boolean containsItem(app.data.ReportRecord item);

    java.util.List items();
}
