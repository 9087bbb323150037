/*
 * Yes is built with 0 and No with 1, but id has no val, so it is not kept.
 */
package com.miterel.biometricselfenrolment.domain.model

enum class YesOrNo(id: Int) {
    Yes(0), No(1);
}
