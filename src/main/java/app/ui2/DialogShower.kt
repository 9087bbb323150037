package app.ui2

import androidx.fragment.app.BackStackRecord
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class DialogShower(
    val fragmentManager: FragmentManager,
    val containerId: Int,
) {
    /**
     * Each call builds and commits a new BackStackRecord for containerId with the given tag.
     */
    fun show(fragment: Fragment?, tag: String) {
        BackStackRecord(fragmentManager).apply {
            f(containerId, fragment, tag)
            c(null)
            j()
        }
    }
}
