package t4;

import o4.SaveableFragment;

/** A savable sub-page of the BT11 (USB, firmware 1.10 on) screen. */
public abstract class SaveableFragment110 extends SaveableFragment {
}
