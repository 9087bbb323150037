/*
 * Wipes the SDK's device state after disassociation and then reports the outcome. It gathers
 * components and cleaners from the component registry, stops background work (task manager,
 * newsroom, event sender, enrollment), then clears push tokens, retry config, device config,
 * threat stores, the safe-browsing database, queued requests and each cleaner's data. After that
 * it drops the credentials and listeners held in SdkCoreSecurityComponentImpl and
 * SdkCoreSecurityStarter. Finally it reads SdkCoreSecurityStarter.sIsLocalReset: true yields a
 * deactivation success on the main thread, false yields an initialization failure of type
 * DEVICE_DISASSOCIATED sent to the SDK listener.
 */
package com.peltara.sdkcoresecurity.internal;

import android.content.Context;

import app.strings.NativeCore;

import com.peltara.acquisition.AcquisitionCleaner;
import com.peltara.appssecurity.security.AndroidSecurityCleaner;
import com.peltara.commonplatform.Components;
import com.peltara.deviceconfig.DeviceConfigComponent;
import com.peltara.deviceconfig.DeviceConfigStatusStore;
import com.peltara.devicepermissionssendercore.DevicePermissionsComponent;
import com.peltara.devicesettingsupdatesendercore.DeviceSettingsUpdateComponent;
import com.peltara.enrollment.Enrollment;
import com.peltara.enrollment.EnrollmentComponent;
import com.peltara.manifestmanagercore.ManifestComponent;
import com.peltara.manifestmanagercore.NewsroomManager;
import com.peltara.metronclient.MetronEventSender;
import com.peltara.metronclient.MetronSenderComponent;
import com.peltara.evsaza.android.AndroidEvsazaDatastore;
import com.peltara.micropushmanagercore.EvsazaManagerComponent;
import com.peltara.newsroom.NewsroomCleaner;
import com.peltara.persistentqueue.PersistentRestRequestQueueHelper;
import com.peltara.policymanager.PolicyManagerCleaner;
import com.peltara.restclient.RestClientCleaner;
import com.peltara.safebrowsingcore.db.SafeBrowsingDB;
import com.peltara.sdkcoresecurity.CoreSecurityComponent;
import com.peltara.sdkcoresecurity.SdkCoreException;
import com.peltara.sdkcoresecurity.SdkCoreSecurityTaskManager;
import com.peltara.sdkcoresecurity.SdkErrorType;
import com.peltara.sdkcoresecurity.SdkRegistrationRetryConfigStore;
import com.peltara.sdkcoresecurity.internal.deactivation.DeactivationListenerFactory;
import com.peltara.sdkcoresecurity.internal.evsaza.SharedPrefsPushTokenStore;
import com.peltara.threatcore.ThreatDataStoreFactory;

