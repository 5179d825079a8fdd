/*
 * Gives DAO subclasses table-level reads and writes; each subclass names the database, table,
 * column projection and entity factory. Every instance shares one static SQLiteDatabase, opened on
 * first use under a lock. Reads build a query ordered by getIdColumn and turn each cursor row into
 * a fresh entity through newEntity and loadFromCursor. Single-row lookups, deletes and updates
 * always match on _id. insert chooses between inserting and updating by whether the entity id is
 * 0.
 */
package app.database.routing;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.core.Environment2;
import app.data.DbRecord;
import app.data.RecordRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public abstract class BaseDao implements RecordRepository {
    /**
     * Static, so the first DAO to open it fixes the database name for every subclass.
     */
    private static SQLiteDatabase database;
    private static final Lock lock = new ReentrantLock();
    private Environment2 openHelper;

    public BaseDao(Environment2 openHelper) {
        this.openHelper = openHelper;
    }

    // One connection shared by all DAOs, opened lazily under the lock.
    private SQLiteDatabase getDatabase() {
        // Checked again under the lock so that two threads racing here open the database only
        // once.
        if (database == null) {
            lock.lock();
            try {
                if (database == null) {
                    database = openHelper.openDatabase(getDatabaseName());
                }
            } finally {
                lock.unlock();
            }
        }
        return database;
    }

    private Cursor queryAll() {
        return queryWhere(null, null);
    }

    private Cursor queryWhere(String selection, String[] selectionArgs) {
        // getIdColumn is used only as the ORDER BY clause, so overriding it changes read order but
        // not which column lookups match.
        return query2(selection, selectionArgs, getIdColumn());
    }

    private Cursor query2(String selection, String[] selectionArgs, String orderBy) {
        return getDatabase().query(getTableName(), getColumns(), selection, selectionArgs, null, null, orderBy);
    }

    private List toEntities(Cursor cursor) {
        List entities = new ArrayList();
        // An empty cursor gives an empty list.
        if (cursor.moveToFirst()) {
            do {
                DbRecord entity = newEntity();
                entity.loadFromCursor(cursor);
                entities.add(entity);
            } while (cursor.moveToNext());
        }
        return entities;
    }


    @Override
    public int deleteAll() {
        return getDatabase().delete(getTableName(), null, null);
    }

    @Override
    public List getItems() {
        Cursor cursor = queryAll();
        try {
            return toEntities(cursor);
        } finally {
            cursor.close();
        }
    }

    @Override
    public DbRecord getById(int id) {
        // Matches on _id even when getIdColumn is overridden; only the first row is read, and null
        // means no match.
        String selection = "_id=?";
        String[] selectionArgs = new String[]{String.valueOf(id)};
        Cursor cursor = queryWhere(selection, selectionArgs);
        try {
            if (cursor.moveToFirst()) {
                DbRecord entity = newEntity();
                entity.loadFromCursor(cursor);
                return entity;
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    public void setItems(List items) {
        // Each item goes through insert, so items with id 0 are added and get their new ids while
        // the others are updated; an item that is not a DbRecord throws ClassCastException and
        // stops the loop.
        for (Object item : items) {
            DbRecord entity = (DbRecord) item;
            insert(entity);
        }
    }

    @Override
    public int delete(DbRecord entity) {
        String selection = "_id=?";
        String[] selectionArgs = new String[]{String.valueOf(entity.getId())};
        return getDatabase().delete(getTableName(), selection, selectionArgs);
    }

    @Override
    public int insert(DbRecord entity) {
        // Example: a new entity with id 0 is inserted, SQLite returns row id 7, and 7 is stored
        // and returned; if the insert fails it returns -1, which is stored instead.
        if (entity.getId() == 0) {
            int id = insertRow(entity);
            entity.setId(id);
        } else {
            updateRow(entity);
        }
        return entity.getId();
    }

    public List findAllOrderedBy(String orderByClause) {
        Cursor cursor = query2(null, null, orderByClause);
        try {
            return toEntities(cursor);
        } finally {
            cursor.close();
        }
    }

    protected int updateRows(ContentValues values, String selection, String[] selectionArgs) {
        return getDatabase().update(getTableName(), values, selection, selectionArgs);
    }

    protected String getIdColumn() {
        return "_id";
    }

    protected int insertRow(DbRecord entity) {
        // The long row id is narrowed to int.
        return (int) getDatabase().insert(getTableName(), "", entity.toContentValues());
    }

    protected int updateRow(DbRecord entity) {
        String selection = "_id=?";
        String[] selectionArgs = new String[]{String.valueOf(entity.getId())};
        return updateRows(entity.toContentValues(), selection, selectionArgs);
    }

    protected abstract String getDatabaseName();

    protected abstract DbRecord newEntity();

    protected abstract String[] getColumns();

    protected abstract String getTableName();
}
