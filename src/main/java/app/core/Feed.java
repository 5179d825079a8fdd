package app.core;

/**
 * Feed of items that stores Notes.
 */
public interface Feed {
    void deleteByTitle(String title);

    java.util.List fetchItems(int count);

    boolean saveNote(app.data.Note note);

    boolean deleteAll();
}
