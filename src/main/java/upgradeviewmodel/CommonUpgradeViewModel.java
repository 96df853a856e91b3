package upgradeviewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/** The background colour an upgrade screen shows (changes while an upgrade runs). */
public class CommonUpgradeViewModel extends ViewModel {
    public final MutableLiveData<Integer> bgLiveData = new MutableLiveData<>();
}
