package app.data;

import java.util.List;

/**
 * List holding DbRecord items, where insert returns an int result.
 */
public interface RecordRepository {
    int getSize();
    List getItems();
    DbRecord getItemAt(int position);
    void setItems(List items);
    int indexOf(DbRecord item);
    int insert(DbRecord item);
}
