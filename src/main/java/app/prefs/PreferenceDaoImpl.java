/*
 * Reads and writes Preference rows through Room. save inserts or replaces one row inside a
 * transaction using PreferenceInsertionAdapter, and findLongValue looks up long_value for a key.
 * Both methods assert that no suspending transaction is active before touching the database.
 */
package app.prefs;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.work.impl.model.Preference;

public final class PreferenceDaoImpl implements PreferenceDao {
  public final RoomDatabase database;

  public final PreferenceInsertionAdapter insertAdapter;

  public PreferenceDaoImpl(final RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new PreferenceInsertionAdapter(database);
  }

  public final void save(final Preference preference) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    // endTransaction runs in finally even if insert throws, so setTransactionSuccessful is
    // reached only when the insert succeeds.
    try {
      this.insertAdapter.insert(preference);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  public final Long findLongValue(final String key) {
    final String _sql = "SELECT long_value FROM Preference where `key`=?";
    // Acquires a pooled statement with one argument slot, and the release in the finally returns
    // it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, key);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = this.database.query(_statement);
    try {
      final Long _result;
      // Only the first row is read. A missing row and a SQL NULL both give null, so callers cannot
      // tell them apart.
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getLong(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
