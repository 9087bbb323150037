/*
 * Click handler fixed to one adapter position. It hands the clicked VisaType to the adapter's
 * callback and clears the selected flag on every item, notifying each row. It then selects the
 * clicked item and notifies its row again.
 */
package visa.select;

import android.view.View;

import com.miterel.biometricselfenrolment.domain.model.VisaType;

import kotlin.collections.CollectionsKt;

public final class VisaTypeClickListener implements View.OnClickListener {
    public final VisaTypeAdapter adapter;
    public final int position;

    public VisaTypeClickListener(VisaTypeAdapter visaTypeAdapter, int pos) {
        super();
        this.adapter = visaTypeAdapter;
        this.position = pos;
    }

    @Override
    public final void onClick(View it) {
        // The callback runs before any selection flags change, so it sees the previous selection.
        adapter.callback.invoke(adapter.visaTypes.get(this.position));
        int i = 0;
        for (Object item : adapter.visaTypes) {
            int s = i++;
            // The index goes negative only after wrapping past Integer.MAX_VALUE, which is
            // reported as an overflow.
            if (s < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            ((VisaType) item).setSelected(false);
            adapter.notifyItemChanged(s);
        }
        adapter.visaTypes.get(this.position).setSelected(true);
        adapter.notifyItemChanged(position);
    }
}
