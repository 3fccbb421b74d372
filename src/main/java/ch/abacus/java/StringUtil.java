package ch.abacus.java;

import javax.annotation.Nullable;

public class StringUtil {
  /**
   * @return true, if the string is null or ""
   */
  public static boolean isEmpty(@Nullable String string) {
    // The null test comes first so isEmpty never runs on null.
    return string == null || string.isEmpty();
  }
}
