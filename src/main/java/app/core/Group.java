package app.core;

/**
 * A group of Checklist children that can be reset as a whole.
 */
public interface Group {
    java.util.List children();

    boolean hasChild(app.data.Checklist child);

    void seedIfEmpty();
}
