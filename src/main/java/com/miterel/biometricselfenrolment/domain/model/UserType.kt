/*
 * Two values that separate authorized agents from normal users.
 */
package com.miterel.biometricselfenrolment.domain.model

enum class UserType {
    AUTHORIZED_AGENT,
    NORMAL_USER
}
