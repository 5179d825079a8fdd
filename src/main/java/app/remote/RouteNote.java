package app.remote;

/**
 * The outcome of one HTTP call: the body text when it succeeded, or the error message.
 */
public class RouteNote {
    private boolean ok;
    private String text;

    public boolean isOk() {
        return ok;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.ok = true;
        this.text = text;
    }

    public void setError(String message) {
        this.ok = false;
        this.text = message;
    }
}
