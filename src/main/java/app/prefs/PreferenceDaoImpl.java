package app.prefs;

import android.database.Cursor;

/**
 * Reads and writes Preference rows through the database handle passed in.
 */
public final class PreferenceDaoImpl implements PreferenceDao {
  public final d.qop_2 database;

  public final PreferenceInsertionAdapter insertAdapter;

  public PreferenceDaoImpl(final d.qop_2 database) {
    this.database = database;
    this.insertAdapter = new PreferenceInsertionAdapter(database);
  }

  public final void save(final Preference preference) {
    this.database.qer();
    this.database.qrt();
    // qui runs in finally even if qyu throws, so qop is reached only when the insert succeeds.
    try {
      this.insertAdapter.qyu(preference);
      this.database.qop();
    } finally {
      this.database.qui();
    }
  }

  public final Long findLongValue(final String key) {
    final String _sql = "SELECT long_value FROM Preference where `key`=?";
    final d.qas_2 _statement = d.qas_2.qlz(1, _sql);
    int _argIndex = 1;
    _statement.wrt(_argIndex, key);
    this.database.qer();
    final Cursor _cursor = this.database.qio(_statement);
    try {
      final Long _result;
      // A missing row and a NULL long_value both return null, so callers cannot tell them apart.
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
