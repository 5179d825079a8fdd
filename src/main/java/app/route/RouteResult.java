/*
 * Adds a retry flag, success, to OperationResult. failWith marks a failure as retryable, setResult
 * sets the message and the flag together, and succeed keeps the subclass type for chaining.
 */
package app.route;

public class RouteResult extends OperationResult{

    private boolean success;

    public boolean isSuccess(){
        return this.success;
    }

    @Override
    public RouteResult failWith(String message){
        return setResult(message, true);
    }

    public RouteResult setResult(String message, boolean success){
        super.failWith(message);
        this.success = success;
        return this;
    }
    @Override
    public RouteResult succeed() {
        return (RouteResult)super.succeed();
    }
}
