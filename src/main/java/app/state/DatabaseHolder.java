package app.state;

public abstract class DatabaseHolder {
    /**
     * One shared FeatureRepository, created when this class first loads.
     */
    public static final FeatureRepository instance = new FeatureRepository();
}
