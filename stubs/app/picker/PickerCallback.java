// Stand-in for PictureSelector's result listener (not served by Maven Central): the chosen media.
package app.picker;

import java.util.ArrayList;

public interface PickerCallback {
    void onPhotosChosen(ArrayList result);
}
