/*
 * Two static helpers: deepCopy clones an object graph by serializing it to a byte array and
 * reading it back, and lookupMapped finds the value paired with a key across two parallel arrays.
 */
package app.service;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public abstract class ObjectUtils {

      public static Object deepCopy(Object obj) {
        ObjectOutputStream out = null;
        ObjectInputStream in = null;
        Object           result;

        if (obj == null)
            return null;

        try {
          // a failure while copying or while closing the streams yields null
          try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            out = new ObjectOutputStream(byteOut);

            // Every object reachable from obj must be Serializable; otherwise writeObject throws
            // NotSerializableException, an IOException, and the copy comes back null.
            out.writeObject(obj);
            out.flush();
            in = new ObjectInputStream(new ByteArrayInputStream(byteOut.toByteArray()));
            result = in.readObject();
          } finally {
            if (out != null) {
              out.close();
            }
            if (in != null) {
              in.close();
            }
          }
        } catch (IOException | ClassNotFoundException ex) {
          return (null);
        }

        return result;
      }

      public static String lookupMapped(String key, String[] keys, String[] values) {
        java.util.Objects.requireNonNull(keys);
        java.util.Objects.requireNonNull(values);
        // Only indexes present in both arrays are searched: with keys {"a","b","c"} and values
        // {"1","2"}, looking up "c" returns null.
        int minLength = Math.min(keys.length, values.length);
        for (int i = 0; i < minLength; i++) {
            String name = keys[i];
            // A null key matches a null entry, the first match wins among duplicates, and a null
            // value looks the same as no match.
            if ((key == null && name == null) || (key != null &&
                    key.equals(name))) {
                return values[i];
            }
        }
        return null;
    }
}
