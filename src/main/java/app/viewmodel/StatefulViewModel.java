package app.viewmodel;

import androidx.lifecycle.ViewModel;

import app.api.ApiService;
import app.api.AppContainer;

public class StatefulViewModel extends ViewModel {
    /**
     * The account server client is fetched from AppContainer once for each view model instance.
     */
    public final ApiService api = AppContainer.getRepository();
}
