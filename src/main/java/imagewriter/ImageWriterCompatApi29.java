/*
 * Calls the three-argument ImageWriter.newInstance directly, for devices on API 29 or later.
 */
package imagewriter;

import android.media.ImageWriter;
import android.view.Surface;

abstract class ImageWriterCompatApi29
{
    static ImageWriter newInstance(Surface surface, int maxImages, int imageFormat)
    {
        return ImageWriter.newInstance(surface, maxImages, imageFormat);
    }
}
