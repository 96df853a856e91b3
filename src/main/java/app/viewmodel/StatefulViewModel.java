package app.viewmodel;

import androidx.lifecycle.ViewModel;

import app.api.ApiRepository;
import app.api.AppContainer;

public class StatefulViewModel extends ViewModel {
    /**
     * The repository is fetched from AppContainer once for each view model instance.
     */
    public final ApiRepository repository = AppContainer.getRepository();
}
