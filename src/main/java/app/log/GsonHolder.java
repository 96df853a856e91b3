package app.log;

public abstract class GsonHolder {
    /**
     * A single static i_2 instance, created when the class loads and shared by all callers.
     */
    public static final com.google.gson.i_2 gson = new com.google.gson.i_2();
}
