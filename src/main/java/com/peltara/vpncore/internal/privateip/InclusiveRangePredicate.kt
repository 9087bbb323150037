/*
 * Tests whether an integer lies in a closed range; PrivateIpv4Provider uses it to drop covered
 * second octets.
 */
package com.peltara.vpncore.internal.privateip

class InclusiveRangePredicate(val lowerBound: Int, val upperBound: Int) : (Int) -> Boolean {

    override fun invoke(param: Int): Boolean {
        // Both bounds count, and a lowerBound above upperBound matches nothing.
        return param in lowerBound..upperBound
    }
}
