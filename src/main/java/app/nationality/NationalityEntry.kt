package app.nationality

/**
 * One row of the visa form's country list: the country's key (its ISO code), its name, and the
 * row's detail and number texts; a new row has all four null.
 */
data class NationalityEntry(
    val key: String?,
    val name: String?,
    val detail: String?,
    val number: String?,
)
