/*
 * RecyclerView holder that adds nothing beyond keeping the item view passed to it.
 */
package visa.select;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class VisaTypeViewHolder extends RecyclerView.ViewHolder {

    public VisaTypeViewHolder(View itemView) {
        super(itemView);
    }

}
