/*
 * Screen callbacks that auth presenters call: toasts by text or resource, loading state, a sent-to
 * address and success.
 */
package unnamed;

public interface AuthView extends MvpContract.MvpView {

    void showToast2(String text);

    void showToastResId(int textResId);

    void setLoading(boolean loading);

    void showSentTo(String email);

    void showSuccess();

}
