package pow

/** The outcome of one proof-of-work search in AuthRepository.requestOtp: the stamp found and its timings (ms). */
class PowResult {
    var nonce: String? = null
    var totalTime: Long = 0
    var solveTime: Long = 0
}
