package t4;

import o4.SecondaryFragment;

/** A secondary sub-page of the BT11 (USB, firmware 1.10 on) screen. */
public abstract class SecondaryFragment110 extends SecondaryFragment {
}
