/*
 * Runs threat synchronization as a scheduled task and on demand. onRunTask backs off while the
 * event sender still has queued events, fetches the threat list with a GET request, maps the HTTP
 * outcome to a ThreatFetchResult, and on success merges the fetched threats into the stored ones
 * through the coordinator. synchronizeThreat runs the same merge for one pushed threat. The
 * scheduling methods build TaskInfo objects through buildTaskInfo, and the static fetchInProgress
 * and lastExecutionMillis are shared by every instance. Both merge paths hold the coordinator's
 * lock, so they never interleave with each other.
 */
package com.peltara.threatsynccore.internal;

import app.parcel.StringUtils2;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.peltara.androidcommons.intent.ServiceStarter;

import com.peltara.acron.scheduler.AcronComponent;
import com.peltara.acron.scheduler.ExecutionParams;
import com.peltara.acron.scheduler.ExecutionResult;
import com.peltara.acron.scheduler.TaskScheduler;
import com.peltara.acron.scheduler.TaskSchedulerAccessor;
import com.peltara.acron.scheduler.task.TaskInfo;
import com.peltara.androidcommons.AndroidCommonsComponent;
import com.peltara.androidcommons.intent.IntentFactory;
import com.peltara.androidcommons.util.AndroidVersionUtils;
import com.peltara.commonplatform.Components;
import com.peltara.metronclient.MetronEventSender;
import com.peltara.metronclient.MetronSenderComponent;
import com.peltara.micropushcommandcore.EvsazaCommandFetcherService;
import com.peltara.restclient.LookoutRestClient;
import com.peltara.restclient.LookoutRestClientComponent;
import com.peltara.restclient.LookoutRestException;
import com.peltara.restclient.LookoutRestRequest;
import com.peltara.restclient.LookoutRestResponse;
import com.peltara.restclient.rate.RateLimitException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.peltara.threatcore.IThreatData;
import com.peltara.threatcore.L4eThreat;
import com.peltara.threatcore.model.ConfigThreatData;
import com.peltara.threatsynccore.ElroTorManager;
import com.peltara.threatsynccore.ElroTorManagerFactory;
import com.peltara.threatsynccore.internal.ThreatFetcher.ThreatFetchResult;
import com.peltara.threatsynccore.synchronizer.BaseThreatSynchronizer;
import com.peltara.threatsynccore.synchronizer.ThreatSyncCoordinator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.strings.NativeCore;

/**
 * Threat poll manager implementation. Operates as a task executor, and encapsulates everything needed
 * to coordinate threat synchronization.
 *
 */
public final class ElroTorManagerImpl implements ElroTorManager
{
    public static final Logger LOG = LoggerFactory.getLogger(ElroTorManagerImpl.class);
    /**
     * Started instead of a fetch when onRunTask finds a fetch already marked in progress.
     */
    public static final Class<? extends Service> SERVICE_CLASS = EvsazaCommandFetcherService.class;
    /**
     * One minute: the initial backoff for both task kinds, and the delay logged when a run backs
     * off for queued events.
     */
    public static final long BACKOFF_DELAY_MS = TimeUnit.MINUTES.toMillis(1);
    /**
     * Ten seconds, the latency cap that only one-shot tasks get above R.
     */
    public static final long MAX_LATENCY_MS = TimeUnit.SECONDS.toMillis(10);
    /**
     * 24 h = 86400000 ms. This is the period of the "ElroTorManager.TASK_ID_RUN" task.
     */
    public static final long PERIOD_MS = TimeUnit.HOURS.toMillis(24);

    /**
     * Static, so shared across instances; stays 0 until onRunTask takes the in-progress branch,
     * which is the only place it is written.
     */
    public static long lastExecutionMillis = 0;
    /**
     * Volatile and static so that every instance and thread sees one flag. onRunTask sets it
     * before a fetch and clears it on a failed fetch, and cancelScheduledTask clears it.
     */
    public static volatile boolean fetchInProgress = false;

