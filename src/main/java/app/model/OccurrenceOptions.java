package app.model;

/**
 * Occurrence types as two parallel arrays for a selection list. Index 0 of both arrays is left
 * free for the caller's "select" row; the entries sit at 1 to size. The arrays are null when
 * loading failed.
 */
public class OccurrenceOptions {
    private final String[] labels;
    private final String[] codes;
    private final boolean valid;
    private final int size;

    public OccurrenceOptions(String[] labels, String[] codes, boolean valid, int size) {
        this.labels = labels;
        this.codes = codes;
        this.valid = valid;
        this.size = size;
    }

    /**
     * The occurrence type ids, as text. The array itself is returned, not a copy.
     */
    public String[] getCodes() {
        return codes;
    }

    /**
     * The "id - name" labels. The array itself is returned, not a copy.
     */
    public String[] getLabels() {
        return labels;
    }

    /**
     * Number of entries, not counting the free slot 0; 0 when loading failed.
     */
    public int size() {
        return size;
    }
}
