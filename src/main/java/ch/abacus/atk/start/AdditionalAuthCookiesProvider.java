package ch.abacus.atk.start;

import ch.abacus.java.net.Cookie;

import java.util.Set;

import javax.annotation.Nonnull;

/** Container for auth cookies */
public interface AdditionalAuthCookiesProvider {
  /**
   * get the additional auth cookies
   * @return the cookies, empty set, if none
   */
  @Nonnull Set<Cookie> getAdditionalAuthCookies();
}
