/*
 * Lets the user attach up to six images, one per numbered row, and keeps each row's upload status
 * and result in form state scoped to this fragment. Tapping a row's icon stores that row's number
 * in the form state and then opens the system photo picker. uploadFile reads the stored number
 * once and sends every Progress, Success or Failure emission to that row's status and upload
 * setters. clearAttachment puts one row back to Empty and restores its title and add icon.
 * Everything that touches the view needs the binding set in onCreateView.
 */
package app.fenvoza.attachments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.R
import app.databinding.AttachmentsBinding
import app.enrollment.ui3.HostVisaFormViewModel
import app.strings.NativeCore
import app.ui2.VisaFormClickListener
import com.miterel.biometricselfenrolment.presentation.fenvoza.HostVisaFormActivity
import java.io.File
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import state.ContactUsState
import util.DrawableUtils

/**
 * Hosts the six upload rows and the submit button, and turns upload results into per-row form
 * state.
 */
class AttachmentsFragment : InjectableFragment() {
    /**
     * Assigned in onCreateView; every later use dereferences it with !!, so each view-touching
     * method throws NullPointerException if called before the view exists.
     */
    var binding: AttachmentsBinding? = null

    /**
     * Scoped to the host activity through activityViewModels, so other fragments in the same
     * activity get the same instance.
     */
    val attachmentsViewModel: HostVisaFormViewModel by activityViewModels()
    /**
     * Scoped to this fragment through viewModels, so it survives configuration changes but is
     * cleared once the fragment is finally destroyed; it holds the chosen page number plus a
     * status and an upload value for each of the six rows.
     */
    internal val sharedViewModel: AttachmentsFormState by viewModels()

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment reaches STARTED; launchPicker is the only place that launches it.
     */
    private val pickImageLauncher = registerForActivityResult(
        ActivityResultContracts.PickVisualMedia()
    ) { uri ->
        // The picked content is read through the content resolver into a cache file, checked for
        // size and uploaded by the fragment's result handler.
        DelegatingCallback(this).onActivityResult(uri)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val fragmentBinding = AttachmentsBinding.inflate(layoutInflater, container, false)
        binding = fragmentBinding
        return fragmentBinding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getHostActivity().showVisaForm(7)

        binding!!.run {
            textPair.subtitleText.text = requireContext().getString(
                R.string.handwritten_documents_upload_instruction,
                3, 3
            )
            textPair.titleText.text = requireContext().getString(R.string.handwritten_documents_label)
            // Each title is the upload-file label followed by a suffix from NativeCore, and each
            // icon opens the picker with its own row number from 1 to 6; uploadFile and
            // clearAttachment use the same numbering.
            firstRow.title.text = this.root.context.getString(R.string.upload_file) + NativeCore.d(1850868627)
            firstRow.icon.setOnClickListener { launchPicker(1) }
            secondRow.title.text = "${root.context.getString(R.string.upload_file)}${NativeCore.d(956842734)}"
            secondRow.icon.setOnClickListener { launchPicker(2) }
            thirdRow.title.text = "${root.context.getString(R.string.upload_file)}${NativeCore.d(540275179)}"
            thirdRow.icon.setOnClickListener { launchPicker(3) }
            fourthRow.title.text = "${root.context.getString(R.string.upload_file)}${NativeCore.d(2084999478)}"
            fourthRow.icon.setOnClickListener { launchPicker(4) }
            fifthRow.title.text = "${root.context.getString(R.string.upload_file)}${NativeCore.d(1859132601)}"
            fifthRow.icon.setOnClickListener { launchPicker(5) }
            sixthRow.title.text = "${root.context.getString(R.string.upload_file)}${NativeCore.d(314597348)}"
            sixthRow.icon.setOnClickListener { launchPicker(6) }

            submit.button.text = root.context.getString(R.string.submit)
            // The submit button's click handling is delegated to VisaFormClickListener, which
            // receives this fragment.
            submit.button.setOnClickListener(VisaFormClickListener(this@AttachmentsFragment, 1))
        }
    }

    /**
     * The cast throws ClassCastException if the fragment is attached to any other activity type.
     */
    fun getHostActivity(): HostVisaFormActivity = requireActivity() as HostVisaFormActivity

    private fun getSharedViewModel(): AttachmentsFormState {
        return sharedViewModel
    }

