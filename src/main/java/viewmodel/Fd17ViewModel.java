package viewmodel;

import androidx.lifecycle.ViewModel;

public class Fd17ViewModel extends ViewModel {
}
