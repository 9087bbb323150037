package app.auth.otp;

/**
 * Fragment injector of the OTP screen, implemented by FragmentComponent.
 */
public interface OtpListener {
    void injectOtpScreen(OtpScreen screen);
}
