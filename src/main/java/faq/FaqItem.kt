package faq

/**
 * One FAQ entry: its question and answer string resources, the category title that opens a group
 * (0 for none), and whether it closes its group.
 */
data class FaqItem(
    val question: Int,
    val answer: Int,
    val category: Int = 0,
    val isLast: Boolean = false
)
