package numbers

import app.reflect.ReflectUtils

/** The amount in this text as a number: an Int when it has no fractional part (ReflectUtils.parseNumber). */
fun String.parseNumber(): Number = ReflectUtils.parseNumber(this)
