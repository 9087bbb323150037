package com.peltara.identityprotectionhostedcore.userinformation.model

/**
 * The social media service that a watched user name belongs to; its name is sent with the value.
 */
enum class SocialMediaService
