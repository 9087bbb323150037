package com.peltara.sdkcoresecurity;

import com.peltara.commonplatform.AndroidComponent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the listeners of the activity lifecycle that the SDK's one dispatcher, registered with
 * the application, forwards to. The list is shared by every component instance.
 */
public interface ActivityLifecycleControllerComponent extends AndroidComponent {

    List<ActivityLifecycleCallbacksListener> activityLifecycleCallbacksListeners =
            new CopyOnWriteArrayList<>();

    ActivityLifecycleCallbacksListener registerActivityLifecycleCallbacksListener(
            ActivityLifecycleCallbacksListener listener);

    void unregisterActivityLifecycleCallbacksListener(ActivityLifecycleCallbacksListener listener);

    default List<ActivityLifecycleCallbacksListener> getActivityLifecycleCallbacksListeners() {
        return activityLifecycleCallbacksListeners;
    }
}
