/*
 * Handles a failure by rethrowing it unchanged, so handle never returns normally.
 */
package util.sneaky;

import invocation.InvocationContext;
import failure.ExceptionHandler;
import failure.FailureException;

public final class SneakyThrower implements ExceptionHandler
{
    @Override
    public Object handle(FailureException exception, InvocationContext invocation)
    {
        // Writing throw only satisfies the return type; rethrow itself always throws first.
        throw rethrow(exception);
    }

    // Throws the given exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T
    {
        throw (T) e;
    }
}
