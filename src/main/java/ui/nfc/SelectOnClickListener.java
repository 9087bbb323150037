package ui.nfc;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.strings.NativeCore;

public final class SelectOnClickListener implements View.OnClickListener {
    public final AnimatedView.ItemHolder holder;
    public final AnimatedView selector;

    public SelectOnClickListener(AnimatedView.ItemHolder holder, AnimatedView selector) {
        this.holder = holder;
        this.selector = selector;
    }

    // Moves the selection to the clicked item and refreshes the old and new rows.
    @Override
    public final void onClick(View v) {
        AnimatedView selector = this.selector;
        RecyclerView.g adapter = this.selector.adapter;
        RecyclerView.C_2 holder = this.holder;
        // Clicks yield -1 when holder.r is null or J returns -1, and such clicks are ignored.
        int pos = holder.r == null ? -1 : holder.r.J(holder);
        if (pos != -1) {
            List items = selector.items;
            int oldSelected = selector.selected;
            // Clicking the already selected row does nothing.
            if (pos != oldSelected) {
                // selected may be -1 or past the end of items, so it is range-checked before use.
                if (oldSelected != -1 && oldSelected < items.size()) {
                    ((SelectableItem)items.get(oldSelected)).selected = false;
                }

                if (pos < items.size()) {
                    ((SelectableItem)items.get(pos)).selected = true;
                    selector.selected = pos;
                    String payload = NativeCore.decode(1139720936);
                    if (oldSelected != -1 && oldSelected < items.size()) {
                        adapter.c(oldSelected, payload);
                    }

                    // Both rows are refreshed with the same payload so they rebind in place.
                    adapter.c(pos, payload);
                    // The callback fires only after the model and both rows are updated.
                    selector.onSelected.invoke(items.get(pos), pos);
                }
            }
        }
    }

}
