package pow

/** Holds the result object that AuthRepository.requestOtp fills for each OTP request. */
class PowState {
    var result: Any? = PowResult()
}
