/*
 * An exception that wraps an IOException as its cause.
 */
package com.peltara.os.scanner

import java.io.IOException

class ProcScanException(e: IOException) : Exception(e)