    /**
     * GONE removes the indicator from layout entirely rather than just hiding it, so surrounding
     * views reflow when it toggles.
     */
    fun setIndicatorVisible(visible: Boolean) {
        binding!!.relativeRoot.root.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * The page number must be stored before launching, because the picker result carries no row
     * information and the stored value is what later identifies the row; a second tap before the
     * upload starts overwrites it. ImageOnly limits the picker to images.
     */
    fun launchPicker(pageNumber: Int) {
        getSharedViewModel().setPageNumber(pageNumber)
        pickImageLauncher.launch(
            PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
        )
    }

    /**
     * Suspends until the upload flow completes, updating the loading indicator and the captured
     * row's state for each emission.
     */
    suspend fun uploadFile(file: File) {
        with(getSharedViewModel()) {
            // Read once before collection starts, so a launchPicker call made while this upload is
            // running cannot redirect its later emissions to another row.
            val rowNumber = pageNumber
            // submitAttachment is called inside the flow builder, so exceptions from creating the
            // flow and from its emissions both reach catch and are dropped; the row keeps whatever
            // status it last received. Exceptions thrown inside collect are not caught.
            flow {
                emitAll(submitAttachment(file))
            }
                .catch { }
                .collect {
                    // Emissions other than these three view states match no branch and are
                    // ignored.
                    when (it) {
                        is ViewAction.DataViewAction.ViewState.Success -> {
                            setIndicatorVisible(false)
                            // A row number outside 1 to 6 matches no branch, so only the indicator
                            // changes; for example, row 4 sets status Success and stores the
                            // returned data through the fourth setters.
                            when (rowNumber) {
                                1 -> {
                                    getSharedViewModel().setStatusOne(ContactUsState.Success)
                                    getSharedViewModel().setFirstUpload(it.data)
                                }

                                2 -> {
                                    getSharedViewModel().setStatusTwo(ContactUsState.Success)
                                    getSharedViewModel().setSecondUpload(it.data)
                                }

                                3 -> {
                                    getSharedViewModel().setStatusThree(ContactUsState.Success)
                                    getSharedViewModel().setThirdUpload(it.data)
                                }

                                4 -> {
                                    getSharedViewModel().setStatusFour(ContactUsState.Success)
                                    getSharedViewModel().setFourthUpload(it.data)
                                }

                                5 -> {
                                    getSharedViewModel().setStatusFive(ContactUsState.Success)
                                    getSharedViewModel().setFifthUpload(it.data)
                                }

                                6 -> {
                                    getSharedViewModel().setStatusSix(ContactUsState.Success)
                                    getSharedViewModel().setSixthUpload(it.data)
                                }


                            }
                        }


                        is ViewAction.DataViewAction.ViewState.Failure -> {
                            setIndicatorVisible(false)
                            when (rowNumber) {
                                1 -> {
                                    // The error text is resolved against the binding's context, so
                                    // a Failure that arrives after the view is gone throws on
                                    // binding!!.
                                    getSharedViewModel().setStatusOne(ContactUsState.Failure(it.error.asString(binding!!.root.context)))
                                    getSharedViewModel().setFirstUpload(null)
                                }

                                2 -> {
                                    getSharedViewModel().setStatusTwo(ContactUsState.Failure(it.error.asString(binding!!.root.context)))
                                    getSharedViewModel().setSecondUpload(null)
                                }

                                3 -> {
                                    getSharedViewModel().setStatusThree(ContactUsState.Failure(it.error.asString(binding!!.root.context)))
                                    getSharedViewModel().setThirdUpload(null)
                                }

                                4 -> {
                                    getSharedViewModel().setStatusFour(ContactUsState.Failure(it.error.asString(binding!!.root.context)))
                                    getSharedViewModel().setFourthUpload(null)
                                }

                                5 -> {
                                    getSharedViewModel().setStatusFive(ContactUsState.Failure(it.error.asString(binding!!.root.context)))
                                    getSharedViewModel().setFifthUpload(null)
                                }

                                6 -> {
                                    getSharedViewModel().setStatusSix(ContactUsState.Failure(it.error.asString(binding!!.root.context)))
                                    getSharedViewModel().setSixthUpload(null)
                                }


                            }
                        }

                        is ViewAction.DataViewAction.ViewState.Progress -> {
                            // Progress also clears the stored upload, so a row that is uploading
                            // again never exposes its earlier result alongside an InProgress
                            // status.
                            setIndicatorVisible(true)
                            when (rowNumber) {
                                1 -> {
                                    getSharedViewModel().setStatusOne(ContactUsState.InProgress)
                                    getSharedViewModel().setFirstUpload(null)
                                }

                                2 -> {
                                    getSharedViewModel().setStatusTwo(ContactUsState.InProgress)
                                    getSharedViewModel().setSecondUpload(null)
                                }

                                3 -> {
                                    getSharedViewModel().setStatusThree(ContactUsState.InProgress)
                                    getSharedViewModel().setThirdUpload(null)
                                }

                                4 -> {
                                    getSharedViewModel().setStatusFour(ContactUsState.InProgress)
                                    getSharedViewModel().setFourthUpload(null)
                                }

                                5 -> {
                                    getSharedViewModel().setStatusFive(ContactUsState.InProgress)
                                    getSharedViewModel().setFifthUpload(null)
                                }

                                6 -> {
                                    getSharedViewModel().setStatusSix(ContactUsState.InProgress)
                                    getSharedViewModel().setSixthUpload(null)
                                }


                            }

                        }
                    }
                }

        }
    }

    /**
     * Resets one row in two steps: first the form state goes to Empty with no upload, then the
     * row's title and icon are restored; a number outside 1 to 6 changes nothing.
     */
    fun clearAttachment(pageNumber: Int) {
        with(getSharedViewModel()) {

            when (pageNumber) {
                1 -> {
                    setStatusOne(ContactUsState.Empty)
                    setFirstUpload(null)
                }

                2 -> {
                    setStatusTwo(ContactUsState.Empty)
                    setSecondUpload(null)
                }

                3 -> {
                    setStatusThree(ContactUsState.Empty)
                    setThirdUpload(null)
                }

                4 -> {
                    setStatusFour(ContactUsState.Empty)
                    setFourthUpload(null)
                }

                5 -> {
                    setStatusFive(ContactUsState.Empty)
                    setFifthUpload(null)
                }

                6 -> {
                    setStatusSix(ContactUsState.Empty)
                    setSixthUpload(null)
                }
            }
        }
        // The reset title is built as label, separator and row number, so page 3 gets the
        // upload-file label, this separator, then "3".
        val separator = NativeCore.d(2041117887)

        when (pageNumber) {
            1 -> {

                binding!!.run {
                    firstRow.title.text =
                        "${root.context.getString(R.string.upload_file)}${separator}${pageNumber}"
                    // Restores the add icon so the row looks unfilled again, matching its Empty
                    // status.
                    firstRow.icon.setImageDrawable(
                        DrawableUtils.getDrawable(
                            requireContext(),
                            R.drawable.attachment_addition
                        )
                    )
                }
            }
            2 -> {
                binding!!.run {
                    secondRow.title.text =
                        "${root.context.getString(R.string.upload_file)}${separator}${pageNumber}"
                    secondRow.icon.setImageDrawable(
                        DrawableUtils.getDrawable(
                            requireContext(),
                            R.drawable.attachment_addition
                        )
                    )

                }
            }

            3 -> {
                binding!!.run {
                    thirdRow.title.text =
                        "${root.context.getString(R.string.upload_file)}${separator}${pageNumber}"
                    thirdRow.icon.setImageDrawable(
                        DrawableUtils.getDrawable(
                            requireContext(),
                            R.drawable.attachment_addition
                        )
                    )
                }
            }

            4 -> {
                binding!!.run {
                    fourthRow.title.text =
                        "${root.context.getString(R.string.upload_file)}${separator}${pageNumber}"
                    fourthRow.icon.setImageDrawable(
                        DrawableUtils.getDrawable(
                            requireContext(),
                            R.drawable.attachment_addition
                        )
                    )
                }
            }

            5 -> {
                binding!!.run {
                    fifthRow.title.text = "${root.context.getString(R.string.upload_file)}${separator}${pageNumber}"
                    fifthRow.icon.setImageDrawable(
                        DrawableUtils.getDrawable(
                            requireContext(),
                            R.drawable.attachment_addition
                        )
                    )
                }
            }

            6 -> {
                binding!!.run {
                    sixthRow.title.text = "${root.context.getString(R.string.upload_file)}${separator}${pageNumber}"
                    sixthRow.icon.setImageDrawable(
                        DrawableUtils.getDrawable(
                            requireContext(),
                            R.drawable.attachment_addition
                        )
                    )
                }
            }

        }

    }

    /**
     * The dialog is built and shown at once; action runs only when the positive exit button is
     * pressed, and any value it returns is ignored.
     */
    fun showConfirmDialog(action: Function0<*>) {

        AlertDialog.Builder(requireContext()).apply {
            setMessage(getString(R.string.exit_visa_flow))
            setPositiveButton(R.string.exit) { _, _ ->
                action()
            }
            setNegativeButton(null, null)
        }.show()


    }


}