    public final TaskSchedulerAccessor taskSchedulerAccessor;
    public final ThreatSyncCoordinator threatSynchronizer;
    public final MetronEventSender metronEventSender;
    public final AndroidVersionUtils androidVersionUtils;
    public final IntentFactory intentFactory;
    public final ServiceStarter serviceStarter;
    public final ThreatFetcher threatFetcher;

    public ElroTorManagerImpl(ThreatSyncCoordinator synchronizer, Context context)
    {
        // Collaborators come from the component registry, except the intent factory, service
        // starter and fetcher, which are built per instance around the given context.
        TaskSchedulerAccessor taskSchedulerAccessor = Components.from(AcronComponent.class).taskSchedulerAccessor();
        MetronEventSender metronEventSender = Components.from(MetronSenderComponent.class).metronEventSender();
        AndroidVersionUtils androidVersionUtils = Components.from(AndroidCommonsComponent.class).androidVersionUtils();
        IntentFactory intentFactory = new IntentFactory(context);
        ServiceStarter serviceStarter = new ServiceStarter(context);
        ThreatFetcher threatFetcher =
                new ThreatFetcher(Components.from(LookoutRestClientComponent.class).lookoutRestClientFactory());

        this.taskSchedulerAccessor = taskSchedulerAccessor;
        this.threatSynchronizer = synchronizer;
        this.metronEventSender = metronEventSender;
        this.androidVersionUtils = androidVersionUtils;
        this.intentFactory = intentFactory;
        this.serviceStarter = serviceStarter;
        this.threatFetcher = threatFetcher;
    }

    /**
     * Only the "ElroTorManager.TASK_ID_RUN" tag is periodic; any other tag gives a one-shot
     * task. Above R, a periodic task has no network requirement, and a one-shot task needs network
     * type 1 and runs within MAX_LATENCY_MS. Otherwise both kinds need network type 1, with no
     * latency cap.
     */
    public TaskInfo buildTaskInfo(String tag)
    {
        TaskInfo.Builder taskBuilder;
        // Exact, case-sensitive match; a null tag gives false and therefore a one-shot task.
        boolean runPeriodically = "ElroTorManager.TASK_ID_RUN".equals(tag);

        if (androidVersionUtils.isAboveR())
        {
            taskBuilder = new TaskInfo.Builder(tag, ElroTorManagerFactory.class);

            if (runPeriodically)
            {
                taskBuilder.setPeriodic(PERIOD_MS);
            }
            else
            {
                taskBuilder.setRequiredNetworkType(1);
                taskBuilder.setMaxLatency(MAX_LATENCY_MS);
            }

            // The same one-minute backoff and policy value apply whether the task is periodic or
            // one-shot.
            taskBuilder.setBackoffCriteria(BACKOFF_DELAY_MS, 1);
        }
        else
        {
            taskBuilder = new TaskInfo.Builder(tag, ElroTorManagerFactory.class);

            if (runPeriodically)
            {
                taskBuilder.setPeriodic(PERIOD_MS);
            }

            // At R and below the network requirement also applies to the periodic task, unlike the
            // branch above.
            taskBuilder.setRequiredNetworkType(1);
            taskBuilder.setBackoffCriteria(BACKOFF_DELAY_MS, 1);
        }

        return taskBuilder.build();
    }

