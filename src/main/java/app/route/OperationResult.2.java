/*
 * Carries an operation's outcome: an ok flag that starts false and is set only by succeed, a
 * message, and string-keyed extras. failWith and fail only set the message, so a result stays not
 * ok unless succeed is called. getExtra returns an empty string for an absent or null value.
 */
package app.route;

import java.util.HashMap;
import java.util.Map;

public class OperationResult {

    private boolean ok;
    private String message;
    private Map<String, Object> extras = new HashMap<>();

    public OperationResult()
    {
        ok = false;
    }

    public boolean isOk()
    {
        return ok;
    }

    public String getMessage()
    {
        return message;
    }

    public String getExtra(String key)
    {
        Object obj = extras.get(key);
        if (obj == null) {
            return "";
        }
        return obj.toString();
    }

    public OperationResult putExtra(String key, Object value)
    {
        extras.put(key, value);
        return this;
    }
    public OperationResult succeed() {
        ok = true;
        return this;
    }
    public OperationResult failWith(String message) {
        this.message = message;
        return this;
    }
    public OperationResult fail(Exception exception) {
        failWith(exception.getMessage());
        return this;
    }
}
