package app.core;

/**
 * Stored ReportRecord items; saveReport stores one.
 */
public interface Collection2 {
    boolean saveReport(app.data.ReportRecord report);

    java.util.List items();
}
