/*
 * A predicate that accepts a recapture candidate when its capture result has the same finger type
 * as the result given at construction.
 */
package app.flow

import com.telvenor.aaprintscanner.ActivityHandler

class FingerTypeMatcher(@JvmField val result: ActivityHandler.CaptureResult): (FingerprintRecaptureController.CaptureCandidate) -> Boolean {
    override fun invoke(target: FingerprintRecaptureController.CaptureCandidate): Boolean {
        return target.result.fingerType == result.fingerType
    }
}
