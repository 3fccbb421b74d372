/*
 * Base for the start-file containers: it stores a fixed application name and a file type given by
 * the subclass. It also creates a set of extra auth cookies on first request, which callers fill
 * through the returned reference.
 */
package ch.abacus.atk.start;

import ch.abacus.java.net.Cookie;

import java.util.Set;
import java.util.TreeSet;

import javax.annotation.Nonnull;

public class STRAbstractContainer implements AdditionalAuthCookiesProvider {
  protected String mApplication;
  protected String mFiletype;
  private Set<Cookie> mAdditionalAuthCookies;

  public STRAbstractContainer(String filetype) {
    mApplication = APP_NAME;
    mFiletype = filetype;
  }

  public String application() {
    return mApplication;
  }

  public String filetype() {
    return mFiletype;
  }

  @Override
  @Nonnull
  public Set<Cookie> getAdditionalAuthCookies() {
    // The set is created once and then reused, so cookies added through the returned set stay
    // here; a TreeSet with no comparator needs mutually comparable elements.
    if(mAdditionalAuthCookies == null) {
      mAdditionalAuthCookies = new TreeSet<>();
    }
    return mAdditionalAuthCookies;
  }
  
  private static final String APP_NAME = "AbaClient";
}
