/*
 * Holds what is needed to start a session: required versions, main class, base URL, jar path and
 * jar list, JVM and application arguments. The file type is fixed to abasession, and the cookie
 * set comes from the base class. No setters exist, so the state is set at construction. When
 * written by the Gson from STRGsonFactory, the keys become minimumAbaStartVersion, baseUrl, jars
 * and so on.
 */
package ch.abacus.atk.start;

import ch.abacus.java.Version;

import io.swagger.v3.oas.annotations.media.Schema;

import java.net.URI;
import java.net.URISyntaxException;

@Schema(description = "Information for starting an Abacus ULC Application updated")
public class STRSessionFileContainer extends STRAbstractContainer {
  public STRSessionFileContainer(
    Version minimumAbaStartVersion,
    Version minimumJavaVersion,
    Version sessionFileVersion,
    Version abacusVersion,
    String mainclass,
    String baseUrl,
    String jarsPath,
    String[] jreArguments,
    String[] applicationArguments,
    STRJarInfoContainer[] jars) {

    super(FILE_TYPE);
    mMinimumAbaStartVersion = minimumAbaStartVersion;
    mMinimumJavaVersion     = minimumJavaVersion;
    mSessionFileVersion     = sessionFileVersion;
    mAbacusVersion          = abacusVersion;
    mMainclass              = mainclass;
    mBaseUrl                = baseUrl;
    mJarsPath               = jarsPath;
    mJreArguments           = jreArguments;
    mApplicationArguments   = applicationArguments;
    mJars                   = jars;
  }

  /**
   * Returns the same field as minimumAbaStartVersion(); this getter carries the Schema annotation
   * that describes the value.
   */
  @Schema(name = "minimum version for abastart")
  public Version getMinimumAbaStartVersion() {
    return mMinimumAbaStartVersion;
  }

  public Version minimumAbaStartVersion() {
    return mMinimumAbaStartVersion;
  }

  public Version minimumJavaVersion() {
    return mMinimumJavaVersion;
  }

  public Version sessionFileVersion() {
    return mSessionFileVersion;
  }

  public Version abacusVersion() {
    return mAbacusVersion;
  }

  public String mainclass() {
    return mMainclass;
  }

  public String baseUrl() {
    return mBaseUrl;
  }

  /**
   * Parses on every call rather than caching; a base URL that is not valid URI syntax raises
   * URISyntaxException.
   */
  public URI baseURI() throws URISyntaxException {
    return new URI(mBaseUrl);
  }

  /**
   * This and the other array accessors return the stored array itself, so changes made by a caller
   * alter this container.
   */
  public String[] jreArguments() {
    return mJreArguments;
  }

  public String[] applicationArguments() {
    return mApplicationArguments;
  }

  public STRJarInfoContainer[] jars() {
    return mJars;
  }

  public String jarsPath() {
    return mJarsPath;
  }

  private Version mMinimumAbaStartVersion;
  private Version mMinimumJavaVersion;
  private Version mSessionFileVersion;
  private Version mAbacusVersion;
  private String mMainclass;
  private String mBaseUrl;
  private String mJarsPath;
  private String[] mJreArguments;
  private String[] mApplicationArguments;
  private STRJarInfoContainer[] mJars;
  
  private static final String FILE_TYPE = "abasession";
}
