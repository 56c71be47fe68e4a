/*
 * Tests Updates.applyUpdates with an in-memory VersionStorage and numbered steps that record
 * themselves in ran. The steps go into the map out of order, which shows that they run by
 * ascending version and only above the stored version. It also shows that a failing step stops the
 * chain once the last good version has been stored.
 */
package co.sylavik.shared.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import co.sylavik.shared.util.compat.Optional;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class UpdatesTest {

    /**
     * The stored version; null means a fresh storage with no version yet.
     */
    private Integer stored;
    private final List<Integer> ran = new ArrayList<>();

    private final VersionStorage storage = new VersionStorage() {
        @Override
        public void setVersion(int version) {
            stored = version;
        }

        @Override
        public Optional<Integer> getVersion() {
            return stored == null ? Optional.<Integer>empty() : Optional.of(stored);
        }
    };

    private Update step(final int version, final boolean fails) {
        return new Update() {
            @Override
            public void apply() throws Exception {
                if (fails) {
                    throw new IllegalStateException("step " + version);
                }
                ran.add(version);
            }
        };
    }

    @Test
    public void theChainRunsTheNewerStepsInOrderAndStopsAtAFailure() throws Exception {
        Map<Integer, Update> updates = new HashMap<>();
        updates.put(300, step(300, false));
        updates.put(100, step(100, false));
        updates.put(200, step(200, false));
        updates.put(400, step(400, true));
        updates.put(500, step(500, false));

        Updates.applyUpdates(storage, updates);
        // With no stored version, no step is run at all.
        assertTrue(ran.isEmpty());

        // From 150, only 200 and 300 run. Step 400 throws, so 500 is never reached and the stored
        // version stays at 300, the last step that succeeded.
        stored = 150;
        try {
            Updates.applyUpdates(storage, updates);
        } catch (IllegalStateException expected) {
            assertEquals("step 400", expected.getMessage());
        }
        assertEquals(java.util.Arrays.asList(200, 300), ran);
        assertEquals(Integer.valueOf(300), stored);
    }
}
