package unnamed;

/**
 * Common supertype of the API models that the app builds and writes back to JSON itself. It holds
 * no fields, so Gson reads and writes a subclass exactly as its own fields say.
 */
public class BaseModel {
}
