package v4;

import q4.FragmentViewModel;

/** Busy state of the BT11 (USB, firmware 1.10 on) pages. */
public class FragmentViewModel110 extends FragmentViewModel {
}
