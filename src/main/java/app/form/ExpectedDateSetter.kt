/*
 * Shows a picked date string in the expected arrival date field and stores it as the arrival
 * detail's expected entry date.
 */
package app.form

class ExpectedDateSetter(private val fragment: VisaFormFragment) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        val date = value as String
        fragment.binding!!.arrivalSection.expectedArrivalDateText.editText!!.setText(date)
        fragment.visaViewModel.arrivalDetail.expectedEntryDate = date
        return Unit
    }
}
