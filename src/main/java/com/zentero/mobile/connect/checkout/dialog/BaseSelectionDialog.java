package com.zentero.mobile.connect.checkout.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.payment3.GatewayConfig;
import app.payment3.PaymentRequest;

/**
 * A screen that lists banks (getBanks) for the shopper to choose one; the payment request is then
 * built for the chosen bank (getSelectedBank). Its opener sets the gateway environment's name and
 * the checkout it pays (paymentInfo). The title goes to the header when there is one.
 */
public abstract class BaseSelectionDialog extends Fragment {
    public String environment;
    public GatewayConfig paymentInfo;
    public TextView headerView;
    public TextView titleView;
    public ListView listView;
    public SelectionAdapter bankAdapter;

    public abstract BankList.BankItem[] getBanks();

    public abstract PaymentRequest getSelectedBank();

    /** Told that no bank is chosen any more. */
    public abstract void onSelectionCleared();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        column.addView(titleView);
        listView = new ListView(context);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        column.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        return column;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bankAdapter = new SelectionAdapter(view.getContext(), getBanks());
        listView.setAdapter(bankAdapter);
        listView.setOnItemClickListener((parent, item, position, id) -> bankAdapter.selectedPosition = position);
        onSelectionCleared();
    }

    /** The banks listed, and the position of the one chosen (-1 before a choice). */
    public static final class SelectionAdapter extends ArrayAdapter<BankList.BankItem> {
        public int selectedPosition = -1;

        public SelectionAdapter(Context context, BankList.BankItem[] banks) {
            super(context, android.R.layout.simple_list_item_single_choice, banks);
        }
    }
}