    @Override
    public void synchronizeThreat(L4eThreat threat)
    {
        // The coordinator doubles as the lock, shared with onRunTask, so stored threats are not
        // re-read or updated by two merges at once.
        ThreatSyncCoordinator coordinator = threatSynchronizer;

        synchronized (coordinator)
        {
            // Stored threats are reloaded on every call, so the match reflects the current store.
            IThreatData.ThreatDataLists allThreats = coordinator.threatLoader.getAllThreats();
            Logger syncLog = ThreatSyncCoordinator.logger;
            // The threat must be non-null: its guid is read here, before any matching.
            syncLog.info(NativeCore.getString(903570852), NativeCore.getString(1323079335), threat.getThreatGuid());

            // First active threat that matches the given threat
            List<IThreatData> activeMatches = new ArrayList<>();
            IThreatData activeMatch = null;
            // Matching rule: a stored entry with an empty guid matches only if it is in the CONFIG
            // category and its classification name equals the threat's classification ignoring
            // case; any other entry matches on guid equality.
            for (IThreatData data : allThreats.getActiveThreats())
            {
                boolean matches;
                if (StringUtils2.isEmpty(data.getThreatGuid()))
                {
                    // The && short-circuits, so the cast to ConfigThreatData is reached only for
                    // CONFIG entries.
                    matches = data.getThreatCategory().equals(IThreatData.DBThreatCategory.CONFIG)
                            && ((ConfigThreatData) data).getClassification().name()
                                    .equalsIgnoreCase(threat.getLesClassification());
                }
                else
                {
                    matches = StringUtils2.areEqual(data.getThreatGuid(), threat.getThreatGuid());
                }

                if (matches)
                {
                    activeMatch = data;
                    break;
                }
            }

            // The list holds zero or one entry, since the scan stops at the first match.
            if (activeMatch != null)
            {
                activeMatches.add(activeMatch);
                syncLog.info(NativeCore.getString(208491200), NativeCore.getString(943903896), activeMatch);
            }

            // First resolved threat that matches the given threat
            List<IThreatData> resolvedMatches = new ArrayList<>();
            // Same scan and rule as for active threats, run over resolved entries.
            IThreatData resolvedMatch = null;
            for (IThreatData data : allThreats.getResolvedThreats())
            {
                boolean matches;
                if (StringUtils2.isEmpty(data.getThreatGuid()))
                {
                    matches = data.getThreatCategory().equals(IThreatData.DBThreatCategory.CONFIG)
                            && ((ConfigThreatData) data).getClassification().name()
                                    .equalsIgnoreCase(threat.getLesClassification());
                }
                else
                {
                    matches = StringUtils2.areEqual(data.getThreatGuid(), threat.getThreatGuid());
                }

                if (matches)
                {
                    resolvedMatch = data;
                    break;
                }
            }

            if (resolvedMatch != null)
            {
                resolvedMatches.add(resolvedMatch);
                syncLog.info(NativeCore.getString(1873055280), NativeCore.getString(690230593), resolvedMatch);
            }

            // Same order as onRunTask: update the active matches, clear them in their handlers,
            // resolve the resolved matches, then completeSync.
            coordinator.dispatchThreatUpdates(Collections.singletonList(threat), activeMatches);

            // With a single candidate, matchingThreat ends up as that threat only if it is open
            // and matches; otherwise it stays null.
            List<L4eThreat> threats = Collections.singletonList(threat);
            for (IThreatData data : activeMatches)
            {
                L4eThreat matchingThreat = null;
                for (L4eThreat candidate : threats)
                {
                    // Closed threats are skipped. A stored entry with no open counterpart reaches
                    // its handler's onThreatCleared with a null matchingThreat.
                    if (!candidate.isOpen())
                    {
                        continue;
                    }

                    boolean matches;
                    if (StringUtils2.isEmpty(data.getThreatGuid()))
                    {
                        matches = data.getThreatCategory().equals(IThreatData.DBThreatCategory.CONFIG)
                                && ((ConfigThreatData) data).getClassification().name()
                                        .equalsIgnoreCase(candidate.getLesClassification());
                    }
                    else
                    {
                        matches = StringUtils2.areEqual(data.getThreatGuid(), candidate.getThreatGuid());
                    }

                    if (matches)
                    {
                        matchingThreat = candidate;
                        break;
                    }
                }

                // The first handler in the coordinator's order whose handlesData accepts the entry
                // is chosen.
                BaseThreatSynchronizer handler = null;
                for (BaseThreatSynchronizer candidate : coordinator.handlers)
                {
                    if (candidate.handlesData(data))
                    {
                        handler = candidate;
                        break;
                    }
                }

                // An entry that no handler claims is passed over without a clear call.
                if (handler != null)
                {
                    ThreatSyncCoordinator.logger.info(NativeCore.getString(2013558359) + data.getThreatGuid()
                            + NativeCore.getString(1842091085), NativeCore.getString(1704236956));
                    handler.onThreatCleared(data, matchingThreat);
                }
            }

            // Resolved matches are dispatched only after every active match has been cleared.
            coordinator.dispatchResolvedThreats(Collections.singletonList(threat), resolvedMatches);
            // completeSync runs last, after all dispatches and clears.
            coordinator.completeSync();
        }
    }

