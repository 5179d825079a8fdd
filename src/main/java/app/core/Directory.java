/*
 * Lists files through its one method, which returns a raw, untyped List.
 */
package app.core;

public interface Directory {
    java.util.List listFiles();
}
