package unnamed;

/**
 * A transform applied to loaded images; a config without one returns null.
 */
public interface ImageTransform {
}
