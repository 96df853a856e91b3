package app.log;

public abstract class GsonHolder {
    /**
     * A single static Gson (under its shrunk name i_2), created when the class loads and shared by all callers.
     */
    public static final com.google.gson.i_2 gson = new com.google.gson.i_2();
}
