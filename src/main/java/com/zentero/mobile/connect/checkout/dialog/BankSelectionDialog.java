/*
 * Shows a bank selection dialog. getBanks builds the list of bank entries and picks the test or
 * the live variant from the environment string. onViewCreated puts the title on whichever header
 * or title view exists. getSelectedBank takes the list item at the adapter's selected position,
 * casts it to BankList.BankItem and combines its code with the payment id into a PaymentRequest.
 * The selected position must therefore point into a list made of BankItem entries.
 */
package com.zentero.mobile.connect.checkout.dialog;

import android.os.Bundle;
import android.view.View;

import com.zentero.mobile.connect.R;

import app.payment2.ErrorDetailsException;
import app.payment3.PaymentRequest;
import payment.account.AccountParams;

public class BankSelectionDialog extends BaseSelectionDialog {

    /**
     * Returns a new array on every call. The display text of each entry comes from a string
     * resource, and its code is the second constructor argument.
     */
    @Override
    public final BankList.BankItem[] getBanks() {
        // True only when the environment string equals the TEST constant's name exactly. Null, a
        // different value or different letter case all pick the live list.
        final boolean isTest =  com.zentero.mobile.connect.provider.ProviderMode.TEST.name().equals(this.environment);

        // Codes used by both lists are fetched once here. Entries that exist in only one list
        // fetch their codes inline.
        final String asnBankCode = onnotv.f_2.a(7859);
        final String bunqBankCode = onnotv.f_2.a(7858);
        final String knabBankCode = onnotv.f_2.a(7857);
        final String rabobankCode = onnotv.f_2.a(7856);
        final String snsRegioBankCode = onnotv.f_2.a(7855);
        final String snsBankCode = onnotv.f_2.a(7854);
        final String triodosBankCode = onnotv.f_2.a(7853);
        final String vanLanschotCode = onnotv.f_2.a(7852);
        final String moneyouCode = onnotv.f_2.a(7851);
        final String svenskaCode = onnotv.f_2.a(7850);

        if (isTest) {
            // Test list of 13 entries. The first, fourth and eleventh are test-only entries with
            // their own strings and codes.
            return new BankList.BankItem[]{
                    new BankList.BankItem(getString(R.string.abn_amro_test), onnotv.f_2.a(7860)),
                    new BankList.BankItem(getString(R.string.asn_bank), asnBankCode),
                    new BankList.BankItem(getString(R.string.bunq_bank), bunqBankCode),
                    new BankList.BankItem(getString(R.string.ing_test), onnotv.f_2.a(7861)),
                    new BankList.BankItem(getString(R.string.knab_bank), knabBankCode),
                    new BankList.BankItem(getString(R.string.rabobank), rabobankCode),
                    new BankList.BankItem(getString(R.string.sns_regio_bank), snsRegioBankCode),
                    new BankList.BankItem(getString(R.string.sns_bank), snsBankCode),
                    new BankList.BankItem(getString(R.string.triodos_bank), triodosBankCode),
                    new BankList.BankItem(getString(R.string.van_lanschot_bankiers), vanLanschotCode),
                    new BankList.BankItem(getString(R.string.rbs_test), onnotv.f_2.a(7862)),
                    new BankList.BankItem(getString(R.string.moneyou), moneyouCode),
                    new BankList.BankItem(getString(R.string.svenska_handelsbanken), svenskaCode),
            };

        } else {
            // Live list of 12 entries. It keeps the test order and swaps two test entries for live
            // ones. It has no entry in the test list's eleventh slot, so every position from the
            // eleventh onward shifts by one between the two lists.
            return new BankList.BankItem[]{
                    new BankList.BankItem(getString(R.string.abn_amro), onnotv.f_2.a(7863)),
                    new BankList.BankItem(getString(R.string.asn_bank), asnBankCode),
                    new BankList.BankItem(getString(R.string.bunq_bank), bunqBankCode),
                    new BankList.BankItem(getString(R.string.ing), onnotv.f_2.a(7864)),
                    new BankList.BankItem(getString(R.string.knab_bank), knabBankCode),
                    new BankList.BankItem(getString(R.string.rabobank), rabobankCode),
                    new BankList.BankItem(getString(R.string.sns_regio_bank), snsRegioBankCode),
                    new BankList.BankItem(getString(R.string.sns_bank), snsBankCode),
                    new BankList.BankItem(getString(R.string.triodos_bank), triodosBankCode),
                    new BankList.BankItem(getString(R.string.van_lanschot_bankiers), vanLanschotCode),
                    new BankList.BankItem(getString(R.string.moneyou), moneyouCode),
                    new BankList.BankItem(getString(R.string.svenska_handelsbanken), svenskaCode),
            };
        }
    }

    /**
     * The same title resource is used either way: it goes to headerView when present and to
     * titleView otherwise.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int titleId = R.string.checkout_layout_text_select_bank;
        if (this.headerView == null) {
            titleView.setText(titleId);

        } else {
            headerView.setText(titleId);
        }
    }

    /**
     * Uses paymentInfo.id and the code of the item at bankAdapter.selectedPosition. If
     * AccountParams.createBankNameAccount throws ErrorDetailsException, the exception is swallowed
     * and the method returns null, so callers must handle null.
     */
    @Override
    public final PaymentRequest getSelectedBank(){
        try {
            final String id = paymentInfo.id;
            final int index = bankAdapter.selectedPosition;
            return AccountParams.createBankNameAccount(id, ((BankList.BankItem) listView.getItemAtPosition(index)).code);
        } catch (ErrorDetailsException ignored) {
            // no parameters are returned
        }

        return null;
    }
    /**
     * The override does nothing when the selection is cleared.
     */
    @Override
    public final void onSelectionCleared() {
    }
}
