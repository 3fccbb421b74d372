package ch.abacus.java;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/** a version of two whole numbers, written as "major.minor" */
public class Version {
  public Version(int major, int minor) {
    mMajor = major;
    mMinor = minor;
  }

  @Override
  public String toString() {
    return mMajor + "." + mMinor;
  }

  /** adapter which writes a version as "major.minor" and reads it back from it */
  public static class Adapter extends XmlAdapter<String, Version> {
    @Override
    public Version unmarshal(String version) {
      // Needs exactly one dot with digits on both sides, so "4", "4.3.1" and " 4.3" are all
      // rejected.
      if(!version.matches("\\d+\\.\\d+")) {
        throw new IllegalArgumentException("not a version major.minor: " + version);
      }
      int dot = version.indexOf('.');
      // parseInt can still fail on digit runs past int range, e.g. "99999999999.0"; its
      // NumberFormatException is also an IllegalArgumentException.
      return new Version(Integer.parseInt(version.substring(0, dot)), Integer.parseInt(version.substring(dot + 1)));
    }

    @Override
    public String marshal(Version version) {
      return version.toString();
    }
  }

  private final int mMajor;
  private final int mMinor;
}
