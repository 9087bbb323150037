package app.auth.email

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/**
 * An e-mail fragment's way back through its host's fragment back stack, and the results it leaves
 * for the fragment it returns to (the fragment manager's result API).
 */
class FragmentBackStack(private val fragment: Fragment) {
    fun savedResults() = Results()

    fun navigateUp() = fragment.parentFragmentManager.popBackStack()

    fun goBack() = navigateUp()

    inner class Results {
        fun set(key: String, value: Any?) =
            fragment.parentFragmentManager.setFragmentResult(key, bundleOf(key to value))
    }
}
