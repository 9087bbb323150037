package hashcash

/** The outcome of one proof-of-work search in PowProvider: the stamp found and its timings (ms). */
class HashCashResult {
    var hash: String? = null
    var totalTime: Long = 0
    var powTime: Long = 0
}
