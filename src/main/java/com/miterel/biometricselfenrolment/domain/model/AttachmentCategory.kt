/*
 * Attachment categories, each tied to a numeric id; Questionnaire has id 1.
 */
package com.miterel.biometricselfenrolment.domain.model

internal enum class AttachmentCategory(
    val id: Int
) {
    Questionnaire(1)
}
