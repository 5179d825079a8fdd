/*
 * Creates an ImageWriter with an explicit image format on API 26 to 28 by calling the
 * three-argument ImageWriter.newInstance through reflection, with the method looked up once when
 * the class loads.
 */
package imagewriter;

import android.media.ImageWriter;
import android.os.Build;
import android.util.Log;
import android.view.Surface;

import androidx.core.util.Preconditions;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

abstract class ImageWriterCompatApi26
{
    private static Method newInstanceMethod = null;

    /**
     * Runs once at class load; if the lookup fails, the failure is only logged at info level and
     * the field stays null.
     */
    static
    {
        try
        {
            newInstanceMethod = ImageWriter.class.getMethod(
               "newInstance",
                   Surface.class,
                   int.class,
                   int.class);
        }
        catch (NoSuchMethodException e)
        {
            Log.i("ImageWriterCompatApi26","Unable to initialize via reflection.",e);
        }
    }

    static ImageWriter newInstance4(Surface surface, int maxImages, int imageFormat)
    {
        int mi = Build.VERSION.SDK_INT;

        ReflectiveOperationException e2 = null;

        if (mi > Build.VERSION_CODES.N_MR1)
        {
            try
            {
                // The method is static, so invoke gets a null receiver; checkNotNull throws a
                // NullPointerException on a null result instead of returning it.
                return (ImageWriter) Preconditions.checkNotNull(newInstanceMethod.invoke(null, surface, maxImages, imageFormat));
            }
            catch (IllegalAccessException | InvocationTargetException e)
            {
                e2 = e;
            }
        }

        // Reached on an API below 26 with a null cause, or after invoke failed, with the
        // reflective exception as the cause.
        throw new RuntimeException("Unable to invoke newInstance(Surface, int, int) via reflection.",e2);
    }
}
