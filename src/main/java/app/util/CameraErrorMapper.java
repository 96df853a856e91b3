/*
 * Translates integer camera error codes into StateError values and marks some codes as
 * recoverable. Codes 0 to 13 are mapped, and several share StateError(6). Any other code throws
 * IllegalArgumentException naming the code via CameraErrorNames.
 */
package app.util;

import cameracore.StateError;
import camerainterop.CameraErrorNames;

public abstract class CameraErrorMapper {
  /**
   * The recoverable codes are 1, 2, 4 and 6; codes 1 and 6 both map to StateError(2).
   */
  public static boolean isRecoverableError(int error) {
    return error == 6 || error == 1 || error == 2 || error == 4;
  }

  public static StateError toStateError(int error) {
    switch (error) {
      case 0:
        return new StateError(6);
      case 1:
        return new StateError(2);
      case 2:
        return new StateError(1);
      case 3:
        return new StateError(5);
      case 4:
        return new StateError(3);
      case 5:
      case 7:
      case 8:
        return new StateError(6);
      case 6:
        return new StateError(2);
      case 9:
        return new StateError(4);
      case 10:
        return new StateError(7);
      case 11:
      case 12:
      case 13:
        return new StateError(6);
      default:
        throw new IllegalArgumentException("Unexpected CameraError: " + CameraErrorNames.nameOf(error));
    }
  }
}
