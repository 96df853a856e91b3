package fp3fragment;

/** FP3 audio tab; the KA17's page. */
public class AudioFragment extends ka17fragments.AudioFragment {
}
