package ka13fragment;

/** Audio tab; the same page as the KA11's. */
public class AudioFragment extends ka11fragment.AudioFragment {
}
