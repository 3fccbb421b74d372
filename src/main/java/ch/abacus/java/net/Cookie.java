/*
 * Holds a fixed cookie name and value, with equality, hashing and ordering all based on both
 * fields, so cookies behave correctly in hash sets and sorted sets.
 */
package ch.abacus.java.net;

import java.util.Objects;

/** an auth cookie: a name and a value */
public class Cookie implements Comparable<Cookie> {
  public Cookie(String name, String value) {
    mName = name;
    mValue = value;
  }

  public String name() {
    return mName;
  }

  public String value() {
    return mValue;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj instanceof Cookie otherCookie) {
      return mName.equals(otherCookie.mName) &&
        mValue.equals(otherCookie.mValue);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return Objects.hash(mName, mValue);
  }

  @Override
  public int compareTo(Cookie o) {
    // Names decide first and values only break ties, so ("auth","a1") sorts before
    // ("session","s1").
    int result = mName.compareTo(o.mName);
    if(result == 0) result = mValue.compareTo(o.mValue);
    return result;
  }

  private final String mName;
  private final String mValue;
}
