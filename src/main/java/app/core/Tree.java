package app.core;

/**
 * Tree of ClientRecord children.
 */
public interface Tree {
    java.util.List leaves();

    boolean addChild(app.data.ClientRecord child);

    boolean deleteAll();
}
