package listener;

/** A universal row that opens a page asks its screen for it through this. */
public interface FragmentRequestListener {
    void onFragmentRequest(int page);
}
