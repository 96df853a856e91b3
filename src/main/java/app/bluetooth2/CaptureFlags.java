/*
 * Lists the names of the set capture bits, IMAGE_CAPTURE first; flags 5 gives
 * "IMAGE_CAPTURE|PREVIEW", and flags with none of bits 1, 2 or 4 give an empty string.
 */
package app.bluetooth2;

import java.util.ArrayList;

abstract public class CaptureFlags {
  public static String describeCaptureFlags(int flags) {
    ArrayList arrayList = new ArrayList();
    if ((flags & 4) != 0) {
      arrayList.add("IMAGE_CAPTURE");
    }
    if ((flags & 1) != 0) {
      arrayList.add("PREVIEW");
    }
    if ((flags & 2) != 0) {
      arrayList.add("VIDEO_CAPTURE");
    }
    return String.join("|", arrayList);
  }
}
