/*
 * Adapts ForgotPasswordPresenter.updateSubmitEnabled to an RxJava Action1, so a stream of validity
 * flags can switch the submit state on each emission.
 */
package unnamed;

import rx.functions.Action1;

final class BooleanConsumer implements Action1<Boolean> {
  private final ForgotPasswordPresenter presenter;

  private BooleanConsumer(ForgotPasswordPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1<Boolean> create(
      ForgotPasswordPresenter presenter) {
    return new BooleanConsumer(presenter);
  }

  @Override public void call(Boolean valid) {
    presenter.updateSubmitEnabled(valid);
  }
}
