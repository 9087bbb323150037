package app.auth.otp;

import androidx.fragment.app.Fragment;

import app.core.confirmation.ConfirmationSource;

/**
 * The OTP screen's fragment; the fragment component injects the app configuration (the session's
 * confirmation source) into it through {@link OtpListener}.
 */
public class OtpScreen extends Fragment {
    public ConfirmationSource appConfig;
}
