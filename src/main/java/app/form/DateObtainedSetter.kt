/*
 * Shows a picked date string in the other-nationality date field and stores it as the default
 * nationality's obtained date.
 */
package app.form

class DateObtainedSetter(private val fragment: VisaFormFragment) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        val date = value as String
        fragment.binding!!.extrasSection.otherNationalityDateLayout.editText!!.setText(date)
        fragment.visaViewModel.defaultNationality?.dateObtained = date
        return Unit
    }
}
