package eqmodel;

import androidx.lifecycle.ViewModel;

public class EqViewModel extends ViewModel {
}
