package gb;

import androidx.lifecycle.ViewModel;

public class Sp3ViewModel extends ViewModel {
}
