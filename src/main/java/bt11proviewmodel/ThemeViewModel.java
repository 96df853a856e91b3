package bt11proviewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/** The BT11 Pro colour theme chosen on the theme page. */
public class ThemeViewModel extends ViewModel {
    public final MutableLiveData<Integer> themeData = new MutableLiveData<>();
}
