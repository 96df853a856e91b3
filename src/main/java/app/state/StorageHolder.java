package app.state;

import app.connectivity.PreferenceStore;

public abstract class StorageHolder {
  /**
   * Shared PreferenceStore, created once when the class loads.
   */
  public static final PreferenceStore store = new PreferenceStore(4);
}
