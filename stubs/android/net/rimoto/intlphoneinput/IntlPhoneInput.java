// Stand-in for the international phone number input (net.rimoto.intlphoneinput; the library is not
// served): a country field and a number field; libphonenumber (served) parses and validates the
// number for that country.
package net.rimoto.intlphoneinput;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.Locale;

/**
 * Stand-in for the library's phone input view (not served by Maven Central): a country code and a
 * number typed by the user. Only the members the app calls.
 */
public class IntlPhoneInput extends LinearLayout {
    /** Told whether the number is valid each time it changes. */
    public interface c_2 {
        void done(android.view.View view, boolean isValid);
    }

    /** The country field: a region code such as "QA", or a calling code such as "+974". */
    public final EditText c;

    /** The number field. */
    private final EditText numberField;

    private c_2 validityListener;

    public IntlPhoneInput(Context context) {
        this(context, null);
    }

    public IntlPhoneInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        c = new EditText(context);
        c.setInputType(InputType.TYPE_CLASS_PHONE);
        numberField = new EditText(context);
        numberField.setInputType(InputType.TYPE_CLASS_PHONE);
        addView(c, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(numberField, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        numberField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (validityListener != null) {
                    validityListener.done(IntlPhoneInput.this, isValid());
                }
            }
        });
    }

    /** The country (region code) shown before the user picks one. */
    public void setEmptyDefault(String countryCode) {
        if (c.getText().length() == 0) {
            c.setText(countryCode);
        }
    }

    public void setHint(String hint) {
        numberField.setHint(hint);
    }

    public void setOnValidityChange(c_2 listener) {
        validityListener = listener;
    }

    /** True when the number is a valid one of the chosen country (or of the one its + prefix names). */
    public boolean isValid() {
        Phonenumber.PhoneNumber number = parsed();
        return number != null && PhoneNumberUtil.getInstance().isValidNumber(number);
    }

    /** The number in international form (E.164), or null while it is not valid. */
    public String getNumber() {
        return isValid() ? PhoneNumberUtil.getInstance().format(parsed(), PhoneNumberUtil.PhoneNumberFormat.E164) : null;
    }

    private Phonenumber.PhoneNumber parsed() {
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        String country = c.getText().toString().trim();
        String digits = country.replaceAll("[^0-9]", "");
        try {
            String region = !digits.isEmpty() && digits.length() == country.replaceAll("[+\\s]", "").length()
                    ? util.getRegionCodeForCountryCode(Integer.parseInt(digits)) : country.toUpperCase(Locale.ROOT);
            return util.parse(numberField.getText().toString(), region);
        } catch (NumberParseException | NumberFormatException e) {
            return null;
        }
    }
}
