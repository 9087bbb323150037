/*
 * Abstract ViewModel base whose public onCleared override does nothing.
 */
package app.ui2

import androidx.lifecycle.ViewModel

abstract class BaseViewModel : ViewModel() {
    public override fun onCleared() {
    }
}
