/*
 * Mutable start parameters for the client: required versions, maximum heap in MB, application
 * arguments, jar list, extra client properties and a set of auth cookies. Unlike the STR
 * containers, it has no file type or application name and offers a setter for each value except
 * the cookies. The cookie set is created on first request, just as in STRAbstractContainer.
 */
package ch.abacus.atk.start;

import ch.abacus.java.Version;
import ch.abacus.java.net.Cookie;

import java.util.Set;
import java.util.TreeSet;

import javax.annotation.Nonnull;

public class ULCClientStartParameters implements AdditionalAuthCookiesProvider {
  /**
   * The cookie set is not a constructor argument; it stays null until getAdditionalAuthCookies is
   * first called.
   */
  public ULCClientStartParameters(
    Version minimumAbaStartVersion,
    Version minimumJavaVersion,
    Version abacusVersion,
    int maxHeapMB,
    String[] applicationArguments,
    STRJarInfoContainer[] jars,
    String[] additionalAbacusClientProperties) {
    mMinimumAbaStartVersion = minimumAbaStartVersion;
    mMinimumJavaVersion = minimumJavaVersion;
    mAbacusVersion = abacusVersion;
    // Arrays are kept by reference, so later changes made by the caller show up here, and the
    // getters return them unchanged.
    mApplicationArguments = applicationArguments;
    mJars = jars;
    mMaxHeapMB = maxHeapMB;
    mAdditionalAbacusClientProperties = additionalAbacusClientProperties;
  }

  public Version getMinimumAbaStartVersion() {
    return mMinimumAbaStartVersion;
  }

  public void setMinimumAbaStartVersion(Version minimumAbaStartVersion) {
    mMinimumAbaStartVersion = minimumAbaStartVersion;
  }

  public Version getMinimumJavaVersion() {
    return mMinimumJavaVersion;
  }

  public void setMinimumJavaVersion(Version minimumJavaVersion) {
    mMinimumJavaVersion = minimumJavaVersion;
  }

  public Version getAbacusVersion() {
    return mAbacusVersion;
  }

  public void setAbacusVersion(Version abacusVersion) {
    mAbacusVersion = abacusVersion;
  }

  public String[] getApplicationArguments() {
    return mApplicationArguments;
  }

  public void setApplicationArguments(String[] applicationArguments) {
    mApplicationArguments = applicationArguments;
  }

  public STRJarInfoContainer[] getJars() {
    return mJars;
  }

  public void setJars(STRJarInfoContainer[] jars) {
    mJars = jars;
  }

  public int getMaxHeapMB() {
    return mMaxHeapMB;
  }

  /**
   * No range check: zero or a negative value is stored as given.
   */
  public void setMaxHeapMB(int maxHeapMB) {
    mMaxHeapMB = maxHeapMB;
  }

  public String[] getAdditionalAbacusClientProperties() {
    return mAdditionalAbacusClientProperties;
  }

  public void setAdditionalAbacusClientProperties(String[] additionalAbacusClientProperties) {
    mAdditionalAbacusClientProperties = additionalAbacusClientProperties;
  }

  @Override
  @Nonnull
  public Set<Cookie> getAdditionalAuthCookies() {
    // Created on first request and reused afterwards, so cookies added through the returned set
    // stay in this object for later callers.
    if(mAdditionalAuthCookies == null) {
      mAdditionalAuthCookies = new TreeSet<>();
    }
    return mAdditionalAuthCookies;
  }

  private Version mMinimumAbaStartVersion;
  private Version mMinimumJavaVersion;
  private Version mAbacusVersion;
  private int mMaxHeapMB;
  private String[] mApplicationArguments;
  private STRJarInfoContainer[] mJars;
  private String[] mAdditionalAbacusClientProperties;
  private Set<Cookie> mAdditionalAuthCookies;
}
