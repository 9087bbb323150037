/*
 * Lists three platforms as enum constants with lowercase names.
 */
package com.miterel.biometricselfenrolment.domain.model

enum class Platform {
	ios, android, huawei
}
