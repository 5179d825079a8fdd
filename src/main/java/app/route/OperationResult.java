/*
 * Holds the outcome of a route operation: an ok flag, a message and string extras looked up by
 * key. A new instance starts failed with an empty message, and succeed, fail and failWith change
 * that same object and return it, which is how failed builds its result in one expression.
 */
package app.route;

import java.util.Hashtable;

public class OperationResult {

    private boolean ok;
    private String message;
    private Hashtable extras;

    public OperationResult() {
        ok = false;
        message = "";
        extras = new Hashtable();
    }

    protected OperationResult(boolean ok, String message) {
        this.ok = ok;
        this.message = message;
    }

    public static OperationResult failed(String message) {
        return new OperationResult().failWith(message);
    }

    public boolean isOk() {
        return ok;
    }

    public String getMessage() {
        return message;
    }

    public void putExtra(String key, String value) {
        extras.put(key, value);
    }

    public String getExtra(String key) {
        return (String) extras.get(key);
    }

    /**
     * Also clears any earlier failure message.
     */
    public OperationResult succeed() {
        ok = true;
        message = "";
        return this;
    }

    public OperationResult fail(Exception ex) {
        ok = false;
        message = ex.getMessage();
        return this;
    }

    public OperationResult failWith(String message) {
        ok = false;
        this.message = message;
        return this;
    }

}
