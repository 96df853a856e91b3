package app.util;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Log;
import android.util.SizeF;

import java.util.LinkedHashSet;

/**
 * Collects the distinct lens types of the cameras with the requested facing.
 *
 * A lens type comes from the 35mm-equivalent focal length of the first available
 * focal length: 1 below 20, 0 up to 35, 2 above. Cameras without focal length or
 * sensor size information are skipped. On failure the types found so far are returned.
 */
public abstract class CameraIdCollector {

  /**
   * @param cameraManager The system CameraManager instance
   * @param facing LENS_FACING_FRONT (0), LENS_FACING_BACK (1), or any other value for all
   * @return Set of distinct lens types found, in encounter order
   */
  public static LinkedHashSet collectLensTypes(
      CameraManager cameraManager, Integer facing) {
    LinkedHashSet lensTypes = new LinkedHashSet();
    Integer wantedFacing = null;
    // Any other value, including null, leaves wantedFacing null so every camera is considered.
    if (facing != null && facing.intValue() == 0) {
      wantedFacing = 0;
    } else if (facing != null && facing.intValue() == 1) {
      wantedFacing = 1;
    }

    try {
      String[] cameraIdList = cameraManager.getCameraIdList();
      for (String cameraId : cameraIdList) {
        CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraId);
        if (wantedFacing != null) {
          Integer lensFacing = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING);
          // When a facing is requested, cameras that report no facing are skipped.
          if (lensFacing == null || lensFacing.intValue() != wantedFacing.intValue()) {
            continue;
          }
        }
        Integer lensType = null;
        float[] focalLengths = cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
        SizeF sensorSize = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE);
        if (focalLengths != null && focalLengths.length != 0 && sensorSize != null) {
          float focalLength = focalLengths[0];
          float width = sensorSize.getWidth();
          float height = sensorSize.getHeight();
          // 43.27 mm is the 35mm-film diagonal; e.g. a 4.0 mm lens on a 6.17 x 4.55 mm sensor
          // (diagonal 7.67) gives 22 after truncation.
          int equivalentFocalLength = (width <= 0.0f || height <= 0.0f || focalLength < 0.0f) ? -1 : (int) ((43.27f / ((float) Math.sqrt((width * width) + (height * height)))) * focalLength);
          if (equivalentFocalLength >= 0) {
            // Bounds apply after truncation: 19 is type 1, 20 through 35 type 0, 36 and up type 2.
            lensType = equivalentFocalLength < 20 ? 1 : equivalentFocalLength <= 35 ? 0 : 2;
          }
        }
        if (lensType != null) {
          lensTypes.add(lensType);
        }
      }
    } catch (Exception e) {
      Log.e("MobileScannerLensSelector", "Failed to enumerate cameras", e);
    }
    return lensTypes;
  }
}
