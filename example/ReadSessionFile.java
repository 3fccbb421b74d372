/*
 * Loads the session file named by the first command-line argument through the factory's reader and
 * Gson instance, then prints its launch settings and each listed jar. It then turns the session's
 * auth cookies into the parameter string and decodes that string again to print each recovered
 * cookie name. A missing file ends the program with exit code 1, and any other error leaves main
 * as an exception.
 */
import ch.abacus.atk.start.STRGsonFactory;
import ch.abacus.atk.start.STRJarInfoContainer;
import ch.abacus.atk.start.STRSessionFileContainer;
import ch.abacus.java.net.Cookie;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Reader;
import java.util.Arrays;

/** reads a session file the way the client's launcher does before it starts the client */
public class ReadSessionFile {
  public static void main(String[] args) throws Exception {
    STRSessionFileContainer session;
    // The try-with-resources closes the reader once parsing finishes or fails.
    try(Reader reader = STRGsonFactory.readerFromFile(new File(args[0]))) {
      session = STRGsonFactory.createGson().fromJson(reader, STRSessionFileContainer.class);
    }
    catch(FileNotFoundException e) {
      System.err.println("cannot read session file: " + e.getMessage());
      System.exit(1);
      // The compiler does not treat System.exit as leaving the method, so this return is what
      // keeps session definitely assigned for the prints below.
      return;
    }
    System.out.println(session.filetype() + " for " + session.application());
    System.out.println("main class:           " + session.mainclass());
    System.out.println("base URI:             " + session.baseURI());
    System.out.println("jars path:            " + session.jarsPath());
    System.out.println("minimum AbaStart:     " + session.minimumAbaStartVersion());
    System.out.println("minimum Java:         " + session.minimumJavaVersion());
    System.out.println("session file version: " + session.sessionFileVersion());
    System.out.println("Abacus version:       " + session.abacusVersion());
    System.out.println("JRE arguments:        " + Arrays.toString(session.jreArguments()));
    System.out.println("application args:     " + Arrays.toString(session.applicationArguments()));
    for(STRJarInfoContainer jar : session.jars()) {
      System.out.println("jar:                  " + jar);
    }
    // The cookies go through the same encode and decode path a launcher uses, so the names printed
    // below are those the client would receive.
    String paramString = STRGsonFactory.getCookiesAsParamString(session);
    System.out.println("cookie parameter:     " + paramString);
    for(Cookie cookie : STRGsonFactory.cookieSetFromParamString(paramString)) {
      System.out.println("cookie for client:    " + cookie.name());
    }
  }
}
