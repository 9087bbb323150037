package json

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/** Builds a Gson whose null handling is set as a property. */
class JsonBuilder {
    var serializeNulls: Boolean = false

    fun create(): Gson {
        val builder = GsonBuilder()
        if (serializeNulls) builder.serializeNulls()
        return builder.create()
    }
}
