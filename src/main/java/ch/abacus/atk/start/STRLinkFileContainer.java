/*
 * Container for one link string, with file type abalink unless the two-argument constructor
 * supplies another type.
 */
package ch.abacus.atk.start;

public class STRLinkFileContainer extends STRAbstractContainer {
  public STRLinkFileContainer(String link) {
    this(link, FILE_TYPE);
  }

  public STRLinkFileContainer(String link, String fileType) {
    super(fileType);
    mLink = link;
  }

  public String link() {
    return mLink;
  }

  private final String mLink;

  private static final String FILE_TYPE = "abalink";
}
