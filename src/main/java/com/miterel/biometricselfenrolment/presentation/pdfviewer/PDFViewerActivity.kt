/*
 * Opens a bundled PDF asset and sets a toolbar title, each from its own launch extra. The asset is
 * copied into the cache directory, and the copy is loaded into the PDF view. When either extra key
 * is absent, its step is skipped.
 */
package com.miterel.biometricselfenrolment.presentation.pdfviewer

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import app.databinding.PdfViewerBinding
import app.ui2.ScreenStyle
import app.ui2.ScreenStyleType
import app.presentation.base.BaseComponentActivity
import app.strings.H_2
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

@ScreenStyle(ScreenStyleType.MODAL)
class PDFViewerActivity : BaseComponentActivity() {
    private val binding by lazy { PdfViewerBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(binding.root)
        intent?.extras?.let { ext ->
            if (ext.containsKey(H_2.d(425647584))) {
                // A null value falls back to a fixed default name.
                val pdfName = ext.getString(H_2.d(425647584)) ?: H_2.d(714493355)
                var file: File? = null
                // Copy the asset into the cache so the viewer can open it as a file
                try {
                    val inStream = this.assets.open(pdfName)
                    inStream.use {
                        // The cache file name is fixed, so each opening overwrites the previous
                        // copy: createNewFile does nothing when the file exists, and
                        // FileOutputStream truncates it.
                        val outFile = File(this.cacheDir, H_2.d(1796772668))
                        file = outFile
                        outFile.createNewFile()
                        FileOutputStream(outFile).use { outStream ->
                            inStream.copyTo(outStream)
                        }
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                    // Reset because file was assigned before the copy began, so a failed or
                    // partial copy is not loaded.
                    file = null
                }
                file?.let {
                    binding.pdfView.loadFile(it)
                }
            }
            if (ext.containsKey(H_2.d(1302610616))) {
                val title = ext.getString(H_2.d(1302610616)) ?: H_2.d(714493355)
                // Toolbar styling and the title are applied only when the title extra is present.
                applyScreenStyle(hasBackAction = true, addPaddingVertical = false, addPaddingHorizontal = true, scrollView = binding.appBar.toolbar)
                getSupportActionBar()?.setTitle(title)
            }
        }
    }
}
