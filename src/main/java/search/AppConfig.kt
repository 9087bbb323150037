package search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The view model of the search-for-request screen: the state its buttons observe. */
class AppConfig : ViewModel() {
    private val state = MutableLiveData<Unit>()

    val uiState: LiveData<Unit> get() = state
}
