package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.ralnevio.documentreader.api.DocumentReader;

import reader.ReaderViewModel;
import app.scan.viewmodel.ScanViewModel;

/**
 * Factory for creating ViewModel instances.
 * Hands the same document reader object to the ViewModels that need it.
 */
public final class ViewModelFactory implements ViewModelProvider.Factory {

    public final DocumentReader documentReader;
    /**
     * This is read when create runs, so set it before a ReaderViewModel is requested. Later
     * changes do not reach instances already built.
     */
    public boolean initialized;

    /**
     * Constructor for ViewModelFactory.
     * @param documentReader reader object handed to the created ViewModels.
     */
    public ViewModelFactory(DocumentReader documentReader) {
        this.documentReader = documentReader;
    }

    @Override
    public final <T extends ViewModel> T create(Class<T> modelClass) {
        // This matches ScanViewModel or any supertype of it, so the order of these checks decides
        // which one wins for a shared supertype.
        if (modelClass.isAssignableFrom(ScanViewModel.class)) {
            return (T) new ScanViewModel(documentReader);
        }
        if (modelClass.isAssignableFrom(ReaderViewModel.class)) {
            return (T) new ReaderViewModel(documentReader, initialized);
        }
        // Any other requested class gets a plain AppViewModel, passed back through an unchecked
        // cast.
        return (T) new AppViewModel();
    }
}
