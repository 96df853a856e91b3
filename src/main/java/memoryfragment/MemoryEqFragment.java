package memoryfragment;

/** Memory EQ tab; the KA17's page. */
public class MemoryEqFragment extends ka17fragments.EqFragment {
}
