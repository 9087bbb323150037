package checks;

import com.peltara.bluffdale.messages.security.ProbingResult;
import com.peltara.networksecurity.deviceconfig.ZalraRia;
import com.peltara.networksecurity.internal.ProbeSession;
import com.peltara.networksecurity.internal.ProbeStep;
import com.peltara.networksecurity.internal.ResultAggregator;
import com.peltara.networksecurity.probing.ProbeResultMapper;

import java.util.List;

/**
 * Last step of a CompositeChecker: keeps the probe's response and the anomalies that the steps
 * before it found, into the run's shared aggregator and result list.
 */
public final class NetworkReporter implements ProbeStep {
    public final ResultAggregator aggregator;
    public final List<ProbingResult> probingResults;

    public NetworkReporter(ResultAggregator aggregator, List<ProbingResult> probingResults) {
        this.aggregator = aggregator;
        this.probingResults = probingResults;
    }

    @Override
    public boolean evaluate(ProbeSession session, ZalraRia config) {
        if (session.lastResponse != null) {
            probingResults.add(ProbeResultMapper.toProto(session.lastResponse));
        }
        aggregator.recordAnomalies(session.endpoint.getTlsEndpointType(), session.anomalies);
        return true;
    }
}
