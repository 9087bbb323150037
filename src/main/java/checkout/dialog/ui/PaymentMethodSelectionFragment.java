/*
 * Builds the payment method selection screen from an ErrorDataSource. onCreateView resolves every
 * child view into a ResultsBinding. attach sets up the header and the optional amount line, then
 * splits the data source's items into up to three adapters using the filter classes. onStart and
 * onStop connect those adapters to BrandLogoStore, so logos that finish loading refresh their
 * rows. attach writes through getBinding(), so it must run after onCreateView, and each call
 * appends more adapters to itemListeners.
 */
package checkout.dialog.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.fenvoza.attachments.DelegatingCallback;

import app.checkout.binding.HeaderBinding;
import app.checkout.binding.ResultsBinding;

import com.zentero.mobile.connect.R;
import com.zentero.mobile.connect.checkout.dialog.BrandLogoStore;

import app.checkout.ui2.UiConfigProvider;

import ui.checkout.BindingFragment;

import java.util.ArrayList;
import java.util.Optional;
import java.util.stream.Stream;

import app.checkout.model.ActionResult;
import app.checkout.model.ActionButton2;

import app.strings.NativeCore;

import app.ui.error.ErrorDataSource;
import app.ui.error.ErrorFragment;
import app.ui.error.ErrorListener;

import androidx.viewbinding.ViewBindings;

/**
 * Lists the payment methods in up to three sections: tokens, grouped cards and other brands.
 */
public class PaymentMethodSelectionFragment extends BindingFragment<ResultsBinding> implements ErrorListener {

