/*
 * Holds the lookup lists that Gson reads from one JSON payload: embassies, nationalities, and
 * three levels of support categories.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Embassies and nationalities are declared non-null, while the three category lists are nullable
 * and default to null.
 */
data class HelpAndSupportLookupsContainer(
    @SerializedName("embassies") val embassies: List<Embassy>,
    @SerializedName("further_sub_categories") val furtherSubCategories: List<FurtherSubCategory>? = null,
    @SerializedName("sub_categories") val subCategories: List<SupportCategory>? = null,
    @SerializedName("support_categories") val supportCategories: List<SupportCategory>? = null,
    @SerializedName("nationalities") val nationalities: List<Nationality>,
) {

    data class Embassy(
        @SerializedName("id") val id: Int,
        @SerializedName("name") val name: String
    )

    /**
     * Every property is nullable. subCategoryId links each entry by id to an item in
     * subCategories.
     */
    data class FurtherSubCategory(
        @SerializedName("id") val id: Int? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("sub_category_id") val subCategoryId: Int? = null
    )

    /**
     * The top-level and second-level category lists share this id-and-name shape.
     */
    data class SupportCategory(
        @SerializedName("id") val id: Int,
        @SerializedName("name") val name: String
    )
}
