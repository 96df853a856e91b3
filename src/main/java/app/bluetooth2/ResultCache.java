/*
 * Holds one static raw HashMap, shared by all callers through the class.
 */
package app.bluetooth2;

import java.util.HashMap;

public abstract class ResultCache {
  public static final HashMap cache = new HashMap();
}
