/*
 * Thin pass-throughs to the ImageWriter calls available from API 23, reached only after
 * ImageWriterCompat has checked the API level.
 */
package imagewriter;

import android.media.Image;
import android.media.ImageWriter;
import android.view.Surface;

abstract class ImageWriterCompatApi23
{
    static ImageWriter newInstance(Surface surface, int maxImages)
    {
        return ImageWriter.newInstance(surface, maxImages);
    }

    static void queueInputImage(ImageWriter writer, Image image)
    {
        writer.queueInputImage(image);
    }
}
