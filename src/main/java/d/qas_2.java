package d;

/**
 * A query and its arguments; qlz takes the argument count and the SQL, wrt binds a 1-based
 * argument.
 */
public final class qas_2 {
    public final String sql;
    public final String[] args;

    public qas_2(String sql, int argCount) {
        this.sql = sql;
        this.args = new String[argCount];
    }

    public static qas_2 qlz(int argCount, String sql) {
        return new qas_2(sql, argCount);
    }

    public void wrt(int index, String value) {
        args[index - 1] = value;
    }

    public void release() {
    }
}
