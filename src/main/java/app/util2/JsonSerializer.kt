package app.util2

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

/** Reads the app's JSON extras with Gson; text that does not parse gives null. */
class JsonSerializer {
    fun <T> fromJson(type: Class<T>, json: String): T? = try {
        Gson().fromJson(json, type)
    } catch (e: JsonSyntaxException) {
        null
    }
}
