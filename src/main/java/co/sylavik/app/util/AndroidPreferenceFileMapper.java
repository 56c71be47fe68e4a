/*
 * Parses a shared-preferences XML file into a map from each entry's name to its typed value. The
 * pull loop tracks one open set at a time and fills it from nested string elements, then stores it
 * when its closing tag arrives.
 */
package co.sylavik.app.util;

import android.util.Xml;

import co.sylavik.shared.util.PreferenceFileMapper;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Reads Android's shared-preferences XML (string, boolean, int, long, float and set entries).
 */
public class AndroidPreferenceFileMapper implements PreferenceFileMapper {

    @Override
    public Map<String, Object> parse(File file) throws IOException {
        Map<String, Object> values = new HashMap<>();
        // try-with-resources closes the stream whether parsing ends normally or throws.
        try (InputStream in = new FileInputStream(file)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            Set<String> set = null;
            String setName = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // This runs before the START_TAG filter below, because that filter skips every
                // other event, including this closing tag.
                if (event == XmlPullParser.END_TAG && "set".equals(parser.getName())) {
                    values.put(setName, set);
                    set = null;
                }
                if (event != XmlPullParser.START_TAG) continue;
                String tag = parser.getName();
                String name = parser.getAttributeValue(null, "name");
                String value = parser.getAttributeValue(null, "value");
                switch (tag) {
                    case "string":
                        // nextText() reads the element's text, so a string inside a set goes into
                        // the set rather than into the map. An entry with a repeated name
                        // overwrites the earlier one.
                        if (set != null) set.add(parser.nextText());
                        else values.put(name, parser.nextText());
                        break;
                    case "boolean":
                        // Boolean.valueOf yields false for a missing or non-"true" value.
                        values.put(name, Boolean.valueOf(value));
                        break;
                    case "int":
                        // For example, <int name="count" value="3"/> maps "count" to Integer 3. A
                        // missing or non-numeric value throws NumberFormatException, which escapes
                        // uncaught.
                        values.put(name, Integer.valueOf(value));
                        break;
                    case "long":
                        values.put(name, Long.valueOf(value));
                        break;
                    case "float":
                        values.put(name, Float.valueOf(value));
                        break;
                    case "set":
                        // An empty set element still stores an empty HashSet under its name.
                        set = new HashSet<>();
                        setName = name;
                        break;
                    default:
                        break;
                }
            }
        } catch (XmlPullParserException e) {
            // Parser errors are rethrown as IOException, so callers deal with a single exception
            // type.
            throw new IOException("Unreadable preferences file " + file, e);
        }
        return values;
    }
}
