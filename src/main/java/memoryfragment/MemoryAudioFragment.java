package memoryfragment;

/** Memory audio tab; the KA17's page. */
public class MemoryAudioFragment extends ka17fragments.AudioFragment {
}
