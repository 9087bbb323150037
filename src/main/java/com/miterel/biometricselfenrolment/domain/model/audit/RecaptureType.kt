/*
 * Names the recapture kinds, each with a string key; initial's key is "default", not its own name.
 */
package com.miterel.biometricselfenrolment.domain.model.audit

enum class RecaptureType(val key: String) {
    initial("default"), left("left"), right("right")
}
