package model

/**
 * What the inquiry result screen is started with (sent as JSON): the inquiry's answer, itself as
 * JSON, which the screen hands to its fragment.
 */
data class InquiryData(val details: String?)
