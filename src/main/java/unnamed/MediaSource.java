package unnamed;

import java.util.ArrayList;

/**
 * One media item of a post or comment as the image overlay shows it: a still cover, an animated
 * mp4, or a tall image cut into tiles.
 */
public interface MediaSource {
    boolean isAnimated();

    String getMp4Url();

    String getMp4LocalPath();

    ImageWrapper getImageWrapper();

    ArrayList<ImageWrapper> getImageTiles();

    boolean hasImageTiles();
}
