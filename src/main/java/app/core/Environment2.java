/*
 * Gives access to Android resources: databases and output files by name, the app Context, services
 * looked up by name, resource strings and a ConfigStore.
 */
package app.core;

import android.content.Context;

import java.io.FileOutputStream;

public interface Environment2 {
    android.database.sqlite.SQLiteDatabase openDatabase(String name);

    FileOutputStream openOutput(String name);

    Context appContext();

    Object getService(String name);

    String getString2(int resId);

    app.model.ConfigStore preferences();
}
