package viewmodel;

import androidx.lifecycle.ViewModel;

public class UniversalViewModel extends ViewModel {
}
