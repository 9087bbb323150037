package com.peltara.vpncore.internal.privateip

import com.peltara.androidcommons.AndroidCommonsComponent
import com.peltara.androidcommons.network.NetworkInfoProvider
import com.peltara.androidcommons.util.CIDRUtils
import com.peltara.commonplatform.Components
import org.slf4j.LoggerFactory
import com.peltara.vpncore.privateip.PrivateIpProvider

import java.net.InetAddress

import app.strings.H_2

/**
 * This class provides an IPv4 address that can be assigned to a virtual network interface.
 *
 *
 * First, it will find all local IPv4 addresses installed on the device. If there are none, then a fixed fallback address is returned.
 *
 *
 * Next, it will find all local addresses within the 10.x.x.x, 172.x.x.x and 192.x.x.x address spaces and mark those first octets as
 * taken.
 *
 *
 * If one of these address spaces is not used locally, the address is built from its first two octets (10.0, 172.16 or 192.168),
 * 109 and the provided host part. Otherwise the second octets covered by local networks are removed from 10.0-255 and 172.16-31
 * and the first free one is used; if none is left, a fixed fallback address is used.
 */
class PrivateIpv4Provider : PrivateIpProvider {
    companion object {
        private val logger = LoggerFactory.getLogger(PrivateIpv4Provider::class.java)
        /**
         * Builds first octet, second octet, 109, then the host part. hostAddress is expected in
         * 1..254, as getPrivateAddress checks before calling.
         */
        fun chooseAddress(speaksPrefixes: ArrayList<String>, availablePrefixes: LinkedHashMap<Int, Int>, hostAddress: Int): InetAddress {
            val address: InetAddress
            if (!availablePrefixes.isEmpty()) {
                // There are unused prefixes in the address space, so the first one left (in the order 10, 172, 192) is combined
                // with the host address to come up with an address that does not conflict with a network on the device.
                val prefix1 = availablePrefixes.keys.first()
                // Keys and values pair a first octet with its second octet, so 172 to 16 gives
                // 172.16.109.<host>. The linked map keeps insertion order, so 10 is chosen over
                // 172, and 172 over 192.
                val prefix2 = availablePrefixes.values.first()
                // toByte keeps the low eight bits, so 172 is stored as -84 but the address still
                // reads 172.
                address = InetAddress.getByAddress(byteArrayOf(prefix1.toByte(), prefix2.toByte(), 109.toByte(), hostAddress.toByte()))
                logger.info("${H_2.d(642969878)}$address")
            } else {
                // All three prefixes are used on this device, so look for a second octet in 10.x.x.x or 172.16-31.x.x
                // that is not covered by any local network.
                val blockSizeSquareish = 256
                val addressesIn10 = (0..blockSizeSquareish - 1).toMutableList()
                val addressesIn172 = (16..31).toMutableList()
                for (speaksPrefix in speaksPrefixes) {
                    val cidrUtils = CIDRUtils(speaksPrefix)
                    val separator = H_2.d(1369547077)
                    val start = cidrUtils.startAddress?.split(separator)
                    val end = cidrUtils.endAddress?.split(separator)

                    // Only the first octet of the start address picks the space. The start and end
                    // second octets bound what is removed.
                    val start0 = start?.get(0)?.toInt()
                    if (start0 == 10) {
                        val start1 = start?.get(1)?.toInt()
                        val end1 = end?.get(1)?.toInt()
                        if (start1 != null && end1 != null) {
                            // removeAll with the predicate drops every second octet inside
                            // start1..end1.
                            addressesIn10.removeAll(InclusiveRangePredicate(start1, end1))
                        }
                    }
                    if (start0 == 172) {
                        val start1 = start?.get(1)?.toInt()
                        val end1 = end?.get(1)?.toInt()
                        if (start1 != null && end1 != null) {
                            addressesIn172.removeAll(InclusiveRangePredicate(start1, end1))
                        }
                    }
                }
                val fallback = InetAddress.getByName(H_2.d(572034834))
                // 10.x is preferred over 172.16-31. Within each, the lowest second octet still
                // free is used.
                address = if (addressesIn10.isNotEmpty()) {
                    InetAddress.getByAddress(byteArrayOf(
                            10.toByte(),
                            addressesIn10[0].toByte(),
                            109.toByte(),
                            hostAddress.toByte()))
                } else if (addressesIn172.isNotEmpty()) {
                    InetAddress.getByAddress(byteArrayOf(
                            172.toByte(),
                            addressesIn172[0].toByte(),
                            109.toByte(),
                            hostAddress.toByte()))
                } else {
                    // every candidate is taken, so the fixed fallback address is used
                    fallback

                }
                logger.warn(H_2.d(1504894750))
                logger.info("${H_2.d(1125419555)}$address")
            }
            return address
        }
    }

    private val networkInfoProvider: NetworkInfoProvider

    /**
     * Resolved once per instance, so every call asks the same NetworkInfoProvider.
     */
    init {
        val androidCommonsComponent = Components.from(AndroidCommonsComponent::class.java)
        networkInfoProvider = androidCommonsComponent.networkInfoProvider()
    }

    override fun getPrivateAddress(hostAddress: Int): InetAddress {
        var privateAddress: InetAddress
        // The host part becomes the last octet, so 0, 255 and anything outside a byte are
        // rejected.
        if (hostAddress < 1 || hostAddress > 254) {
            logger.error(H_2.d(449493719))
            throw IllegalArgumentException(H_2.d(408636459))
        }

        // Without any local IPv4 address there is nothing to avoid, and the fixed address is used.
        val speaksIpv4 = networkInfoProvider.ipv4Addresses.isNotEmpty()

        if (!speaksIpv4) {
            logger.info(H_2.d(745709512))
            privateAddress = InetAddress.getByName(H_2.d(286322643))
        } else {
            val linkAddresses = networkInfoProvider.allIpv4LinkAddresses
            // An entry is removed when a local address falls in its space, so whatever remains
            // after the loop is unused on the device.
            val availablePrefixes = linkedMapOf(10 to 0, 172 to 16, 192 to 168)
            val speaksPrefixes = ArrayList<String>()
            for (linkAddress in linkAddresses) {
                // Link addresses without an address are skipped.
                val address = linkAddress.address ?: continue
                val rawAddress = address.address
                // Only four-byte addresses take part. Others neither mark a space as taken nor add
                // a prefix.
                if (rawAddress != null && rawAddress.size == 4) {
                    // only the 10.x.x.x, 172.x.x.x and 192.x.x.x address spaces are taken into account
                    val firstOctet = address.address[0].toInt() and 0xff
                    if (firstOctet != 10 && firstOctet != 172 && firstOctet != 192) {
                        continue
                    }
                    // Kept as address, separator and prefix length, which chooseAddress passes to
                    // CIDRUtils.
                    speaksPrefixes.add("${address.hostAddress}${H_2.d(1893944175)}${linkAddress.prefixLength}")
                    availablePrefixes.remove(firstOctet)
                }
            }

            privateAddress = chooseAddress(speaksPrefixes, availablePrefixes, hostAddress)
        }
        return privateAddress
    }

}
