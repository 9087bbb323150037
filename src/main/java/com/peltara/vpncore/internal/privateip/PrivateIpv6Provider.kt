package com.peltara.vpncore.internal.privateip

import android.net.LinkAddress

import com.peltara.androidcommons.AndroidCommonsComponent
import com.peltara.androidcommons.network.NetworkInfoProvider
import com.peltara.androidcommons.util.HashedDeviceGuidProvider
import com.peltara.androidcommons.wrappers.HashUtilsWrapper
import com.peltara.androidcommons.wrappers.SystemWrapper
import com.peltara.commonplatform.Components
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import com.peltara.vpncore.privateip.PrivateIpProvider

import java.net.InetAddress

import app.strings.H_2

/**
 * This class provides an IPv6 address that can be assigned to a virtual network interface.
 *
 * If there are no IPv6 addresses installed on the device, a fixed fallback address is returned. Otherwise the address is built
 * from a fixed network prefix, five bytes of a SHA-1 hash over the current time and the hashed device GUID, zero padding,
 * 109 and the host part. As long as that address collides with an address on the device, a new hash is taken.
 */
class PrivateIpv6Provider : PrivateIpProvider {
    private val networkInfoProvider: NetworkInfoProvider
    private val systemWrapper: SystemWrapper
    private val hashedDeviceGuidProvider: HashedDeviceGuidProvider
    private val hashUtils: HashUtilsWrapper
    private val fallbackAddress: Lazy<InetAddress>

    init {
        networkInfoProvider = Components.from(AndroidCommonsComponent::class.java).networkInfoProvider()
        systemWrapper = Components.from(AndroidCommonsComponent::class.java).systemWrapper()
        hashedDeviceGuidProvider = Components.from(AndroidCommonsComponent::class.java).hashedDeviceGuidProvider()
        hashUtils = HashUtilsWrapper()
        // Parsed on the first read of value and reused after that.
        fallbackAddress = lazy(DefaultAddressSupplier(this))
    }

    private val logger: Logger = LoggerFactory.getLogger(PrivateIpv6Provider::class.java)

    /**
     * Collects the IPv6 addresses currently assigned on the phone and builds an address that does not collide with any of them.
     * If there are no IPv6 addresses assigned, the fallback address is returned.
     *
     * @param hostAddress an integer from 1 to 254 to be used as the lowest byte in the IPv6 address
     * @return an InetAddress to be used for the VPN on the device.
     */
    override fun getPrivateAddress(hostAddress: Int): InetAddress {
        var privateAddress: InetAddress
        // hostAddress becomes the last byte, so 0, 255 and values outside a byte are rejected.
        if (hostAddress < 1 || hostAddress > 254) {
            logger.error(H_2.d(900408338))
            throw IllegalArgumentException(H_2.d(1418080790))
        }
        val ipv6Addresses = networkInfoProvider.ipv6Addresses

        if (ipv6Addresses.isEmpty()) {
            privateAddress = fallbackAddress.value
            return privateAddress
        }
        val addresses = ArrayList<InetAddress>()
        val linkAddresses = networkInfoProvider.allIpv6LinkAddresses

        // Link addresses with a null address are skipped. The rest are used for the collision
        // check below.
        linkAddresses.filter { it.address != null }
                .forEach {
                    val linkAddress: LinkAddress = it
                    addresses.add(linkAddress.address)
                }
        // the prefix is given as hex digits, two per byte
        val networkPrefixString = H_2.d(1770633513).chunked(2).map { it.toInt(16).toByte() }.toByteArray()
        val hostAddrb = hostAddress.toByte()
        // The last two bytes are 109 and then the host part, matching the 109 used in the IPv4
        // addresses.
        val immutableList = byteArrayOf(109, hostAddrb)
        // zero padding between the five hashed bytes and the two trailing bytes
        val zeDefault = ByteArray(16 - (networkPrefixString.count() + 5 + immutableList.count()))
        val hashedSuffix = computeHashedSuffix()
        // An empty suffix means the hash had an unexpected length, so the fallback is used.
        when (hashedSuffix.size) {
            0 -> {
                logger.error(H_2.d(472508684))
                privateAddress = fallbackAddress.value
            }
            else -> {
                val candidateIPv6Addr = networkPrefixString + hashedSuffix + zeDefault + immutableList
                privateAddress = InetAddress.getByAddress(candidateIPv6Addr)
            }
        }
        // Only a built address is checked for collisions. The fallback is returned as is.
        if (privateAddress != fallbackAddress.value) {
            // Each retry hashes the current time again, so the suffix changes only once the clock
            // has moved. An empty new hash switches to the fallback.
            do {
                if (addresses.any { it == privateAddress }) {
                    logger.info("${H_2.d(1217528501)}$privateAddress${H_2.d(59210425)}")
                    val newSuffix = computeHashedSuffix()
                    if (newSuffix.isEmpty()) {
                        logger.error(H_2.d(472508684))
                        privateAddress = fallbackAddress.value
                    } else {
                        privateAddress = InetAddress.getByAddress(networkPrefixString + newSuffix + zeDefault + immutableList)
                    }
                }
            } while (addresses.any { it == privateAddress })
        }
        return privateAddress
    }

    fun computeHashedSuffix() : ByteArray {
        // The time makes repeated calls differ, and the GUID keeps devices apart within the same
        // millisecond.
        val dateTimePrefix = systemWrapper.currentTimeMillis()
        val uuidString = hashedDeviceGuidProvider.truncatedHashedDeviceGuid
        // An empty GUID is replaced by a fixed string, so the hash input is never the time alone.
        val hashInText = "$dateTimePrefix" + if (uuidString.isNotEmpty()) {
            uuidString
        } else {
            H_2.d(298073226)
        }
        val hash = hashUtils.SHA1(hashInText.toByteArray(Charsets.UTF_8))
        // Only a 20-byte SHA-1 result is accepted. Any other length yields an empty array, which
        // callers treat as failure.
        when (hash.size) {
            20 -> {
                // the last five bytes of the SHA-1 hash
                val finalByteArray = ByteArray(5)
                // Copying from index 15 to the end moves bytes 15..19 into the five-byte array.
                hash.copyInto(finalByteArray, 0, 15)
                return finalByteArray
            }
            else -> {
                return ByteArray(0)
            }
        }
    }
}
