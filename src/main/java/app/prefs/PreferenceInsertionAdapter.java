/*
 * Builds the insert statement Room runs for a Preference and writes its key and long value. With
 * OR REPLACE, a row that clashes with a unique constraint is replaced instead of raising an error.
 */
package app.prefs;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.work.impl.model.Preference;

public final class PreferenceInsertionAdapter extends EntityInsertionAdapter<Preference> {

  public PreferenceInsertionAdapter(final RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "INSERT OR REPLACE INTO `Preference` (`key`,`long_value`) VALUES (?,?)";
  }

  @Override
  public void bind(final SupportSQLiteStatement statement, final Preference entity) {
    // Index 1 is `key` and index 2 is `long_value`, matching the column list; null fields take
    // bindNull.
    if (entity.getKey() == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, entity.getKey());
    }
    if (entity.getValue() == null) {
      statement.bindNull(2);
    } else {
      // bindLong takes the unboxed value, and this branch is reached only after the null check
      // above.
      statement.bindLong(2, entity.getValue());
    }
  }
}
