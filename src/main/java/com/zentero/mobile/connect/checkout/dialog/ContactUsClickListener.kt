package com.zentero.mobile.connect.checkout.dialog

import android.content.Intent
import android.view.View
import com.miterel.biometricselfenrolment.presentation.helpandsupport.ContactUsFormActivity
import com.miterel.biometricselfenrolment.presentation.info.InfoActivity

/** The info screen's contact row (kind 1): opens the help and support form. */
class ContactUsClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        val activity = target as InfoActivity
        activity.startActivity(Intent(activity, ContactUsFormActivity::class.java))
    }
}
