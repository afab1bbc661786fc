/*
 * Single no-argument callback that implementers run when signalled.
 */
package ma.yasom.can2019.interfaces;

public interface UpdateDatabaseListener {
    void changeDatabaseListener();
}
