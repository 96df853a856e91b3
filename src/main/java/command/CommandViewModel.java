package command;

import androidx.lifecycle.ViewModel;

public class CommandViewModel extends ViewModel {
}
