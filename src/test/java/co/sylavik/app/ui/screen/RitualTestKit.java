package co.sylavik.app.ui.screen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.sylavik.app.di.DaggerAppComponent;
import co.sylavik.app.di.Napkin;
import co.sylavik.backend.LocalBackend;
import co.sylavik.shared.data.Habit;
import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.UserHabit;
import co.sylavik.shared.data.enums.RitualType;
import co.sylavik.shared.data.source.Repositories;
import co.sylavik.shared.manager.RitualEditManager;
import co.sylavik.shared.manager.SyncManager;
import co.sylavik.shared.mvp.onboarding.internal.DataInitializer;
import co.sylavik.shared.task.Task;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.inject.Provider;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The rituals and habits jobs' data, made as the app makes it: onboarding's seeding, then habits added to the morning ritual;
 * and the job tests' shared helpers: the app component's singletons, starting and driving screens, content host values.
 */
public final class RitualTestKit {
    public final Repositories repositories;
    public final Ritual morning;
    public final List<UserHabit> userHabits = new ArrayList<>();

    public RitualTestKit() throws Exception {
        DataInitializer initializer = provided("dataInitializer");
        initializer.populateContent();
        initializer.createRituals();
        repositories = provided("repositories");
        morning = repositories.getRitualRepository().getByType(RitualType.MORNING);
        RitualEditManager editManager = provided("ritualEditManager");
        for (String[] h : new String[][]{{"hWater", "Drink Water", "ic_water"}, {"hTea", "Drink Tea", "ic_drink_tea"}}) {
            Habit habit = new Habit().setId(h[0]).setName(h[1]).setColor("#26afc8").setCountDownEnabled(true).setCountDownValue(60);
            habit.set(Habit.iconProperty, h[2]);
            repositories.getHabitRepository().create(habit).waitForCompletion();
            editManager.createUserHabit(morning, userHabits, habit);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T provided(String name) throws Exception {
        Field field = DaggerAppComponent.class.getDeclaredField(name + "Provider");
        field.setAccessible(true);
        return ((Provider<T>) field.get(Napkin.getComponent(RuntimeEnvironment.getApplication()))).get();
    }

    public static <A extends Activity> A start(Class<A> type, Intent intent) throws InterruptedException {
        A activity = Robolectric.buildActivity(type, intent).setup().get();
        idleUntil(() -> false, 10);
        return activity;
    }

    public static void idleUntil(BooleanSupplier done, int rounds) throws InterruptedException {
        idleUntil(done, rounds, 50);
    }

    public static void idleUntil(BooleanSupplier done, int rounds, int step) throws InterruptedException {
        idleUntil(done, rounds, step, 0);
    }

    /** Runs the main looper, its clock moving on by the step (ms; 0 keeps it still), while background tasks finish; then the settle time (ms). */
    public static void idleUntil(BooleanSupplier done, int rounds, int step, int settle) throws InterruptedException {
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(step));
            Thread.sleep(20);
        }
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(settle));
    }

    /** Waits, up to about 5 s, for the background work that the app began at its start (its content sync) to end. */
    public static void awaitStartSync() throws InterruptedException {
        idleUntil(() -> ((ThreadPoolExecutor) Task.BACKGROUND_EXECUTOR).getActiveCount() == 0, 250);
    }

    /** Like idleUntil, the clock still, for up to 10 s; fails if it never is done. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        idleUntil(done, 500, 0);
        Assert.assertTrue(done.getAsBoolean());
    }

    /** Starts the backend stand-in and syncs its content; a sync that raced the app's own start sync runs again. */
    public static void syncBackendContent() throws Exception {
        LocalBackend.start();
        Task<Void> sync = null;
        for (int tries = 0; tries < 3 && (sync == null || sync.isFaulted()); tries++) {
            sync = ((SyncManager) provided("syncManager")).sync(true, false);
            sync.waitForCompletion();
        }
        Assert.assertFalse(String.valueOf(sync.getError()), sync.isFaulted());
    }

    /** The visible view showing the text. */
    public static View find(View view, String text) {
        return first(view, TextView.class, shown -> shown.getText().toString().contains(text));
    }

    public static <V extends View> V first(View view, Class<V> type) {
        return first(view, type, any -> true);
    }

    /** The first visible view of the type that passes the test, depth first; a hidden group hides all it holds. */
    public static <V extends View> V first(View view, Class<V> type, Predicate<V> test) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (type.isInstance(view) && test.test(type.cast(view))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = first(((ViewGroup) view).getChildAt(i), type, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** How many of the screens that the activity has started since last asked are of this type. */
    public static int opened(Activity activity, Class<? extends Activity> type) {
        int count = 0;
        for (Intent started; (started = Shadows.shadowOf(activity).getNextStartedActivity()) != null; ) {
            count += type.getName().equals(started.getComponent().getClassName()) ? 1 : 0;
        }
        return count;
    }

    /** The view, shown whole within the window: no parent hides or clips any of it. */
    public static View onScreen(Activity activity, int id) {
        View view = activity.findViewById(id);
        Rect shown = new Rect();
        Assert.assertTrue(activity.getResources().getResourceEntryName(id) + " is off screen",
                view.isShown() && view.getGlobalVisibleRect(shown) && shown.width() == view.getWidth() && shown.height() == view.getHeight());
        return view;
    }

    /** The view takes room on screen: it has a width and a height. */
    public static boolean sized(View view) {
        return view != null && view.getWidth() > 0 && view.getHeight() > 0;
    }

    public static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    /** The view itself, or its nearest parent, that listens for clicks. */
    public static View listening(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Clicks the view showing the text, or the nearest parent that listens for clicks. */
    public static void click(Activity activity, String text) {
        listening(find(activity.getWindow().getDecorView(), text)).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A content host record: keys and values, in turn. */
    public static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
