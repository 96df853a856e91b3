package k19viewmodel;

import androidx.lifecycle.ViewModel;

public class K19ViewModel extends ViewModel {
}
