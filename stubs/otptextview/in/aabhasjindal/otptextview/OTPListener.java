/* Stand-in for OtpTextView (OTP input widget, not served by any registry): only the members the app calls. */
package in.aabhasjindal.otptextview;

public interface OTPListener {

    /** Called on every change of the typed digits. */
    void onInteractionListener();

    /** Called once every digit box is filled. */
    void onOTPComplete(String otp);
}
