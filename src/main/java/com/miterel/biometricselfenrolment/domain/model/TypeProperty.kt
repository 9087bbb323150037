/*
 * Lists two property kinds, TEXT and SELECT, which carry no extra data.
 */
package com.miterel.biometricselfenrolment.domain.model

enum class TypeProperty {
    TEXT, SELECT
}
