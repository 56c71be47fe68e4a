package co.sylavik.shared;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Constants {
    private Constants() {
    }

    /** The keywords texts from the content and the servers may hold, written {{KEYWORD}}. */
    public static final class Keyword {
        public static final String NAME = "{{NAME}}";
        public static final String EMAIL = "{{EMAIL}}";
        public static final String USER_ID = "{{USER_ID}}";
        /** What {{NAME}} becomes while the user's name is unknown. */
        public static final String DEFAULT_NAME = "Fabulous Traveler";
        private static final Pattern PLACEHOLDER = Pattern.compile("\\{\\{[^{}]+\\}\\}");

        private Keyword() {
        }

        /** Every keyword in the text, braces included, in order. */
        public static List<String> extractPlaceholders(String text) {
            List<String> placeholders = new ArrayList<>();
            Matcher m = PLACEHOLDER.matcher(text);
            while (m.find()) placeholders.add(m.group());
            return placeholders;
        }
    }
}
