package ota;

import androidx.lifecycle.ViewModel;

public class OtaViewModel extends ViewModel {
}
