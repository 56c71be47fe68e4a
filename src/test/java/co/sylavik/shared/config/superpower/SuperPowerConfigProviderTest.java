/*
 * Tests how SuperPowerConfigProviderImpl picks the superpower config for a challenge. The raw JSON
 * is read from the "superpower_config" remote key through a fake RemoteConfig and parsed with the
 * Gson mapper. The bundled JSON from the lambda source is used when the remote value is missing,
 * empty, unparsable or invalid. The provider keeps the remote value it read and re-reads only when
 * its fetch listener hears a completed fetch reported with true. Because the fake holds the one
 * listener the provider registers, a test can fire it directly. Each test changes the fake values
 * or the bundled field before it builds a provider.
 */
package co.sylavik.shared.config.superpower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import co.sylavik.app.util.GsonJSONMapper;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.util.Lazy;

import com.google.gson.Gson;

import org.junit.Test;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** Reading a typed config from remote config, with the bundled default behind it. */
public class SuperPowerConfigProviderTest {
    private final ConfigValues remote = new ConfigValues();
    /**
     * This field is not final, so a test can set it to null; the source lambda reads it whenever
     * it is called.
     */
    private String bundled = json("bundled", 1);

    private static String json(String id, int minimum) {
        // The list holds as many powers as the required minimum, so the config is valid.
        return json(id, minimum, minimum);
    }

    /**
     * Builds config JSON with a single "challenge" entry: the required minimum and a list of
     * powers p0, p1 and so on. For example, json("remote", 3, 2) asks for three powers but lists
     * only two.
     */
    private static String json(String id, int minimum, int powers) {
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < powers; i++) {
            list.append(i > 0 ? "," : "").append("{\"id\":\"p").append(i).append("\",\"title\":\"Power\",\"imageSrc\":\"power.png\",\"backgroundColor\":\"#FF8800\"}");
        }
        return "{\"id\":\"" + id + "\",\"configMap\":{\"challenge\":{\"requiredMinimum\":" + minimum + ",\"superPowerList\":[" + list + "]}}}";
    }

    private SuperPowerConfigProviderImpl provider() {
        // The bundled source answers only the superpower key and returns null for every other key.
        return new SuperPowerConfigProviderImpl(remote, new GsonJSONMapper(new Gson()), key -> "superpower_config".equals(key) ? bundled : null);
    }

    @Test
    public void theRemoteValueWinsAndIsKeptUntilAFetchChangesIt() {
        remote.values.put("superpower_config", json("remote", 3));
        SuperPowerConfigProviderImpl provider = provider();
        // The remote minimum of 3 wins over the bundled 1.
        assertEquals(3, provider.getConfigItemForChallenge("challenge").get().getRequiredMinimum());

        remote.values.put("superpower_config", json("remote", 4));
        // A fetch reported with false leaves the kept value of 3 in place, even though the fake
        // now holds 4.
        remote.listener.onFetchCompleted(false);
        assertEquals(3, provider.getConfigItemForChallenge("challenge").get().getRequiredMinimum());
        remote.listener.onFetchCompleted(true);
        assertEquals(4, provider.getConfigItemForChallenge("challenge").get().getRequiredMinimum());
    }

    @Test
    public void aMissingBrokenOrInvalidRemoteValueFallsBackToTheBundledOne() {
        assertEquals(1, provider().getConfigItemForChallenge("challenge").get().getRequiredMinimum());
        // JSON that does not parse falls back to the bundled minimum of 1.
        remote.values.put("superpower_config", "{not json");
        assertEquals(1, provider().getConfigItemForChallenge("challenge").get().getRequiredMinimum());
        // Two powers against a required minimum of 3 is invalid, so the bundled config is used.
        remote.values.put("superpower_config", json("remote", 3, 2));
        assertEquals(1, provider().getConfigItemForChallenge("challenge").get().getRequiredMinimum());
    }

    @Test
    public void withNeitherValueNorChallengeThereIsNoConfig() {
        // The config has no "other" entry, so there is nothing to return.
        assertFalse(provider().getConfigItemForChallenge("other").isPresent());
        // With no remote value and no bundled value, there is no config at all.
        bundled = null;
        assertFalse(provider().getConfigItemForChallenge("challenge").isPresent());
    }

    /** Remote config values as a fetch left them. */
    static class ConfigValues implements RemoteConfig {
        final Map<String, String> values = new HashMap<>();
        FetchListener listener;

        @Override
        public String getString(String key) {
            String value = values.get(key);
            // An empty string counts as absent, just like a missing key, so every getter below
            // falls back on it.
            return value == null || value.isEmpty() ? null : value;
        }

        @Override
        public String getString(String key, String defaultValue) {
            String value = getString(key);
            return value != null ? value : defaultValue;
        }

        @Override
        public String getString(String key, Lazy<String> defaultValue) {
            String value = getString(key);
            return value != null ? value : defaultValue.get();
        }

        @Override
        public Integer getInteger(String key) {
            String value = getString(key);
            // A non-numeric value makes Integer.valueOf throw NumberFormatException.
            return value != null ? Integer.valueOf(value) : null;
        }

        @Override
        public Integer getInteger(String key, Integer defaultValue) {
            Integer value = getInteger(key);
            return value != null ? value : defaultValue;
        }

        @Override
        public Boolean getBoolean(String key, Boolean defaultValue) {
            String value = getString(key);
            // Any present value except "true", in any case, reads as false.
            return value != null ? Boolean.valueOf(value) : defaultValue;
        }

        @Override
        public Set<String> getKeys(String prefix) {
            Set<String> keys = new HashSet<>();
            for (String key : values.keySet()) {
                // Plain prefix match; an empty prefix returns every key.
                if (key.startsWith(prefix)) keys.add(key);
            }
            return keys;
        }

        @Override
        public boolean isEmpty(String key) {
            return getString(key) == null;
        }

        @Override
        public void addFetchListener(FetchListener listener) {
            // Only one listener is held, and a later add replaces the earlier one.
            this.listener = listener;
        }

        @Override
        public void removeFetchListener(FetchListener listener) {
            // Clears the held listener whichever listener is passed.
            this.listener = null;
        }

        @Override
        public Task<Void> fetch() {
            // Fetches complete at once with a null result and leave the values unchanged.
            return Task.forResult(null);
        }

        @Override
        public Task<Void> fetchWithDefaultExpiration() {
            return Task.forResult(null);
        }

        @Override
        public Task<Void> fetchNow() {
            return Task.forResult(null);
        }
    }
}
