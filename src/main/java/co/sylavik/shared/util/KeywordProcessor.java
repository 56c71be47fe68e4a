package co.sylavik.shared.util;

import co.sylavik.shared.Constants;
import co.sylavik.shared.kvstorage.UserStorage;

/**
 * Puts the user's own values into texts written with keywords, such as {{NAME}}.
 */
public class KeywordProcessor {
    private final UserStorage userStorage;

    public KeywordProcessor(UserStorage userStorage) {
        this.userStorage = userStorage;
    }

    public String process(String text) {
        return text == null ? null : text.replace(Constants.Keyword.NAME, userStorage.getName(Constants.Keyword.DEFAULT_NAME));
    }
}