    @Override
    public void cancelScheduledTask()
    {
        // The pending task is looked up by tag; the log line appears only when something was
        // actually cancelled.
        TaskScheduler taskScheduler = taskSchedulerAccessor.get();
        String tag = NativeCore.getString(1423003567);

        if (taskScheduler.safelyCancelPending(tag))
        {
            LOG.info(NativeCore.getString(519384005), NativeCore.getString(1759162780), tag);
        }

        // Cleared whether or not a task was pending, so the next run fetches instead of taking the
        // in-progress branch.
        fetchInProgress = false;
    }

    @Override
    public void fetchLatestEvsazaCommands()
    {
        LOG.info(NativeCore.getString(1447863360), NativeCore.getString(1035578300));
        // Any tag other than "ElroTorManager.TASK_ID_RUN" yields a one-shot task, which is
        // still run through onRunTask.
        TaskInfo taskInfo = buildTaskInfo(NativeCore.getString(864081514));
        // No periodic setting here, so the scheduler gets a one-shot request with the network and
        // latency rules from buildTaskInfo.
        taskSchedulerAccessor.get().schedule(taskInfo);
    }

    @Override
    public void schedulePeriodicTask()
    {
        // Uses the exact periodic tag, giving a task every PERIOD_MS.
        TaskInfo taskInfo = buildTaskInfo("ElroTorManager.TASK_ID_RUN");
        taskSchedulerAccessor.get().schedule(taskInfo);
        LOG.info("{} Scheduled task {}", "[threat-sync-core]", "ElroTorManager.TASK_ID_RUN");
    }

    @Override
    public long getLastExecutionTime()
    {
        return lastExecutionMillis;
    }

    @Override
    public ExecutionResult onTaskConditionChanged(ExecutionParams executionParams)
    {
        // Condition changes yield a null result, with no work done.
        return null;
    }

