package qx11viewmodel;

import androidx.lifecycle.ViewModel;

public class Qx11UpgradeViewModel extends ViewModel {
}
