/*
 * Click handler for one row of an NfcItemAdapter. It moves the adapter's single selected index and
 * the matching SelectableItem flags.
 */
package ui.nfc;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.strings.NativeCore;

public final class SelectOnClickListener implements View.OnClickListener {
    public final NfcItemAdapter.ItemHolder holder;
    public final NfcItemAdapter selector;

    public SelectOnClickListener(NfcItemAdapter.ItemHolder holder, NfcItemAdapter selector) {
        this.holder = holder;
        this.selector = selector;
    }

    // Moves the selection to the clicked item and refreshes the old and new rows.
    @Override
    public final void onClick(View v) {
        NfcItemAdapter selector = this.selector;
        RecyclerView.Adapter adapter = this.selector;
        RecyclerView.ViewHolder holder = this.holder;
        // Clicks yield -1 when the holder is no longer bound to the list, and such clicks are ignored.
        int pos = holder.getBindingAdapterPosition();
        if (pos != -1) {
            List items = selector.items;
            int oldSelected = selector.selected;
            // Clicking the row that is already selected does nothing, so a selection cannot be
            // cleared here.
            if (pos != oldSelected) {
                // The old index is -1 when nothing was selected. The size checks guard against a
                // list that has shrunk since.
                if (oldSelected != -1 && oldSelected < items.size()) {
                    ((SelectableItem)items.get(oldSelected)).selected = false;
                }

                if (pos < items.size()) {
                    ((SelectableItem)items.get(pos)).selected = true;
                    selector.selected = pos;
                    String payload = NativeCore.decode(1139720936);
                    if (oldSelected != -1 && oldSelected < items.size()) {
                        // The payload lets the adapter rebind only part of each row. For example,
                        // moving from row 2 to row 5 notifies 2 and then 5, and onSelected then
                        // receives item 5 and index 5.
                        adapter.notifyItemChanged(oldSelected, payload);
                    }

                    adapter.notifyItemChanged(pos, payload);
                    selector.onSelected.invoke((SelectableItem) items.get(pos), pos);
                }
            }
        }
    }

}
