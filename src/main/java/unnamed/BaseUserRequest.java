/*
 * Base for requests that need the regular token but not the web token.
 */
package unnamed;

public abstract class BaseUserRequest extends ApiTask {
    public BaseUserRequest() {
        super();
        webTokenRequired = false;
        tokenRequired = true;
    }
}
