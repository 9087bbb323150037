package com.miterel.biometricselfenrolment.presentation.info

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import app.fenvoza.attachments.CaseClickListener
import app.fenvoza.attachments.MultiClickListener
import app.ui2.BaseActivity
import app.ui2.ScreenStyle
import app.ui2.ScreenStyleType
import base.ScreenClickListener
import com.zentero.mobile.connect.checkout.dialog.ContactUsClickListener
import com.miterel.biometricselfenrolment.R
import app.databinding.InfoBinding
import app.documents.DocumentUrlProvider
import app.enrollment.ActionClickListener
import app.enrollment.SwitchClickListener
import app.ui.base.BaseActivity as InfoBaseActivity
import app.ui.base.InfoToggleListener
import app.ui.base.UiStateViewModel as InfoViewModel
import app.enrollment.ui2.MultiActionClickListener
import app.enrollment.ui2.ActionClickListener as ActionClickListener2
import app.core.confirmation.ConfirmationSource
import app.session3.LocalStorageManager
import app.strings.NativeCore
import java.util.Locale

@ScreenStyle(ScreenStyleType.MODAL)
class InfoActivity : InfoBaseActivity() {

    companion object {
        const val NONE = 0
    }

    val binding by lazy { InfoBinding.inflate(layoutInflater) }
    val viewModel: InfoViewModel by viewModels()

    /**
     * The lateinit fields must be assigned before onCreate runs; reading sessionHolder below
     * otherwise throws UninitializedPropertyAccessException.
     */
    lateinit var settings: DocumentUrlProvider

    lateinit var header: LocalStorageManager

    lateinit var sessionHolder: ConfirmationSource

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // support for edge to edge
        enableEdgeToEdge()
        setContentView(binding.root)
        BaseActivity.setupWindow(this, true, false, true, binding.toolbar.container, 22)

        supportActionBar?.setTitle(getString(R.string.info_activity_title))

        // Despite its name, this is true when the default locale lays out left-to-right.
        val isOppositeDirection = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_LTR
        // The cast throws ClassCastException if storage is not a LocalStorageManager. With no
        // saved language, the default locale's display name is shown.
        binding.languageItem.label.text =
            (sessionHolder.storage as LocalStorageManager).let { localStorage ->
                if (localStorage.selectedLanguage() == null)
                    // selectedLanguage() is called twice, so the later !! relies on the second
                    // call also returning non-null.
                    Locale.getDefault().displayName
                else localStorage.selectedLanguage()!!.languageName
            }
        binding.languageItem.icon.setImageDrawable(getDrawable(R.drawable.ic_language))
        // The arrow points 90 degrees in left-to-right layouts and 270 degrees in right-to-left
        // ones.
        binding.languageItem.badge.rotation = if (isOppositeDirection) 90f else 270f
        binding.languageItem.root.setOnClickListener(MultiClickListener(this, 2))


        binding.appInfoItem.label.text = getString(R.string.app_info)
        binding.appInfoItem.icon.setImageDrawable(getDrawable(R.drawable.ic_info_multy_24dp))
        binding.appInfoItem.root.setOnClickListener(CaseClickListener(this, 2))

        binding.privacyPolicyItem.label.text = getString(R.string.title_privacy_policy)
        binding.privacyPolicyItem.icon.setImageDrawable(getDrawable(R.drawable.ic_info_lock_24dp))
        binding.privacyPolicyItem.root.setOnClickListener(SwitchClickListener(this, 3))

        binding.termsItem.label.text = getString(R.string.title_terms_conditions)
        binding.termsItem.icon.setImageDrawable(getDrawable(R.drawable.ic_info_files_24dp))
        binding.termsItem.root.setOnClickListener(ActionClickListener(this, 4))

        binding.contactUsItem.label.text = getString(R.string.contact_us)
        binding.contactUsItem.icon.setImageDrawable(getDrawable(R.drawable.ic_phone_24dp))
        binding.contactUsItem.root.setOnClickListener(ContactUsClickListener(this, 1))


        binding.devicesItem.label.text = getString(R.string.title_devices)
        binding.devicesItem.icon.setImageDrawable(getDrawable(R.drawable.ic_devices_24dp))
        // The devices row receives the same direction flag used for the arrow rotation.
        binding.devicesItem.root.setOnClickListener(InfoToggleListener(this, isOppositeDirection))

        binding.versionItem.label.text = getString(R.string.error_version)
        binding.versionItem.icon.setImageDrawable(getDrawable(R.drawable.ic_error_24dp))
        // INVISIBLE rather than GONE keeps the arrow's space, so this title stays aligned with the
        // rows that show an arrow.
        binding.versionItem.badge.visibility = View.INVISIBLE
        binding.versionItem.root.setOnClickListener(ScreenClickListener(this, 4))


        binding.faqItem.label.text = getString(R.string.faq)
        binding.faqItem.icon.setImageDrawable(getDrawable(R.drawable.ic_info_multy_24dp))
        binding.faqItem.badge.visibility = View.INVISIBLE
        binding.faqItem.root.setOnClickListener(MultiActionClickListener(this, 3))

        binding.deregisterItem.label.text = getString(R.string.deregister)
        binding.deregisterItem.icon.setImageDrawable(getDrawable(R.drawable.ic_deregister_24dp))
        binding.deregisterItem.badge.visibility = View.INVISIBLE
        // Only this row drops its divider, and GONE also removes the divider's space.
        binding.deregisterItem.divider.visibility = View.GONE
        binding.deregisterItem.root.setOnClickListener(ActionClickListener2(this, 4))

        // Both decoded values fill the format arguments of about_app, in this order.
        binding.aboutText.text = getString(R.string.about_app, NativeCore.decode(2105881716), NativeCore.decode(1648256149))
    }

}
