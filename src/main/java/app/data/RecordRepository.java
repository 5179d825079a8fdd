package app.data;

import java.util.List;

/**
 * Table of DbRecord rows, where insert returns the row id.
 */
public interface RecordRepository {
    int deleteAll();
    List getItems();
    DbRecord getById(int id);
    void setItems(List items);
    int delete(DbRecord item);
    int insert(DbRecord item);
}
