/*
 * Injection target that RequestListenerFactory calls once per SearchForRequestActivity, passing
 * that activity.
 */
package app.click;

import com.miterel.biometricselfenrolment.presentation.searchforrequest.SearchForRequestActivity;

public interface SearchRequestListener {
    void onSearchForRequest(SearchForRequestActivity searchForRequestActivity);
}
