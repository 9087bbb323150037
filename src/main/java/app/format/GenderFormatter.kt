package app.format

import android.content.Context
import android.content.res.Resources
import com.miterel.biometricselfenrolment.R
import com.miterel.biometricselfenrolment.domain.model.Embassy
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The passport and visa forms' formatter (injected as a new instance per screen): gender codes
 * and their shown names, the date fields of a stored date, dates as the date pickers write them,
 * and the checks of the passport, visa and e-numbers and of the chosen embassy.
 */
class GenderFormatter {

    /** The embassies the visa type screen offers; [validateEmbassy] looks the typed text up among them. */
    var embassies: List<Embassy>? = null

    /** The embassy whose shown name is [text], or null when none is. */
    fun validateEmbassy(text: String): Embassy? = embassies?.firstOrNull { it.toString() == text }

    fun validateVisaNumber(number: String): Boolean = isValid(number)

    fun validateENumber(number: String): Boolean = isValid(number.trim())

    fun isValidPassportNumber(number: String): Boolean = isValid(number)

    /** The [field] (Calendar.YEAR, MONTH or DAY_OF_MONTH) of [date]; today's when [date] can't be read. */
    fun getDateField(field: Int, date: String?): Int = toCalendar(date).get(field)

    /** [date], as the date pickers write it (day, month, year), in [pattern]; [date] itself when it can't be read. */
    fun formatDate(date: String, pattern: String): String {
        if (Regex("\\d+").findAll(date).count() != 3) return date
        val calendar = toCalendar(date)
        return SimpleDateFormat(pattern, Locale.US).format(calendar.time)
    }

    /** The shown name of a gender code ("M" or "F"); empty for any other code. */
    fun genderDisplayName(context: Context, gender: String?): String = when (gender?.uppercase()) {
        MALE -> context.getString(R.string.male)
        FEMALE -> context.getString(R.string.female)
        else -> ""
    }

    /** The gender code of a shown name; empty when [text] names no gender. */
    fun genderCode(resources: Resources, text: String?): String = when (text) {
        resources.getString(R.string.male) -> MALE
        resources.getString(R.string.female) -> FEMALE
        else -> ""
    }

    fun format(context: Context, gender: String?): String = genderDisplayName(context, gender)

    /** A holder's name as the passport screens show it: trimmed, its words one space apart. */
    fun format(name: String): String = name.trim().split(Regex("\\s+")).joinToString(" ")

    companion object {
        const val MALE = "M"
        const val FEMALE = "F"

        /** The pattern dates are written in when a caller gives none (day, month, year). */
        const val DEFAULT_PATTERN = "dd/MM/yyyy"

        /**
         * Whether [text] is a well-formed document or reference number: letters and digits only,
         * at least one of them.
         */
        @JvmStatic
        fun isValid(text: String?): Boolean = !text.isNullOrEmpty() && text.all { it in 'A'..'Z' || it in 'a'..'z' || it in '0'..'9' }

        /** The gender code of a shown name (see [genderCode]). */
        @JvmStatic
        fun format(resources: Resources, text: String?): String = GenderFormatter().genderCode(resources, text)

        /**
         * [date] written in [pattern] by [formatter]; the trailing int is the callers' form of
         * which arguments were left out (the pattern then is [DEFAULT_PATTERN]).
         */
        @JvmStatic
        fun format(formatter: GenderFormatter?, date: String, pattern: String?, defaults: Int): String =
            (formatter ?: GenderFormatter()).formatDate(date, pattern ?: DEFAULT_PATTERN)

        @JvmStatic
        fun format(formatter: GenderFormatter?, date: String, defaults: Int): String =
            format(formatter, date, null, defaults)

        @JvmStatic
        fun formatDate(formatter: GenderFormatter?, date: String, defaults: Int): String =
            format(formatter, date, null, defaults)

        /** The place of issue as entered, trimmed. */
        @JvmStatic
        fun resolvePlaceOfIssue(resources: Resources, placeOfIssue: String?): String = placeOfIssue?.trim() ?: ""

        /** [date] as a calendar: day, month, year, or year first when the first group has four digits. */
        private fun toCalendar(date: String?): Calendar {
            val calendar = Calendar.getInstance()
            val groups = Regex("\\d+").findAll(date ?: "").map { it.value }.toList()
            if (groups.size != 3) return calendar
            val (day, month, year) = if (groups[0].length == 4) Triple(groups[2], groups[1], groups[0])
                else Triple(groups[0], groups[1], groups[2])
            calendar.clear()
            calendar.set(year.toInt(), month.toInt() - 1, day.toInt())
            return calendar
        }
    }
}
