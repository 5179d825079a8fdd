package util2;

import java.nio.charset.Charset;

abstract class ByteUtils {
    /**
     * Looked up once by name, so callers can share it instead of resolving UTF-8 each time.
     */
    public static final Charset charsetUtf8 = Charset.forName("UTF-8");

    /**
     * Compares a range of one byte array with a range of another byte array.
     *
     * @param arrayA first array
     * @param offsetA start offset in the first array
     * @param arrayB second array
     * @param offsetB start offset in the second array
     * @param length number of bytes to compare
     * @return true if all bytes in both ranges are equal, false otherwise
     */
    public static boolean rangeEquals(
            final byte[] arrayA, final int offsetA, final byte[] arrayB,
            final int offsetB, final int length) {
        // Offsets are not checked here, so a range past either array's end throws
        // ArrayIndexOutOfBoundsException. A length of zero or less always returns true.
        for (int i = 0; i < length; ++i)
            if (arrayA[i + offsetA] != arrayB[i + offsetB]){
                return false;
            }
        return true;
    }

    /** Throws ArrayIndexOutOfBoundsException if offset and byteCount do not fit within size. */
    public static void checkOffsetAndCount(long size, long offset, long byteCount) {
        // OR-ing the two values is negative if either one is, catching both negatives in one test.
        // Using size - offset instead of offset + byteCount avoids overflow, e.g. offset 1 and
        // byteCount Long.MAX_VALUE.
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException(
                    String.format("size=%s offset=%s byteCount=%s", size, offset, byteCount));
        }
    }
}
