package util.priority;

import android.util.SparseArray;

import app.bluetooth2.Strings;

import java.util.HashMap;

import com.google.android.datatransport.Priority;

/**
 * Java-compatible mapping table for mapping between Integer values and
 * Priority objects.
 *
 */
public abstract class PriorityMapping {
  public static final HashMap<Priority, Integer> valueByPriority = new HashMap<>();

  public static final SparseArray<Priority> priorityByValue = new SparseArray<>();

  static {
    // Values must stay unique, because priorityByValue is built from this map and a duplicate
    // value would keep only one priority.
    valueByPriority.put(Priority.DEFAULT,   0);
    valueByPriority.put(Priority.VERY_LOW,  1);
    valueByPriority.put(Priority.HIGHEST,  2);
    // HashMap order is undefined. SparseArray.append accepts keys out of order by falling back to
    // a normal insert.
    for (Priority priority : valueByPriority.keySet()) {
      priorityByValue.append(valueByPriority.get(priority), priority);
    }
  }

  /**
   * Map from Priority objects to Integer values.
   *
   * @param priority the priority object.
   * @return the Integer value.
   */
  public static int toValue(Priority priority) {
    Integer value = valueByPriority.get(priority);
    // Thrown for any Priority missing from the table, null included.
    if (value == null) {
      throw new IllegalStateException(
          "PriorityMapping is missing known Priority value "
          + priority);
    }
    return value.intValue();
  }

  /**
   * Map from Integer values to Priority objects.
   *
   * @param rawError the Integer value.
   * @return the priority object.
   */
  public static Priority fromValue(int rawError) {
    Priority priorityVal = priorityByValue.get(rawError);
    // Unknown integers throw instead of mapping to a default priority.
    if (priorityVal == null) {
      throw new IllegalArgumentException(Strings.concat(rawError, "Unknown Priority for value "));
    }
    return priorityVal;
  }
}
