package com.peltara.bluffdale.messages;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.miterel.biometricselfenrolment.Start;
import com.peltara.bluffdale.enums.AnomalousFirmwareClassification;
import com.peltara.bluffdale.enums.AnomalousFirmwareSignal;
import com.peltara.bluffdale.enums.Response;
import com.peltara.bluffdale.messages.security.AnomalousFirmwareEvent;
import com.peltara.metron.Event;
import com.peltara.metron.EventList;
import com.peltara.metronclient.MetronEventSender;
import com.peltara.metronclient.internal.MetronRestDependencies;
import com.peltara.persistentqueue.PersistentRestRequestQueue;
import com.peltara.restclient.LookoutRestRequest;
import com.peltara.rootdetectioncore.RootDetectionStatus;
import com.peltara.rootdetectioncore.internal.RootDetectionEventHandler;
import com.peltara.rootdetectioncore.internal.db.RootDetectionEntry;
import com.peltara.rootdetectioncore.internal.selinuxdetection.SelinuxDetectionReporter;
import com.peltara.security.threatnet.kb.ResponseKind;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * K: a threat that root detection (N) finds goes to the cloud as its Wire message in a Metron
 * event, and decodes back to the same threat. The detection's repository, the threat store and
 * the Metron queue are created from hidden SQL, so the detection record is made as the handler
 * makes it and the request is taken where the sender hands it to its queue.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ThreatMessageTest {

    @Test
    public void aRootDetectionGoesOutAsItsWireMessageAndDecodesBack() throws Exception {
        Application app = Start.app();
        List<LookoutRestRequest> queued = new ArrayList<>();
        RootDetectionEntry[] detection = new RootDetectionEntry[1];
        Thread reporting = new Thread(() -> {
            SelinuxDetectionReporter reporter = new SelinuxDetectionReporter(app);
            MetronEventSender sender = reporter.eventSender;
            MetronRestDependencies client = sender.getDefaultClient();
            sender.defaultClient = new MetronRestDependencies(new PersistentRestRequestQueue(app, "metron") {
                @Override
                public void addOrThrow(LookoutRestRequest request) {
                    queued.add(request);
                }
            }, client.requestFactory, client.restClientFactory, client.listeners);
            detection[0] = RootDetectionEventHandler.createDetectionRecord(300L, ResponseKind.ALERT,
                    RootDetectionStatus.Category.SELINUX_DETECTION, Collections.emptyList(), null,
                    AnomalousFirmwareClassification.ACCESS_CONTROL_VIOLATION);
            reporter.sendFirmwareEvent(detection[0], AnomalousFirmwareSignal.NETLINK_SOCKETS, null,
                    AnomalousFirmwareClassification.ACCESS_CONTROL_VIOLATION);
        });
        reporting.start();
        reporting.join();

        assertEquals(1, queued.size());
        Event event = EventList.ADAPTER.decode(queued.get(0).getBody()).events.get(0);
        assertEquals("AnomalousFirmwareEvent", event.event_type);
        AnomalousFirmwareEvent sent = AnomalousFirmwareEvent.ADAPTER.decode(event.event_data);
        assertEquals(detection[0].detail, sent.event_guid);
        assertEquals(Long.valueOf(300L), sent.assessment_id);
        assertEquals(Response.ALERT, sent.client_response);
        assertEquals(AnomalousFirmwareClassification.ACCESS_CONTROL_VIOLATION, sent.event_classification);
        assertEquals(Collections.singletonList(AnomalousFirmwareSignal.NETLINK_SOCKETS), sent.detected_signals);
    }
}
