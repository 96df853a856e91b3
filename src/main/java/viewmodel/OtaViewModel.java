package viewmodel;

import androidx.lifecycle.ViewModel;

public class OtaViewModel extends ViewModel {
}