    @Override
    public ExecutionResult onRunTask(ExecutionParams executionParams)
    {
        // Steps in order: back off, in-progress shortcut, fetch, status mapping, parse, merge.
        LOG.info(NativeCore.getString(1711758616));

        // Back off while Metron still has queued events.
        if (!metronEventSender.isMetronPersistentQueueEmpty()) {
            // Returning here leaves fetchInProgress untouched, so a back-off neither starts nor
            // ends a fetch.
            LOG.info(NativeCore.getString(990148458), NativeCore.getString(156745695), BACKOFF_DELAY_MS, executionParams.getTag());
            return ExecutionResult.RESULT_FAILURE;
        }

        // When a fetch is already marked in progress, no request is sent: the command fetcher
        // service is started, the time is recorded and the run reports success.
        if (fetchInProgress)
        {
            LOG.info(NativeCore.getString(360469724), NativeCore.getString(752530564));

            Intent serviceIntent = intentFactory.createServiceIntent(SERVICE_CLASS);
            serviceStarter.startService(SERVICE_CLASS, serviceIntent);

            lastExecutionMillis = System.currentTimeMillis();
            return ExecutionResult.RESULT_SUCCESS;
        }

        LOG.info(NativeCore.getString(1258564788), NativeCore.getString(1720154232));
        // Set before the network call so that a run starting meanwhile takes the branch above.
        fetchInProgress = true;

        LOG.info(NativeCore.getString(1341070288), NativeCore.getString(1821587705));

        ThreatFetcher.LOG.info(NativeCore.getString(931678109), NativeCore.getString(40675182));
        LookoutRestRequest request = new LookoutRestRequest.GetRequestBuilder(NativeCore.getString(403864151)).build();
        // A client is taken from the factory on every run.
        LookoutRestClient restClient = threatFetcher.restClientFactory.getRestClient();

        LookoutRestResponse response = null;
        ThreatFetchResult result = null;

        try
        {
            // Only the two caught exceptions are mapped here; either leaves result set, which
            // skips the status handling below.
            response = restClient.dispatchRequest(request);
        }
        catch (LookoutRestException e)
        {
            ThreatFetcher.LOG.error(NativeCore.getString(1919762230), e);
            result = new ThreatFetchResult(ThreatFetchResult.FAILURE);
        }
        catch (RateLimitException e)
        {
            // Rate limited: report status 2 (try again later).
            ThreatFetcher.LOG.warn(NativeCore.getString(1394124226), NativeCore.getString(221309258), e);
            result = new ThreatFetchResult(ThreatFetchResult.TRY_AGAIN_LATER);
        }

        // A null result means dispatchRequest returned without one of the caught exceptions.
        if (result == null)
        {
            if (response == null)
            {
                ThreatFetcher.LOG.error(NativeCore.getString(2067125899));
                result = new ThreatFetchResult(ThreatFetchResult.FAILURE);
            }
            else
            {
                // Starts as try-again-later, which is kept for 429 and for any code of 500 or
                // more.
                int status = ThreatFetchResult.TRY_AGAIN_LATER;
                int statusCode = response.getHttpStatusCode();

                // The Integer constant unboxes, so this compares values. Examples: 429 or 503
                // gives 2; 200, 204 or 304 gives 1; 302 or 404 gives 3. The && binds tighter than
                // the ||, so the inner test reads 304 or 200 to 299.
                if (statusCode != ThreatFetcher.TOO_MANY_REQUESTS_STATUS && statusCode < 500)
                {
                    if (statusCode == 304 || statusCode >= 200 && statusCode < 300)
                    {
                        status = ThreatFetchResult.SUCCESS;
                    }
                    else
                    {
                        ThreatFetcher.LOG.error(NativeCore.getString(178613125) + statusCode);
                        status = ThreatFetchResult.FAILURE;
                    }
                }
                else
                {
                    ThreatFetcher.LOG.info(NativeCore.getString(837191411), NativeCore.getString(815686267));
                }

                // Any non-success result carries an empty, unmodifiable threat list.
                if (status != ThreatFetchResult.SUCCESS)
                {
                    result = new ThreatFetchResult(status);
                }
                else
                {
                    try
                    {
                        // The body is parsed as a JSON array of L4eThreat with Jackson; a 304
                        // response goes through this parse too.
                        L4eThreat[] entities = threatFetcher.objectMapper.readValue(response.getBody(), L4eThreat[].class);

                        // A null parse result counts as a failure rather than an empty threat
                        // list.
                        if (entities == null)
                        {
                            ThreatFetcher.LOG.error(NativeCore.getString(823193299));
                            result = new ThreatFetchResult(ThreatFetchResult.FAILURE);
                        }
                        else
                        {
                            result = new ThreatFetchResult(Arrays.asList(entities));
                        }
                    }
                    catch (IOException e)
                    {
                        ThreatFetcher.LOG.error(NativeCore.getString(771213324), e);
                        result = new ThreatFetchResult(ThreatFetchResult.FAILURE);
                    }
                }
            }
        }

        // Every branch above assigns result, so it is non-null here.
        if (result.status == ThreatFetchResult.SUCCESS)
        {
            LOG.info(NativeCore.getString(885743772), NativeCore.getString(2110479928));

            ThreatSyncCoordinator coordinator = threatSynchronizer;
            // The fetched list is unmodifiable; it is only read from here on.
            List<L4eThreat> threats = result.threats;

            synchronized (coordinator)
            {
                Logger syncLog = ThreatSyncCoordinator.logger;
                syncLog.info(NativeCore.getString(1859038551), NativeCore.getString(1366100625));

                IThreatData.ThreatDataLists allThreats = coordinator.threatLoader.getAllThreats();
                List<IThreatData> resolvedThreats = allThreats.getResolvedThreats();
                // A fresh copy of the active entries is passed to dispatchThreatUpdates and then
                // walked by the clear loop below.
                List<IThreatData> activeThreats = new ArrayList<>();
                activeThreats.addAll(allThreats.getActiveThreats());

                // These counts read the loaded lists directly, not the copy.
                syncLog.info(NativeCore.getString(1945018698) + allThreats.getActiveThreats().size(),
                        NativeCore.getString(1448036765));
                syncLog.info(NativeCore.getString(832098127) + allThreats.getResolvedThreats().size(),
                        NativeCore.getString(355106837));
                syncLog.info(NativeCore.getString(604393503) + threats.size(), NativeCore.getString(1365826745));

                // Active entries are updated before their handlers clear them. Resolved entries are
                // resolved only after all handlers, and completeSync comes last.
                coordinator.dispatchThreatUpdates(threats, activeThreats);

                // Example: fetched A (open, guid g1) and B (closed, guid g2), with stored active
                // g1 and g2. Entry g1 is cleared with A, and entry g2 with null, because B is
                // closed.
                for (IThreatData data : activeThreats)
                {
                    // First open fetched threat that matches the stored one
                    L4eThreat matchingThreat = null;
                    // Only open fetched threats are considered. With no open match, the handler's
                    // onThreatCleared gets null for that stored entry.
                    for (L4eThreat candidate : threats)
                    {
                        if (!candidate.isOpen())
                        {
                            continue;
                        }

                        boolean matches;
                        if (StringUtils2.isEmpty(data.getThreatGuid()))
                        {
                            matches = data.getThreatCategory().equals(IThreatData.DBThreatCategory.CONFIG)
                                    && ((ConfigThreatData) data).getClassification().name()
                                            .equalsIgnoreCase(candidate.getLesClassification());
                        }
                        else
                        {
                            matches = StringUtils2.areEqual(data.getThreatGuid(), candidate.getThreatGuid());
                        }

                        if (matches)
                        {
                            matchingThreat = candidate;
                            break;
                        }
                    }

                    // The handler is picked per entry, with the same first-accepting-handler rule
                    // as synchronizeThreat.
                    BaseThreatSynchronizer handler = null;
                    for (BaseThreatSynchronizer candidate : coordinator.handlers)
                    {
                        if (candidate.handlesData(data))
                        {
                            handler = candidate;
                            break;
                        }
                    }

                    if (handler != null)
                    {
                        ThreatSyncCoordinator.logger.info(NativeCore.getString(531497447) + data.getThreatGuid()
                                + NativeCore.getString(1918349562), NativeCore.getString(1804544274));
                        handler.onThreatCleared(data, matchingThreat);
                    }
                }

                // Resolved entries are dispatched only after all clears, and completeSync runs
                // last.
                coordinator.dispatchResolvedThreats(threats, resolvedThreats);
                coordinator.completeSync();
            }

            return ExecutionResult.RESULT_SUCCESS;
        }
        else
        {
            // Failed fetches clear the flag, so a later run will fetch again instead of taking the
            // in-progress branch.
            fetchInProgress = false;
            return ExecutionResult.RESULT_FAILURE;
        }
    }
}
