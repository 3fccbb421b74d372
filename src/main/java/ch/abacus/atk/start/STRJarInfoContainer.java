/*
 * Pairs a jar name with its MD5 hash as a value type, with equality, hashing and ordering all
 * based on both fields.
 */
package ch.abacus.atk.start;

import java.util.Objects;

public class STRJarInfoContainer implements Comparable<STRJarInfoContainer> {
  public STRJarInfoContainer(String jarName, String md5Hash) {
    mJarName = jarName;
    mMd5Hash = md5Hash;
  }

  public String jarName() {
    return mJarName;
  }

  public String md5Hash() {
    return mMd5Hash;
  }

  /**
   * Overload chosen when the argument's static type is this class; for non-null fields it gives
   * the same result as equals(Object).
   */
  public boolean equals(STRJarInfoContainer other) {
    return other != null &&
      mJarName.equals(other.mJarName) &&
      mMd5Hash.equals(other.mMd5Hash);
  }

  @Override public boolean equals(Object obj) {
    if (obj instanceof STRJarInfoContainer otherJarInfo) {
      return mMd5Hash.equals(otherJarInfo.mMd5Hash) &&
        mJarName.equals(otherJarInfo.mJarName);
    }
    return false;
  }

  @Override public int hashCode() {
    return Objects.hash(mJarName, mMd5Hash);
  }
  
  @Override
  public String toString() {
    return mJarName + " -> " + mMd5Hash;
  }

  @Override
  public int compareTo(STRJarInfoContainer o) {
    // Sorts by jar name, then by hash, so entries for one jar name with different hashes sit next
    // to each other; the result is zero exactly when equals holds.
    int result = mJarName.compareTo(o.mJarName);
    if(result == 0) result = mMd5Hash.compareTo(o.mMd5Hash);
    return result;
  }

  protected String mJarName;
  protected String mMd5Hash;
}