    /**
     * The adapters added in bindPaymentMethods are registered with BrandLogoStore in onStart and removed in
     * onStop, so those two methods must stay paired.
     */
    public final ArrayList itemListeners = new ArrayList<>();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching, and the binding is assembled by hand from its
        // children below.
        View view = inflater.inflate(R.layout.zentero_payment_method_selection_fragment, container, false);
        // id is reassigned before each lookup, so on failure it still holds the resource that
        // could not be found.
        int id = R.id.header;
        View view2 = ViewBindings.findChildViewById(view, id);
        if (view2 != null) {
            HeaderBinding binding2 = HeaderBinding.bind(view2);
            id = R.id.payment_brand_section_title;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                id = R.id.payment_brands_recycler_view;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                if (recyclerView != null) {
                    id = R.id.payment_cards_brand_section_title;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView2 != null) {
                        id = R.id.payment_cards_brands_recycler_view;
                        RecyclerView recyclerView2 = (RecyclerView) ViewBindings.findChildViewById(view, id);
                        if (recyclerView2 != null) {
                            id = R.id.payment_tokens_recycler_view;
                            RecyclerView recyclerView3 = (RecyclerView) ViewBindings.findChildViewById(view, id);
                            if (recyclerView3 != null) {
                                id = R.id.payment_tokens_section_title;
                                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                                if (textView3 != null) {
                                    id = R.id.total_amount_header;
                                    TextView textView4 = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (textView4 != null) {
                                        id = R.id.total_amount_value;
                                        TextView textView5 = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (textView5 != null) {
                                            id = R.id.total_amount_view;
                                            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                            if (linearLayout != null) {
                                                // The root is cast to ConstraintLayout, so the
                                                // layout's top element must be one.
                                                ConstraintLayout root = (ConstraintLayout) view;
                                                // Stored in the binding field that getBinding()
                                                // later returns to attach and to AmountTextConsumer.
                                                binding = new ResultsBinding(root, binding2, textView, recyclerView, textView2, recyclerView2, recyclerView3, textView3, textView5, linearLayout);
                                                return root;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any of the ten looked-up children is missing. The message ends with that
        // child's resource name.
        throw new NullPointerException(NativeCore.d(14892706).concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Adapters stay registered with BrandLogoStore only between onStart and onStop.
        for (PaymentMethodAdapter adapter : (ArrayList<PaymentMethodAdapter>) this.itemListeners) {
            // An adapter added to itemListeners after onStart is registered only at the next
            // onStart.
            BrandLogoStore.getInstance(requireContext()).listeners.add(adapter);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Removes exactly the adapters added in onStart, so none stays a BrandLogoStore listener
        // after the fragment stops.
        for (PaymentMethodAdapter adapter : (ArrayList<PaymentMethodAdapter>) this.itemListeners) {
            BrandLogoStore.getInstance(requireContext()).listeners.remove(adapter);
        }
    }

    @Override
    public final void attach(ErrorDataSource provider) {
        ErrorDataSource dataSource = provider;
        // Header text and the close action are set on every attach, whatever the item content.
        getBinding().headerLayout.headerTitle.setText(R.string.checkout_layout_text_select_payment_method);
        // DialogActionClickListener mode 0 needs an ErrorFragment, so dataSource must be one, as
        // it must for the casts below.
        getBinding().headerLayout.closeButton.setOnClickListener(new DialogActionClickListener((ErrorFragment) dataSource, 0));
        // The amount line appears only when the UI config asks for a summary and the payment
        // config's label is non-null. The label is passed on as the currency string.
        if (dataSource.getUiConfig().showSummary) {
            Optional.ofNullable(dataSource.getPaymentConfig().label).ifPresent(new AmountTextConsumer(this, (ErrorFragment) dataSource));
        }

        ActionResult[] items = dataSource.getResultItems();
        // Items with an icon form the first section and are shown by a TokenPaymentMethodAdapter.
        ActionResult[] items2 = (ActionResult[]) Stream.of(items).filter(new BrandedFilter()).toArray(new PaymentItemArrayFactory());
        int lengthBranded = items2.length;
        ArrayList listeners = this.itemListeners;

        // With no iconed items, this section's title and list are left untouched.
        if (lengthBranded > 0) {
            getBinding().headerConfiguration.setVisibility(View.VISIBLE);
            getBinding().headerConfiguration.setAllCaps(true);
            TokenPaymentMethodAdapter adapter = new TokenPaymentMethodAdapter(items2, new DelegatingCallback((ErrorFragment) dataSource));
            getBinding().listConfigurationResults.setAdapter(adapter);
            // Kept so onStart can register it with BrandLogoStore for logo refreshes.
            listeners.add(adapter);
        }

        ActionResult[] items4;
        boolean gridEnabled;
        // The grid is built only in GROUPED display mode and only when some items have no icon and
        // are default. Because && short-circuits, items4 is filtered only in GROUPED mode.
        if (dataSource.getUiConfig().displayMode == ActionButton2.GROUPED && (items4 = (ActionResult[]) Stream.of(items).filter(new SelectableWithoutBrandFilter()).toArray(new GroupedItemArrayFactory())).length > 0) {
            requireContext();
            android.util.DisplayMetrics displayMetrics = requireContext().getResources().getDisplayMetrics();
            Resources resources = requireContext().getResources();
            int screenWidthPixels = displayMetrics.widthPixels;
            int gridItemWidthDp = (int) resources.getDimension(R.dimen.zentero_checkout_grouped_cards_grid_item_width);
            // Integer division of screen width by the item width, both in pixels. For example,
            // 1080 px wide and 250 px per item gives 4 columns, and the remainder is dropped.
            int spanCount = screenWidthPixels / gridItemWidthDp;
            GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), spanCount);
            getBinding().headerRegisteredId.setVisibility(View.VISIBLE);
            getBinding().headerRegisteredId.setAllCaps(true);
            PaymentBrandGridAdapter adapter2 = new PaymentBrandGridAdapter(items4, new DelegatingCallback((ErrorFragment) dataSource));
            getBinding().listRegisteredResults.setLayoutManager(layoutManager);
            getBinding().listRegisteredResults.setAdapter(adapter2);
            listeners.add(adapter2);
            // Records that default iconless items went to the grid, so the plain list below can
            // leave them out.
            gridEnabled = true;
        } else {
            gridEnabled = false;
        }

        Stream<ActionResult> brandlessStream = Stream.of(items).filter(new BrandlessFilter());
        // With the grid shown, default items are dropped because the grid already lists them;
        // otherwise every iconless item stays. For iconless A (default) and B (not default),
        // GROUPED mode gives grid [A] and list [B], and other modes give list [A, B].
        brandlessStream = gridEnabled ? brandlessStream.filter(new ItemPredicate(0)) : brandlessStream.filter(new AlwaysTruePredicate());
        ActionResult[] items3 = (ActionResult[]) brandlessStream.toArray(new ItemArrayFactory());
        if (items3.length > 0) {
            // titleView is made visible only when an earlier section exists, so a lone plain list
            // gets no heading from this code.
            if (items2.length > 0 || gridEnabled) {
                getBinding().titleView.setVisibility(View.VISIBLE);
                getBinding().titleView.setAllCaps(true);
            }
            // Each adapter gets its own DelegatingCallback wrapping the same data source, so a
            // choice in any section reaches the same ErrorFragment.
            PaymentMethodListAdapter adapter3 = new PaymentMethodListAdapter(items3, new DelegatingCallback((ErrorFragment) dataSource));
            getBinding().listResults.setAdapter(adapter3);
            listeners.add(adapter3);
        }
    }
}
