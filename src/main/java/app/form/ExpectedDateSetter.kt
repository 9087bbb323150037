package app.form

import app.resource.ResourcePredicate

class ExpectedDateSetter(private val fragment: VisaFormFragment) : ResourcePredicate {
    override fun invoke(value: Any?): Any? {
        // value must be a String; the field and arrivalDetail get the same text.
        val date = value as String
        fragment.binding!!.b.e.editText!!.setText(date)
        fragment.visaViewModel.arrivalDetail.expectedEntryDate = date
        return Unit
    }
}
