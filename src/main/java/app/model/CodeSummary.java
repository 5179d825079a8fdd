package app.model;

/**
 * Read and unread barcode counts for one key (a sector or a description). Summaries sort by key.
 */
public class CodeSummary implements Comparable<CodeSummary> {
    private final String code;
    private int naoLidos;
    private int lidos;

    /**
     * The second argument is the unread count and the third the read count.
     */
    public CodeSummary(String code, int naoLidos, int lidos) {
        this.code = code;
        this.naoLidos = naoLidos;
        this.lidos = lidos;
    }

    /**
     * The key the barcodes were grouped by.
     */
    public String getCode() {
        return code;
    }

    public int getLidos() {
        return lidos;
    }

    public void setLidos(int lidos) {
        this.lidos = lidos;
    }

    public int getNaoLidos() {
        return naoLidos;
    }

    public void setNaoLidos(int naoLidos) {
        this.naoLidos = naoLidos;
    }

    /**
     * Orders by key; a null key sorts first.
     */
    @Override
    public int compareTo(CodeSummary other) {
        if (code == null) {
            return other.code == null ? 0 : -1;
        }
        if (other.code == null) {
            return 1;
        }
        return code.compareTo(other.code);
    }
}
