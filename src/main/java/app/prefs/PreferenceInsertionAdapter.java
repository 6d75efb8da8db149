package app.prefs;

public final class PreferenceInsertionAdapter extends d.qer_2 {

  public PreferenceInsertionAdapter(final d.qop_2 database) {
    super(database);
  }

  @Override
  public String qer() {
    // INSERT OR REPLACE overwrites a row that conflicts on a unique column instead of failing.
    return "INSERT OR REPLACE INTO `Preference` (`key`,`long_value`) VALUES (?,?)";
  }

  @Override
  public void qty(final i.qyu_2 statement, final Object object) {
    final Preference entity = (Preference) object;
    // Index 1 is `key` and index 2 is `long_value`, matching the column list; null fields take
    // qcv.
    if (entity.key == null) {
      statement.qcv(1);
    } else {
      statement.qnm(1, entity.key);
    }
    if (entity.value == null) {
      statement.qcv(2);
    } else {
      statement.qlz(2, entity.value);
    }
  }
}
