package ka2;

/** KA2 audio tab; the same page as the ka11fragment one. */
public class AudioFragment extends ka11fragment.AudioFragment {
}
