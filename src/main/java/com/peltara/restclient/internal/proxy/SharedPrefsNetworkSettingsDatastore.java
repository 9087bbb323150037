/*
 * Persists the active discovery URL and stage name in a dedicated SharedPreferences file, and uses
 * DiscoveryProxyResolver to turn proxy codes into URL and stage values. When nothing is stored,
 * reads fall back to the values resolved for ProxyCode.US. Setting by code writes both resolved
 * values.
 */
package com.peltara.restclient.internal.proxy;

import android.content.SharedPreferences;

import com.peltara.androidcommons.util.SharedPrefsSource;
import com.peltara.commonplatform.AndroidComponent;
import com.peltara.commonplatform.Components;
import com.peltara.restclient.LookoutRestClientComponent;
import com.peltara.restclient.proxy.DiscoveryProxyMap;
import com.peltara.restclient.proxy.NetworkSettingsDatastore;

/**
 * Implementation of network settings datastore based on shared preferences.
 */
public final class SharedPrefsNetworkSettingsDatastore implements NetworkSettingsDatastore {
  private static final String SHARED_PREFS_NAME = "network_settings_shared_prefs";
  private static final String DISCOVERY_NAME = "discovery_name";
  private static final String STAGE_NAME = "stage_name";

  public final SharedPrefsSource sharedPrefsSource;
  public final DiscoveryProxyResolver proxyResolver;

  public SharedPrefsNetworkSettingsDatastore() {
    // Both dependencies are looked up from the Components registry once, here at construction.
    sharedPrefsSource = new SharedPrefsSource(
        Components.from(AndroidComponent.class).context(), SHARED_PREFS_NAME);
    proxyResolver =
        new DiscoveryProxyResolver(Components.from(LookoutRestClientComponent.class)
            .discoveryServiceConfigProvider());
  }

  @Override
  public void clear() {
    // Removes every key in this file, so later reads return the US fallback again.
    sharedPrefsSource.getSharedPrefsEditor().clear().apply();
  }

  @Override
  public String getDiscoveryUrl() {
    // The fallback argument is computed on every call, so the resolver and provider run even when
    // a stored URL exists.
    return sharedPrefsSource.getSharedPrefs().getString(DISCOVERY_NAME,
        proxyResolver.getDiscoveryUrlAndCluster(DiscoveryProxyMap.ProxyCode.US).first);
  }

  @Override
  public String getDiscoveryUrlByCode(DiscoveryProxyMap.ProxyCode proxyCode) {
    return proxyResolver.getDiscoveryUrlAndCluster(proxyCode).first;
  }

  @Override
  public String getStageName() {
    // The stage name here is the cluster field of the resolved config, which is the pair's second
    // element.
    return sharedPrefsSource.getSharedPrefs().getString(STAGE_NAME,
        proxyResolver.getDiscoveryUrlAndCluster(DiscoveryProxyMap.ProxyCode.US).second);
  }

  @Override
  public String getStageNameByCode(DiscoveryProxyMap.ProxyCode proxyCode) {
    return proxyResolver.getDiscoveryUrlAndCluster(proxyCode).second;
  }

  @Override
  public void setDiscoveryServiceConfigByCode(DiscoveryProxyMap.ProxyCode proxyCode) {
    // Resolves the code twice and saves the two values through separate editors, each applied on
    // its own; apply updates memory at once and writes to disk in the background.
    setDiscoveryUrl(proxyResolver.getDiscoveryUrlAndCluster(proxyCode).first);
    setStageName(proxyResolver.getDiscoveryUrlAndCluster(proxyCode).second);
  }

  @Override
  public void setDiscoveryUrl(String discoveryUrl) {
    final SharedPreferences.Editor editor = sharedPrefsSource.getSharedPrefsEditor();

    editor.putString(DISCOVERY_NAME, discoveryUrl);
    editor.apply();
  }

  @Override
  public void setStageName(String stageName) {
    final SharedPreferences.Editor editor = sharedPrefsSource.getSharedPrefsEditor();

    editor.putString(STAGE_NAME, stageName);
    editor.apply();
  }
}
