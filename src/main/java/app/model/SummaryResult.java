package app.model;

import java.util.List;

/**
 * Barcode counts of one delivery grouped by key, plus whether every barcode has been read.
 */
public class SummaryResult {
    private final List<CodeSummary> items;
    private final boolean complete;

    /**
     * complete is true when no summary has an unread barcode (also when there are no summaries).
     */
    public SummaryResult(List<CodeSummary> items, boolean complete) {
        this.items = items;
        this.complete = complete;
    }

    public List<CodeSummary> getItems() {
        return items;
    }

    /**
     * True when every barcode has been read.
     */
    public boolean isOk() {
        return complete;
    }

    /**
     * True when nothing is left unread; the same flag as isOk.
     */
    public boolean isEmpty() {
        return complete;
    }
}
