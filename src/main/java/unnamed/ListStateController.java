package unnamed;

/**
 * The state area of a result list: loading, an empty state with or without a message, or a plain
 * message; reset hides it.
 */
public interface ListStateController {
    void reset();

    void showMessage(String message);

    void showLoading();

    void showEmpty();

    void showEmptyMessage(String message);
}
