package app.result

import android.graphics.drawable.Drawable

/** One app the chooser offers: its label, its icon and its package. */
data class Item(
    val label: String,
    val icon: Drawable,
    val packageName: String,
)
