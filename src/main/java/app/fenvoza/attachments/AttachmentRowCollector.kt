/*
 * Reacts to CalibrationState values for one picked file by driving an AttachmentsFragment.
 * InProgress shows the progress indicator and Completed hides it. Starting records the upload
 * against the slot named by the shared view model's pageNumber: for slots 1 to 6, that slot's
 * status becomes Filled and its row shows the file name with the upload_done icon. pageNumber is
 * then cleared, so a slot must be chosen again before the next Starting value.
 */
package app.fenvoza.attachments

import androidx.core.content.ContextCompat
import state.CalibrationState
import state.ContactUsState
import com.miterel.biometricselfenrolment.R
import java.io.File

class AttachmentRowCollector(
    private val attachmentsFragment: AttachmentsFragment,
    private val fileHolder: File
) : kotlinx.coroutines.flow.FlowCollector<CalibrationState> {
    override suspend fun emit(value: CalibrationState) {
        if (value is CalibrationState.InProgress) {
            attachmentsFragment.setIndicatorVisible(true)
        } else if (value is CalibrationState.Starting) {
            attachmentsFragment.setIndicatorVisible(false)
            // Only the file's last path segment is shown, not its directories.
            val name = fileHolder.name
            // pageNumber must be set when Starting arrives, or the !! throws. A number outside 1
            // to 6 matches no branch in either when, so nothing changes except the later clearing.
            when (attachmentsFragment.sharedViewModel.pageNumber!!) {
                1 -> attachmentsFragment.sharedViewModel.statusOne = ContactUsState.Filled
                2 -> attachmentsFragment.sharedViewModel.statusTwo = ContactUsState.Filled
                3 -> attachmentsFragment.sharedViewModel.statusThree = ContactUsState.Filled
                4 -> attachmentsFragment.sharedViewModel.statusFour = ContactUsState.Filled
                5 -> attachmentsFragment.sharedViewModel.statusFive = ContactUsState.Filled
                6 -> attachmentsFragment.sharedViewModel.statusSix = ContactUsState.Filled
            }
            // This second when reads the same number as the first because pageNumber is cleared
            // only after both have run. binding must be non-null, so the fragment's view has to
            // exist.
            when (attachmentsFragment.sharedViewModel.pageNumber) {
                1 -> {
                    attachmentsFragment.binding!!.firstRow.title.text = name
                    attachmentsFragment.binding!!.firstRow.icon.setImageDrawable(
                        ContextCompat.getDrawable(attachmentsFragment.requireContext(), R.drawable.upload_done)
                    )
                }
                2 -> {
                    attachmentsFragment.binding!!.secondRow.title.text = name
                    attachmentsFragment.binding!!.secondRow.icon.setImageDrawable(
                        ContextCompat.getDrawable(attachmentsFragment.requireContext(), R.drawable.upload_done)
                    )
                }
                3 -> {
                    attachmentsFragment.binding!!.thirdRow.title.text = name
                    attachmentsFragment.binding!!.thirdRow.icon.setImageDrawable(
                        ContextCompat.getDrawable(attachmentsFragment.requireContext(), R.drawable.upload_done)
                    )
                }
                4 -> {
                    attachmentsFragment.binding!!.fourthRow.title.text = name
                    attachmentsFragment.binding!!.fourthRow.icon.setImageDrawable(
                        ContextCompat.getDrawable(attachmentsFragment.requireContext(), R.drawable.upload_done)
                    )
                }
                5 -> {
                    attachmentsFragment.binding!!.fifthRow.title.text = name
                    attachmentsFragment.binding!!.fifthRow.icon.setImageDrawable(
                        ContextCompat.getDrawable(attachmentsFragment.requireContext(), R.drawable.upload_done)
                    )
                }
                6 -> {
                    attachmentsFragment.binding!!.sixthRow.title.text = name
                    attachmentsFragment.binding!!.sixthRow.icon.setImageDrawable(
                        ContextCompat.getDrawable(attachmentsFragment.requireContext(), R.drawable.upload_done)
                    )
                }
            }
            attachmentsFragment.sharedViewModel.pageNumber = null
        } else if (value is CalibrationState.Completed) {
            attachmentsFragment.setIndicatorVisible(false)
        } else { throw NoWhenBranchMatchedException() }
    }
}
