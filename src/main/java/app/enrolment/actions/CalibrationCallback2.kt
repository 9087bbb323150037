/*
 * Adapts one held object to several callback interfaces, casting callback to whatever type the
 * invoked method needs: a stored value for read, an object factory or message string for create, a
 * calibration activity for measurement results, and a capture activity for scan delivery. Each
 * method needs callback to be of its expected type, or the cast throws ClassCastException. Only
 * create looks at index, and the secondary constructor sets it to 4.
 */
package app.enrolment.actions

import app.reading.ValueReader
import app.values.ValueSource
import app.values.StoredValue
import logging.Logger
import text.StringFormatter
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.docreader.ScanSession
import app.api.errors.ErrorCodeException
import app.collection.CollectionCallback
import app.strings.NativeCore
import callback.ResultCallback
import com.telvenor.aaprintscanner.ActivityHandler
import com.telvenor.aaprintscannercalibration.CalibrationView
import com.ralnevio.documentreader.api.CaptureActivity3
import com.ralnevio.documentreader.api.ActivityCallTask
import com.miterel.biometricselfenrolment.presentation.scancalibration.ScanCalibrationActivity
import java.lang.reflect.Type
import app.failures.CreationException
import app.supplier.ValueSupplier
import app.reflect.ObjectFactory

// Shared callback; index selects which behaviour the wrapped object gets.
class CalibrationCallback2(val callback : Any,val index : Int) : CalibrationView.OnMeasureFinishedListener,ValueReader,ResultCallback,ValueSupplier,CollectionCallback
{

	// Fixes index at 4, so create takes its else branch and builds through the factory.
	constructor(callback: ObjectFactory<*>, javaType: Type) : this(callback,4) {

	}

	override fun read(source: ValueSource): Any {
		// Returns the held callback itself; source is not read.
		return callback as StoredValue
	}

	override fun create(): Any {
		// Index 3 turns the held string into a CreationException, and any other index, such as 4
		// from the secondary constructor, builds a new object through the factory.
		return when (index)
		{
			3 -> {
				val message = callback as String
				throw CreationException(message)
			}
			else -> (callback as ObjectFactory<*>).construct()
		}
	}

	override fun onMeasureFinished(result : ByteArray?)
	{
		val activity = callback as ScanCalibrationActivity
		// The bytes are stored on the activity before they are checked, so the logged state
		// describes this result.
		ActivityHandler.setCalibrationData(activity, result)
		val calibrationState = ActivityHandler.checkCalibrationData(activity).name
		Logger.log(StringFormatter.concat(NativeCore.decode(1223601855),calibrationState))
		// A null result is still stored and logged above, and only throws here at the !!
		// conversion. The bytes are decoded as UTF-8 before they are
		// sent.
		val dataString = String(result!!, Charsets.UTF_8)
		// Launched in the activity's lifecycle scope, so the send is cancelled if the activity is
		// destroyed and does not block this callback.
		activity.lifecycleScope.launch(block = SendCalibrationDataContinuation(activity, dataString, null) as suspend CoroutineScope.() -> Unit)
		// The calibration view is torn down right after the send is launched, without waiting for
		// it to finish.
		val calibrationView = activity.calibrationView
		if (calibrationView != null) {
			calibrationView.onDestroy()
		}
	}

	override fun deliver(requestCode : Int, status : ScanSession?, error : ErrorCodeException?)
	{
		val activity  = callback as CaptureActivity3
		// runOnUiThread runs the task at once on the main thread and otherwise posts it there, so
		// the activity is only touched from the main thread.
		activity.runOnUiThread(ActivityCallTask(activity, requestCode, status, error))
	}

}
