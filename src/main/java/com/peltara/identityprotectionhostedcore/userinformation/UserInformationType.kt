package com.peltara.identityprotectionhostedcore.userinformation

/**
 * The kinds of user information that are watched for breaches.
 */
enum class UserInformationType {
    EmailAddress,
    PhoneNumber,
    Username,
    NationalInfo,
    DriversLicense,
    CreditCard,
    BankInfo,
    MedicalInfo,
    PassportInfo,
    SocialMediaInfo,
    Unknown
}
