package app.model;

/**
 * Route cost types as two parallel arrays for a selection list. Index 0 of both arrays is left
 * free for the caller's "none" row; the entries sit at 1 to count. The arrays are null when
 * loading failed.
 */
public class DataArrays {
    private final String[] descriptions;
    private final int[] codes;
    private final boolean ok;
    private final int count;

    public DataArrays(String[] descriptions, int[] codes, boolean ok, int count) {
        this.descriptions = descriptions;
        this.codes = codes;
        this.ok = ok;
        this.count = count;
    }

    /**
     * The cost type codes. The array itself is returned, not a copy.
     */
    public int[] getIds() {
        return codes;
    }

    /**
     * The cost type descriptions. The array itself is returned, not a copy.
     */
    public String[] getLabels() {
        return descriptions;
    }
}
