package upgradeviewmodel;

import androidx.lifecycle.ViewModel;

public class CommonUpgradeViewModel extends ViewModel {
}
