package bt11fragment;

/** BT11 (USB, 1.11 on) PEQ band editor, opened from the PEQ page. */
public class PeqDetailFragment extends PeqFragment {
}
