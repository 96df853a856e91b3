package bt11model;

import basemodel.BaseViewModel;

/** Connection state of the BT11 (USB, 1.11 on) screen. */
public class Bt11ViewModel extends BaseViewModel {
}
