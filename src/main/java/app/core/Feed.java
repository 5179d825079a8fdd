package app.core;

/**
 * Feed of items that stores Notes and reports refresh state.
 */
public interface Feed {
    void setTitle(String title);

    java.util.List fetchItems(int count);

    boolean saveNote(app.data.Note note);

    boolean isRefreshing();
}
