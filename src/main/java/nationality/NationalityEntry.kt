package nationality

/**
 * One row of the visa form's list of other nationalities or visited countries: the country's ISO
 * code ([key]), its name, the detail typed for it and the number field.
 */
data class NationalityEntry(
    val key: String?,
    val name: String?,
    val detail: String?,
    val number: String?,
)
