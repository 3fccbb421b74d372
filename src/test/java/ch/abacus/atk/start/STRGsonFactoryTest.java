/*
 * Checks that the factory's Gson instances write and read session files, link files and client
 * start parameters with the expected keys and "major.minor" versions, and that auth cookies
 * survive the Base64 parameter string in both directions. It also checks that extra type adapters,
 * date-time handling and jar ordering behave as expected. Each test builds its containers directly
 * and then compares parsed JSON trees or objects read back.
 */
package ch.abacus.atk.start;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.abacus.java.Pair;
import ch.abacus.java.Version;
import ch.abacus.java.net.Cookie;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Reader;
import java.lang.reflect.Type;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.xml.bind.annotation.adapters.XmlAdapter;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class STRGsonFactoryTest {
  /**
   * Only the base URL and the single application argument vary, so the two jars are the same in
   * every call, with aba.jar always at index 1.
   */
  private static STRSessionFileContainer sessionFile(String baseUrl, String applicationArgument) {
    return new STRSessionFileContainer(
      STRClientConstants.MINIMUM_ABACLIENT_VERSION, new Version(17, 0),
      STRClientConstants.ABASESSION_FILE_VERSION, new Version(2025, 2),
      "ch.abacus.ulc.AbaClient", baseUrl, "jars",
      new String[] {"-Xmx1024m"}, new String[] {applicationArgument},
      new STRJarInfoContainer[] {new STRJarInfoContainer("ulc.jar", "aa11"), new STRJarInfoContainer("aba.jar", "bb22")});
  }

  @Test
  void writesSessionFile() {
    STRSessionFileContainer container = sessionFile("http://localhost:8080/abaclient", "-user=admin");
    // Parsing the output back into a tree lets keys be checked by name. "application" and
    // "filetype" are not constructor arguments, yet they are written as "AbaClient" and
    // "abasession".
    JsonObject json = JsonParser.parseString(STRGsonFactory.createGson().toJson(container)).getAsJsonObject();
    assertEquals("4.3", json.get("minimumAbaStartVersion").getAsString());
    assertEquals("1.0", json.get("sessionFileVersion").getAsString());
    assertEquals("AbaClient", json.get("application").getAsString());
    assertEquals("abasession", json.get("filetype").getAsString());
    JsonObject jar = json.getAsJsonArray("jars").get(1).getAsJsonObject();
    assertEquals("aba.jar", jar.get("jarName").getAsString());
    assertEquals("bb22", jar.get("md5Hash").getAsString());
    // The default factory output spans several lines, while createGson(false) writes everything on
    // one line.
    assertTrue(STRGsonFactory.createGson().toJson(container).contains("\n"));
    assertFalse(STRGsonFactory.createGson(false).toJson(container).contains("\n"));
  }

  @Test
  void readsSessionFile(@TempDir Path dir) throws Exception {
    Gson gson = STRGsonFactory.createGson();
    File file = dir.resolve("start.abasession").toFile();
    // The non-ASCII argument is written as UTF-8, so the later array check shows that the
    // factory's reader decodes it intact.
    String json = gson.toJson(sessionFile("http://localhost:8080/abaclient", "-city=Zürich"));
    Files.writeString(file.toPath(), json, StandardCharsets.UTF_8);
    STRSessionFileContainer read;
    try(Reader reader = STRGsonFactory.readerFromFile(file)) {
      read = gson.fromJson(reader, STRSessionFileContainer.class);
    }
    assertEquals("ch.abacus.ulc.AbaClient", read.mainclass());
    assertEquals(8080, read.baseURI().getPort());
    assertEquals("jars", read.jarsPath());
    assertArrayEquals(new String[] {"-city=Zürich"}, read.applicationArguments());
    // The jars do not depend on the helper's arguments, so empty strings give an equal array,
    // compared element by element with equals.
    assertArrayEquals(sessionFile("", "").jars(), read.jars());
    assertEquals("4.3", read.minimumAbaStartVersion().toString());
    assertEquals("2025.2", read.abacusVersion().toString());

    // Turning only the quoted "4.3" into "4.3.1" leaves the JSON valid but the version malformed,
    // and Gson must report that as JsonParseException.
    String badVersion = json.replace("\"4.3\"", "\"4.3.1\"");
    assertThrows(JsonParseException.class, () -> gson.fromJson(badVersion, STRSessionFileContainer.class));
    assertThrows(FileNotFoundException.class, () -> STRGsonFactory.readerFromFile(dir.resolve("missing.abasession").toFile()));
    // The space in the host makes the URL invalid, so asking for baseURI() ends in
    // URISyntaxException.
    assertThrows(URISyntaxException.class, () -> sessionFile("http://local host/", "").baseURI());
  }

  @Test
  void writesLinkFile() {
    Gson gson = STRGsonFactory.createGson();
    // The one-argument constructor writes filetype "abalink", and the two-argument form keeps its
    // own filetype through a round trip.
    JsonObject json = JsonParser.parseString(gson.toJson(new STRLinkFileContainer("abalink://start"))).getAsJsonObject();
    assertEquals("abalink", json.get("filetype").getAsString());
    assertEquals("abalink://start", json.get("link").getAsString());
    STRLinkFileContainer read = gson.fromJson(gson.toJson(new STRLinkFileContainer("abalink://start", "weblink")), STRLinkFileContainer.class);
    assertEquals("weblink", read.filetype());
    assertEquals("abalink://start", read.link());
  }

  @Test
  void handsOnAuthCookies() {
    STRLinkFileContainer container = new STRLinkFileContainer("abalink://start");
    container.getAdditionalAuthCookies().add(new Cookie("session", "s1"));
    container.getAdditionalAuthCookies().add(new Cookie("auth", "a1"));
    String paramString = STRGsonFactory.getCookiesAsParamString(container);
    // The string is Base64 of a compact JSON array of name/value objects, listed auth before
    // session even though session was added first.
    assertEquals("[{\"name\":\"auth\",\"value\":\"a1\"},{\"name\":\"session\",\"value\":\"s1\"}]",
      new String(Base64.getDecoder().decode(paramString), StandardCharsets.UTF_8));
    assertEquals(container.getAdditionalAuthCookies(), STRGsonFactory.cookieSetFromParamString(paramString));
    // Both null and "" decode to an empty set rather than failing.
    assertEquals(Set.of(), STRGsonFactory.cookieSetFromParamString(null));
    assertEquals(Set.of(), STRGsonFactory.cookieSetFromParamString(""));
  }

  @Test
  void keepsULCClientStartParameters() {
    // The heap of 512 and the version 2024.1 are overwritten by the setters below, so the round
    // trip must carry the changed values, not the constructor ones.
    ULCClientStartParameters parameters = new ULCClientStartParameters(
      STRClientConstants.MINIMUM_ABACLIENT_VERSION, new Version(11, 0), new Version(2024, 1), 512,
      new String[] {"-user=admin"}, new STRJarInfoContainer[] {new STRJarInfoContainer("ulc.jar", "aa11")}, new String[0]);
    parameters.setMaxHeapMB(2048);
    parameters.setAbacusVersion(new Version(2025, 2));
    parameters.getAdditionalAuthCookies().add(new Cookie("auth", "a1"));
    Gson gson = STRGsonFactory.createGson();
    ULCClientStartParameters read = gson.fromJson(gson.toJson(parameters), ULCClientStartParameters.class);
    assertEquals(2048, read.getMaxHeapMB());
    assertEquals("2025.2", read.getAbacusVersion().toString());
    assertArrayEquals(parameters.getJars(), read.getJars());
    assertEquals(Set.of(new Cookie("auth", "a1")), read.getAdditionalAuthCookies());
  }

  @Test
  void usesFactoryOptions() {
    // Each pair maps a type to an adapter, and this serializer replaces the jar's object form with
    // its toString, "ulc.jar -> aa11".
    List<Pair<Type, Object>> typeAdapters = List.of(new Pair<>(STRJarInfoContainer.class,
      (JsonSerializer<STRJarInfoContainer>) (src, type, context) -> new JsonPrimitive(src.toString())));
    assertEquals("\"ulc.jar -> aa11\"", STRGsonFactory.createGson(typeAdapters).toJson(new STRJarInfoContainer("ulc.jar", "aa11")));

    Gson gson = STRGsonFactory.createGson();
    // LocalDateTime is written as an ISO-8601 string without a zone and reads back to an equal
    // value.
    LocalDateTime time = LocalDateTime.of(2026, 12, 11, 10, 15, 30);
    assertEquals("\"2026-12-11T10:15:30\"", gson.toJson(time));
    assertEquals(time, gson.fromJson("\"2026-12-11T10:15:30\"", LocalDateTime.class));

    // This adapter fails on every write and yields null on every read.
    XmlAdapter<String, Version> failing = new XmlAdapter<>() {
      @Override public Version unmarshal(String value) { return null; }
      @Override public String marshal(Version version) { throw new IllegalStateException(); }
    };
    Gson failingGson = STRGsonFactory.createGson(List.of(new Pair<>(Version.class, new XmlJsonAdapter<>(failing))));
    // Wrapped in XmlJsonAdapter, the exception from marshal does not reach the caller, and the
    // version is written as JSON null.
    assertEquals("null", failingGson.toJson(new Version(4, 3)));
  }

  @Test
  void sortsJars() {
    // The TreeSet orders jars by name and then by hash: aba.jar bb22, aba.jar cc33, ulc.jar aa11.
    TreeSet<STRJarInfoContainer> jars = new TreeSet<>(List.of(
      new STRJarInfoContainer("ulc.jar", "aa11"), new STRJarInfoContainer("aba.jar", "cc33"), new STRJarInfoContainer("aba.jar", "bb22")));
    assertEquals("[aba.jar -> bb22, aba.jar -> cc33, ulc.jar -> aa11]", jars.toString());
    // Two jars with the same name and hash are equal and hash alike, so the HashSet keeps one.
    assertEquals(1, new HashSet<>(List.of(new STRJarInfoContainer("aba.jar", "bb22"), new STRJarInfoContainer("aba.jar", "bb22"))).size());
  }
}
