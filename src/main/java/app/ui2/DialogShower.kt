package app.ui2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class DialogShower(
    val fragmentManager: FragmentManager,
    val containerId: Int,
) {
    /**
     * Each call builds and commits a new transaction that puts the fragment in containerId with the
     * given tag, on the back stack.
     */
    fun show(fragment: Fragment?, tag: String) {
        fragmentManager.beginTransaction().apply {
            replace(containerId, fragment!!, tag)
            addToBackStack(null)
            commit()
        }
    }
}
