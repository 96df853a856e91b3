// Stand-in for PictureSelector's OnCallbackListener: receives the media list once its paths are ready.
package picker;

import java.util.ArrayList;

public interface FetchTarget {
    void deliverResult(ArrayList list);
}
