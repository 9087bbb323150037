package d7;

import androidx.lifecycle.MutableLiveData;

/**
 * Holds the value j that app.ui.ScheduledAction (kind 6) clears. Nothing else in the code names
 * this class, so it has only that member.
 */
public final class b_2 {
    public final MutableLiveData<Object> j = new MutableLiveData<>();
}
