package emailinfo;

import D9.a_2;

import com.miterel.biometricselfenrolment.presentation.email.EmailInfoActivity;

import app.lang.y;

/**
 * Takes no arguments and always returns y.a.
 */
public final class EmailInfoUnitAction implements a_2 {
    @Override
    public final Object invoke() {
        int i = EmailInfoActivity.REQUEST_CODE;
        return y.a;
    }
}
