package com.peltara.identityprotectionhostedcore.internal

/**
 * The kinds of information sent along with a user information value.
 */
enum class AssociatedInformationType {
    CountryCode,
    NumericCountryCode,
    BankRoutingNumber,
    MedicalProviderName,
    SocialMediaType
}
