/*
 * Declares BaseDialogFragment as a subclass of BaseViewModel with no members of its own.
 */
package app.enrollment.ui2

import app.ui2.BaseViewModel

class BaseDialogFragment : BaseViewModel()
