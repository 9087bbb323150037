package com.zentero.mobile.connect.checkout.dialog;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * A list of payment methods: one row per item (items, also d), each row's views made by i and
 * filled by e. A click on a row hands its item to the listener; d(position) redraws a row, for
 * example once its brand logo has loaded.
 */
public abstract class BasePaymentListAdapter<I, B extends ViewBinding> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Object[] items;
    public final Object[] d;
    public final ItemChoiceListener listener;

    public BasePaymentListAdapter(Object[] items, ItemChoiceListener listener) {
        this.items = items;
        this.d = items;
        this.listener = listener;
    }

    public abstract ViewBinding i(ViewGroup parent);

    public abstract void e(RecyclerView.ViewHolder holder, int position);

    public final void d(int position) {
        notifyItemChanged(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(i(parent));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        e(holder, position);
        holder.itemView.setOnClickListener(view -> {
            if (this.listener != null) {
                this.listener.b(this.items[holder.getBindingAdapterPosition()]);
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.items != null ? this.items.length : 0;
    }

    /** Told the item of the row the shopper chose. */
    public interface ItemChoiceListener {
        void b(Object item);
    }

    /** A row: its views (u), whose root is the row (a). */
    public static final class RowHolder extends RecyclerView.ViewHolder {
        public final ViewBinding u;
        public final android.view.View a;

        public RowHolder(ViewBinding binding) {
            super(binding.getRoot());
            this.u = binding;
            this.a = binding.getRoot();
        }
    }
}
