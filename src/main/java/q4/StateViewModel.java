package q4;

import wrapper.ViewModelWrapper;

/** Connection state of the BT11 (USB) device, in ViewModelWrapper's stateLiveData. */
public class StateViewModel extends ViewModelWrapper {
}
