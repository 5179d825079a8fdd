/*
 * Creates ImageWriter instances and queues input images by checking the device's API level at run
 * time and passing the call to a helper class for that level. Each method throws a
 * RuntimeException naming the running API level when the level is too low.
 */
package imagewriter;

import android.media.Image;
import android.media.ImageWriter;
import android.os.Build;
import android.view.Surface;

public abstract class ImageWriterCompat
{
    public static ImageWriter newInstance3(Surface surface, int maxImages)
    {
        int mi = Build.VERSION.SDK_INT;

        // LOLLIPOP_MR1 is API 22, so this branch runs on API 23 and above.
        if (mi > Build.VERSION_CODES.LOLLIPOP_MR1)
        {
            return ImageWriterCompatApi23.newInstance(surface, maxImages);
        }

        throw new RuntimeException("Unable to call newInstance(Surface, int) on API " + mi +
            ". Version 23 or higher required.");
    }

    public static ImageWriter newInstance2(Surface surface, int maxImages, int imageFormat)
    {
        int mi = Build.VERSION.SDK_INT;
        // API 29 and up calls the three-argument newInstance directly. API 26 to 28 goes through
        // the reflective helper, since P is 28 and N_MR1 is 25.
        if ( mi > Build.VERSION_CODES.P )
        {
            return ImageWriterCompatApi29.newInstance(surface, maxImages, imageFormat);
        }
        else if ( mi > Build.VERSION_CODES.N_MR1 )
            return ImageWriterCompatApi26.newInstance4(surface, maxImages, imageFormat);

        throw new RuntimeException("Unable to call newInstance(Surface, int, int) on API " + mi +
            ". Version 26 or higher required." );
    }

    public static void queueInputImage2(ImageWriter writer, Image image)
    {
        int mi = Build.VERSION.SDK_INT;

        if (mi > Build.VERSION_CODES.LOLLIPOP_MR1)
        {
            ImageWriterCompatApi23.queueInputImage(writer, image);
            return;
        }

        throw new RuntimeException("Unable to call queueInputImage() on API " + mi +
                ". Version 23 or higher required.");
    }
}
