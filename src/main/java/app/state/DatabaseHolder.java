package app.state;

import java.util.concurrent.ExecutorService;

public abstract class DatabaseHolder {
    /**
     * The one shared FeatureRepository, under the names the AI screens use.
     */
    public static final FeatureRepository instance = FeatureRepository.instance;
    public static final FeatureRepository repository = instance;
    public static final FeatureRepository INSTANCE = instance;
    public static final ExecutorService executor = FeatureRepository.executor;
}
