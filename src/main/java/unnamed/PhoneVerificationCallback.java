/*
 * Stores the verified number as the user id before notifying SplashPresenter, so later launches
 * take the hasUserId path and skip verification.
 */
package unnamed;

class PhoneVerificationCallback implements PhoneVerifier.Callback {
    final SplashPresenter owner;

    PhoneVerificationCallback(SplashPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onVerified(String phoneNumber) {
        owner.settings.setUserId(phoneNumber);
        owner.onPhoneNumberVerified(phoneNumber);
    }
}
