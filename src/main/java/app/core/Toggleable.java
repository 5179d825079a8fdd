/*
 * Reports through isActive whether the implementing object is currently active.
 */
package app.core;

public interface Toggleable {
    boolean isActive();
}
