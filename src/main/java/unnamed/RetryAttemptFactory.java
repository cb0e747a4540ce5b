package unnamed;

/**
 * Pairs one error with its attempt number into a RetryAttempt.
 */
final class RetryAttemptFactory implements hac {
  private static final RetryAttemptFactory INSTANCE = new RetryAttemptFactory();

  private RetryAttemptFactory() {
  }

  public static hac getInstance() {
    return INSTANCE;
  }

  @Override
  public Object a(Object o, Object o1) {
    return RetryWithDelay.newAttempt((Throwable) o, (Integer) o1);
  }
}