public final class DeviceDisassociationTask
  implements Runnable
{
  public final EnrollmentController controller;

  public DeviceDisassociationTask(EnrollmentController paramEnrollmentController)
  {
    this.controller = paramEnrollmentController;
  }

  @Override
  public final void run()
  {
    // Throws NullPointerException here if the task was built without a controller, before any
    // state is touched.
    this.controller.getClass();
    EnrollmentController.logger.info(NativeCore.decode(2144764493), NativeCore.decode(1603220532));
    // localContext and localContext1 both come from this component's appContext, so every cleaner
    // and store below works on the same application context.
    Context localContext = Components.from(SdkCoreSecurityComponentImpl.class).appContext;
    AcquisitionCleaner localAcquisitionCleaner = new AcquisitionCleaner(localContext);
    AndroidSecurityCleaner localAndroidSecurityCleaner = new AndroidSecurityCleaner();
    SdkCoreSecurityComponentImpl localSdkCoreSecurityComponentImpl = Components.from(SdkCoreSecurityComponentImpl.class);
    Enrollment localEnrollment = Components.from(EnrollmentComponent.class).enrollment();
    MetronEventSender localMetronEventSender = Components.from(MetronSenderComponent.class).metronEventSender();
    Context localContext1 = Components.from(SdkCoreSecurityComponentImpl.class).appContext;
    Components.from(EvsazaManagerComponent.class).evsazaTokenManager();
    NewsroomCleaner localNewsroomCleaner = new NewsroomCleaner(localContext);
    NewsroomManager localNewsroomManager = Components.from(ManifestComponent.class).newsroomManager();
    PersistentRestRequestQueueHelper localPersistentRestRequestQueueHelper = new PersistentRestRequestQueueHelper(localContext);
    PolicyManagerCleaner localPolicyManagerCleaner = new PolicyManagerCleaner(localContext);
    RestClientCleaner localRestClientCleaner = new RestClientCleaner(localContext);
    SdkCoreSecurityTaskManager localSdkCoreSecurityTaskManager = Components.from(CoreSecurityComponent.class).sdkCoreSecurityTaskManager();
    Components.from(SdkCoreSecurityComponentImpl.class).getClass();
    SdkRegistrationRetryConfigStore localSdkRegistrationRetryConfigStore = SdkRegistrationRetryConfigStore.INSTANCE;
    ThreatDataStoreFactory localThreatDataStoreFactory = new ThreatDataStoreFactory(localContext);
    DeviceConfigStatusStore localDeviceConfigStatusStore = Components.from(DeviceConfigComponent.class).deviceConfigStatusStore();
    // Background work is halted first, so the wipe that follows runs with these producers already
    // stopped.
    localSdkCoreSecurityTaskManager.stopAllTasks();
    localNewsroomManager.teardown();
    localMetronEventSender.clear();
    localEnrollment.stop();
    // Push token preferences and the push datastore are built on the application context and
    // emptied together.
    SharedPrefsPushTokenStore localSharedPrefsPushTokenStore = new SharedPrefsPushTokenStore(localContext1);
    AndroidEvsazaDatastore localAndroidEvsazaDatastore = new AndroidEvsazaDatastore(localContext1);
    localSharedPrefsPushTokenStore.clearAll();
    localAndroidEvsazaDatastore.clear();
    localSdkRegistrationRetryConfigStore.clear();
    localDeviceConfigStatusStore.resetDeviceConfigStore();
    localThreatDataStoreFactory.removeAllDataStores();
    SafeBrowsingDB.getInstance().clear();
    localAndroidSecurityCleaner.cleanAll();
    localPersistentRestRequestQueueHelper.clearPersistentQueueDb();
    localAcquisitionCleaner.deleteDb();
    localRestClientCleaner.clean();
    localNewsroomCleaner.clean();
    localPolicyManagerCleaner.clean();
    // Nulling these fields drops the secret, token, conflict policy, external identifier,
    // enrollment type and metadata, so none of the previous enrollment's values remain in memory.
    localSdkCoreSecurityComponentImpl.sdkSecret = null;
    localSdkCoreSecurityComponentImpl.sdkToken = null;
    localSdkCoreSecurityComponentImpl.deviceConflictPolicy = null;
    localSdkCoreSecurityComponentImpl.externalIdentifier = null;
    localSdkCoreSecurityComponentImpl.currentEnrollmentType = null;
    localSdkCoreSecurityComponentImpl.extraMetadata = null;
    // The threat, push-token and permission-group listeners are released; sSdkCoreSecurityListener
    // stays set because the failure report below is sent to it.
    SdkCoreSecurityStarter.sSdkCoreSecurityThreatListener = null;
    SdkCoreSecurityStarter.sSdkCoreSecurityPushTokenListener = null;
    SdkCoreSecurityStarter.sSdkCoreSecurityPermissionGroupListener = null;
    Components.from(DevicePermissionsComponent.class).provideDevicePermissionsDataStore().reset();
    Components.from(DeviceSettingsUpdateComponent.class).provideDeviceSettingsUpdatePrefs().clearPrefs();
    // Restores the first-time-launch flag to true, as on a fresh install.
    SdkCoreSecurityStore.Companion.getInstance(localContext).setFirstTimeLaunch(true);
    Components.from(DevicePermissionsComponent.class).provideDevicePermissionsObserver().stopAppOpsMonitoring();
    // AuthorizationRevokedListener sets this flag to false; when it is true, the reset is reported
    // as a successful deactivation through a main-thread listener and the method returns without
    // calling the SDK listener.
    if (SdkCoreSecurityStarter.sIsLocalReset)
    {
      new DeactivationListenerFactory().createMainThreadListener().onDeactivationSuccess();
      return;
    }
    // Going through MainThreadListenerDispatcher delivers the failure on the main looper; if
    // sSdkCoreSecurityListener is null, the posted runnable drops the callback.
    new MainThreadListenerDispatcher(SdkCoreSecurityStarter.sSdkCoreSecurityListener).onInitializationFailure(new SdkCoreException(SdkErrorType.DEVICE_DISASSOCIATED, null));
  }
}
