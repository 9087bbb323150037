package visatype

import app.strings.NativeCore
import com.miterel.biometricselfenrolment.domain.model.VisaType
import com.miterel.biometricselfenrolment.presentation.visatype.VisaTypeActivity
import com.squareup.wire.Message
import java.lang.reflect.Method

internal class VisaTypeCallback(val target: Any, val kind: Int) : (Any?) -> Any? {
    /**
     * Kind 0 handles a tap on a visa type row. Other kinds read a message field through its getter
     * method and return the value instead of Unit.
     */
    override operator fun invoke(t: Any?): Any? {
        when (kind) {
            0 -> {
                val a = target as VisaTypeActivity
                val b = t as VisaType
                a.analytics.logEvent(NativeCore.d(1996145758), null)
                a.viewModel.selectVisaType(b)
                a.setUpFormFields()
                a.loadEmbassies()
                // The submit button is refreshed last, after the new type has been applied.
                a.updateSubmitButton()
            }
            else -> return (target as Method).invoke(t as Message<*, *>)
        }

        return Unit
    }
}
