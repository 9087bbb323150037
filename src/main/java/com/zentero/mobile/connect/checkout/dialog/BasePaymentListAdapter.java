package com.zentero.mobile.connect.checkout.dialog;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * A list of payment methods: one row per item (items, also rowItems), each row's views made by createRowBinding and
 * filled by bindRow. A click on a row hands its item to the listener; refreshRow(position) redraws a row, for
 * example once its brand logo has loaded.
 */
public abstract class BasePaymentListAdapter<I, B extends ViewBinding> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Object[] items;
    public final Object[] rowItems;
    public final ItemChoiceListener listener;

    public BasePaymentListAdapter(Object[] items, ItemChoiceListener listener) {
        this.items = items;
        this.rowItems = items;
        this.listener = listener;
    }

    public abstract ViewBinding createRowBinding(ViewGroup parent);

    public abstract void bindRow(RecyclerView.ViewHolder holder, int position);

    public final void refreshRow(int position) {
        notifyItemChanged(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(createRowBinding(parent));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRow(holder, position);
        holder.itemView.setOnClickListener(view -> {
            if (this.listener != null) {
                this.listener.onItemChosen(this.items[holder.getBindingAdapterPosition()]);
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.items != null ? this.items.length : 0;
    }

    /** Told the item of the row the shopper chose. */
    public interface ItemChoiceListener {
        void onItemChosen(Object item);
    }

    /** A row: its views (binding), whose root is the row (rowView). */
    public static final class RowHolder extends RecyclerView.ViewHolder {
        public final ViewBinding binding;
        public final android.view.View rowView;

        public RowHolder(ViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.rowView = binding.getRoot();
        }
    }
}
