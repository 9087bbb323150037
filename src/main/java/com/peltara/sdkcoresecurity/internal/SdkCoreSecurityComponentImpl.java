/*
 * Serves as the one dependency provider for the security SDK. It implements dozens of component
 * interfaces, and its accessors variously return a field built once in the constructor, a
 * process-wide singleton, or a new object on each call. Accessors that depend on the mode read the
 * mutable sdkMode field, or, in the root-detection provider, the mode of the registered
 * CoreSecurityComponent. So the mode has to be assigned before they are used, and zalraRiaProvider
 * keeps whatever it chose on its first call. Telemetry routing is driven by a table: the register
 * methods put a sender-settings object per event class into senderConfigs, a later put replaces an
 * earlier one for the same class, and metronSenderConfigProvider wraps that map. Each static
 * config method describes one channel and event type through MetronSenderConfig.builder.
 */
package com.peltara.sdkcoresecurity.internal;

import app.security.providers.*;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.PowerManager;
import android.text.TextUtils;

import com.peltara.acron.scheduler.Acron;
import com.peltara.acron.scheduler.AcronComponent;
import com.peltara.acron.scheduler.AcronEventHandler;
import com.peltara.acron.scheduler.TaskSchedulerAccessor;
import com.peltara.acron.scheduler.provider.TaskExecutorProvider;
import com.peltara.acron.scheduler.provider.TaskExecutorProviderComponent;
import com.peltara.acron.scheduler.provider.TaskExecutorProviderImpl;
import com.peltara.androidcommons.AndroidCommonsComponent;
import com.peltara.androidcommons.BuildInfo;
import com.peltara.androidcommons.network.NetworkInfoProvider;
import com.peltara.androidcommons.network.internal.NetworkInfoProviderImpl;
import com.peltara.androidcommons.util.AndroidDeviceInfoUtils;
import com.peltara.androidcommons.util.AndroidVersionUtils;
import com.peltara.androidcommons.util.ApplicationUtils;
import com.peltara.androidcommons.util.BackgroundActivityChecker;
import com.peltara.androidcommons.util.DeviceGuidUtils;
import com.peltara.androidcommons.util.DisconnectionChecker;
import com.peltara.androidcommons.util.HashedDeviceGuidProvider;
import com.peltara.androidcommons.util.IPUtils;
import com.peltara.androidcommons.util.Immutable;
import com.peltara.androidcommons.util.LogUtils;
import com.peltara.androidcommons.util.ManageExternalStorageUtil;
import com.peltara.androidcommons.util.NetworkChecker;
import com.peltara.androidcommons.util.PackageUtils;
import com.peltara.androidcommons.util.PermissionsChecker;
import com.peltara.androidcommons.util.ProcessUtils;
import com.peltara.androidcommons.util.RunningServiceChecker;
import com.peltara.androidcommons.util.SharedPrefsSource;
import com.peltara.androidcommons.util.ThreadUtils;
import com.peltara.androidcommons.util.UuidUtils;
import com.peltara.androidcommons.util.WifiUtils;
import com.peltara.androidcommons.wrappers.BuildWrapper;
import com.peltara.androidcommons.wrappers.SystemWrapper;
import com.peltara.appssecurity.providers.AppServicesProvider;
import com.peltara.appssecurity.providers.EventProvider;
import com.peltara.appssecurity.providers.NotificationProvider;
import com.peltara.appssecurity.providers.SettingsProvider;
import com.peltara.appssecurity.providers.SplitTestingProvider;
import com.peltara.appssecurity.security.AppsSecurityComponent;
import com.peltara.appssecurity.security.ThreatVerifierScheduler;
import com.peltara.appssecurity.security.events.SecurityEventData;
import com.peltara.appssecurity.security.internal.ThreatVerifierSchedulerFactory;
import com.peltara.appssecurity.security.warning.IThreatFilter;
import com.peltara.bluffdale.messages.safe_browsing.PCPOperatingMode;
import com.peltara.bluffdale.messages.security.AnomalousFirmwareEvent;
import com.peltara.bluffdale.messages.security.AnomalousTLSDetectionEvent;
import com.peltara.bluffdale.messages.security.AnomalousTLSRemediationEvent;
import com.peltara.bluffdale.messages.security.NormalizedFirmwareEvent;
import com.peltara.bluffdale.messages.types.BinaryManifest;
import com.peltara.bluffdale.messages.types.Celldata;
import com.peltara.bluffdale.messages.types.Client;
import com.peltara.bluffdale.messages.types.ConfigurationManifest;
import com.peltara.bluffdale.messages.types.FilesystemsManifest;
import com.peltara.bluffdale.messages.types.Hardware;
import com.peltara.bluffdale.messages.types.LoadedLibrariesManifest;
import com.peltara.bluffdale.messages.types.NetworkConnectionState;
import com.peltara.bluffdale.messages.types.VellaLio;
import com.peltara.bluffdale.messages.types.Software;
import com.peltara.clienthealthcore.ClientHealthComponent;
import com.peltara.clienthealthcore.ClientHealthSender;
import com.peltara.clienthealthcore.ClientHealthSenderFactory;
import com.peltara.commonplatform.BuildConfigWrapper;
import com.peltara.commonplatform.Components;
import com.peltara.commonsecurity.CommonSecurityComponent;
import com.peltara.commonsecurity.runtime.RuntimeConfig;
import com.peltara.contactandmessages.ContactsCoreApiImpl;
import com.peltara.contactandmessages.internal.MessageFetcherImpl;
import com.peltara.customer_support.device_log.DeviceLog;
import com.peltara.device_checkin.events.DeviceCheckin;
import com.peltara.devicecheckin.DeviceCheckInComponent;
import com.peltara.devicecheckin.DeviceCheckInScheduler;
import com.peltara.devicecheckin.DeviceCheckInSchedulerFactory;
import com.peltara.devicecheckin.DeviceCheckInSuccessCallback;
import com.peltara.devicecheckin.DeviceCheckInSuccessCallbackFactory;
import com.peltara.deviceconfig.DeviceConfigComponent;
import com.peltara.deviceconfig.DeviceConfigScheduler;
import com.peltara.deviceconfig.DeviceConfigSchedulerFactory;
import com.peltara.deviceconfig.DeviceConfigStatusStore;
import com.peltara.deviceconfig.DeviceConfigUpdateSuccessCallback;
import com.peltara.deviceconfig.DeviceConfigUpdater;
import com.peltara.deviceconfig.DeviceConfigUpdaterFactory;
import com.peltara.deviceconfig.model.AppSecurityDeviceConfig;
import com.peltara.deviceconfig.model.BaseDeviceConfig;
import com.peltara.deviceconfig.model.CustomThreatMessageDeviceConfig;
import com.peltara.deviceconfig.model.DiscoveryServiceDeviceConfig;
import com.peltara.deviceconfig.model.FeatureSettingsConfig;
import com.peltara.deviceconfig.model.MitmDeviceConfig;
import com.peltara.deviceconfig.model.PolicyDeviceConfig;
import com.peltara.deviceconfig.model.PrivacyControlsConfig;
import com.peltara.deviceconfig.model.QuarantineDeviceConfig;
import com.peltara.deviceconfig.model.RogueWifiLesConfig;
import com.peltara.deviceconfig.model.SafeBrowsingDeviceConfig;
import com.peltara.deviceconfig.model.SmishingDeviceConfig;
import com.peltara.deviceconfig.model.SystemSecurityDeviceConfig;
import com.peltara.deviceconfig.model.ThreatSuppressionConfig;
import com.peltara.deviceconfig.persistence.DeviceConfigStatusStoreImpl;
import com.peltara.devicedata.DeviceDataComponent;
import com.peltara.devicedata.DeviceDataProto;
import com.peltara.devicedata.DeviceDataScheduler;
import com.peltara.devicedata.DeviceDataSchedulerFactory;
import com.peltara.devicepermissionssendercore.DevicePermissionsComponent;
import com.peltara.devicepermissionssendercore.DevicePermissionsScheduler;
import com.peltara.devicepermissionssendercore.PoliciedPermissionsGroup;
import com.peltara.devicepermissionssendercore.PoliciedPermissionsGroupDataStore;
import com.peltara.devicepermissionssendercore.internal.DevicePermissionsObserver;
import com.peltara.devicepermissionssendercore.internal.DevicePermissionsObserverImpl;
import com.peltara.devicepermissionssendercore.internal.DevicePermissionsSchedulerImpl;
import com.peltara.devicepermissionssendercore.internal.DevicePermissionsTelemetrySender;
import com.peltara.devicepermissionssendercore.internal.PoliciedPermissionGroupListener;
import com.peltara.devicepermissionssendercore.internal.PoliciedPermissionGroupNotifier;
import com.peltara.devicepermissionssendercore.internal.group.ContactsPoliciedPermissionGroup;
import com.peltara.devicepermissionssendercore.internal.group.ExternalStoragePoliciedPermissionGroup;
import com.peltara.devicepermissionssendercore.internal.group.MessagePoliciedPermissionGroup;
import com.peltara.devicepermissionssendercore.internal.group.NotificationPoliciedPermissionGroup;
import com.peltara.devicepermissionssendercore.internal.group.PoliciedPermissionsGroupDataStoreImpl;
import com.peltara.devicepermissionssendercore.internal.group.VpnPoliciedPermissionGroup;
import com.peltara.devicesettingsupdatesendercore.DeviceSettingsUpdateComponent;
import com.peltara.devicesettingsupdatesendercore.DeviceSettingsUpdatePrefs;
import com.peltara.devicesettingsupdatesendercore.DeviceSettingsUpdateTelemetrySender;
import com.peltara.devicesettingsupdatesendercore.internal.DeviceSettingsUpdatePrefsImpl;
import com.peltara.devicesettingsupdatesendercore.internal.DeviceSettingsUpdateTelemetrySenderImpl;
import com.peltara.enrollment.Enrollment;
import com.peltara.enrollment.EnrollmentComponent;
import com.peltara.enrollment.EnrollmentConfig;
import com.peltara.enrollment.EnrollmentDatastore;
import com.peltara.enrollment.EnrollmentFactory;
import com.peltara.filesecurity.FileSecurityComponent;
import com.peltara.filesecurity.FilesystemConfig;
import com.peltara.filesecurity.FilesystemScanManager;
import com.peltara.filesecurity.FilesystemScanManagerFactory;
import com.peltara.identityprotectionhostedcore.IdProHostedCoreStoredDataHelper;
import com.peltara.identityprotectionhostedcore.IdProHostedCoreStoredDataHelperFactory;
import com.peltara.identityprotectionhostedcore.IdentityProtectionHostedCoreComponent;
import com.peltara.identityprotectionhostedcore.breach.BreachAlertManager;
import com.peltara.identityprotectionhostedcore.breach.BreachAlertManagerFactory;
import com.peltara.identityprotectionhostedcore.userinformation.UserInformationManager;
import com.peltara.identityprotectionhostedcore.userinformation.UserInformationManagerFactory;
import com.peltara.logmanagercore.LogManager;
import com.peltara.logmanagercore.LogManagerComponent;
import com.peltara.logmanagercore.LogManagerFactory;
import com.peltara.logmanagercore.LogManagerProvider;
import com.peltara.manifestmanagercore.ManifestCallback;
import com.peltara.manifestmanagercore.ManifestComponent;
import com.peltara.manifestmanagercore.ManifestScheduler;
import com.peltara.manifestmanagercore.ManifestSchedulerFactory;
import com.peltara.manifestmanagercore.NewsroomManager;
import com.peltara.manifestmanagercore.NewsroomManagerFactory;
import com.peltara.manifestsender.ManifestSender;
import com.peltara.manifestsender.ManifestSenderComponent;
import com.peltara.manifestsender.ManifestSenderFactory;
import com.peltara.metronclient.MetronEventSender;
import com.peltara.metronclient.MetronEventSenderFactory;
import com.peltara.metronclient.MetronMetadata;
import com.peltara.metronclient.MetronSenderComponent;
import com.peltara.metronclient.MetronSenderConfig;
import com.peltara.metronclient.MetronSenderConfigProvider;
import com.peltara.metronclient.TelemetryHasherFactory;
import com.peltara.micropushcommandcore.CommandExecutor;
import com.peltara.micropushcommandcore.MessageHandler;
import com.peltara.micropushcommandcore.MessageHandlerFactory;
import com.peltara.micropushcommandcore.EvsazaCommandComponent;
import com.peltara.micropushcommandcore.EvsazaCommandConfig;
import com.peltara.micropushcommandcore.EvsazaCommandFetcherServiceController;
import com.peltara.micropushcommandcore.EvsazaCommandFetcherServiceControllerFactory;
import com.peltara.micropushmanagercore.EvsazaManagerComponent;
import com.peltara.micropushmanagercore.EvsazaTokenCallback;
import com.peltara.micropushmanagercore.EvsazaTokenDatastore;
import com.peltara.micropushmanagercore.EvsazaTokenManager;
import com.peltara.micropushmanagercore.EvsazaTokenManagerFactory;
import com.peltara.networksecurity.NetworkSecurity;
import com.peltara.networksecurity.NetworkSecurityComponent;
import com.peltara.networksecurity.NetworkSecurityFactory;
import com.peltara.networksecurity.deviceconfig.ZalraRiaProvider;
import com.peltara.newsroom.NewsroomComponent;
import com.peltara.newsroom.db.DatabaseAccessPermissionHandler;
import com.peltara.newsroom.db.DatabaseAccessPermissionMetronHandler;
import com.peltara.newsroom.db.DatabaseDowngradeHandler;
import com.peltara.newsroom.db.ExceptionDatabaseDowngradeHandler;
import com.peltara.newsroom.telemetry.reporter.configuration.ConfigPropertyMembership;
import com.peltara.os.OsComponent;
import com.peltara.os.OsFeatureGroupProvider;
import com.peltara.permissionscore.PermissionRequirementGroup;
import com.peltara.permissionscore.PermissionsComponent;
import com.peltara.permissionscore.group.ContactsPermissionGroup;
import com.peltara.permissionscore.group.MessagePermissionGroup;
import com.peltara.permissionscore.group.NotificationPermissionGroup;
import com.peltara.permissionscore.group.StoragePermissionGroup;
import com.peltara.permissionscore.group.VpnPermissionGroup;
import com.peltara.permissionscore.utils.NotificationPermissionChecker;
import com.peltara.persistentqueue.PersistentQueueComponent;
import com.peltara.persistentqueue.PersistentQueueRequestHandlerGroup;
import com.peltara.persistentqueue.internal.listener.PersistentQueueEventListenerMap;
import com.peltara.pingcheckin.CheckinSchedulerFactory;
import com.peltara.pingcheckin.PingCheckinClientReleasePayload;
import com.peltara.pingcheckin.PingCheckinComponent;
import com.peltara.pingcheckin.PingCheckinResultCallback;
import com.peltara.pingcheckin.internal.CheckinScheduler;
import com.peltara.policymanager.PolicyManager;
import com.peltara.policymanager.PolicyManagerComponent;
import com.peltara.policymanager.PolicyManagerFactory;
import com.peltara.policymanager.PolicyManagerProvider;
import com.peltara.restclient.LookoutRestClientComponent;
import com.peltara.restclient.LookoutRestClientFactory;
import com.peltara.restclient.UserAgentConfig;
import com.peltara.restclient.proxy.DiscoveryServiceConfigProvider;
import com.peltara.restclient.proxy.EnterpriseDiscoveryServiceConfigProvider;
import com.peltara.restclient.proxy.NetworkSettingsDatastore;
import com.peltara.restclient.proxy.NetworkSettingsDatastoreFactory;
import com.peltara.vellalio.VellaLioComponent;
import com.peltara.vellalio.VellaLioFactory;
import com.peltara.vellalio.VellaLioProvider;
import com.peltara.vellalio.VellaLioSender;
import com.peltara.rootdetectioncore.RootDetection;
import com.peltara.rootdetectioncore.RootDetectionComponent;
import com.peltara.rootdetectioncore.RootDetectionConfigProvider;
import com.peltara.rootdetectioncore.RootDetectionFactory;
import com.peltara.safebrowsingcore.BlockingProvider;
import com.peltara.safebrowsingcore.CategorizedUrl;
import com.peltara.safebrowsingcore.DefaultSdkSafeBrowsingAllowlistProvider;
import com.peltara.safebrowsingcore.MaliciousUrlHandler;
import com.peltara.safebrowsingcore.PcpWebContentGroupProvider;
import com.peltara.safebrowsingcore.SafeBrowsingApplicationNameProvider;
import com.peltara.safebrowsingcore.SafeBrowsingConfigurationProvider;
import com.peltara.safebrowsingcore.SafeBrowsingCore;
import com.peltara.safebrowsingcore.SafeBrowsingCoreComponent;
import com.peltara.safebrowsingcore.SafeBrowsingInitializer;
import com.peltara.safebrowsingcore.SafeBrowsingPausedReasonFactory;
import com.peltara.safebrowsingcore.SafeBrowsingPreferencesInitializer;
import com.peltara.safebrowsingcore.SafeBrowsingPropertiesGenerator;
import com.peltara.safebrowsingcore.SafeBrowsingSettingStore;
import com.peltara.safebrowsingcore.SafeBrowsingWhitelistProvider;
import com.peltara.safebrowsingcore.SkiplistDomainsProvider;
import com.peltara.safebrowsingcore.URLCategoriesResolver;
import com.peltara.safebrowsingcore.UnsafeUrlListener;
import com.peltara.safebrowsingcore.internal.SafeBrowsingMaliciousUrlHandler;
import com.peltara.safebrowsingcore.internal.SafeBrowsingSettingStoreImpl;
import com.peltara.safebrowsingcore.internal.SafeBrowsingThreatHandler;
import com.peltara.safebrowsingcore.internal.SafeBrowsingUsageInitializer;
import com.peltara.safebrowsingcore.internal.UrlEventReactorImpl;
import com.peltara.safebrowsingcore.internal.VpnPropertiesGenerationErrorHandlerImpl;
import com.peltara.safebrowsingcore.internal.doh.DoHPacketHandlerImpl;
import com.peltara.safebrowsingcore.lookoutpcp.internal.networking.NetworkClient;
import com.peltara.safebrowsingcore.lookoutpcp.internal.networking.PcpDnsOverTlsClient;
import com.peltara.safebrowsingcore.lookoutpcp.internal.networking.SslSocketFactoryMaker;
import com.peltara.safebrowsingcore.pausedreason.SafeBrowsingPausedReasonTypeAggregator;
import com.peltara.safewifi.SafeWifi;
import com.peltara.safewifi.SafeWifiComponent;
import com.peltara.safewifi.SafeWifiFactory;
import com.peltara.safewifi.internal.config.SafeWifiZalraRiaProvider;
import com.peltara.safewifi.internal.config.SafeWifiZalraRiaRequestTaskExecutor;
import com.peltara.sdkcoresecurity.ActivityLifecycleCallbacksListener;
import com.peltara.sdkcoresecurity.ActivityLifecycleControllerComponent;
import com.peltara.sdkcoresecurity.CoreSecurityComponent;
import com.peltara.sdkcoresecurity.SdkCoreSecurityTaskManager;
import com.peltara.sdkcoresecurity.SdkRegistrationRetryConfigStore;
import com.peltara.sdkcoresecurity.SdkSafeBrowsingParamsProvider;
import com.peltara.sdkcoresecurity.internal.discovery.DiscoveryConfigProvider;
import com.peltara.sdkcoresecurity.internal.evsaza.PushTokenRegistrationCallback;
import com.peltara.sdkcoresecurity.internal.evsaza.SharedPrefsPushTokenStore;
import com.peltara.sdkcoresecurity.internal.evsaza.command.CheckInPushCommandExecutor;
import com.peltara.sdkcoresecurity.internal.evsaza.command.DeviceConfigPushCommandExecutor;
import com.peltara.sdkcoresecurity.internal.evsaza.command.DeviceDataPushCommandExecutor;
import com.peltara.sdkcoresecurity.internal.evsaza.command.LogUploadPushCommandExecutor;
import com.peltara.sdkcoresecurity.internal.evsaza.command.NoOpPushCommandExecutor;
import com.peltara.sdkcoresecurity.internal.evsaza.command.SmishingPushCommandExecutor;
import com.peltara.sdkcoresecurity.internal.evsaza.command.ThreatPushCommandExecutor;
import com.peltara.sdkcoresecurity.internal.providers.AppServicesProviderImpl;
import com.peltara.sdkcoresecurity.internal.providers.NotificationProviderImpl;
import com.peltara.sdkcoresecurity.internal.providers.SettingsProviderImpl;
import com.peltara.sdkcoresecurity.internal.providers.SplitTestingProviderImpl;
import com.peltara.sdkcoresecurity.internal.vellalio.DeviceConfigPreconditions;
import com.peltara.sdkcoresecurity.internal.threat.ThreatSyncCallbackImpl;
import com.peltara.securednssessioncore.SecureDnsSession;
import com.peltara.securednssessioncore.SecureDnsSessionCoreComponent;
import com.peltara.securednssessioncore.SecureDnsSessionFactory;
import com.peltara.securednssessioncore.SecureDnsSessionRefreshTaskExecutor;
import com.peltara.securednssessioncore.SessionInfoRequest;
import com.peltara.securednssessioncore.SessionInfoRequestFactory;
import com.peltara.security.events.DetectionEvent;
import com.peltara.security.events.ResponseEvent;
import com.peltara.security.events.ScanEvent;
import com.peltara.settings.events.DeviceSettingsUpdate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.peltara.smishing.MobileMessageEvent;
import com.peltara.smishingcore.SmishingComponent;
import com.peltara.smishingcore.SmishingManager;
import com.peltara.smishingcore.SmishingManagerFactory;
import com.peltara.smishingcore.SmishingPermissionsManager;
import com.peltara.smishingcore.internal.MobileMessageEventSender;
import com.peltara.smishingcore.internal.SmishingCustomThreatMessageFetcher;
import com.peltara.smishingcore.internal.SmishingPrefs;
import com.peltara.threatcore.IgnoreThreatSettingsDownloadListener;
import com.peltara.threatcore.IgnoreThreatSettingsDownloader;
import com.peltara.threatcore.IgnoreThreatSettingsDownloaderFactory;
import com.peltara.threatcore.ThreatCoreComponent;
import com.peltara.threatcore.ThreatCorePrefs;
import com.peltara.threatcore.internal.ThreatCorePrefsImpl;
import com.peltara.threatcore.localdetection.LocalDetectionPreconditions;
import com.peltara.threatcore.localdetection.NeverPerformLocalDetections;
import com.peltara.threatsynccore.ElroTorManager;
import com.peltara.threatsynccore.ElroTorManagerFactory;
import com.peltara.threatsynccore.ThreatSyncCallback;
import com.peltara.threatsynccore.ThreatSyncComponent;
import com.peltara.vpncore.DnsPacketHandlerProvider;
import com.peltara.vpncore.LookoutVpnConfigProvider;
import com.peltara.vpncore.PerAppVpnDeconflictionProvider;
import com.peltara.vpncore.VpnCoreComponent;
import com.peltara.vpncore.VpnPackagesConfigProvider;
import com.peltara.vpncore.VpnPackagesConfigProviderFactory;
import com.peltara.vpncore.VpnPermissionStateDao;
import com.peltara.vpncore.VpnPermissionStateDaoFactory;
import com.peltara.vpncore.VpnService;
import com.peltara.vpncore.VpnStateDao;
import com.peltara.vpncore.VpnStateDaoFactory;
import com.peltara.vpncore.dotinterop.DnsPacketHandler;
import com.peltara.vpncore.dotinterop.PrivateDnsEncryptionModeProvider;
import com.peltara.vpncore.internal.UrlEventReactor;
import com.peltara.vpncore.internal.VpnServiceFactory;
import com.peltara.vpncore.vpnproperties.VpnPropertiesGenerationErrorHandler;

