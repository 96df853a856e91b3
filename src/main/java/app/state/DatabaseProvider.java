package app.state;

public interface DatabaseProvider {

    /**
     * Declares DAO access, a start/close lifecycle and a start variant that takes a tab type and a
     * tag.
     */
    void getSimulInterpDao();

    void close();

    void start();

    void startWithTag(int tabType, String tag);
}
