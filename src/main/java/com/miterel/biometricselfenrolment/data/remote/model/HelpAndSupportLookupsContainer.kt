package com.miterel.biometricselfenrolment.data.remote.model

import m3.b_2

/**
 * The embassies and nationalities lists are required, but the category lists default to null, so
 * callers must handle their absence.
 */
data class HelpAndSupportLookupsContainer(
    @b_2("embassies") val embassies: List<Embassy>,
    @b_2("further_sub_categories") val furtherSubCategories: List<FurtherSubCategory>? = null,
    @b_2("sub_categories") val subCategories: List<SupportCategory>? = null,
    @b_2("support_categories") val supportCategories: List<SupportCategory>? = null,
    @b_2("nationalities") val nationalities: List<Nationality>,
) {

    data class Embassy(
        @b_2("id") val id: Int,
        @b_2("name") val name: String
    )

    /**
     * Unlike SupportCategory, every field here may be null and defaults to null.
     */
    data class FurtherSubCategory(
        @b_2("id") val id: Int? = null,
        @b_2("name") val name: String? = null,
        @b_2("sub_category_id") val subCategoryId: Int? = null
    )

    data class SupportCategory(
        @b_2("id") val id: Int,
        @b_2("name") val name: String
    )
}
