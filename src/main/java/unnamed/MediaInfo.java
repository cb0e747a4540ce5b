/*
 * Plain media record. isComplete requires url and title to be set and the size to be positive.
 */
package unnamed;

public class MediaInfo {
  public long sizeBytes;
  public String url;
  public String title;
  public String mimeType;
  public String thumbUrl;

  public boolean isComplete() {
    return url != null && title != null && sizeBytes > 0;
  }
}
