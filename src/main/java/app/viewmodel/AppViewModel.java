package app.viewmodel;

import androidx.lifecycle.ViewModel;

/**
 * Default ViewModel that {@link ViewModelFactory} creates for unmatched classes.
 */
public class AppViewModel extends ViewModel {
}
