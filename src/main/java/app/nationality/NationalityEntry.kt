package app.nationality

/**
 * One row of the visa form's other-nationalities list: the nationality's ISO code as [key], its
 * name, the date it was obtained ([detail]) and the document [number]. A new row has all four null.
 */
data class NationalityEntry(
    val key: String?,
    val name: String?,
    val detail: String?,
    val number: String?,
)
