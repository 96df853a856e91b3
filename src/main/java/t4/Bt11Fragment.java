package t4;

import o4.MainFragment;

/** BT11 (USB, firmware 1.10 on) state tab; the same page as the 1.09 one. */
public class Bt11Fragment extends MainFragment {
}
