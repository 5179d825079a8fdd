package app.core;

/**
 * Feed of items that accepts Note subscriptions.
 */
public interface Feed {
    void deleteByTitle(String title);

    java.util.List fetchItems(int count);

    boolean subscribe(app.data.Note note);

    boolean deleteAll();
}
