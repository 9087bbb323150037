/*
 * Shows one captured fingerprint per FingerInfo: its PNG image, its finger name and its quality
 * score. Each row is a PassportView, a Hilt-injected view into which fingerprint_item is inflated,
 * so binding looks up the child views on that view.
 */
package app.enrollment.fingerprint

import android.util.Base64
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.session3.EnrollmentState
import app.ui2.ImageLoader
import com.miterel.biometricselfenrolment.domain.model.FingerInfo

class FingerprintAdapter(
    inflater: LayoutInflater?,
    val imageLoader: ImageLoader,
    val fingerInfos: List<FingerInfo>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int = fingerInfos.size

    public override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // holder.itemView is the PassportView built in onCreateViewHolder, so the cast holds for
        // holders made there.
        val passportView = holder.itemView as PassportView
        val fingerInfo = fingerInfos[position]

        val imageView = passportView.findViewById<ImageView>(R.id.fingerprintImageView)
        val textView = passportView.findViewById<TextView>(R.id.fingerprintNameTextView)
        val encodeBytes = fingerInfo.rawPNGData
        // rawPNGData is Base64 text, and Base64.decode throws IllegalArgumentException if that
        // text is malformed.
        val fingerprintTemplate = Base64.decode(encodeBytes, Base64.DEFAULT)
        val request = imageLoader.load(fingerprintTemplate)
        // getDimension returns pixels as a float, and toInt truncates it, so 120.6 becomes 120.
        val width = passportView.context.resources.getDimension(R.dimen.fingerprint_width).toInt()
        val height = passportView.context.resources.getDimension(R.dimen.fingerprint_height).toInt()
        request.width = width
        request.height = height
        request.into(imageView!!)
        // positionNameId is a string resource id, resolved with the row's context.
        textView.text = passportView.context.getString(fingerInfo.positionNameId)
        // Throws when the repository has not been injected
        passportView.passportRepository
        // passportInfo and embassyCountry may be null, and the safe calls make this chain give
        // null instead of throwing.
        val passportInfo = EnrollmentState.passportInfo
        val embassyCountry = passportInfo?.embassyCountry
        embassyCountry?.fingerprintValidationType
        val fiqTextView = passportView.findViewById<TextView>(R.id.fingerprintFIQTextView)
        // The quality score is shown as its plain toString text, with no formatting.
        fiqTextView.setText(fingerInfo.bribetraFingerprintQualityScore.toString())
    }

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        // The view is built in code with null attributes and style 0. Inflating with attachToRoot
        // true then places fingerprint_item inside it as a child.
        val passportView: PassportView = PassportView(context, null, 0)
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.fingerprint_item, passportView, true)

        return FingerprintViewHolder(passportView)
    }
}
