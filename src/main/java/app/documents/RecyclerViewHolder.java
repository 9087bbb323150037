package app.documents;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds no view references; bound code uses itemView directly.
 */
public final class RecyclerViewHolder extends RecyclerView.ViewHolder {

	public RecyclerViewHolder(final View view) {
		super(view);
	}
}