import common.ClientErrorLog;
import common.ServerCommunicationHealthStatus;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import metrics.SafeBrowsingUsage;
import metrics.SecureDNSRTTProbes;

import permissions.DevicePermissions;


import app.parcel.StringUtils2;

/**
 * This component provides internal implementations of all interfaces that the AppsSecurity SDK consumes.
 */
public final class SdkCoreSecurityComponentImpl implements
        AcronComponent,
        ActivityLifecycleControllerComponent,
        AndroidCommonsComponent,
        AppsSecurityComponent,
        ClientHealthComponent,
        CommonSecurityComponent,
        CoreSecurityComponent,
        DeviceDataComponent,
        DeviceCheckInComponent,
        DeviceConfigComponent,
        DevicePermissionsComponent,
        EnrollmentComponent,
        FileSecurityComponent,
        IdentityProtectionHostedCoreComponent,
        LogManagerComponent,
        LookoutRestClientComponent,
        ManifestComponent,
        ManifestSenderComponent,
        MetronSenderComponent,
        EvsazaCommandComponent,
        EvsazaManagerComponent,
        NetworkSecurityComponent,
        NewsroomComponent,
        OsComponent,
        PermissionsComponent,
        PersistentQueueComponent,
        PingCheckinComponent,
        PolicyManagerComponent,
        VellaLioComponent,
        RootDetectionComponent,
        SafeBrowsingCoreComponent,
        SafeWifiComponent,
        SecureDnsSessionCoreComponent,
        SmishingComponent,
        TaskExecutorProviderComponent,
        ThreatCoreComponent,
        ThreatSyncComponent,
        VpnCoreComponent,
        DeviceSettingsUpdateComponent
        {

    /**
     * Logger shared by the class; acronEventHandler writes scheduler task exceptions to it.
     */
    public static final Logger LOG = LoggerFactory.getLogger(SdkCoreSecurityComponentImpl.class);

    /**
     * Taken from BuildInfoHolder's static field during construction. LogUtils, acronOptions and
     * runtimeConfig all work from this same instance.
     */
    public final BuildInfo buildInfoHolder;
    public final LogUtils logHelper;
    public final ExceptionDatabaseDowngradeHandler exceptionDowngradeHandler;
    public final DatabaseAccessPermissionMetronHandler databaseAccessMetronHandler;
    public final AndroidDeviceInfoUtils deviceInfoUtils;

    /**
     * Holds the application context rather than the caller's context, so objects built from it
     * later do not hold on to an Activity that was passed in. Nearly every accessor below builds
     * its result from this field.
     */
    public final Context appContext;
    /**
     * Built once for the component's lifetime. lookoutRestClientFactory(), metronEventSender and
     * the identity-protection accessors all hand out or use this same factory, so its auth-error
     * handler and revocation listener apply to all of them.
     */
    public final SdkRestClientFactory lookoutRestClientFactory;
    public final ManifestSenderFactory manifestSenderFactory;
    public final DeviceDataSchedulerFactory deviceDataSchedulerFactory;
    public final DeviceCheckInSchedulerFactory deviceCheckInSchedulerFactory;
    public final ClientHealthSenderFactory clientHealthSenderFactory;
    public final EnrollmentFactory enrollmentFactory;
    /**
     * A single holder returned by appsSecurityEventsProviderHolder() and read by eventProvider(),
     * so both accessors work on one shared value.
     */
    public final AppsSecurityEventsProviderHolder eventsProviderHolder;
    public String sdkToken;
    public String sdkSecret;
    /**
     * Reported by enrollmentType(). It starts as ENTERPRISE until some caller assigns another
     * type.
     */
    public EnrollmentConfig.EnrollmentType currentEnrollmentType = EnrollmentConfig.EnrollmentType.ENTERPRISE;
    public EnrollmentConfig.DeviceConflictPolicy deviceConflictPolicy;
    public boolean autoEnrollEnabled;
    public boolean skipAuthCheck;
    public boolean allowDeviceConflict;
    /**
     * The process-wide CoreSecurityObservable instance. The constructor also passes this same
     * instance to the REST client's AuthorizationRevokedListener.
     */
    public final CoreSecurityObservable securityObservable;
    public final SafeWifiFactory safeWifiFactory;
    public final RootDetectionFactory rootDetectionFactory;
    /**
     * Cache for zalraRiaProvider(). It stays null until the first call, then is reused even if
     * sdkMode changes later.
     */
    public ZalraRiaProvider zalraRia;
    /**
     * Starts as null. discoveryServiceConfigProvider, zalraRiaProvider, networkInfoProvider,
     * userAgentConfig and localDetectionPreconditions branch on it, and a null mode takes their
     * non-enterprise branch in each case.
     */
    public SdkMode sdkMode;
    public boolean localDetectionEnabled;
    public final VellaLioFactory vellaLioFactory;
    /**
     * Optional identifier that metronMetadata() adds to Metron metadata. A null or empty value
     * leaves it out.
     */
    public String externalIdentifier;
    /**
     * Raw map from event class to the sender-settings object registered for it. Keys are Class
     * objects, so each event type has at most one entry, and a later register call for the same
     * class overwrites the earlier one. metronSenderConfigProvider builds its provider from this
     * map.
     */
    public final HashMap senderConfigs;
    /**
     * Raw map that telemetryHasherFactory() passes to every TelemetryHasherFactory it creates.
     */
    public final HashMap telemetryHashers;
    public Map<String, String> extraMetadata;

    public SdkCoreSecurityComponentImpl() {
        throw null;
    }

    /**
     * Creates the long-lived collaborators once, so any accessor that returns one of these fields
     * hands out the same instance every time. The two maps are created first. The REST client,
     * manifest, scheduler, enrollment, VellaLio, SafeWifi and root-detection factories receive the
     * caller's context, while appContext keeps the application context for later calls.
     */
    public SdkCoreSecurityComponentImpl(Context context) {
        senderConfigs = new HashMap();
        telemetryHashers = new HashMap();
        // getApplicationContext() is stored instead of the argument, so this long-lived component
        // never pins whatever context the caller passed in.
        this.appContext = context.getApplicationContext();
        // The revocation listener receives the same CoreSecurityObservable singleton that
        // securityObservable is assigned a few lines below. Auth-error handling is therefore
        // attached to every client this factory produces.
        this.lookoutRestClientFactory = new SdkRestClientFactory(context, new KeyMasterAuthErrorHandler(), new AuthorizationRevokedListener(context, CoreSecurityObservable.getInstance()));
        // Read from the static holder at construction time and passed straight to LogUtils on the
        // next line, so both refer to one BuildInfo.
        this.buildInfoHolder = BuildInfoHolder.buildInfo;
        this.logHelper = new LogUtils(buildInfoHolder);
        this.exceptionDowngradeHandler = new ExceptionDatabaseDowngradeHandler();
        this.databaseAccessMetronHandler = new DatabaseAccessPermissionMetronHandler();
        this.manifestSenderFactory = new ManifestSenderFactory(context);
        this.deviceDataSchedulerFactory = new DeviceDataSchedulerFactory(context);
        this.deviceCheckInSchedulerFactory = new DeviceCheckInSchedulerFactory(context);
        this.enrollmentFactory = new EnrollmentFactory(context);
        this.vellaLioFactory = new VellaLioFactory(context);
        this.securityObservable = CoreSecurityObservable.getInstance();
        this.safeWifiFactory = new SafeWifiFactory(context);
        this.rootDetectionFactory = new RootDetectionFactory(context);
        this.eventsProviderHolder = new AppsSecurityEventsProviderHolder();
        this.deviceInfoUtils = new AndroidDeviceInfoUtils(context);
        this.clientHealthSenderFactory = new ClientHealthSenderFactory();
    }


    /**
     * Routes ClientErrorLog to SecurityAProvider. Like every register method, it only puts into
     * senderConfigs, so calling it repeatedly still leaves one entry.
     */
    public final void registerClientErrorLogHandler() {
        senderConfigs.put(ClientErrorLog.class, new SecurityAProvider());
    }


    /**
     * This and serverCommunicationHealthConfig are the only two configs here that set bypassQueue.
     * Both also turn on deduplication.
     */
    public static MetronSenderConfig clientErrorLogConfig() {
        return MetronSenderConfig.builder()
                .channel("client_error_log")
                .eventType("ClientErrorLog")
                .bypassQueue(true)
                .deduplicate(true)
                .build();
    }


    /**
     * Called from both enrollment feature sets, so DeviceCheckin maps to SecurityBProvider
     * whichever mode is registered.
     */
    public final void registerDeviceCheckinHandler() {
        senderConfigs.put(DeviceCheckin.class, new SecurityBProvider());
    }


    /**
     * Sets only the channel and event type. Deduplicate, bypassQueue and isDetectionEvent are left
     * at the builder's defaults.
     */
    public static MetronSenderConfig deviceCheckinConfig() {
        return MetronSenderConfig.builder()
                .channel("device_checkin")
                .eventType("DeviceCheckin")
                .build();
    }


    /**
     * AppDefense device routing gives Software, Hardware and Client dedicated providers.
     * registerSoftwareCelldataHandlers maps these same three classes for enterprise, so whichever
     * of the two runs later decides their entries.
     */
    public final void registerSoftwareHardwareClientHandlers() {
        senderConfigs.put(Software.class, new SecurityCProvider());
        senderConfigs.put(Hardware.class, new SecurityDProvider());
        senderConfigs.put(Client.class, new SecurityEProvider());
    }


    /**
     * softwareConfig and softwareTelemetryConfig build identical settings: channel software, event
     * type Software, deduplicated. The hardware and client pairs below match in the same way.
     */
    public static MetronSenderConfig softwareConfig() {
        return MetronSenderConfig.builder()
                .channel("software")
                .eventType("Software")
                .deduplicate(true)
                .build();
    }


    /**
     * Same values as hardwareTelemetryConfig further down.
     */
    public static MetronSenderConfig hardwareConfig() {
        return MetronSenderConfig.builder()
                .channel("hardware")
                .eventType("Hardware")
                .deduplicate(true)
                .build();
    }


    /**
     * Same values as clientTelemetryConfig further down.
     */
    public static MetronSenderConfig clientConfig() {
        return MetronSenderConfig.builder()
                .channel("client")
                .eventType("Client")
                .deduplicate(true)
                .build();
    }


    /**
     * The enterprise counterpart of registerSoftwareHardwareClientHandlers. Software goes to
     * SecurityFProvider instead of SecurityCProvider, and Celldata is added.
     */
    public final void registerSoftwareCelldataHandlers() {
        senderConfigs.put(Software.class, new SecurityFProvider());
        // SwitchableWGProvider is registered with 1 here and with 0 for
        // SafeBrowsingUsage. The argument is the only thing that separates the two registrations,
        // so keep the pairs matched.
        senderConfigs.put(Celldata.class, new SwitchableWGProvider(1));
        // SwitchableAHProvider takes 1 here and 0 for DetectionEvent in
        // registerDetectionResponseHandlers. The same pairing applies to
        // SwitchableBIProvider below.
        senderConfigs.put(Hardware.class, new SwitchableAHProvider(1));
        // Together with the Hardware line above, this replaces any AppDefense entries for these
        // classes when it runs after them.
        senderConfigs.put(Client.class, new SwitchableBIProvider(1));
    }


    /**
     * Identical to softwareConfig; only the method name differs.
     */
    public static MetronSenderConfig softwareTelemetryConfig() {
        return MetronSenderConfig.builder()
                .channel("software")
                .eventType("Software")
                .deduplicate(true)
                .build();
    }


    /**
     * Celldata is registered only through the enterprise device feature set, so the AppDefense
     * sets never route this event.
     */
    public static MetronSenderConfig celldataConfig() {
        return MetronSenderConfig.builder()
                .channel("celldata")
                .eventType("Celldata")
                .deduplicate(true)
                .build();
    }


    public static MetronSenderConfig hardwareTelemetryConfig() {
        return MetronSenderConfig.builder()
                .channel("hardware")
                .eventType("Hardware")
                .deduplicate(true)
                .build();
    }


    public static MetronSenderConfig clientTelemetryConfig() {
        return MetronSenderConfig.builder()
                .channel("client")
                .eventType("Client")
                .deduplicate(true)
                .build();
    }


    /**
     * Reached through registerCommonLoggingFeatures, alongside the client error log registration.
     */
    public final void registerDeviceLogHandler() {
        senderConfigs.put(DeviceLog.class, new SecurityJProvider());
    }


    /**
     * Unlike clientErrorLogConfig, device logs neither bypass the queue nor deduplicate.
     */
    public static MetronSenderConfig deviceLogConfig() {
        return MetronSenderConfig.builder()
                .channel("device_log")
                .eventType("DeviceLog")
                .build();
    }


    /**
     * Both telemetry feature sets call this, so the four manifest classes get the same routing in
     * either mode.
     */
    public final void registerManifestHandlers() {
        senderConfigs.put(FilesystemsManifest.class, new SecurityKProvider());
        senderConfigs.put(ConfigurationManifest.class, new SecurityLProvider());
        senderConfigs.put(LoadedLibrariesManifest.class, new SecurityMProvider());
        senderConfigs.put(BinaryManifest.class, new SecurityNProvider());
    }


    /**
     * The only manifest config with its own channel. The other three share security_telemetry.
     */
    public static MetronSenderConfig filesystemsManifestConfig() {
        return MetronSenderConfig.builder()
                .channel("filesystems_manifest")
                .eventType("FileSystemsManifest")
                .deduplicate(true)
                .build();
    }


    /**
     * configTelemetryConfig, librariesTelemetryConfig and binaryTelemetryConfig all publish on
     * security_telemetry and differ only in event type: config, libraries or binary.
     */
    public static MetronSenderConfig configTelemetryConfig() {
        return MetronSenderConfig.builder()
                .channel("security_telemetry")
                .eventType("config")
                .deduplicate(true)
                .build();
    }


    public static MetronSenderConfig librariesTelemetryConfig() {
        return MetronSenderConfig.builder()
                .channel("security_telemetry")
                .eventType("libraries")
                .deduplicate(true)
                .build();
    }


    /**
     * Binary manifests are the only manifest kind flagged as detection events. All four manifest
     * configs deduplicate.
     */
    public static MetronSenderConfig binaryTelemetryConfig() {
        return MetronSenderConfig.builder()
                .channel("security_telemetry")
                .eventType("binary")
                .isDetectionEvent(true)
                .deduplicate(true)
                .build();
    }


    /**
     * Enterprise network routing. Detection and remediation TLS events get separate providers and,
     * below, separate channels.
     */
    public final void registerAnomalousTlsHandlers() {
        senderConfigs.put(AnomalousTLSDetectionEvent.class, new SecurityOProvider());
        senderConfigs.put(AnomalousTLSRemediationEvent.class, new SecurityPProvider());
    }


    public static MetronSenderConfig anomalousTlsDetectionConfig() {
        return MetronSenderConfig.builder()
                .channel("anomalous_tls_detection_event")
                .eventType("AnomalousTLSDetectionEvent")
                .build();
    }


    public static MetronSenderConfig anomalousTlsRemediationConfig() {
        return MetronSenderConfig.builder()
                .channel("anomalous_tls_remediation_event")
                .eventType("AnomalousTLSRemediationEvent")
                .build();
    }


    public final void registerNetworkConnectionStateHandler() {
        senderConfigs.put(NetworkConnectionState.class, new SecurityQProvider());
    }


    /**
     * Flagged as a detection event and deduplicated, unlike the two TLS configs above, which set
     * neither flag.
     */
    public static MetronSenderConfig networkConnectionStateConfig() {
        return MetronSenderConfig.builder()
                .channel("network_connection_state")
                .eventType("NetworkConnectionState")
                .isDetectionEvent(true)
                .deduplicate(true)
                .build();
    }


    /**
     * Reached through registerCommonDeviceConfigFeatures. Selector 1 is what separates it from the
     * AnomalousFirmwareEvent registration.
     */
    public final void registerVellaLioHandler() {
        // The same provider class serves AnomalousFirmwareEvent with 0 and VellaLio with 1.
        senderConfigs.put(VellaLio.class, new SwitchableSRProvider(1));
    }


    /**
     * VellaLio events go out on the risky_config channel as deduplicated detection events.
     */
    public static MetronSenderConfig vellaLioConfig() {
        return MetronSenderConfig.builder()
                .channel("risky_config")
                .eventType("VellaLio")
                .isDetectionEvent(true)
                .deduplicate(true)
                .build();
    }


    /**
     * AppDefense firmware routing. registerSecurityFirmwareHandlers maps the same two classes to
     * SecurityUProvider and SecurityVProvider for enterprise, and whichever runs later keeps the
     * entries.
     */
    public final void registerFirmwareHandlers() {
        senderConfigs.put(AnomalousFirmwareEvent.class, new SwitchableSRProvider(0));
        senderConfigs.put(NormalizedFirmwareEvent.class, new SecurityTProvider());
    }


    /**
     * Firmware events in this variant use dedicated channels and are not flagged as detections,
     * unlike the security_events variants below.
     */
    public static MetronSenderConfig anomalousFirmwareConfig() {
        return MetronSenderConfig.builder()
                .channel("anomalous_firmware_event")
                .eventType("AnomalousFirmwareEvent")
                .build();
    }


    public static MetronSenderConfig normalizedFirmwareConfig() {
        return MetronSenderConfig.builder()
                .channel("normalized_firmware_event")
                .eventType("NormalizedFirmwareEvent")
                .build();
    }


    /**
     * Enterprise firmware routing for the same two event classes as registerFirmwareHandlers.
     */
    public final void registerSecurityFirmwareHandlers() {
        senderConfigs.put(AnomalousFirmwareEvent.class, new SecurityUProvider());
        senderConfigs.put(NormalizedFirmwareEvent.class, new SecurityVProvider());
    }


    /**
     * Enterprise firmware events share the security_events channel with scan, detection and
     * response events, and are flagged as detection events.
     */
    public static MetronSenderConfig securityAnomalousFirmwareConfig() {
        return MetronSenderConfig.builder()
                .channel("security_events")
                .eventType("AnomalousFirmwareEvent")
                .isDetectionEvent(true)
                .build();
    }


    public static MetronSenderConfig securityNormalizedFirmwareConfig() {
        return MetronSenderConfig.builder()
                .channel("security_events")
                .eventType("NormalizedFirmwareEvent")
                .isDetectionEvent(true)
                .build();
    }


    /**
     * Reached from both registerAppDefenseTelemetryFeatures and
     * registerEnterpriseSettingsFeatures, so these four events are routed by a feature set in
     * either mode.
     */
    public final void registerMiscTelemetryHandlers() {
        senderConfigs.put(SafeBrowsingUsage.class, new SwitchableWGProvider(0));
        senderConfigs.put(SecureDNSRTTProbes.class, new SecurityXProvider());
        senderConfigs.put(DeviceSettingsUpdate.class, new SecurityYProvider());
        senderConfigs.put(DevicePermissions.class, new SecurityZProvider());
    }


    /**
     * Neither safe-browsing usage nor the RTT probes config below is deduplicated.
     */
    public static MetronSenderConfig safeBrowsingUsageConfig() {
        return MetronSenderConfig.builder()
                .channel("safe_browsing_usage")
                .eventType("SafeBrowsingUsage")
                .build();
    }


    public static MetronSenderConfig secureDnsRttProbesConfig() {
        return MetronSenderConfig.builder()
                .channel("secure_dns_rtt_probes")
                .eventType("SecureDNSRTTProbes")
                .build();
    }


    /**
     * Settings updates and device permissions are both deduplicated on their own channels.
     */
    public static MetronSenderConfig deviceSettingsUpdateConfig() {
        return MetronSenderConfig.builder()
                .channel("device_settings_update")
                .eventType("DeviceSettingsUpdate")
                .deduplicate(true)
                .build();
    }


    public static MetronSenderConfig devicePermissionsConfig() {
        return MetronSenderConfig.builder()
                .channel("device_permissions")
                .eventType("DevicePermissions")
                .deduplicate(true)
                .build();
    }


    /**
     * AppDefense detection and response routing, with selector 0 on the switchable providers.
     * Enterprise uses registerScanDetectionResponseHandlers instead, which also adds ScanEvent.
     */
    public final void registerDetectionResponseHandlers() {
        senderConfigs.put(DetectionEvent.class, new SwitchableAHProvider(0));
        senderConfigs.put(ResponseEvent.class, new SwitchableBIProvider(0));
    }


    /**
     * Unlike securityDetectionEventConfig, this uses its own channel and leaves the detection flag
     * unset.
     */
    public static MetronSenderConfig detectionEventConfig() {
        return MetronSenderConfig.builder()
                .channel("detection_event")
                .eventType("DetectionEvent")
                .build();
    }


    /**
     * Same pattern as detectionEventConfig: a dedicated channel and no detection flag.
     */
    public static MetronSenderConfig responseEventConfig() {
        return MetronSenderConfig.builder()
                .channel("response_event")
                .eventType("ResponseEvent")
                .build();
    }


    /**
     * When run after registerDetectionResponseHandlers, this replaces its DetectionEvent and
     * ResponseEvent entries and adds a route for ScanEvent.
     */
    public final void registerScanDetectionResponseHandlers() {
        senderConfigs.put(ScanEvent.class, new SecurityCCProvider());
        senderConfigs.put(DetectionEvent.class, new SecurityDDProvider());
        senderConfigs.put(ResponseEvent.class, new SecurityEEProvider());
    }


    /**
     * The only config on security_events that does not set isDetectionEvent.
     */
    public static MetronSenderConfig scanEventConfig() {
        return MetronSenderConfig.builder()
                .channel("security_events")
                .eventType("ScanEvent")
                .build();
    }


    public static MetronSenderConfig securityDetectionEventConfig() {
        return MetronSenderConfig.builder()
                .channel("security_events")
                .eventType("DetectionEvent")
                .isDetectionEvent(true)
                .build();
    }


    public static MetronSenderConfig securityResponseEventConfig() {
        return MetronSenderConfig.builder()
                .channel("security_events")
                .eventType("ResponseEvent")
                .isDetectionEvent(true)
                .build();
    }


    /**
     * Reached through registerCommonThreatFeatures.
     */
    public final void registerMobileMessageHandler() {
        senderConfigs.put(MobileMessageEvent.class, new SecurityFFProvider());
    }


    /**
     * Mobile message events are deduplicated on their own channel.
     */
    public static MetronSenderConfig mobileMessageEventConfig() {
        return MetronSenderConfig.builder()
                .channel("mobile_message_event")
                .eventType("MobileMessageEvent")
                .deduplicate(true)
                .build();
    }


    /**
     * Reached only through registerEnterprisePolicyFeatures.
     */
    public final void registerServerHealthHandler() {
        senderConfigs.put(ServerCommunicationHealthStatus.class, new SecurityGGProvider());
    }


    public static MetronSenderConfig serverCommunicationHealthConfig() {
        return MetronSenderConfig.builder()
                .channel("server_communication_health_status")
                .eventType("ServerCommunicationHealthStatus")
                .bypassQueue(true)
                .deduplicate(true)
                .build();
    }

    /*
     * The feature sets that SdkCoreSecurityStarter.applyStoredConfig registers for the SDK mode,
     * after clearing senderConfigs: each registers the sender settings of its events. An event
     * registered by two sets of one mode takes the later set's settings.
     */

    public final void registerAppDefenseDeviceFeatures() {
        // Maps Software, Hardware and Client to their AppDefense providers.
        registerSoftwareHardwareClientHandlers();
    }

    public final void registerEnterpriseDeviceFeatures() {
        // Adds Celldata and moves Hardware and Client onto the switchable providers with selector
        // 1.
        registerSoftwareCelldataHandlers();
    }

    public final void registerAppDefenseEnrollmentFeatures() {
        // Both enrollment feature sets make this same single registration, so the mode does not
        // change how DeviceCheckin is routed.
        registerDeviceCheckinHandler();
    }

    public final void registerEnterpriseEnrollmentFeatures() {
        registerDeviceCheckinHandler();
    }

    public final void registerCommonDeviceConfigFeatures() {
        registerVellaLioHandler();
    }

    public final void registerCommonThreatFeatures() {
        registerMobileMessageHandler();
    }

    /**
     * The firmware keys and the detection/response keys do not overlap, so the order of these two
     * calls has no effect on the result.
     */
    public final void registerAppDefenseSecurityFeatures() {
        registerFirmwareHandlers();
        registerDetectionResponseHandlers();
    }

    public final void registerEnterpriseSecurityFeatures() {
        // Firmware keys and scan/detection/response keys do not overlap, so these two calls can
        // run in either order.
        registerSecurityFirmwareHandlers();
        registerScanDetectionResponseHandlers();
    }

    /**
     * AppDefense telemetry covers the manifests and the four misc events. The enterprise split
     * puts the misc events under registerEnterpriseSettingsFeatures instead.
     */
    public final void registerAppDefenseTelemetryFeatures() {
        registerManifestHandlers();
        registerMiscTelemetryHandlers();
    }

    public final void registerEnterpriseTelemetryFeatures() {
        registerManifestHandlers();
    }

    public final void registerEnterpriseSettingsFeatures() {
        registerMiscTelemetryHandlers();
    }

    public final void registerCommonLoggingFeatures() {
        // Client error logs and device logs use different keys, so neither registration replaces
        // the other.
        registerClientErrorLogHandler();
        registerDeviceLogHandler();
    }

    public final void registerEnterpriseNetworkFeatures() {
        // Adds routes for both TLS event classes and the network connection state.
        registerAnomalousTlsHandlers();
        registerNetworkConnectionStateHandler();
    }

    public final void registerEnterprisePolicyFeatures() {
        registerServerHealthHandler();
    }

    /** Push commands and permissions send no events of their own. */
    public final void registerEnterpriseEvsazaFeatures() {
    }

    public final void registerEnterprisePermissionFeatures() {
    }

    /**
     * Returns a new handler on each call. Task exceptions are only logged at info level, with
     * their message and stack trace; the handler does not rethrow them.
     */
    @Override
    public AcronEventHandler acronEventHandler() {
        return new AcronEventHandler() {
            @Override
            public void onTaskExecutionException(RuntimeException e) {
                LOG.info(app.strings.H_2.d(1233913738) + e.getMessage(), e);
            }
        };
    }

    @Override
    public DatabaseDowngradeHandler databaseDowngradeHandler() {
        // The handler created in the constructor, returned on every call.
        return exceptionDowngradeHandler;
    }

    @Override
    public DatabaseAccessPermissionHandler databaseUnwriteableHandler() {
        return databaseAccessMetronHandler;
    }

    @Override
    public Acron.AcronOptions acronOptions() {
        // The scheduler's debug option follows the build's debug flag. A new options object is
        // created on each call.
        return new Acron.AcronOptions(appContext, buildInfoHolder.isDebug());
    }

    @Override
    public BuildInfo buildInfo() {
        return buildInfoHolder;
    }

    @Override
    public RuntimeConfig runtimeConfig() {
        // A new RuntimeConfig on each call, built from the application context and the shared
        // build info.
        return new RuntimeConfig(appContext, buildInfoHolder);
    }

    @Override
    public AppServicesProvider appServicesProvider() {
        // A new provider on each call, bound to the application context.
        return new AppServicesProviderImpl(appContext);
    }

    @Override
    public AppsSecurityEventsProviderHolder appsSecurityEventsProviderHolder() {
        return eventsProviderHolder;
    }

    @Override
    public RootDetection rootDetection() {
        // Each call asks the factory for a RootDetection; the factory decides whether that object
        // is reused.
        return rootDetectionFactory.create();
    }

    @Override
    public RootDetectionConfigProvider rootDetectionConfigProvider() {
        // Each method looks up the mode through Components.from(CoreSecurityComponent.class) when
        // it is called, instead of reading this object's sdkMode field. The answers therefore
        // follow whichever component is registered and any later change of mode.
        return new RootDetectionConfigProvider() {
            @Override
            public ClientDetectionType getClientDetectionType() {
                SdkMode sdkMode = Components.from(CoreSecurityComponent.class).sdkMode();
                PrivacyControlsConfig privacyControlsConfig = new PrivacyControlsConfig();

                // ENTERPRISE maps to HYBRID, CONSUMER_SECURITY to STREAMING, and any other mode to
                // SNAPSHOT. A null mode never reaches default, because switching on a null enum
                // throws NullPointerException, so the mode has to be set before this is called.
                switch (sdkMode) {
                    case ENTERPRISE:
                        return ClientDetectionType.HYBRID;
                    case CONSUMER_SECURITY:
                        return ClientDetectionType.STREAMING;
                    default:
                        return ClientDetectionType.SNAPSHOT;
                }
            }

            @Override
            public boolean shouldReportMonitorResponse() {
                SdkMode sdkMode = Components.from(CoreSecurityComponent.class).sdkMode();
                PrivacyControlsConfig privacyControlsConfig = new PrivacyControlsConfig();

                // True for the two modes that get HYBRID or STREAMING above, and false for the
                // SNAPSHOT modes. Because == is used, a null mode returns false instead of
                // throwing.
                return sdkMode == SdkMode.ENTERPRISE || sdkMode == SdkMode.CONSUMER_SECURITY;
            }

            @Override
            public boolean shouldEnableLocalThreatGeneration() {
                SdkMode sdkMode = Components.from(CoreSecurityComponent.class).sdkMode();
                PrivacyControlsConfig privacyControlsConfig = new PrivacyControlsConfig();

                // Only enterprise generates threats locally. This matches
                // localDetectionPreconditions further down, which hands out
                // NeverPerformLocalDetections for every other mode.
                return sdkMode == SdkMode.ENTERPRISE;
            }
        };
    }

    @Override
    public ConfigPropertyMembership configPropertyMembership() {
        return new ConfigPropertyMembership() {
            @Override
            public boolean shouldScanSelinuxEnforcementScore() {
                // Creates a RootDetection for this query and delegates to it, so the
                // root-detection component decides the answer.
                return rootDetectionFactory.create().shouldScanSelinuxEnforcementScore();
            }

            @Override
            public boolean shouldSendProcMountInfo() {
                // Mount info is never reported from this component.
                return false;
            }
        };
    }

    @Override
    public DeviceCheckInScheduler deviceCheckInScheduler() {
        // Each call goes through the scheduler factory built in the constructor.
        return deviceCheckInSchedulerFactory.create();
    }

    @Override
    public DeviceCheckInSuccessCallback deviceCheckInSuccessCallback() {
        return new DeviceCheckInSuccessCallbackFactory().create();
    }

    @Override
    public DeviceDataProto deviceDataProto() {
        // Builds a new proto on every call from stored values, so it reflects the preferences and
        // SafeWifi state at the time of the call.
        SharedPrefsSource otaPrefs = new SharedPrefsSource(appContext, app.strings.H_2.d(429734251));
        LoggerFactory.getLogger(SharedPrefsPolicyManagerProvider.class);
        // getLong returns 0 when the key is absent, so a device that never stored an OTA version
        // reports "0".
        final Long otaVersion = otaPrefs.getSharedPrefs().getLong(app.strings.H_2.d(1920523237), 0);
        // The SDK version comes from buildConfigWrapper (3.4.3.1144) and the ZalraRia version from
        // a newly created SafeWifi. removePIIFields is switched on.
        return DeviceDataProto.builder().otaVersion(otaVersion.toString())
                .lookoutSdkVersion(buildConfigWrapper().getVersionName())
                .zalraRiaVersion(safeWifiFactory.create().getZalraRiaVersion())
                .removePIIFields(true)
                .build();
    }

    @Override
    public DeviceDataScheduler deviceDataScheduler() {
        return deviceDataSchedulerFactory.create();
    }

    @Override
    public DeviceGuidUtils deviceGuidUtils() {
        return new DeviceGuidUtils() {
            @Override
            public String getDeviceGuid() {

                // The datastore is created and read twice: once for the emptiness test and once
                // for the value returned. Any GUID that StringUtils2.isEmpty treats as empty comes
                // back as "".
                if (StringUtils2.isEmpty(enrollmentFactory.createDatastore().getDeviceGuid())) {
                    return "";
                }
                return enrollmentFactory.createDatastore().getDeviceGuid();
            }
        };
    }

    @Override
    public DiscoveryServiceConfigProvider discoveryServiceConfigProvider() {
        // Enterprise mode selects the enterprise discovery config. Null and every other mode use
        // DiscoveryConfigProvider. Both are built from the same hard-coded BuildConfigWrapper.
        if (sdkMode == SdkMode.ENTERPRISE) {
            return new EnterpriseDiscoveryServiceConfigProvider(buildConfigWrapper());
        } else {
            return new DiscoveryConfigProvider(buildConfigWrapper());
        }
    }

    @Override
    public Enrollment enrollment() {
        // Each call delegates to the enrollment factory built in the constructor.
        return enrollmentFactory.create();
    }

    public EnrollmentConfig.EnrollmentType enrollmentType() {
        return currentEnrollmentType;
    }

    @Override
    public SdkMode sdkMode() {
        return sdkMode;
    }

    @Override
    public EnrollmentDatastore enrollmentDatastore() {
        // Each call asks the shared enrollment factory for a datastore; several accessors below do
        // the same, each time at call time.
        return enrollmentFactory.createDatastore();
    }

    @Override
    public CoreSecurityObservable coreSecurityObservable() {
        return securityObservable;
    }

    @Override
    public SafeWifi safeWifi() {
        return safeWifiFactory.create();
    }

    @Override
    public ZalraRiaProvider zalraRiaProvider() {
        // The first call decides and caches the provider. Enterprise builds ZalraRiaProviderImpl;
        // anything else, null included because equals is called on the constant, builds
        // SafeWifiZalraRiaProvider. Changing sdkMode afterwards does not replace the cached
        // provider.
        if (null == zalraRia) {
            if (SdkMode.ENTERPRISE.equals(sdkMode)) {
                zalraRia = new ZalraRiaProviderImpl(appContext, buildInfoHolder);
            } else {
                zalraRia = new SafeWifiZalraRiaProvider(appContext);
            }
        }
        return zalraRia;
    }

    @Override
    public Set<ThreatSyncCallback> threatSyncCallback() {
        // Each call returns its own new set holding one callback, so callers never share a set.
        HashSet<ThreatSyncCallback> threatSyncCallbacks = new HashSet<>();
        threatSyncCallbacks.add(new ThreatSyncCallbackImpl());
        return threatSyncCallbacks;
    }

    @Override
    public IThreatFilter threatFilter() {
        return new IThreatFilter.DefaultThreatFilter();
    }

    @Override
    public ThreatVerifierScheduler threatVerifierScheduler() {
        return new ThreatVerifierSchedulerFactory().create();
    }

    @Override
    public IgnoreThreatSettingsDownloadListener ignoreThreatSettingsDownloadListener() {
        return null;
    }

    @Override
    public IgnoreThreatSettingsDownloader ignoreThreatSettingsDownloader() {
        return new IgnoreThreatSettingsDownloaderFactory().create();
    }

    @Override
    public SdkCoreSecurityStartupTaskRegistry sdkCoreSecurityStartupTaskRegistry() {
        // Reads a static holder field, so every instance of this component returns the same
        // registry.
        return RegistryHolder.registry;
    }

    @Override
    public SdkCoreSecurityTaskManager sdkCoreSecurityTaskManager() {
        // Read through a static holder, like the startup registry above, so all instances share
        // one task manager.
        return TaskManagerHolder.taskManager;
    }

    public SdkRegistrationRetryConfigStore sdkRegistrationRetryConfigStore() {
        // Returns the store's shared INSTANCE rather than creating one.
        return SdkRegistrationRetryConfigStore.INSTANCE;
    }

    @Override
    public String policyDownloaderOtaServiceName() {
        return "ota_avdef";
    }

    @Override
    public SdkSecurityEnablementGroup sdkSecurityEnablementGroup() {
        // A new enablement policy object on each call.
        return new SdkEnablementPolicy();
    }

    @Override
    public LogManager logManager() {
        // A new LogManager from a new factory on each call.
        return new LogManagerFactory().create();
    }

    @Override
    public LogUtils logUtils() {
        return logHelper;
    }

    @Override
    public LogManagerProvider logManagerProvider() {
        return new SdkLogManagerProvider();
    }

    @Override
    public LookoutRestClientFactory lookoutRestClientFactory() {
        // The factory built in the constructor. The identity-protection accessors and
        // metronEventSender reuse this same factory.
        return lookoutRestClientFactory;
    }

    @Override
    public ManifestCallback manifestCallback() {
        // Both callbacks are empty, so nothing extra happens here when manifest scheduling or
        // collection succeeds.
        return new ManifestCallback() {
            @Override
            public void onManifestScheduleSuccess() {
            }

            @Override
            public void onManifestCollectionSuccess() {
            }
        };
    }

    @Override
    public ManifestScheduler manifestScheduler() {
        // A new scheduler factory on each call, bound to the application context.
        return new ManifestSchedulerFactory().create(appContext);
    }

    @Override
    public ManifestSender manifestSender() {
        return manifestSenderFactory.create();
    }

    @Override
    public NewsroomManager newsroomManager() {
        return new NewsroomManagerFactory(appContext).create();
    }

    @Override
    public BreachAlertManager breachAlertManager() {
        // Passes a new BreachAlertServiceConfig on each call. The factory's getInstance decides
        // whether the manager itself is reused.
        return new BreachAlertManagerFactory().getInstance(appContext, new BreachAlertServiceConfig());
    }

    @Override
    public IdProHostedCoreStoredDataHelper idProHostedCoreStoredDataHelper() {
        // Receives the shared REST client factory plus new user-information and breach-alert
        // service configs.
        return new IdProHostedCoreStoredDataHelperFactory(appContext, lookoutRestClientFactory,
                                                          new UserInformationServiceConfig(),
                                                          new BreachAlertServiceConfig()).getInstance();
    }

    @Override
    public TelemetryHasherFactory telemetryHasherFactory() {
        // Every factory returned wraps the same telemetryHashers map.
        return new TelemetryHasherFactory(telemetryHashers);
    }

    @Override
    public UserInformationManager userInformationManager() {
        // Built on each call with the shared REST client factory and new network-checker and
        // thread helpers.
        return new UserInformationManagerFactory(appContext, new UserInformationServiceConfig(),
                lookoutRestClientFactory, new NetworkChecker(appContext), new ThreadUtils()).getUserInformationManager();
    }

    @Override
    public MessageHandler messageHandler() {
        String category = app.strings.H_2.d(714317221);
        // A new handler from a new factory on each call, bound to the category value computed on
        // the previous line.
        return new MessageHandlerFactory(appContext, category).create();
    }

    @Override
    public EvsazaCommandFetcherServiceController evsazaCommandFetcherServiceController() {
        // A new controller from a new factory on each call.
        return new EvsazaCommandFetcherServiceControllerFactory(appContext).create();
    }

    @Override
    public EvsazaCommandConfig evsazaCommandConfigProvider() {
        return new EvsazaCommandConfig() {
            @Override
            public List<CommandExecutor> getCommands() {
                // The list is rebuilt with new executor instances on every getCommands call.
                // Arrays.asList gives a fixed-size list, so callers cannot add or remove entries.
                // It holds seven executors in this order: device config, check-in, no-op, log
                // upload, smishing, threat, device data.
                return Arrays.asList(new CommandExecutor[]{
                        new DeviceConfigPushCommandExecutor(),
                        new CheckInPushCommandExecutor(),
                        new NoOpPushCommandExecutor(),
                        new LogUploadPushCommandExecutor(),
                        new SmishingPushCommandExecutor(),
                        new ThreatPushCommandExecutor(),
                        new DeviceDataPushCommandExecutor()
                });
            }

            @Override
            public int getOldEvsazaCommandThresholdDays() {
                return 30;
            }
        };
    }

    @Override
    public EvsazaTokenCallback evsazaTokenCallback() {
        // The token callback and the token datastore below are each built from the application
        // context on every call.
        return new PushTokenRegistrationCallback(appContext);
    }

    @Override
    public EvsazaTokenDatastore evsazaTokenDatastore() {
        return new SharedPrefsPushTokenStore(appContext);
    }

    @Override
    public EvsazaTokenManager evsazaTokenManager() {
        // A new token manager from a new factory on each call.
        return new EvsazaTokenManagerFactory(appContext).create();
    }

    @Override
    public Context context() {
        return appContext;
    }

    @Override
    public Set<BaseDeviceConfig<?>> deviceConfigs() {
        // Ten device-config types in an immutable set. A new set and new config objects are
        // created on every call.
        return Immutable.newSet(
                new AppSecurityDeviceConfig(),
                new DiscoveryServiceDeviceConfig(),
                new FeatureSettingsConfig(),
                new MitmDeviceConfig(),
                new RogueWifiLesConfig(),
                new SystemSecurityDeviceConfig(),
                new ThreatSuppressionConfig(),
                new SafeBrowsingDeviceConfig(),
                new CustomThreatMessageDeviceConfig(),
                new PolicyDeviceConfig());
    }
    

    @Override
    public DeviceConfigScheduler deviceConfigScheduler() {
        // Creation is delegated to the factory's companion object on each call.
        return DeviceConfigSchedulerFactory.Companion.create();
    }

    @Override
    public DeviceConfigUpdateSuccessCallback deviceConfigUpdateSuccessCallback() {
        return new DeviceConfigUpdateHandler();
    }

    @Override
    public DeviceConfigStatusStore deviceConfigStatusStore() {
        // A new status store over the application context on each call.
        return new DeviceConfigStatusStoreImpl(appContext);
    }

    @Override
    public DeviceConfigUpdater deviceConfigUpdater() {
        // Creation is delegated to the updater factory's companion object on each call.
        return DeviceConfigUpdaterFactory.Companion.create();
    }

    @Override
    public MetronSenderConfigProvider metronSenderConfigProvider() {
        // Built from senderConfigs, the map the register methods fill. A new provider object is
        // created on each call.
        return new MetronSenderConfigProvider(senderConfigs);
    }

    @Override
    public PersistentQueueRequestHandlerGroup providesRequestHandlerGroup() {
        // The request handler group is a new PersistentQueueDropHandler on every call.
        return new PersistentQueueDropHandler();
    }

    @Override
    public PersistentQueueEventListenerMap providesPersistentQueueEventListenerMap() {
        // A new, separate listener map on each call.
        return new PersistentQueueEventListenerMap();
    }

    @Override
    public PingCheckinResultCallback providesPingCheckinResultCallback() {
        // A new CheckinResultHandler on every call.
        return new CheckinResultHandler();
    }

    @Override
    public CheckinScheduler providesPingCheckinScheduler() {
        // A new scheduler from a new factory on each call.
        return new CheckinSchedulerFactory().create();
    }

    @Override
    public PingCheckinClientReleasePayload providesPingCheckinClientReleasePayload() {
        // The release version is the hard-coded 3.4.3.1144 read through buildConfigWrapper. The
        // label is a constant string computed on each call.
        return new PingCheckinClientReleasePayload() {
            @Override
            public String getClientReleaseVersion() {
                return buildConfigWrapper().getVersionName();
            }

            @Override
            public String getClientReleaseLabel() {
                return app.strings.H_2.d(1616167937);
            }
        };
    }

    @Override
    public AndroidDeviceInfoUtils androidDeviceInfoUtils() {
        // The device-info helper built in the constructor, also used by the safe-browsing
        // parameter providers below.
        return deviceInfoUtils;
    }

    @Override
    public BuildConfigWrapper buildConfigWrapper() {
        // Returns a new wrapper with hard-coded values on each call. The version name 3.4.3.1144
        // is what userAgentConfig, the ping check-in payload and deviceDataProto read through
        // getVersionName.
        return new BuildConfigWrapper(false,
                "com.peltara.sdkcoresecurity",
                30431144,
                "3.4.3.1144",
                false,
                353);
    }

    @Override
    public AndroidVersionUtils androidVersionUtils() {
        // A new helper on each call; providePoliciedPermissionsGroups and smishingManager also
        // create their own.
        return new AndroidVersionUtils();
    }

    @Override
    public BackgroundActivityChecker backgroundActivityChecker() {
        // A new checker on each call, built over the platform activity manager service and new
        // package, version and process helpers.
        return new OreoBackgroundActivityChecker(appContext,
                new PackageUtils(appContext),
                buildConfigWrapper(),
                new AndroidVersionUtils(),
                (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE),
                new ProcessUtils());
    }

    @Override
    public BuildWrapper buildWrapper() {
        return new BuildWrapper();
    }

    @Override
    public ClientHealthSender clientHealthSender() {
        // Delegates to the client-health factory created in the constructor.
        return clientHealthSenderFactory.create();
    }

    public DisconnectionChecker disconnectionChecker() {
        // A new checker on each call, built with new build and running-service helpers.
        return new DisconnectionChecker(appContext, new BuildWrapper(), new RunningServiceChecker(appContext));
    }

    @Override
    public ActivityLifecycleCallbacksListener registerActivityLifecycleCallbacksListener(
            ActivityLifecycleCallbacksListener listener) {
        // The listener list lives on the ActivityLifecycleControllerComponent interface, so every
        // implementation shares it. The contains check stops a listener from being added twice.
        // The argument is returned unchanged whether or not it was added.
        if (!ActivityLifecycleControllerComponent.activityLifecycleCallbacksListeners.contains(listener)) {
            ActivityLifecycleControllerComponent.activityLifecycleCallbacksListeners.add(listener);
        }
        return listener;
    }

    @Override
    public void unregisterActivityLifecycleCallbacksListener(
            ActivityLifecycleCallbacksListener listener) {
        // Unregistering a listener that was never added does nothing.
        if (ActivityLifecycleControllerComponent.activityLifecycleCallbacksListeners.contains(listener)) {
            ActivityLifecycleControllerComponent.activityLifecycleCallbacksListeners.remove(listener);
        }
    }

    @Override
    public IPUtils ipUtils() {
        // A new IPUtils on each call.
        return new IPUtils();
    }

    @Override
    public NetworkInfoProvider networkInfoProvider() {
        // Private DNS handling defaults to OFF and becomes ON only in enterprise mode. A null mode
        // stays OFF.
        NetworkInfoProvider.PrivateDnsHandling privateDnsEncryptionMode = NetworkInfoProvider.PrivateDnsHandling.OFF;
        if (sdkMode == SdkMode.ENTERPRISE) {
            privateDnsEncryptionMode = NetworkInfoProvider.PrivateDnsHandling.ON;
        }
        return new NetworkInfoProviderImpl(appContext, privateDnsEncryptionMode);
    }

    @Override
    public NetworkSecurity networkSecurity() {
        // A new NetworkSecurity from a new factory on each call.
        return new NetworkSecurityFactory(appContext).create();
    }

    @Override
    public PackageUtils packageUtils() {
        return new PackageUtils(appContext);
    }

    @Override
    public PowerManager powerManager() {
        // A fresh lookup of the platform PowerManager system service, cast to its type, on every
        // call.
        return (PowerManager) appContext.getSystemService(Context.POWER_SERVICE);
    }

    @Override
    public DeviceSettingsUpdatePrefs provideDeviceSettingsUpdatePrefs() {
        // The settings-update prefs and the telemetry sender below are new default implementations
        // on each call.
        return new DeviceSettingsUpdatePrefsImpl();
    }

    @Override
    public DeviceSettingsUpdateTelemetrySender provideDeviceSettingsUpdateTelemetrySender() {
        return new DeviceSettingsUpdateTelemetrySenderImpl();
    }

    public PackageManager packageManager() {
        return appContext.getPackageManager();
    }

    @Override
    public WifiUtils wifiUtils() {
        // A new WifiUtils over the application context on each call.
        return new WifiUtils(appContext);
    }

    @Override
    public PoliciedPermissionsGroupDataStore provideDevicePermissionsDataStore() {
        return new PoliciedPermissionsGroupDataStoreImpl();
    }

    @Override
    public DevicePermissionsTelemetrySender provideDevicePermissionsTelemetrySender() {
        return new DevicePermissionsTelemetrySender();
    }

    @Override
    public List<PoliciedPermissionsGroup> providePoliciedPermissionsGroups() {
        // One PermissionsChecker, data store and ProcessUtils are shared by all five groups, while
        // each group receives its own AndroidVersionUtils.
        PermissionsChecker permissionsChecker = new PermissionsChecker(appContext, new AndroidVersionUtils(),
                new ManageExternalStorageUtil());
        NotificationPermissionChecker notificationPermissionChecker = new NotificationPermissionChecker(appContext);
        // The data store is fetched through the Components registry, not by calling
        // provideDevicePermissionsDataStore on this object. It therefore comes from whichever
        // DevicePermissionsComponent is registered.
        PoliciedPermissionsGroupDataStore dataStore = Components.from(DevicePermissionsComponent.class)
                .provideDevicePermissionsDataStore();
        ProcessUtils processUtils = new ProcessUtils();

        // Five groups in this order: contacts, messages, VPN, notifications, external storage.
        // Argument orders differ: the notification group takes its own checker before the
        // permissions checker, and the external-storage group takes AndroidVersionUtils before the
        // checker.
        return Arrays.asList(new ContactsPoliciedPermissionGroup(appContext,
                        new ContactsPermissionGroup(), permissionsChecker, dataStore, new AndroidVersionUtils(), processUtils),
                new MessagePoliciedPermissionGroup(appContext, new MessagePermissionGroup(), permissionsChecker,
                        dataStore, new AndroidVersionUtils(), processUtils),
                new VpnPoliciedPermissionGroup(appContext, new VpnPermissionGroup(), permissionsChecker,
                        dataStore, new AndroidVersionUtils(), processUtils),
                new NotificationPoliciedPermissionGroup(appContext, new NotificationPermissionGroup(),
                        notificationPermissionChecker, permissionsChecker,
                        dataStore, new AndroidVersionUtils(), processUtils),
                new ExternalStoragePoliciedPermissionGroup(appContext, new StoragePermissionGroup(),
                        new AndroidVersionUtils(), permissionsChecker, dataStore, processUtils));
    }
    @Override
    public PoliciedPermissionGroupListener providePoliciedPermissionsGroupListener() {
        // A new forwarder on each call, used as the group listener.
        return new PermissionGroupStateForwarder();
    }

    @Override
    public PoliciedPermissionGroupNotifier providePolicyPermissionsGroupNotifier() {
        return new PoliciedPermissionGroupNotifier();
    }

    @Override
    public PermissionRequirementGroup providePermissionEnablementGroup() {
        // Permission requirements are built from new smishing and safe-browsing device configs,
        // the default safe-browsing config provider and application utilities.
        return new SdkCorePermissionRequirements(new SmishingDeviceConfig(), new SafeBrowsingDeviceConfig(),
                new DefaultSdkSafeBrowsingConfigProvider(), new ApplicationUtils(appContext));
    }

    @Override
    public DevicePermissionsObserver provideDevicePermissionsObserver() {
        return new DevicePermissionsObserverImpl();
    }

    @Override
    public DevicePermissionsScheduler providesDevicePermissionsScheduler() {
        return new DevicePermissionsSchedulerImpl();
    }

    @Override
    public synchronized PolicyManager policyManager() {
        // synchronized only serializes concurrent calls of this method on the same instance. Each
        // call still builds a new PolicyManager from a new factory.
        return new PolicyManagerFactory(appContext).create();
    }

    @Override
    public PolicyManagerProvider policyManagerProvider() {
        // A new prefs-backed policy manager provider over the application context on each call.
        return new SharedPrefsPolicyManagerProvider(appContext);
    }

    @Override
    public SecurityEventData securityEventData() {
        // The device GUID is read at call time from a new enrollment datastore.
        final String deviceGuid = enrollmentFactory.createDatastore().getDeviceGuid();
        SharedPrefsSource settingsPrefs = new SharedPrefsSource(appContext, "appdefense-settingsprovider");
        LoggerFactory.getLogger(SharedPrefsPolicyManagerProvider.class);
        // The policy version is the timestamp long from the appdefense-settingsprovider
        // preferences, or 0 when no timestamp has been stored.
        final Long clientPolicyVersion = settingsPrefs.getSharedPrefs().getLong("timestamp", 0);
        return SecurityEventData.builder()
                .deviceGuid(deviceGuid)
                .clientPolicyVersion(clientPolicyVersion)
                .build();
    }

    @Override
    public ElroTorManager providesElroTorManager() {
        return new ElroTorManagerFactory(appContext).create();
    }

    @Override
    public MetronEventSender metronEventSender() {
        // Builds a whole new sender on each call from the shared REST client factory, with one
        // MetronDetectionEventListener in a raw set. smishingManager calls this too, so each
        // smishing manager gets a sender of its own.
        final Context context = appContext;
        final SdkRestClientFactory lookoutRestClientFactory = this.lookoutRestClientFactory;
        final HashSet metronEventSenderListeners = new HashSet<>();
        metronEventSenderListeners.add(new MetronDetectionEventListener());
        return new MetronEventSenderFactory(context, lookoutRestClientFactory, metronEventSenderListeners).create();
    }

    @Override
    public MetronMetadata metronMetadata() {
        MetronMetadata.Builder builder = MetronMetadata.builder();
        // TextUtils.isEmpty treats null and "" alike, so either one leaves the metadata empty. For
        // example, externalIdentifier "abc" yields the entry telemetry.sdk_external_identifier =
        // "abc".
        if (!TextUtils.isEmpty(externalIdentifier)) {
            builder.addMetadata("telemetry.sdk_external_identifier",
                    externalIdentifier);
        }
        return builder.build();
    }

    @Override
    public UserAgentConfig userAgentConfig() {
        // The name is ESDK in enterprise mode and SDK otherwise, null included. With the
        // hard-coded version this gives, for example, name ESDK and version 3.4.3.1144.
        return UserAgentConfig.builder()
                .name((sdkMode == SdkMode.ENTERPRISE) ? "ESDK" : "SDK")
                .version(buildConfigWrapper().getVersionName())
                .build();
    }

    @Override
    public SystemWrapper systemWrapper() {
        return new SystemWrapper();
    }

    @Override
    public UuidUtils uuidUtils() {
        return new UuidUtils();
    }

    @Override
    public DnsPacketHandlerProvider dnsPacketHandlerProvider() {
        return new DnsPacketHandlerProvider() {
            @Override
            public DnsPacketHandler getDnsPacketHandler() {
                // Every call returns the DoH packet handler's shared instance.
                return DoHPacketHandlerImpl.getInstance();
            }
        };
    }

    @Override
    public LookoutVpnConfigProvider lookoutVpnConfigProvider() {
        // A new VPN config provider over the application context on each call.
        return new VpnConfigProvider(appContext);
    }

    @Override
    public NetworkClient pcpDnsOverTlsClient() {
        // Returns the shared DoT client instance. A new SslSocketFactoryMaker is built and passed
        // to getInstance on every call.
        return PcpDnsOverTlsClient.getInstance(new SslSocketFactoryMaker(appContext));
    }

    @Override
    public VpnStateDao vpnStateDao() {
        // The VPN state DAO is the companion's shared instance.
        return VpnStateDaoFactory.Companion.getInstance();
    }

    @Override
    public VpnPermissionStateDao vpnPermissionStateDao() {
        // Backed by the application's default SharedPreferences.
        return VpnPermissionStateDaoFactory.Companion.getInstance(android.preference.PreferenceManager.getDefaultSharedPreferences(appContext));
    }

    @Override
    public EventProvider eventProvider() {
        // Returns whatever EventProvider the shared holder currently holds.
        return eventsProviderHolder.get();
    }

    @Override
    public VpnService vpnService() {
        // The VPN service is the companion's shared instance, returned on every call.
        return VpnServiceFactory.Companion.getInstance();
    }

    @Override
    public SecureDnsSession secureDnsSession() {
        // The secure DNS session is likewise the companion's shared instance.
        return SecureDnsSessionFactory.Companion.getInstance();
    }

    @Override
    public SettingsProvider settingsProvider() {
        // The settings, notification and split-testing providers here are all new default
        // implementations on each call.
        return new SettingsProviderImpl();
    }

    @Override
    public NotificationProvider notificationProvider() {
        return new NotificationProviderImpl();
    }

    @Override
    public SplitTestingProvider splitTestingProvider() {
        return new SplitTestingProviderImpl();
    }

    @Override
    public SecureDnsSessionRefreshTaskExecutor secureDnsRefreshSessionTaskExecutor() {
        // A new refresh executor on each call.
        return new SecureDnsSessionRefreshTaskExecutor();
    }

    @Override
    public SessionInfoRequestFactory sessionInfoRequestFactory() {
        // Every getSessionInfoRequest call rereads the enrollment datastore and the user agent, so
        // a GUID stored after this factory was created is still picked up.
        SessionInfoRequestFactory sessionInfoRequestFactory = new SessionInfoRequestFactory() {
            @Override
            public SessionInfoRequest getSessionInfoRequest() {
                String deviceGuid = enrollmentFactory.createDatastore().getDeviceGuid();
                String enterpriseGuid = enrollmentFactory.createDatastore().getEnterpriseGuid();
                UserAgentConfig userAgentConfig = userAgentConfig();
                // An empty device GUID is replaced by a fallback value. The enterprise GUID gets
                // the same fallback below only when it is null, so an empty enterprise GUID is
                // sent unchanged.
                if (StringUtils2.isEmpty(deviceGuid)) {
                    deviceGuid = app.strings.H_2.d(1196558644);
                }

                if (enterpriseGuid == null) {
                    enterpriseGuid = app.strings.H_2.d(1196558644);
                }

                BuildWrapper buildWrapper = buildWrapper();
                // The user-agent string joins the name, the version and BuildWrapper's OS release
                // version with two separator strings. In enterprise mode it starts with ESDK and
                // contains 3.4.3.1144.
                String userAgentString = userAgentConfig.getName() + app.strings.H_2.d(1839666179) + userAgentConfig.getVersion() + app.strings.H_2.d(1883948837) + buildWrapper.getReleaseVersion();
                return new SessionInfoRequest(deviceGuid, enterpriseGuid, userAgentString);
            }
        };
        return sessionInfoRequestFactory;
    }

    @Override
    public SkiplistDomainsProvider skipListDomainProvider() {
        SkiplistDomainsProvider skiplistDomainsProvider = new SkiplistDomainsProvider() {
            @Override
            public List<String> getSkiplistDomains() {
                // A new SafeBrowsingDeviceConfig on each call rather than a cached one.
                SafeBrowsingDeviceConfig safeBrowsingDeviceConfig = new SafeBrowsingDeviceConfig();
                return safeBrowsingDeviceConfig.getSkippedDomainsList();
            }
        };
        return skiplistDomainsProvider;
    }

    @Override
    public URLCategoriesResolver urlCategoryResolver() {
        // A new default resolver on each call.
        return new DefaultUrlCategoriesResolver();
    }

    @Override
    public SafeBrowsingSettingStore safeBrowsingSettingStore() {
        // Returns the setting store's shared instance.
        return SafeBrowsingSettingStoreImpl.getInstance();
    }

    @Override
    public HashedDeviceGuidProvider hashedDeviceGuidProvider() {
        // Takes the same three inputs as safeBrowsingApplicationNameProvider, but each accessor
        // returns its own separate SdkSafeBrowsingParamsProvider.
        UserAgentConfig userAgentConfig = userAgentConfig();
        AndroidDeviceInfoUtils androidDeviceInfoUtils = deviceInfoUtils;
        EnrollmentDatastore enrollmentDatastore = enrollmentFactory.createDatastore();
        return new SdkSafeBrowsingParamsProvider(userAgentConfig, androidDeviceInfoUtils, enrollmentDatastore);
    }

    @Override
    public SafeBrowsingApplicationNameProvider safeBrowsingApplicationNameProvider() {
        // Reads the user agent, which depends on sdkMode, at call time, so the mode should be set
        // before this provider is built.
        UserAgentConfig userAgentConfig = userAgentConfig();
        AndroidDeviceInfoUtils androidDeviceInfoUtils = deviceInfoUtils;
        EnrollmentDatastore enrollmentDatastore = enrollmentFactory.createDatastore();
        return new SdkSafeBrowsingParamsProvider(userAgentConfig, androidDeviceInfoUtils, enrollmentDatastore);
    }

    public SafeBrowsingCore safeBrowsingCore() {
        // The safe-browsing core, like the initializers, aggregator and URL handler below, comes
        // from a getInstance call rather than being constructed here.
        return SafeBrowsingCore.Companion.getInstance();
    }

    @Override
    public SafeBrowsingWhitelistProvider safeBrowsingWhitelistProvider() {
        return new DefaultSdkSafeBrowsingAllowlistProvider();
    }

    public SafeBrowsingPropertiesGenerator safeBrowsingPropertiesProvider() {
        // A new generator on each call; privateDnsEncryptionModeProvider returns one of these too.
        return new SafeBrowsingPropertiesGenerator();
    }

    @Override
    public SafeBrowsingPreferencesInitializer safeBrowsingPreferencesInitializer() {
        return SafeBrowsingPreferencesInitializer.getInstance();
    }

    public SafeBrowsingThreatHandler safeBrowsingThreatHandler() {
        // A new threat handler on each call.
        return new SafeBrowsingThreatHandler();
    }

    @Override
    public SafeBrowsingUsageInitializer safeBrowsingUsageInitializer() {
        return SafeBrowsingUsageInitializer.getInstance();
    }

    @Override
    public SafeBrowsingInitializer safeBrowsingInitializer() {
        return SafeBrowsingInitializer.getInstance();
    }

    @Override
    public SafeBrowsingPausedReasonTypeAggregator safeBrowsingPausedReasonTypeAggregator() {
        return SafeBrowsingPausedReasonTypeAggregator.getInstance();
    }

    @Override
    public MaliciousUrlHandler maliciousUrlHandler() {
        return SafeBrowsingMaliciousUrlHandler.getInstance();
    }

    @Override
    public BlockingProvider blockingProvider() {
        // Blocking follows the quarantine settings, read from a new QuarantineDeviceConfig on each
        // call.
        return new QuarantineBlockingProvider(new QuarantineDeviceConfig());
    }

    @Override
    public VellaLioProvider vellaLioProvider() {
        // The VellaLio provider and the sender below both come from the factory built in the
        // constructor.
        return vellaLioFactory.createProvider();
    }

    @Override
    public VellaLioSender vellaLioSender() {
        return vellaLioFactory.createSender();
    }

    @Override
    public SmishingDeviceConfig smishingDeviceConfig() {
        // A new config on each call; smishingManager picks up its own copy through this method.
        return new SmishingDeviceConfig();
    }

    @Override
    public SmishingManager smishingManager() {
        // Creates a new Metron event sender just for this manager's MobileMessageEventSender,
        // along with new UUID helpers and build config.
        MobileMessageEventSender eventSender = new MobileMessageEventSender(metronEventSender(), new UuidUtils(), buildConfigWrapper());
        // This one checker is shared by the contacts API, the message fetcher and the smishing
        // permissions manager.
        PermissionsChecker permissionsChecker = new PermissionsChecker(appContext,
                new AndroidVersionUtils(),
                new ManageExternalStorageUtil());
        return new SmishingManagerFactory(eventSender,
                new ContactsCoreApiImpl(appContext, permissionsChecker),
                new MessageFetcherImpl(appContext, permissionsChecker),
                new SmishingPrefs(appContext),
                smishingDeviceConfig(),
                new SmishingCustomThreatMessageFetcher(new CustomThreatMessageDeviceConfig()),
                new SmishingPermissionsManager(permissionsChecker)).getSmishingManager();
    }

    @Override
    public SmishingPrefs smishingPrefs() {
        // A new prefs object on each call, separate from the one inside smishingManager.
        return new SmishingPrefs(appContext);
    }

    @Override
    public TaskExecutorProvider taskExecutorProvider() {
        // Executors are looked up by their class. Only the ZalraRia request executor is
        // registered, built from the application context.
        final HashMap taskExecutorMap = new HashMap<>();
        taskExecutorMap.put(SafeWifiZalraRiaRequestTaskExecutor.class, new SafeWifiZalraRiaRequestTaskExecutor(appContext));
        return new TaskExecutorProviderImpl(taskExecutorMap);
    }

  @Override
  public TaskSchedulerAccessor taskSchedulerAccessor() {
    // A new scheduler accessor on each call.
    return new AcronSchedulerAccessor();
  }

    @Override
    public OsFeatureGroupProvider providesOsFeatureGroupProvider() {
        return new OsFeatureGroupProvider() {
            @Override
            public boolean isEnabled() {
                return false;
            }
        };
    }

    @Override
    public PcpWebContentGroupProvider pcpWebContentGroupProvider() {
        return new PcpWebContentGroupProvider() {
            @Override
            public boolean isGroupEnabled() {
                return true;
            }
        };
    }

    @Override
    public LocalDetectionPreconditions localDetectionPreconditions() {
        if (sdkMode == SdkMode.ENTERPRISE) {
            // Enterprise mode checks device-config preconditions. Null and every other mode never
            // perform local detection.
            return new DeviceConfigPreconditions();
        } else {
            return new NeverPerformLocalDetections();
        }
    }

    @Override
    public UnsafeUrlListener unsafeUrlListener() {
        // This listener ignores detected unsafe URLs.
        return new UnsafeUrlListener() {
            @Override
            public void onUnsafeUrlDetected(CategorizedUrl categorizedUrl) {

            }
        };
    }

    @Override
    public NetworkSettingsDatastore networkSettingsDatastore() {
        // A new datastore from a new factory on each call.
        return new NetworkSettingsDatastoreFactory().createNetworkSettingsDatastore();
    }

    @Override
    public PrivateDnsEncryptionModeProvider privateDnsEncryptionModeProvider() {
        // SafeBrowsingPropertiesGenerator also serves as the private DNS mode provider. A new
        // generator is created on each call, as in safeBrowsingPropertiesProvider.
        return safeBrowsingPropertiesProvider();
    }

    @Override
    public ThreatCorePrefs threatCorePrefs() {
        // A new ThreatCorePrefsImpl on each call.
        return new ThreatCorePrefsImpl();
    }

    @Override
    public PerAppVpnDeconflictionProvider perAppVpnDeconflictionProvider() {
        // Per-app VPN deconfliction uses the work-profile provider, built over the application
        // context on each call.
        return new WorkProfileVpnDeconflictionProvider(appContext);
    }

  @Override
  public VpnPropertiesGenerationErrorHandler vpnPropertiesGenerationErrorHandler() {
    // The error handler is built around the publisher instance from
    // SafeBrowsingPausedReasonFactory's companion.
    VpnPropertiesGenerationErrorHandler vpnPropertiesGenerationErrorHandler =
      new VpnPropertiesGenerationErrorHandlerImpl(
        SafeBrowsingPausedReasonFactory.Companion.getPublisherInstance());
    return vpnPropertiesGenerationErrorHandler;
  }

    @Override
    public VpnPackagesConfigProvider vpnPackagesConfigProvider() {
        // Returns the packages config provider's shared companion instance.
        return VpnPackagesConfigProviderFactory.Companion.getInstance();
    }

    @Override
    public FilesystemScanManager filesystemScanManager() {
        // A new scan manager from a new factory on each call.
        return new FilesystemScanManagerFactory(appContext).create();
    }

    @Override
    public FilesystemConfig filesystemConfig() {
        return new FilesystemConfig() {
            @Override
            public boolean isPeriodicScanningEnabled() {
                // Periodic filesystem scanning is switched off.
                return false;
            }
        };
    }

    @Override
    public SafeBrowsingConfigurationProvider safeBrowsingConfigurationProvider() {
        // A new default provider on each call. It has no fields and reads SafeBrowsingDeviceConfig
        // at each query.
        return new DefaultSdkSafeBrowsingConfigProvider();
    }

    @Override
    public UrlEventReactor urlEventReactor() {
        return UrlEventReactorImpl.getInstance();
    }

    /**
     * Default safe-browsing configuration. DoT interop and the DNS-only REST API are always off,
     * while the operating mode and pause threshold are read from a new SafeBrowsingDeviceConfig on
     * every call.
     */
    public static final class DefaultSdkSafeBrowsingConfigProvider implements SafeBrowsingConfigurationProvider {
        @Override
        public boolean canInteroperateWithDoT() {
            return false;
        }

        // Prefers HYBRID, then FULL_VPN_TUNNEL, and falls back to DNS_ONLY.
        @Override
        public PCPOperatingMode getPCPOperatingMode() {
            List<Integer> operatingModes = new SafeBrowsingDeviceConfig().getConfig().getOperatingModes();
            // A null mode list goes straight to DNS_ONLY. For example, a list holding the values
            // of both FULL_VPN_TUNNEL and HYBRID returns HYBRID, a list with only
            // FULL_VPN_TUNNEL's value returns FULL_VPN_TUNNEL, and a list with neither returns
            // DNS_ONLY.
            if (operatingModes != null) {
                PCPOperatingMode hybridMode = PCPOperatingMode.HYBRID;
                if (operatingModes.contains(hybridMode.getValue())) {
                    return hybridMode;
                }
                PCPOperatingMode fullTunnelMode = PCPOperatingMode.FULL_VPN_TUNNEL;
                if (operatingModes.contains(fullTunnelMode.getValue())) {
                    return fullTunnelMode;
                }
            }
            return PCPOperatingMode.DNS_ONLY;
        }

        @Override
        public long getPauseThresholdInSeconds() {
            // Read from a new config object on each call; nothing is cached here.
            return new SafeBrowsingDeviceConfig().getConfig().pauseThresholdSeconds();
        }

        @Override
        public boolean isDnsOnlyRestApiEnabled() {
            return false;
        }

        @Override
        public boolean usesSecureDns() {
            // Secure DNS applies only in HYBRID mode. This reruns the whole mode lookup, so
            // FULL_VPN_TUNNEL and DNS_ONLY both return false.
            return getPCPOperatingMode() == PCPOperatingMode.HYBRID;
        }
    }

}
