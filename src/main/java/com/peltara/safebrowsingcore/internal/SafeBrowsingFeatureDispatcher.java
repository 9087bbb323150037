/*
 * Fans out feature-state callbacks: each SafeBrowsingFeatureEnabler method loops over a fixed list
 * of listeners and forwards the call, with its argument if any, to each listener in list order.
 * The five lists are assembled once in the constructor from objects obtained through
 * SafeBrowsingCoreComponent, and safeBrowsingInitializer() is requested for every one of them.
 */
package com.peltara.safebrowsingcore.internal;

import com.peltara.commonplatform.Components;
import com.peltara.safebrowsingcore.PcpEnforcementListener;
import com.peltara.safebrowsingcore.PcpOperatingModeListener;
import com.peltara.safebrowsingcore.SafeBrowsingCoreComponent;
import com.peltara.safebrowsingcore.SafeBrowsingFeatureEnabler;
import com.peltara.safebrowsingcore.SafeBrowsingFeatureListener;
import com.peltara.safebrowsingcore.SafeBrowsingVpnListener;
import com.peltara.safebrowsingcore.UpgradeListener;

import java.util.List;

public final class SafeBrowsingFeatureDispatcher implements SafeBrowsingFeatureEnabler {
   public final List<SafeBrowsingFeatureListener> featureListeners;
   public final List<SafeBrowsingVpnListener> vpnListeners;
   public final List<PcpEnforcementListener> pcpEnforcementListeners;
   public final List<UpgradeListener> upgradeListeners;
   public final List<PcpOperatingModeListener> pcpModeListeners;

   /**
    * The lists are raw, so nothing checks at compile time that each element implements its list's
    * listener interface. A mismatch would only surface as a ClassCastException when that group's
    * loop runs.
    */
   public SafeBrowsingFeatureDispatcher() {
      // Order here is call order: the usage initializer, the preferences initializer and the
      // paused-reason aggregator are called first, and the main initializer is called last.
      List features = kotlin.collections.CollectionsKt.listOf(new Object[]{Components.from(SafeBrowsingCoreComponent.class).safeBrowsingUsageInitializer(), Components.from(SafeBrowsingCoreComponent.class).safeBrowsingPreferencesInitializer(), Components.from(SafeBrowsingCoreComponent.class).safeBrowsingPausedReasonTypeAggregator(), Components.from(SafeBrowsingCoreComponent.class).safeBrowsingInitializer()});
      List vpn = kotlin.collections.CollectionsKt.listOf(Components.from(SafeBrowsingCoreComponent.class).safeBrowsingInitializer());
      List pcpEnforcement = kotlin.collections.CollectionsKt.listOf(Components.from(SafeBrowsingCoreComponent.class).safeBrowsingInitializer());
      List upgrade = kotlin.collections.CollectionsKt.listOf(Components.from(SafeBrowsingCoreComponent.class).safeBrowsingInitializer());
      // Mode changes reach the initializer before the usage initializer.
      List pcpMode = kotlin.collections.CollectionsKt.listOf(new Object[]{Components.from(SafeBrowsingCoreComponent.class).safeBrowsingInitializer(), Components.from(SafeBrowsingCoreComponent.class).safeBrowsingUsageInitializer()});
      this.featureListeners = features;
      this.vpnListeners = vpn;
      this.pcpEnforcementListeners = pcpEnforcement;
      this.upgradeListeners = upgrade;
      this.pcpModeListeners = pcpMode;
   }

   @Override
   public final void sbFeatureGroupEnabled(boolean enable) {
      // A listener that throws stops the loop, so listeners after it in the list are not notified;
      // the same holds for every group below.
      for (SafeBrowsingFeatureListener listener : this.featureListeners) {
         listener.onSafeBrowsingFeatureEnabled(enable);
      }
   }

   @Override
   public final void sbVpnGroupEnabled(boolean enable) {
      for (SafeBrowsingVpnListener listener : this.vpnListeners) {
         listener.onSafeBrowsingVpnEnabled(enable);
      }
   }

   @Override
   public final void pcpEnforcementGroupEnabled(boolean enable) {
      for (PcpEnforcementListener listener : this.pcpEnforcementListeners) {
         listener.onPcpEnforcementEnabled(enable);
      }
   }

   @Override
   public final void onUpgrade(boolean sbTrimmed) {
      // sbTrimmed is passed through unchanged to the single upgrade listener.
      for (UpgradeListener listener : this.upgradeListeners) {
         listener.onUpgrade(sbTrimmed);
      }
   }

   @Override
   public final void onPcpOperatingModeChanged() {
      for (PcpOperatingModeListener listener : this.pcpModeListeners) {
         listener.onPcpOperatingModeChanged();
      }
   }
}
