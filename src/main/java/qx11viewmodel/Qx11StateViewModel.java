package qx11viewmodel;

import androidx.lifecycle.ViewModel;

public class Qx11StateViewModel extends ViewModel {
}
