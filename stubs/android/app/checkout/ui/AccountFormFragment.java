// Stand-in for a screen of the checkout SDK whose code is not in the tree (README): the account
// form (e-mail, name, mobile number and document number), whose binding TextConsumer kind 0 fills.
// It only holds the binding that its opener sets.
package app.checkout.ui;

import app.checkout.binding.AccountFormBinding;

import ui.checkout.BindingFragment;

public class AccountFormFragment extends BindingFragment<AccountFormBinding> {
}
