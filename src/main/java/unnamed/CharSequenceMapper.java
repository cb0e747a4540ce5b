/*
 * Adapts ForgotPasswordPresenter.isValidEmail to an RxJava Func1 that turns each emitted email
 * text into a validity flag; its output type is the input BooleanConsumer takes.
 */
package unnamed;

import rx.functions.Func1;

final class CharSequenceMapper implements Func1<CharSequence, Boolean> {
  private final ForgotPasswordPresenter presenter;

  private CharSequenceMapper(ForgotPasswordPresenter presenter) {
    this.presenter = presenter;
  }

  public static Func1<CharSequence, Boolean> create(
      ForgotPasswordPresenter presenter) {
    return new CharSequenceMapper(presenter);
  }

  @Override public Boolean call(CharSequence email) {
    return presenter.isValidEmail(email);
  }
}
