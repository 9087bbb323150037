package app.flow

import com.telvenor.aaprintscanner.ActivityHandler

class FingerTypeMatcher(@JvmField val result: ActivityHandler.CaptureResult): (CaptureStore.CaptureCandidate) -> Boolean {
    override fun invoke(target: CaptureStore.CaptureCandidate): Boolean {
        // Candidates match on finger type alone; other result fields are ignored.
        return target.result.fingerType == result.fingerType
    }
}
