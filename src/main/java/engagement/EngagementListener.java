package engagement;

import app.api.errors.ErrorCodeException;

import reader.ReaderViewModel;

import results.ResultSet;

/**
 * Receives the outcome of a device engagement and hands it to the mDL screen's view model.
 */
public final class EngagementListener {
    public final ReaderViewModel model;

    public EngagementListener(ReaderViewModel model) {
        this.model = model;
    }

    public void onComplete(ResultSet connectionMethods, ErrorCodeException error) {
        model.engagement.postValue(new kotlin.Pair<>(connectionMethods, error));
    }
}
