package co.sylavik.shared.mvp.onboarding.internal;

import co.sylavik.shared.data.enums.RitualType;
import co.sylavik.shared.kvstorage.KeyValueStorage;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.mvp.onboarding.OnboardingDefaultValuesProvider;

import org.junit.Before;
import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;

/** The onboarding's hour answers become the alarm times of the rituals it creates. */
public class OnboardingRitualTimesTest {
    private OnboardingConfigStorageImpl answers;
    private DataInitializer initializer;

    @Before
    public void setUp() {
        KeyValueStorage storage = new KeyValueStorage("user") {
            private final Map<String, Object> saved = new HashMap<>();

            @Override
            protected Map<String, Object> load() {
                return saved;
            }

            @Override
            protected void save(String key, Object value) {
                saved.put(key, value);
            }
        };
        UserStorage userStorage = new UserStorage(storage, null);
        answers = new OnboardingConfigStorageImpl(null, userStorage);
        OnboardingDefaultValuesProvider defaults = new OnboardingDefaultValuesProvider() {
            public String getDefaultOnboardingType() { return "energy"; }
            public String getDefaultOnboardingJson() { return "{}"; }
            public String getRitualText(RitualType type) { return type.name(); }
            public String getRingtone(boolean overridden, RitualType type) { return "ringtone"; }
            public Boolean getSilentModeValue() { return false; }
            public String getDefaultValue(RitualType type) { return "ringtone"; }
            public String getDefaultAlternative(RitualType type) { return "bip"; }
            public int getDefaultHour(RitualType type) { return type == RitualType.MORNING ? 7 : type == RitualType.AFTERNOON ? 14 : 21; }
            public int getDefaultMinute(RitualType type) { return 0; }
        };
        initializer = new DataInitializer(userStorage, defaults, null, null, null, null, null);
    }

    @Test
    public void withoutAnAnswerEveryRitualRingsAtItsDefaultTimeAllWeek() {
        assertArrayEquals(new int[]{7, 0}, initializer.weekdayTime(RitualType.MORNING));
        assertArrayEquals(new int[]{21, 0}, initializer.weekdayTime(RitualType.EVENING));
        assertArrayEquals(new int[]{7, 0}, initializer.weekendTime(initializer.weekdayTime(RitualType.MORNING)));
    }

    @Test
    public void theAnsweredRitualTakesTheAnsweredTimeAndTheWeekendOffsetInHours() {
        answers.saveRitualTime(RitualType.EVENING, 22, 15, false, 1);
        assertArrayEquals(new int[]{22, 15}, initializer.weekdayTime(RitualType.EVENING));
        assertArrayEquals(new int[]{7, 0}, initializer.weekdayTime(RitualType.MORNING));
        assertArrayEquals(new int[]{23, 15}, initializer.weekendTime(initializer.weekdayTime(RitualType.EVENING)));
    }

    @Test
    public void aWeekendAnswerWinsOverTheOffsetAndAnOffsetNeverLeavesTheDay() {
        answers.saveRitualTime(RitualType.MORNING, 22, 0, true, 3);
        assertArrayEquals(new int[]{23, 0}, initializer.weekendTime(initializer.weekdayTime(RitualType.MORNING)));
        answers.saveWeekendTime(9, 45);
        assertArrayEquals(new int[]{9, 45}, initializer.weekendTime(initializer.weekdayTime(RitualType.MORNING)));
    }
}
