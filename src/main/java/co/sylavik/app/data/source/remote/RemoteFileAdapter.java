package co.sylavik.app.data.source.remote;

import co.sylavik.shared.data.source.remote.entities.RemoteFile;
import co.sylavik.shared.util.Strings;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class RemoteFileAdapter implements JsonDeserializer {
    /**
     * Returns null instead of a {@link RemoteFile} when the received file path is null or empty.
     */
    @Override
    public final Object deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
        // Both a null and an empty path produce null, so any field holding a RemoteFile must
        // accept null.
        String path = json.getAsString();
        if (Strings.isNullOrEmpty(path)) {
            return null;
        } else {
            return new RemoteFile(path);
        }
    }
}
