package co.sylavik.app.ui.screen.login;

import static co.sylavik.app.ui.screen.RitualTestKit.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.provider.Settings;
import android.widget.EditText;

import co.sylavik.app.di.AppComponent;
import co.sylavik.app.di.Napkin;
import co.sylavik.backend.LocalBackend;
import co.sylavik.mmf.app.R;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void anEmailUserSignsInWithThePassword() throws Exception {
        LocalBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "d1");
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("ana@example.org", "secret1");
        FirebaseAuth.getInstance().signOut();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, LoginActivity.createIntentWithEmail(app, "ana@example.org")).setup().get();

        activity.getUserApi().initUserStorage();
        EditText input = activity.findViewById(R.id.input);
        assertEquals("ana@example.org", input.getText().toString());
        activity.findViewById(R.id.mainAction).performClick();
        waitFor(() -> activity.getCurrentFragment() instanceof LoginWelcomeBackFragment);
        ((EditText) activity.findViewById(R.id.input)).setText("secret1");
        activity.findViewById(R.id.mainAction).performClick();
        waitFor(activity::isFinishing);

        assertEquals("ana@example.org", ((AppComponent) Napkin.getComponent(app)).userStorage().getEmail());
        FirebaseAuth.getInstance().signOut();
    }
}
