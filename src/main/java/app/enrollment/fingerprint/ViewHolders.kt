package app.enrollment.fingerprint

import app.documents.RecyclerViewHolder

/** The fingerprint rows' holders: the app's plain holder, which keeps only the row's view. */
typealias FingerprintViewHolder = RecyclerViewHolder
typealias ImageViewHolder = RecyclerViewHolder
