package d;

import android.database.Cursor;

/**
 * The database a DAO works on: qer checks the call may run here, qrt begins a transaction, qop
 * marks it successful and qui ends it; qio runs a query.
 */
public abstract class qop_2 {
    public abstract void qer();

    public abstract void qrt();

    public abstract void qop();

    public abstract void qui();

    public abstract Cursor qio(qas_2 query);

    public abstract i.qyu_2 compileStatement(String sql);
}
