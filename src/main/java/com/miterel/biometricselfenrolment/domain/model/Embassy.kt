/*
 * Holds an embassy's country, name, code, tax percentage and optional visa-type countries as a
 * Parcelable value, and maps itself to the help and support lookup type.
 */
package com.miterel.biometricselfenrolment.domain.model

import android.os.Parcelable
import com.miterel.biometricselfenrolment.data.remote.model.EmbassyCountryResponse
import com.miterel.biometricselfenrolment.data.remote.model.HelpAndSupportLookupsContainer
import com.miterel.biometricselfenrolment.data.remote.model.VisaTypeCountries
import kotlinx.parcelize.Parcelize
import app.strings.H_2

@Parcelize
data class Embassy(
    val embassyCountry: EmbassyCountryResponse,
    val embassyName: String,
    val embassyCode: Int,
    val taxPercentage: Double,
    val visaTypeCountries: List<VisaTypeCountries>? = null,
) : Parcelable {

    /**
     * Only embassyCode, as id, and embassyName carry over; the country, tax and visa data are
     * dropped.
     */
    fun toHelpAndSupportLookups(): HelpAndSupportLookupsContainer.Embassy =
        HelpAndSupportLookupsContainer.Embassy(
        id = this.embassyCode,
        name = embassyName
    )

    override fun toString(): String {
        return "${embassyCountry.countryName}${H_2.d(1956633682)}$embassyName"
    }

}
