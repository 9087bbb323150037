/*
 * Applies a selection result to an OptionsViewModel: the values are filtered through the view
 * model's schema, cached under this callback's key and posted to selectedItems.
 */
package app.scanner.ui;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import app.callback2.EventListener;
import app.selection.SelectionResult;

public final class OptionsResultCallback implements EventListener {
    public final OptionsViewModel viewModel;
    public final String key;

    public OptionsResultCallback(OptionsViewModel viewModel, String key) {
        this.viewModel = viewModel;
        this.key = key;
    }

    @Override
    public final void onEvent(SelectionResult result) {
        var viewModel1 = this.viewModel;
        Set selected;
        // A null result posts an empty set and leaves any cached selection for the key as it is.
        if (result != null) {
            // LinkedHashSet keeps the filtered order and drops duplicates.
            selected = new LinkedHashSet<>(Arrays.asList(viewModel1.store.filterKeys(result.values)));
            viewModel1.cache.put(key, selected);
        } else {
            selected = Collections.EMPTY_SET;
        }

        // postValue delivers on the main thread, so this callback may run on any thread.
        viewModel1.selectedItems.postValue(selected);
    }
}
