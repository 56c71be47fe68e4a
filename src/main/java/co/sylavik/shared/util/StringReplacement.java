package co.sylavik.shared.util;

import co.sylavik.shared.Constants;
import co.sylavik.shared.kvstorage.UserStorage;

/**
 * Fills the user keywords of a text, such as a page address, with the user's values.
 */
public final class StringReplacement {
    private StringReplacement() {
    }

    public static String getTextWithReplacement(UserStorage userStorage, String text) {
        if (text == null) return null;
        return text.replace(Constants.Keyword.NAME, userStorage.getName(Constants.Keyword.DEFAULT_NAME))
                .replace(Constants.Keyword.EMAIL, Strings.nullToEmpty(userStorage.getEmail()))
                .replace(Constants.Keyword.USER_ID, Strings.nullToEmpty(userStorage.getUserId()));
    }
}
