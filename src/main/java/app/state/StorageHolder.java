package app.state;

import app.connectivity.PreferenceStore;

public abstract class StorageHolder {
  /**
   * The AI module's one PreferenceStore, under the names the callers use.
   */
  public static final PreferenceStore store = PreferenceStore.getInstance();
  public static final PreferenceStore instance = store;
  /** The Flutter bridge observers FeatureAi.init registers. */
  public static final java.util.List observers = new java.util.ArrayList<>();
}
