package app.checkout.model;

import android.content.Context;
import android.content.Intent;

import com.afterpay.android.Afterpay;

import contract.ResultContract;

public final class AfterpayContract extends ResultContract {
    public final Intent createIntent(Context context, String checkoutUrl) {
        return Afterpay.createCheckoutIntent(context, checkoutUrl, false);
    }

    @Override // contract.ResultContract
    public final Intent createIntent(Context context, Object input) {
        return createIntent(context, (String) input);
    }

    @Override // contract.ResultContract
    public final Integer parseResult(int resultCode, Intent intent) {
        return Integer.valueOf(resultCode);
    }
}
