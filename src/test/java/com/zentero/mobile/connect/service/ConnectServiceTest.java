package com.zentero.mobile.connect.service;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.payment.BrandInfoMap;
import app.payment.FieldSchema;
import app.payment.FormDefinition;
import app.payment2.ErrorCode;
import app.payment2.ErrorDetails;
import app.payment4.PaymentCallback;
import app.payment4.PaymentResultState;
import app.service.ServiceBinder;
import app.strings.GuardApplication;

/**
 * The payment SDK's service, bound as the manifest declares it, hands each listener that a
 * client registers through its binder every payment event.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GuardApplication.class)
public class ConnectServiceTest {

    @Test
    public void boundListenersGetEveryEvent() {
        ServiceController<ConnectService> controller = Robolectric.buildService(ConnectService.class).create();
        ServiceBinder binder = (ServiceBinder) controller.get().onBind(
                new Intent(RuntimeEnvironment.getApplication(), ConnectService.class));
        List<String> first = new ArrayList<>();
        List<String> second = new ArrayList<>();
        binder.service.mListeners.add(new Recorder(first));
        binder.service.mListeners.add(new Recorder(second));

        ErrorDetails error = new ErrorDetails(ErrorCode.values()[0], "declined");
        binder.service.onRequestError(PaymentResultState.FAILED, error);
        binder.service.onCancel();

        assertEquals(List.of("error FAILED declined", "cancel"), first);
        assertEquals(first, second);
    }

    private static final class Recorder implements PaymentCallback {
        final List<String> events;

        Recorder(List<String> events) {
            this.events = events;
        }

        public void onResultReceived(FormDefinition paymentParams) { events.add("result"); }
        public void onConnectError(ErrorDetails error) { events.add("connect"); }
        public void onStatusReceived(BrandInfoMap brandInfoMap) { events.add("status"); }
        public void onRequestSuccess(PaymentResultState state) { events.add("success " + state); }
        public void onRequestError(PaymentResultState state, ErrorDetails error) { events.add("error " + state + " " + error.message); }
        public void onFailure(ErrorDetails error) { events.add("failure"); }
        public void onCancel() { events.add("cancel"); }
        public void onPaymentSuccess(FieldSchema paymentInfo) { events.add("paid"); }
    }
}
