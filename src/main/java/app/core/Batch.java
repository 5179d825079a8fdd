/*
 * Stores MessageRecord specs one at a time and lists the stored ones.
 */
package app.core;

public interface Batch {
    boolean addSpec(app.data.MessageRecord spec);

    java.util.List specs();
}
