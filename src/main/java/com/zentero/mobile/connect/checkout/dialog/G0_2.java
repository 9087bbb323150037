package com.zentero.mobile.connect.checkout.dialog;

import androidx.fragment.app.Fragment;

/**
 * A checkout screen whose close button (ChoiceClickListener) sends an empty result, keyed by this
 * class's name, to the fragment manager that holds it.
 */
public class G0_2 extends Fragment {
}
