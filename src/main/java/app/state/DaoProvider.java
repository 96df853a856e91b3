package app.state;

/**
 * Exposes a data object plus integer accessors for the call-trans and record DAOs.
 */
public interface DaoProvider {
    int callTransDao();

    Object data();

    int recordDao();
}
