package d;

/**
 * Inserts entities: qer gives the insert statement's SQL and qty binds one entity to it.
 */
public abstract class qer_2 {
    public final qop_2 database;

    public qer_2(qop_2 database) {
        this.database = database;
    }

    public abstract String qer();

    public abstract void qty(i.qyu_2 statement, Object entity);

    public final void qyu(Object entity) {
        i.qyu_2 statement = database.compileStatement(qer());
        qty(statement, entity);
        statement.executeInsert();
    }
}
