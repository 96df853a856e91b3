// Stand-in for CameraX's CameraRepository (shrunk name p0.n0_2): a guards the rest; b holds the
// open cameras by id, c those being released, d the deinit future and e its completer.
package p0;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.HashMap;
import java.util.HashSet;

public final class n0_2 {
    public final Object a = new Object();
    public final HashMap b = new HashMap();
    public final HashSet c = new HashSet();
    public ListenableFuture d;
    public CallbackToFutureAdapter.Completer e;
}
