/*
 * Holds a default tag value of zero and a private tag from WorkLogger.tagFor.
 */
package app.work

object WorkerLogTag {

    const val DEFAULT_TAG_VALUE = 0

    private val TAG = WorkLogger.tagFor("WorkerFactory")
}
