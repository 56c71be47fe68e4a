/*
 * Stores what onboarding collects in two places. Launch parameters go into a named group of the
 * sub key-value storage, while answers, name, email and ritual times go through the user storage.
 * Each answer is written under a key built from its question id and also appended to one
 * newline-joined list, which getAnswers splits back apart. Each save method writes at once, and no
 * call order is required.
 */
package co.sylavik.shared.mvp.onboarding.internal;

import co.sylavik.shared.data.enums.RitualType;
import co.sylavik.shared.kvstorage.KeyValueStorage;
import co.sylavik.shared.kvstorage.SubKeyValueStorage;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.util.Strings;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Launch parameters go to the "Onboarding" group that OnboardingProvider reads; answers go to the
 * user's storage under the keys UserStorage reads them from.
 */
public class OnboardingConfigStorageImpl implements OnboardingConfigStorage {
    static final String GROUP = "Onboarding";
    static final String KEY_ANSWERS = "onboardingAnswers";
    static final String KEY_RITUAL_TYPE = "onboardingRitualType";
    static final String KEY_WEEKEND_OFFSET = "onboardingWeekendOffset";

    private final SubKeyValueStorage subKeyValueStorage;
    private final UserStorage userStorage;

    public OnboardingConfigStorageImpl(SubKeyValueStorage subKeyValueStorage, UserStorage userStorage) {
        this.subKeyValueStorage = subKeyValueStorage;
        this.userStorage = userStorage;
    }

    @Override
    public void saveLaunchParams(String onboardingType, String source, String email, Map<String, String> userAttributes) {
        // Null or empty values are skipped, so a value saved by an earlier launch stays in place
        // instead of being cleared.
        if (Strings.isNotEmpty(onboardingType)) {
            subKeyValueStorage.putString(GROUP, "type", onboardingType);
        }
        if (Strings.isNotEmpty(source)) {
            subKeyValueStorage.putString(GROUP, "source", source);
        }
        if (Strings.isNotEmpty(email)) {
            subKeyValueStorage.putString(GROUP, "email", email);
        }
        // Attributes are written after the three fixed keys into the same group, so an attribute
        // keyed "type", "source" or "email" replaces the value just written.
        if (userAttributes != null) {
            for (Map.Entry<String, String> attribute : userAttributes.entrySet()) {
                subKeyValueStorage.putString(GROUP, attribute.getKey(), attribute.getValue());
            }
        }
    }

    @Override
    public void saveAnswer(String questionId, String answer) {
        userStorage.putString("onboarding_question_" + questionId, answer);
        // Re-reads the stored list and appends to it. Saving the same question twice overwrites
        // its own key but adds a second list entry, and answers "a" then "b" are stored as "a\nb".
        List<String> answers = getAnswers();
        answers.add(answer);
        userStorage.putString(KEY_ANSWERS, String.join("\n", answers));
    }

    @Override
    public List<String> getAnswers() {
        String answers = userStorage.keyValueStorage.getString(KEY_ANSWERS, "");
        List<String> list = new ArrayList<>();
        // Empty pieces are dropped, so an unset list (default "") yields an empty list rather than
        // one empty answer.
        for (String answer : answers.split("\n")) {
            if (!answer.isEmpty()) {
                list.add(answer);
            }
        }
        return list;
    }

    @Override
    public void saveName(String name) {
        userStorage.setFirstName(name);
        userStorage.setDisplayName(name);
    }

    @Override
    public void saveEmail(String email) {
        userStorage.setEmail(email);
    }

    @Override
    public void saveRitualTime(RitualType ritualType, int hourOfDay, int minute, boolean fullScreen, int weekendOffsetHours) {
        KeyValueStorage storage = userStorage.keyValueStorage;
        // The ritual type is kept by its enum constant name, and the weekend offset is stored as
        // given, in hours.
        storage.putString(KEY_RITUAL_TYPE, ritualType.name());
        storage.putInt("onboardingHour", hourOfDay);
        storage.putInt("onboardingMinute", minute);
        storage.putBoolean("onboardingAlarmFullScreen", fullScreen);
        storage.putInt(KEY_WEEKEND_OFFSET, weekendOffsetHours);
    }

    @Override
    public void saveWeekendTime(int hourOfDay, int minute) {
        userStorage.keyValueStorage.putInt("onboardingHourWeekend", hourOfDay);
        userStorage.keyValueStorage.putInt("onboardingMinuteWeekend", minute);
    }
}
