package co.sylavik.shared.mvp.onboarding.internal;

import co.sylavik.shared.data.enums.RitualType;

import java.util.List;
import java.util.Map;

/**
 * What the onboarding keeps: how it was launched (type, source, user attributes) and the user's
 * answers, the ritual time among them.
 */
public interface OnboardingConfigStorage {
    void saveLaunchParams(String onboardingType, String source, String email, Map<String, String> userAttributes);

    void saveAnswer(String questionId, String answer);

    List<String> getAnswers();

    void saveName(String name);

    void saveEmail(String email);

    void saveRitualTime(RitualType ritualType, int hourOfDay, int minute, boolean fullScreen, int weekendOffsetHours);

    void saveWeekendTime(int hourOfDay, int minute);
}
