package ch.abacus.atk.start;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import javax.annotation.Nonnull;
import javax.xml.bind.annotation.adapters.XmlAdapter;

/** 
 * adapter which uses an xml adapter for json (de-)serialization
 * 
 * @param <T> Type
 */
public class XmlJsonAdapter<T> implements JsonSerializer<T>, JsonDeserializer<T> {
  /**
   * Converts through the adapter's string form, so each value becomes a JSON string primitive.
   */
  private final XmlAdapter<String, T> mXmlAdapter;

  /** 
   * adapter which uses an XMLAdapter for Json (De-)Serialization
   * 
   * @param xmlAdapter XML Adapter
   */
  public XmlJsonAdapter(@Nonnull XmlAdapter<String, T> xmlAdapter) {
    mXmlAdapter = xmlAdapter;
  }

  @Override
  public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
    try {
      // Any unmarshal failure becomes a JsonParseException carrying the raw JSON text.
      return mXmlAdapter.unmarshal(json.getAsString());
    }
    catch(Exception e) {
      throw new JsonParseException(json.getAsString(), e);
    }
  }

  @Override
  public JsonElement serialize(T src, Type typeOfSrc, JsonSerializationContext context) {
    try {
      // A marshal failure is swallowed and written as JSON null, so that value does not
      // round-trip.
      return new JsonPrimitive(mXmlAdapter.marshal(src));
    }
    catch(Exception e) {
      return JsonNull.INSTANCE; // fall back to json null
    }
  }
}
