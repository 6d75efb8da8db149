package i;

/**
 * A compiled statement: qcv binds null, qnm a string and qlz a long, each at a 1-based index.
 */
public interface qyu_2 {
    void qcv(int index);

    void qnm(int index, String value);

    void qlz(int index, long value);

    long executeInsert();
}
