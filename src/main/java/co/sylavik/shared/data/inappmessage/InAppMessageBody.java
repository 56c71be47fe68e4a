/*
 * Picks the concrete class for each body element read from JSON. Gson hands every InAppMessageBody
 * to TypeDeserializer, which reads the element's "type" string, classOf maps it to a subclass, and
 * the context reads the same JSON again as that subclass. Anything it cannot place becomes
 * InAppMessageBodyUnknown instead of a parse failure.
 */
package co.sylavik.shared.data.inappmessage;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.JsonAdapter;

import java.lang.reflect.Type;

/**
 * One element of an in-app message's body. In JSON its "type" is the LABEL of its class; an element of another type
 * is read as InAppMessageBodyUnknown, which the message leaves out.
 */
@JsonAdapter(InAppMessageBody.TypeDeserializer.class)
public abstract class InAppMessageBody {

    /**
     * Match is exact and case-sensitive against the LABEL constants, so "space" does not match
     * "Space".
     */
    static Class<? extends InAppMessageBody> classOf(String type) {
        // A switch on a null String throws NullPointerException, so null is turned into Unknown
        // before the switch.
        if (type == null) {
            return InAppMessageBodyUnknown.class;
        }
        switch (type) {
            case InAppMessageBodyText.LABEL:
                return InAppMessageBodyText.class;
            case InAppMessageBodyImage.LABEL:
                return InAppMessageBodyImage.class;
            case InAppMessageBodyEditText.LABEL:
                return InAppMessageBodyEditText.class;
            case InAppMessageBodySpace.LABEL:
                return InAppMessageBodySpace.class;
            case InAppMessageBodyCurrentGoal.LABEL:
                return InAppMessageBodyCurrentGoal.class;
            case InAppMessageBodyButtonClose.LABEL:
                return InAppMessageBodyButtonClose.class;
            case InAppMessageBodyButtonRaised.LABEL:
                return InAppMessageBodyButtonRaised.class;
            case InAppMessageBodyButtonFlat.LABEL:
                return InAppMessageBodyButtonFlat.class;
            case InAppMessageBodyButtonCircular.LABEL:
                return InAppMessageBodyButtonCircular.class;
            default:
                return InAppMessageBodyUnknown.class;
        }
    }

    static final class TypeDeserializer implements JsonDeserializer<InAppMessageBody> {
        @Override
        public InAppMessageBody deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // An array or primitive where an object is expected becomes Unknown rather than an
            // error.
            if (!json.isJsonObject()) {
                return new InAppMessageBodyUnknown();
            }
            JsonObject object = json.getAsJsonObject();
            JsonElement type = object.get("type");
            // A missing "type", a JSON null, an object or an array gives null and so Unknown; a
            // number such as 5 gives "5", also Unknown. Example: {"type":"Space","height":8} reads
            // as InAppMessageBodySpace with height 8.
            return context.deserialize(json, classOf(type != null && type.isJsonPrimitive() ? type.getAsString() : null));
        }
    }
}
