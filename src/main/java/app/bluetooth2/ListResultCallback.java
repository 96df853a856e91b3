/*
 * Callback that receives a raw ArrayList of results together with a boolean flag.
 */
package app.bluetooth2;

import java.util.ArrayList;

public abstract class ListResultCallback {
  public abstract void onListResult(ArrayList arrayList, boolean z);
}
