/*
 * Adapts one owner to four callback interfaces, and each method casts it to the one type that
 * method serves, so an instance only works for the callbacks that match its owner. Chosen items
 * become fragment results, picked documents are copied to the cache and uploaded, and auth
 * responses are published or replaced by a fixed error.
 */
package app.fenvoza.attachments

import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.auth.AuthResultHandler
import app.auth2.AuthResult
import app.ui.error.ErrorFragment
import app.api.errors.ErrorCodeException
import androidx.activity.result.ActivityResultCallback
import app.lang.ErrorConsumer
import app.lang.OutputConverter
import app.checkout.model.ActionResult
import app.strings.NativeCore
import com.peltara.safebrowsingcore.SafeBrowsingInitializer
import com.peltara.safebrowsingcore.SafeBrowsingPreferencesInitializer
import com.miterel.biometricselfenrolment.R
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream

class DelegatingCallback(
    private val owner: Any?,
) : ActivityResultCallback<Any?>, OutputConverter, ErrorConsumer, com.zentero.mobile.connect.checkout.dialog.BasePaymentListAdapter.ItemChoiceListener {

    override fun onItemChosen(result: Any?) {
        val f = owner as ErrorFragment
        val value: ActionResult? = result as ActionResult?
        val resultBundle = Bundle().apply{
            putParcelable(NativeCore.d(1489930490), value)
        }
        // The request key is the error fragment's class name, which a listener on the parent
        // manager must use to receive the bundle.
        f.parentFragmentManager.setFragmentResult(ErrorFragment::class.java.name, resultBundle)

    }

    override fun onError(error: Any?) {
        val f = owner as SafeBrowsingPreferencesInitializer
        f.logError(error as Throwable?)
    }


    override fun convertOutput(output: Any?): Any? {
        val f = owner as SafeBrowsingInitializer
        return f.observeVpnEnabledChange(output as Boolean?)
    }

    override fun onActivityResult(output: Any?) {
        val f = owner as AttachmentsFragment
        val uri = output as Uri?

        uri?.let {
            val input = f.requireContext().contentResolver.openInputStream(uri)
            val pageCode = f.sharedViewModel.pageNumber
            // The name depends only on the page number, so a second pick for the same page
            // overwrites the earlier cache file.
            val file = File(f.requireContext().cacheDir, NativeCore.d(1857087243) + pageCode + NativeCore.d(753747577))
            val out = try { FileOutputStream(file) } catch (e: Throwable) { input?.close(); throw e }
            if (input != null) {
                input.use { out.use { input.copyTo(out) } }
            }
            input?.close()
            out.close()
            val length = file.length()
            // The size check is in bytes: a 999,999-byte file uploads, while one of 1,000,000
            // bytes or more shows the error toast and stays in the cache.
            if (length < 1000000) {
                f.lifecycleScope.launch {
                    f.uploadFile(file)
                }
            } else {
                val s = f.getString(R.string.attchments_excess_error)
                Toast.makeText(f.requireContext(), s, Toast.LENGTH_SHORT).show()
            }
        }

    }

    fun onResponse(result: AuthResult?, error: ErrorCodeException?) {
        val f = owner as AuthResultHandler
        if (error == null) {
            f.results.publish(result)
        } else {
            // The original error is dropped, so every failure reaches the handler as code 900 with
            // the same message.
            f.deliverError(ErrorCodeException(900, NativeCore.d(648013563)))
        }
        // The target is cleared after both success and failure.
        if (f.target != null) {
            f.target = null
        }

    }


}
