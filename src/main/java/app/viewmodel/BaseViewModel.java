package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

/** The app's view models: each holds the Application it reads its data through. */
public class BaseViewModel extends AndroidViewModel {

    public BaseViewModel(Application application) {
        super(application);
    }
}
