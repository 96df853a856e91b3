package ka19viewmodel;

import ka17viewmodel.Ka17ViewModel;
import ka19model.Ka19CommandModel;

/** KA19 screen state; as the KA17's, with the KA19 model. */
public class Ka19ViewModel extends Ka17ViewModel {
    public Ka19ViewModel() {
        model = new Ka19CommandModel();
    }
}
