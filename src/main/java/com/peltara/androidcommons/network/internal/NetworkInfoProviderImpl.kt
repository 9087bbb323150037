/*
 * Answers questions about the device's networks, such as addresses, DNS servers, proxy, Private
 * DNS mode and VPN state, by querying ConnectivityManager with API-level branches and fallbacks
 * for older Android versions. A network callback, registered once per process from the init block,
 * keeps a process-wide map whose keys are the networks currently available with internet
 * capability. Several methods read the live active network, while others walk that map's keys, so
 * on a process where registration never happened those map-based results come back empty, null or
 * false. Per-network checks catch SecurityException, log a warning and treat the network as not
 * matching.
 */
package com.peltara.androidcommons.network.internal

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkAddress
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.system.OsConstants
import com.peltara.androidcommons.network.NetworkInfoProvider
import com.peltara.androidcommons.util.AndroidVersionUtils
import com.peltara.androidcommons.util.NetworkCapabilitiesUtils
import org.slf4j.LoggerFactory
import app.strings.NativeCore
import app.parcel.StringUtils2
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap

/**
 * Implementation of the [NetworkInfoProvider]
 */
open class NetworkInfoProviderImpl(
    private val androidVersionUtils: AndroidVersionUtils,
    private val connectivityManager: ConnectivityManager,
    private val privateDnsHandling: NetworkInfoProvider.PrivateDnsHandling,
    private val networkCapabilitiesUtils: NetworkCapabilitiesUtils
) : NetworkInfoProvider {

    /**
     * Convenience constructor that builds the helper objects from a Context and casts the
     * connectivity system service to ConnectivityManager.
     */
    constructor(context: Context, privateDnsHandling: NetworkInfoProvider.PrivateDnsHandling) : this(
        AndroidVersionUtils(),
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager,
        privateDnsHandling,
        NetworkCapabilitiesUtils(context)
    )

    private val logger = LoggerFactory.getLogger(javaClass)

    // Register the network callback only once per process.
    init {
        // Locks on the class object because the flag lives in the companion and is shared by every
        // instance, so two instances built on different threads cannot both register a callback.
        synchronized(NetworkInfoProviderImpl::class.java) {
            try {
                if (networkCapabilitiesUtils.canUseGetNetworkCapabilities() && !networkCallbackRegistered) {
                    connectivityManager.registerNetworkCallback(
                        NetworkRequest.Builder()
                            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                            .build(), getNetworkCallback()
                    )
                    // Set only after registration succeeds, so if a SecurityException aborts
                    // registration the flag stays false and the next instance built tries again.
                    networkCallbackRegistered = true
                }
            } catch (e: SecurityException) {
                logger.warn("Security exception trying to register network observer")
            }
        }
    }

    /**
     * Defined Network CallBacks, currently supporting the following:
     * - Get and store the status of VPN connectivity on a Network(for all existing and newly added networks).
     */
    override fun getNetworkCallback(): ConnectivityManager.NetworkCallback {
        // Each callback writes into the shared companion map, so the map reflects what the system
        // reports rather than any single instance's state.
        return object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                try {
                    // A null capabilities result is stored as false, so the network is still
                    // tracked as a key even when its transports cannot be read.
                    vpnStateByNetwork[network] =
                        connectivityManager.getNetworkCapabilities(network)?.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                            ?: false
                } catch (e: SecurityException) {
                    logger.warn(NativeCore.decode(58842743))
                }
                super.onAvailable(network)
            }

            override fun onCapabilitiesChanged(
                network: Network,
                networkCapabilities: NetworkCapabilities
            ) {
                try {
                    // Uses the capabilities handed to the callback instead of querying again,
                    // overwriting whatever onAvailable stored for the same network.
                    vpnStateByNetwork[network] =
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                } catch (e: SecurityException) {
                    logger.warn(NativeCore.decode(1027878030))
                }
                super.onCapabilitiesChanged(network, networkCapabilities)
            }

            override fun onLost(network: Network) {
                // Dropping the key removes the network from every map-based lookup in this class,
                // such as address collection and the default-route search.
                vpnStateByNetwork.remove(network)
                super.onLost(network)
            }

            override fun onUnavailable() {
                // Clears every tracked network, not just one, so all map-based lookups return
                // empty results until new networks become available.
                vpnStateByNetwork.clear()
                super.onUnavailable()
            }
        }
    }

    /**
     * @return Whether or not the specified Network has hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
     */
    @SuppressLint("NewApi")
    private fun isNetworkInternetCapable(network: Network?) : Boolean {
        // A null network short-circuits to false. On M and above the result comes from the
        // INTERNET capability; below M it falls back to NetworkInfo.isConnected, and a null result
        // from either path also becomes false.
        return network?.let {
            try {
                if (androidVersionUtils.isVersionAndAbove(Build.VERSION_CODES.M))
                    connectivityManager.getNetworkCapabilities(it)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                else
                    connectivityManager.getNetworkInfo(it)?.isConnected
            } catch (e: SecurityException) {
                logger.warn(NativeCore.decode(484046200))
                false
            }
        }?:false
    }

    /**
     * @return The active [LinkProperties] object
     */
    override fun getActiveNetworkLinkProperties(): LinkProperties? {
        // On M and above the active network is asked for directly; LOLLIPOP up to M has no
        // activeNetwork, so the tracked networks are searched instead; below LOLLIPOP there is
        // nothing to query and null is returned.
        return if (androidVersionUtils.isVersionAndAbove(Build.VERSION_CODES.M)) {
            val network = connectivityManager.activeNetwork
            connectivityManager.getLinkProperties(network)
        } else if (androidVersionUtils.isVersionAndAbove(Build.VERSION_CODES.LOLLIPOP)) {
            // Because there may be multiple network interfaces (and thus multiple LinkProperty instances), choose
            // the one that we are using as the default route
            var defaultLinkProperties: LinkProperties? = null
            // If more than one tracked network has a default route, the last one reached while
            // iterating the map is kept. The iteration order of a ConcurrentHashMap is not
            // defined, so which one wins is not fixed.
            vpnStateByNetwork.entries
                .map { connectivityManager.getLinkProperties(it.key) }
                .filterNotNull()
                .forEach { linkProperties ->
                    if (linkProperties.routes.any { it.isDefaultRoute }) {
                        defaultLinkProperties = linkProperties
                    }
                }
            defaultLinkProperties
        } else {
            null
        }
    }

    /**
     * @return The active network type
     */
    override fun getActiveNetworkType(): Int? {
        // VPN is checked before cellular and Wi-Fi, so an active VPN running over Wi-Fi is
        // reported as TRANSPORT_VPN. When the capabilities path is not usable, the legacy
        // NetworkInfo type is returned instead, and that value comes from the separate TYPE_*
        // constant family.
        return if (networkCapabilitiesUtils.canUseGetNetworkCapabilities()) {
            if (networkCapabilitiesUtils.isActiveNetworkOnVpn()) {
                NetworkCapabilities.TRANSPORT_VPN
            } else if (networkCapabilitiesUtils.isActiveNetworkOnCarrierNetwork()) {
                NetworkCapabilities.TRANSPORT_CELLULAR
            } else if (networkCapabilitiesUtils.isActiveNetworkOnWiFi()) {
                NetworkCapabilities.TRANSPORT_WIFI
            } else {
                null
            }
        } else {
            connectivityManager.activeNetworkInfo?.type
        }
    }

    /**
     * @return A List of the [LinkAddress]s for all Networks
     */
    private fun collectLinkAddresses(impl: NetworkInfoProviderImpl, map: ConcurrentHashMap<Network, Boolean>): ArrayList<LinkAddress> {
        // A network whose LinkProperties is null contributes an empty list. Unlike
        // getIpv4Addresses, no scope filter is applied here, so link-local addresses are included
        // too.
        return map.entries.map {
            impl.connectivityManager.getLinkProperties(it.key)?.linkAddresses?.toList().orEmpty()
        }.flatMapTo(ArrayList()) { it.filterNotNull() }
    }

    /**
     * @return A List of all the IPv4 [LinkAddress]s for all Networks
     */
    override fun getAllIpv4LinkAddresses(): List<LinkAddress> {
        // Filters the combined address list of every tracked network by address family.
        return collectLinkAddresses(this, vpnStateByNetwork).filter {
            it.address is Inet4Address
        }
    }

    /**
     * @return A List of all the IPv6 [LinkAddress]s for all Networks
     */
    override fun getAllIpv6LinkAddresses(): List<LinkAddress> {
        return collectLinkAddresses(this, vpnStateByNetwork).filter {
            it.address is Inet6Address
        }
    }

    /**
     * @return A List of the [InetAddress]es for all VPN Networks
     */
    @SuppressLint("NewApi")
    override fun getAllVpnNetworks(): List<InetAddress> {
        // Reads the live list of all networks rather than the tracked map, so the result does not
        // depend on whether the callback was registered.
        val list: MutableList<InetAddress> = ArrayList()
        // Return an empty list if version is not L+
        if (androidVersionUtils.isVersionAndAbove(Build.VERSION_CODES.LOLLIPOP)) {
            connectivityManager.allNetworks
                .filter {
                    connectivityManager.getNetworkCapabilities(it)
                        ?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ?: false
                }
                .mapNotNull { connectivityManager.getLinkProperties(it) }
                .forEach {
                    // Every link address of a VPN network is added, whatever its scope.
                    it.linkAddresses.forEach { list.add(it.address) }
                }
        }
        return list
    }

    @SuppressLint("NewApi") // Lint does not recognize the androidVersionUtils.isVersionAndAbove check
    override fun getDnsServerNames(): List<String> {
        // The message is shared by both reflection failure branches below.
        val reflectionWarning = NativeCore.decode(1853384090)

        if (androidVersionUtils.isVersionAndAbove(Build.VERSION_CODES.LOLLIPOP)) {
            return getDnsServers().filterNot {
                it.isLoopbackAddress.also { loopback ->
                    if (loopback) logger.info(NativeCore.decode(268774244))
                }
            }
                .mapTo(ArrayList(4)) { it.hostAddress }
        } else {
            // Below LOLLIPOP there is no LinkProperties DNS list, so a static method taking one
            // String is found by reflection and invoked once for each of the four names.
            val className: String = NativeCore.decode(1353444359)
            val methodName: String = NativeCore.decode(647846333)
            val results: MutableList<String> = ArrayList(4)
            try {
                val targetClass = Class.forName(className)
                val method = targetClass.getMethod(methodName, String::class.java)
                for (name in arrayOf(
                    NativeCore.decode(1324074216),
                    NativeCore.decode(1913071651),
                    NativeCore.decode(888069679),
                    NativeCore.decode(825717188)
                )) {
                    // Null is passed as the receiver because the method is invoked as a static
                    // method; empty values are skipped, so the result can hold anywhere from zero
                    // to four entries.
                    val value = method.invoke(null, name) as String
                    if (!StringUtils2.isEmpty(value)) {
                        results.add(value)
                    }
                }
            } catch (e: NoSuchMethodException) {
                logger.warn(reflectionWarning)
            } catch (e: SecurityException) {
                logger.warn(reflectionWarning)
            }
            return results
        }
    }

    override fun getDnsServers(): List<InetAddress> {
        // Returns an empty list when there are no active link properties, including on every
        // version below LOLLIPOP.
        return getActiveNetworkLinkProperties()?.dnsServers.orEmpty()
    }

    /**
     * @return A list of [Inet4Address]es which are the IPv4 addresses of the current active network
     */
    override fun getIpv4Addresses(): List<Inet4Address> {
        val ipAddresses: MutableList<Inet4Address> = ArrayList()
        val activeInterface = getActiveNetworkLinkProperties()
        // Returns the empty list when the version is below LOLLIPOP or there are no active link
        // properties.
        if (!androidVersionUtils.isVersionAndAbove(Build.VERSION_CODES.LOLLIPOP) || activeInterface == null) return ipAddresses
        for (address in activeInterface.linkAddresses) {
            // Only universe-scope addresses are kept, so link-local addresses such as fe80:: or
            // 169.254.x.x are left out.
            if (address.scope == OsConstants.RT_SCOPE_UNIVERSE && address.address is Inet4Address) {
                ipAddresses.add(address.address as Inet4Address)
            }
        }
        return ipAddresses
    }

    /**
     * @return A list of [Inet6Address]es which are the IPv6 addresses of the current active network
     */
    override fun getIpv6Addresses(): List<Inet6Address> {
        val ipAddresses: MutableList<Inet6Address> = ArrayList()
        val activeInterface = getActiveNetworkLinkProperties()
        if (!androidVersionUtils.isVersionAndAbove(Build.VERSION_CODES.LOLLIPOP) || activeInterface == null) return ipAddresses
        for (address in activeInterface.linkAddresses) {
            // The same universe-scope rule as the IPv4 variant, applied to IPv6 addresses.
            if (address.scope == OsConstants.RT_SCOPE_UNIVERSE && address.address is Inet6Address) {
                ipAddresses.add(address.address as Inet6Address)
            }
        }
        return ipAddresses
    }

    override fun getPrivateDnsMode(): NetworkInfoProvider.PrivateDnsMode {
        var privateDnsMode = NetworkInfoProvider.PrivateDnsMode.OFF
        // Both conditions must hold: handling must be configured ON and the device must be on P or
        // later. Otherwise OFF is returned without reading any link properties.
        if (privateDnsHandling == NetworkInfoProvider.PrivateDnsHandling.ON && !androidVersionUtils.isVersionBelow(Build.VERSION_CODES.P)) {
            val activeInterface = getActiveNetworkLinkProperties()
            if (activeInterface != null) {
                val privateDnsEnabled = activeInterface.isPrivateDnsActive
                val privateDnsServerName = activeInterface.privateDnsServerName
                // Active with a named server gives STRICT, active without a name gives
                // OPPORTUNISTIC, and inactive stays OFF. For example, isPrivateDnsActive true with
                // a null server name gives OPPORTUNISTIC.
                if (privateDnsEnabled) {
                    privateDnsMode = if (privateDnsServerName != null) {
                        NetworkInfoProvider.PrivateDnsMode.STRICT
                    } else {
                        NetworkInfoProvider.PrivateDnsMode.OPPORTUNISTIC
                    }
                }
            }
        }
        return privateDnsMode
    }

    override fun getPrivateDnsServerName(): String {
        val fallbackName = NativeCore.decode(1822577499)
        // The fallback name is returned below P, when there are no active link properties, or when
        // no Private DNS server name is set.
        return if (androidVersionUtils.isPieAndAbove()) {
            val linkProperties = getActiveNetworkLinkProperties()
            return linkProperties?.privateDnsServerName ?: fallbackName
        } else {
            fallbackName
        }
    }

    override fun getProxyInfoHost(linkProperties: LinkProperties?): String? {
        // Null when the link properties are null or have no HTTP proxy configured.
        return linkProperties?.httpProxy?.host
    }

    /**
     * @return The active [Inet4Address]
     */
    override fun getUnderlyingNetworkIpv4Address(): Inet4Address? {
        // Gathers the addresses of every tracked network via getNetworkAddresses, which only
        // yields universe-scope addresses of internet-capable Wi-Fi or cellular networks that have
        // a default route.
        return if (!androidVersionUtils.isVersionAndAbove(Build.VERSION_CODES.LOLLIPOP)) {
            null
        } else vpnStateByNetwork.keys
            .map { getNetworkAddresses(it) }
            .flatten()
            .map { if (it is Inet4Address) it else null }
            .filterNotNull()
            .let { addresses ->
                var defaultAddress: Inet4Address? = null
                // Keeps the last IPv4 address in the flattened list. With addresses from two
                // networks, the chosen one depends on the map's iteration order.
                addresses.forEach { defaultAddress = it }
                defaultAddress
            }
    }
    /**
     * @return The active [Inet6Address]
     */
    override fun getUnderlyingNetworkIpv6Address(): Inet6Address? {
        return if (!androidVersionUtils.isVersionAndAbove(Build.VERSION_CODES.LOLLIPOP)) {
            null
        } else vpnStateByNetwork.keys
            .map { getNetworkAddresses(it) }
            .flatten()
            .let { addresses ->
                var defaultAddress: InetAddress? = null
                // Same last-one-wins rule, applied to IPv6 addresses; the safe cast yields null
                // when no IPv6 address was found.
                addresses.forEach { if (it is Inet6Address) defaultAddress = it }
                defaultAddress
            } as? Inet6Address
    }

    /**
     * @return If there is a configured HTTP proxy on the device
     */
    @SuppressLint("NewApi")
    override fun hasProxy(): Boolean {
        var hasProxy = false
        if (androidVersionUtils.isVersionAndAbove(Build.VERSION_CODES.M)) {
            // On M and above a non-null system default proxy is enough, and the method returns
            // true straight away without checking link properties.
            hasProxy = connectivityManager.defaultProxy != null
            if (hasProxy) return hasProxy
        }
        val proxyLinkProps = getActiveNetworkLinkProperties()
        if (proxyLinkProps != null) {
            // Otherwise the active network's HTTP proxy host decides the result. For example, a
            // host of "proxy.local" gives true, while a null or empty host gives false.
            hasProxy =
                !StringUtils2.isEmpty(getProxyInfoHost(proxyLinkProps))
        }
        return hasProxy
    }

    /**
     * @return If there is a VPN active
     */
    override fun isActiveNetworkTypeVpn(): Boolean {
        // Prefer NetworkCapabilities, fallback to ConnectivityManager#TYPE_VPN otherwise
        if (networkCapabilitiesUtils.canUseGetNetworkCapabilities()) {
            // When the capabilities path is usable its answer is final, and the legacy type check
            // below is never reached.
            return networkCapabilitiesUtils.isActiveNetworkOnVpn()
        }
        // For api 21+
        if (androidVersionUtils.isVersionAndAbove(Build.VERSION_CODES.LOLLIPOP)) {
            // No active network means false.
            val networkInfo = connectivityManager.activeNetworkInfo ?: return false
            return networkInfo.type == ConnectivityManager.TYPE_VPN
        }
        return false
    }

    /**
     * @return If an address of a connected VPN is also an address of a connected network
     */
    @SuppressLint("WrongConstant")
    override fun isConnectedToLookoutVpn(): Boolean {
        // Below LOLLIPOP the answer is always false.
        return if (!androidVersionUtils.isVersionAndAbove(Build.VERSION_CODES.LOLLIPOP)) {
            false
        } else {
            val allLocalAddrFromInterfaces: MutableList<InetAddress> = ArrayList()
            val vpnNetworkInterfaces: MutableList<InetAddress> = ArrayList()
            // Holds every tracked network that reports internet capability, whether or not it is a
            // VPN.
            val vpnNetworks: MutableList<Network> = vpnStateByNetwork.keys.filter {
                isNetworkInternetCapable(it)
            }.toMutableList()
            vpnNetworks.forEach { network ->
                allLocalAddrFromInterfaces.addAll(getNetworkAddresses(network))
                // A network without link properties still contributes its addresses above, but it
                // is skipped for the VPN address list.
                val vpnLinkProperties: LinkProperties = connectivityManager.getLinkProperties(network)?: return@forEach
                // For networks that report the VPN transport, all of their link addresses are
                // added regardless of scope.
                if (isNetworkTypeVpn(network)) {
                    vpnLinkProperties.linkAddresses.forEach { address ->
                        vpnNetworkInterfaces.add(address.address)
                    }
                }
            }
            // true if any VPN address is also found among the local interface addresses
            vpnNetworkInterfaces.any { allLocalAddrFromInterfaces.contains(it) }
        }
    }

    /**
     * @return If network is connected
     */
    override fun isNetworkConnected(): Boolean {
        // Uses the capabilities helper when it can; otherwise falls back to the legacy NetworkInfo
        // isConnected state, and a missing active network counts as not connected.
        return if (networkCapabilitiesUtils.canUseGetNetworkCapabilities()) {
            networkCapabilitiesUtils.isActiveNetworkInternetCapable()
        } else {
            connectivityManager.activeNetworkInfo?.isConnected ?: false
        }
    }

    /**
     * @return If the current network type is VPN
     */
    @SuppressLint("NewApi")
    override fun isNetworkTypeVpn(network: Network?) : Boolean {
        // Mirrors isNetworkInternetCapable: on M and above it checks the VPN transport, below M it
        // compares the legacy type with TYPE_VPN, and a null network, null result or
        // SecurityException all give false.
        return network?.let {
            try {
                if (androidVersionUtils.isVersionAndAbove(Build.VERSION_CODES.M))
                    connectivityManager.getNetworkCapabilities(it)?.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                else
                    connectivityManager.getNetworkInfo(it)?.type == ConnectivityManager.TYPE_VPN
            } catch (e: SecurityException) {
                logger.warn(NativeCore.decode(1366794461))
                false
            }
        }?:false
    }

    /**
     * @return If every IP address in vpnLinkProperties is also an address of a non-VPN network
     */
    override fun matchesUnderlyingNetwork(vpnLinkProperties: LinkProperties?): Boolean {
        // Below LOLLIPOP the answer is always false.
        if (!androidVersionUtils.isVersionAndAbove(Build.VERSION_CODES.LOLLIPOP)) {
            return false
        }
        val allLocalAddressesFromInterfaces: MutableList<InetAddress> = ArrayList()
        val nonVpnNetworks: MutableList<Network> = vpnStateByNetwork.keys.filter {
            // Keep networks that do not report the VPN transport; skip them if the capabilities cannot be read
            try {
                // A network with unreadable (null) capabilities counts as non-VPN and is kept; a
                // SecurityException drops the network instead.
                !(connectivityManager.getNetworkCapabilities(it)?.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                    ?: false)
            } catch (e: SecurityException) {
                logger.warn(NativeCore.decode(1769576533))
                false
            }
        }.toMutableList()

        nonVpnNetworks.filter {
            isNetworkInternetCapable(it)
        }.forEach {
            allLocalAddressesFromInterfaces.addAll(getNetworkAddresses(it))
        }

        val allAddressesMatch = vpnLinkProperties?.linkAddresses?.all { vpnAddress ->
            allLocalAddressesFromInterfaces.contains(vpnAddress.address)
        }
        return allAddressesMatch == true
    }

    private fun getNetworkAddresses(network: Network?): ArrayList<InetAddress> {
        val localSiteAddresses = ArrayList<InetAddress>()
        // A null network fails the internet check, so it yields an empty list.
        if (!androidVersionUtils.isVersionAndAbove(Build.VERSION_CODES.LOLLIPOP) || !isNetworkInternetCapable(network)) {
            return localSiteAddresses
        }
        val linkProperties = connectivityManager.getLinkProperties(network)
        if (linkProperties != null) {
            // Wi-Fi is tested first; cellular is only queried when the network is not Wi-Fi. Any
            // other transport, such as Ethernet or a pure VPN, returns the empty list.
            val isCurrentNetworkWifi: Boolean = network?.let {
                try {
                    if (androidVersionUtils.isVersionAndAbove(Build.VERSION_CODES.M))
                        connectivityManager.getNetworkCapabilities(it)?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    else
                        connectivityManager.getNetworkInfo(it)?.type == ConnectivityManager.TYPE_WIFI
                } catch (e: SecurityException) {
                    logger.warn(NativeCore.decode(997460350))
                    false
                }
            }?: false

            if (!isCurrentNetworkWifi) {
                val isCurrentNetworkCellular: Boolean =  network?.let {
                    try {
                        if (androidVersionUtils.isVersionAndAbove(Build.VERSION_CODES.M))
                            connectivityManager.getNetworkCapabilities(it)?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        else
                            connectivityManager.getNetworkInfo(it)?.type == ConnectivityManager.TYPE_MOBILE
                    } catch (e: SecurityException) {
                        logger.warn(NativeCore.decode(80014756))
                        false
                    }
                }?: false

                // Reached only for networks that are neither Wi-Fi nor cellular.
                if (!isCurrentNetworkCellular) return localSiteAddresses
            }
            // Collect the universe-scope addresses once for every default route
            linkProperties.routes
                .filter { it.isDefaultRoute }
                .forEach { _ ->
                    linkProperties.linkAddresses
                        .filter { it.scope == OsConstants.RT_SCOPE_UNIVERSE }
                        .forEach { linkAddress: LinkAddress ->
                            localSiteAddresses.add(linkAddress.address)
                        }
                }
        }
        return localSiteAddresses
    }

    companion object {
        /**
         * Lives in the companion so that every instance shares one map and one registration. A
         * ConcurrentHashMap is used because the callback writes to it while other threads read it.
         */
        private val vpnStateByNetwork = ConcurrentHashMap<Network, Boolean>()
        @Volatile private var networkCallbackRegistered = false
    }
}
