/*
 * Fronts a network security module. The constructor only stores the application context and the
 * module. init builds the module's collaborators from that context, hands them to the module while
 * holding the module's lock, and then starts the service with a device-config-update action.
 * Probing, route clearing and shutdown each read the module's enabled flag under that same lock
 * and return silently when it is false. Otherwise they call ensureInitialized before using the
 * module's service requester.
 */
package com.peltara.networksecurity;

import android.content.Context;
import android.content.Intent;

import com.peltara.androidcommons.intent.ServiceStarter;

import com.peltara.acron.scheduler.TaskSchedulerAccessor;
import com.peltara.androidcommons.intent.IntentFactory;
import com.peltara.bluffdale.enums.ProbingTrigger;
import com.peltara.networksecurity.android.AndroidSecurityContext;
import com.peltara.networksecurity.deviceconfig.ZalraRiaProvider;
import com.peltara.networksecurity.internal.NetworkSecurityModule;
import com.peltara.networksecurity.internal.NetworkSecurityService;
import com.peltara.networksecurity.internal.ProbingJobController;
import com.peltara.networksecurity.internal.ProbingJobScheduler;
import com.peltara.networksecurity.internal.ProbingScheduler;
import com.peltara.networksecurity.internal.ServiceRequester;
import com.peltara.networksecurity.internal.TaskSchedulerWrapper;
import com.peltara.networksecurity.network.ConnectivityCallbackHolder;
import com.peltara.networksecurity.network.NetworkIdentityHolder;
import com.peltara.networksecurity.network.NetworkStateListener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * An implementation of {@link NetworkSecurity}.<br>
 * Instantiating one of these performs no work, you must call
 * {@link #init(ZalraRiaProvider, NetworkSecurityEventPublisher, TaskSchedulerAccessor)} to initialize the module.
 */
public final class NetworkSecurityImpl implements NetworkSecurity {
	public static final Logger LOGGER = LoggerFactory.getLogger(NetworkSecurityImpl.class);

    /**
     * Context that init uses to build the module's collaborators, intent factory and service
     * starter.
     */
    public final Context context;
    
    /**
     * Shared module; its monitor guards the initialize call and every read of the enabled flag in
     * this class.
     */
    public final NetworkSecurityModule controller;

    /**
     * Constructor for NetworkSecurityImpl
     * @param context The application context
     */
    public NetworkSecurityImpl(
    		final Context context,
    		final NetworkSecurityModule controller) {
          this.context = context;
          this.controller = controller;
    }

    @Override
    public final void addNetworkStateListener(NetworkStateListener networkStateListener) {
        // Listener registration skips the enabled check and goes straight to the module's network
        // state machine.
        controller.getNetworkStateMachine().addNetworkStateListener(networkStateListener);
    }

    @Override
    public final void init(
            ZalraRiaProvider zalraRiaProvider,
            NetworkSecurityEventPublisher eventPublisher,
            TaskSchedulerAccessor taskSchedulerAccessor) {
        NetworkSecurityModule module = controller;
        Context appContext = context;
        // Holding the module's monitor here means the enabled reads in requestProbing,
        // requestRouteClearOnVpnDisconnect and shutdown, which lock the same object, never
        // interleave with initialize.
        synchronized (module) {
            module.initialize(appContext, zalraRiaProvider, eventPublisher,
                    new ServiceRequester(new IntentFactory(appContext), new ServiceStarter(appContext), module),
                    new AndroidSecurityContext(appContext),
                    new ProbingScheduler(appContext, zalraRiaProvider, module, taskSchedulerAccessor),
                    new TaskSchedulerWrapper(taskSchedulerAccessor),
                    new ProbingJobController(new ProbingJobScheduler(appContext, module, taskSchedulerAccessor)),
                    new ConnectivityCallbackHolder(appContext),
                    new NetworkIdentityHolder(appContext).getInstance());
        }
        NetworkSecurityModule initializedModule = controller;
        // Called before serviceRequester is read, so the requester handed to initialize above is
        // the one used to start the service.
        initializedModule.ensureInitialized();
        ServiceRequester requester = initializedModule.serviceRequester;
        // The action string marks this service start as a device configuration update rather than
        // a probe or route clear.
        Intent intent = requester.intentFactory.createServiceIntent(NetworkSecurityService.class,
                "com.peltara.networksecurity.device_config_update");
        requester.serviceStarter.startService(NetworkSecurityService.class, intent);
    }

    @Override
    public final void removeNetworkStateListener(NetworkStateListener networkStateListener) {
        controller.getNetworkStateMachine().removeNetworkStateListener(networkStateListener);
    }

    	@Override
	  	public final void requestProbing(ProbingTrigger probingTrigger) {
	  		boolean enabled;
	  		synchronized (controller) {
	  			// Only the flag read is locked; the check and the work below run outside the
	  			// monitor.
	  			enabled = controller.enabled;
	  		}
	  		// When disabled, the request is dropped with no probe and no service start.
	  		if (!enabled) {
  			return;
  		}
	  		controller.ensureInitialized();
	  		// Delegates to the service requester, which was built in init with the module, an
	  		// intent factory and a service starter.
	  		controller.serviceRequester.requestProbing(probingTrigger);
	  	}
    
    @Override
	    public final void requestRouteClearOnVpnDisconnect() {
	        boolean enabled;
	        synchronized (controller) {
	        	enabled = controller.enabled;
	        }
	        if (!enabled) {
	              return;
	        }
	        controller.ensureInitialized();
	        ServiceRequester requester = controller.serviceRequester;
	        // Uses the same intent-and-start path as init, but with the clear_route action.
	        Intent intent = requester.intentFactory.createServiceIntent(NetworkSecurityService.class,
	                "com.peltara.networksecurity.clear_route");
	        requester.serviceStarter.startService(NetworkSecurityService.class, intent);
	    }
    
	  @Override
	  public final void shutdown() {
	      boolean enabled;
	      synchronized (controller) {
	    	  enabled = controller.enabled;
	      }
	      if (!enabled) {
              return;
	      }
	      // Reached only when enabled; a disabled module is never told to shut down.
	      controller.shutdown();
	  }
	  }
