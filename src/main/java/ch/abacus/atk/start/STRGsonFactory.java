/*
 * Builds Gson instances that turn member fields into JSON keys without their m prefix, write
 * LocalDateTime as ISO text and Version through its XML adapter, and add any caller adapters. It
 * also encodes a container's auth cookies as Base64 of compact JSON, and decodes such a string
 * back into a cookie set. The shorter createGson overloads default to pretty printing and no extra
 * adapters.
 */
package ch.abacus.atk.start;

import ch.abacus.java.Pair;
import ch.abacus.java.StringUtil;
import ch.abacus.java.Version;
import ch.abacus.java.net.Cookie;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class STRGsonFactory {
  public static Gson createGson() {
    return createGson(null, true);
  }

  public static Gson createGson(boolean pretty) {
    return createGson(null, pretty);
  }

  public static Gson createGson(@Nullable List<Pair<Type, Object>> typeAdapters) {
    return createGson(typeAdapters, true);
  }

  public static Gson createGson(@Nullable List<Pair<Type, Object>> typeAdapters, boolean pretty) {
    GsonBuilder gsonBuilder = new GsonBuilder()
      .setFieldNamingStrategy((Field field) -> {
        String fieldName = field.getName();
        // A leading m is dropped only when the next character does not change under upper-casing,
        // and then the first character is lowercased: mJarName becomes jarName and mMd5Hash
        // becomes md5Hash, while mainclass stays mainclass.
        if(fieldName.startsWith("m")) {
          String uppercase = fieldName.substring(1, 2);
          if (uppercase.equals(uppercase.toUpperCase())) {
            fieldName = fieldName.substring(1);
          }
        }
        return fieldName.substring(0, 1).toLowerCase() + fieldName.substring(1);
      })
      .registerTypeAdapter(LocalDateTime.class, (JsonDeserializer<LocalDateTime>) (json, type, jsonDeserializationContext) ->
          LocalDateTime.parse(json.getAsString(), DateTimeFormatter.ISO_DATE_TIME))
      .registerTypeAdapter(LocalDateTime.class, (JsonSerializer<LocalDateTime>) (src, typeOfSrc, context) ->
          src == null ? null : new JsonPrimitive(src.format(DateTimeFormatter.ISO_DATE_TIME)))
      .registerTypeAdapter(Version.class, new XmlJsonAdapter<Version>(new Version.Adapter()))
      .disableHtmlEscaping();
    
    if(pretty) {
      gsonBuilder.setPrettyPrinting();
    }
    
    // Each Pair gives the target type and an adapter object (serializer, deserializer, instance
    // creator or TypeAdapter) as GsonBuilder accepts them.
    if(typeAdapters != null && !typeAdapters.isEmpty()) {
      for(Pair<Type,Object> typeAdapter : typeAdapters) {
        gsonBuilder.registerTypeAdapter(typeAdapter.getA(), typeAdapter.getB());
      }
    }
    
    return gsonBuilder.create();
  }

  /**
   * Decodes the file as UTF-8 whatever the platform default is; the caller owns the returned
   * reader and must close it.
   */
  public static Reader readerFromFile(File file) throws FileNotFoundException {
    return new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8));
  }

  @Nonnull
  public static String getCookiesAsParamString(@Nonnull STRAbstractContainer sac) {
    StringBuilder sb = new StringBuilder();
    // Compact JSON keeps the string short, and Base64 of its UTF-8 bytes makes it a single plain
    // token; an empty cookie set encodes the two characters of an empty JSON array.
    createGson(false).toJson(sac.getAdditionalAuthCookies(), sb);
    return Base64.getEncoder().encodeToString(sb.toString().getBytes(StandardCharsets.UTF_8));
  }

  @Nonnull
  public static Set<Cookie> cookieSetFromParamString(@Nullable String paramString) {
    // Null or empty input returns an immutable empty set, unlike the mutable TreeSet from the
    // decode path; text that is not valid Base64 makes the decoder throw IllegalArgumentException.
    if (StringUtil.isEmpty(paramString)) {
      return Set.of();
    }
    return createGson(false).fromJson(
      new String(Base64.getDecoder().decode(paramString), StandardCharsets.UTF_8),
      new TypeToken<TreeSet<Cookie>>() {}.getType());
  }
}
