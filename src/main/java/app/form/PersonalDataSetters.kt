package app.form

import com.miterel.biometricselfenrolment.data.remote.model.ApplicantOtherNationality
import com.miterel.biometricselfenrolment.data.remote.model.ApplicantPersonalData
import com.miterel.biometricselfenrolment.data.remote.model.NameAndCode
import com.miterel.biometricselfenrolment.data.remote.model.Nationality

/*
 * The visa form's choices as VisaFormFragment hands them to the personal data: a picked list item
 * is stored as the request's code for it.
 */

fun ApplicantPersonalData.setForeignCountry(country: Nationality) {
    countryIsoCode = country.isoCode
}

fun ApplicantPersonalData.setMaritalStatus(status: NameAndCode) {
    maritalStatus = status.code.toIntOrNull()
}

fun ApplicantPersonalData.setAdditionalNationality(nationality: Nationality) {
    applicantOtherNationalityList = (applicantOtherNationalityList ?: emptyList()) +
        ApplicantOtherNationality(nationality.dateObtained, nationality.isoCode)
}

fun ApplicantPersonalData.setPlaceOfResidence(place: NameAndCode) {
    city = place.name
}

fun ApplicantPersonalData.setHasOtherNationalities(value: Boolean) {
    hasOtherNationalities = value
}

fun ApplicantPersonalData.setTraveledToOtherCountriesDuringThePastSixMonths(value: Boolean) {
    traveledToOtherCountriesDuringThePastSixMonths = value
}
