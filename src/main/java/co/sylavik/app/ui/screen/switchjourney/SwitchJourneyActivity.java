/*
 * Asks the user whether to keep the current journey or switch to a new one, and returns the choice
 * to the calling activity as a result. The caller passes trackId and cardId as extras; the
 * activity copies them into its state fields and into the fragment's arguments, and both buttons
 * hand them back through finishWithResult. Only the new-journey choice returns data; a missing
 * bundle cancels.
 */
package co.sylavik.app.ui.screen.switchjourney;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import co.sylavik.app.ui.screen.BaseActivity;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.Ln;

import com.devspark.robototextview.widget.RobotoButton;
import com.evernote.android.state.State;

public class SwitchJourneyActivity extends BaseActivity {

    /**
     * Saved and restored under the keys trackId and cardId by SwitchJourneyActivity$$StateSaver.
     */
    @State
    String trackId;
    @State
    long cardId = -1;

    public static Intent createIntent(Context context, String trackId, long cardId) {
        final Intent intent = new Intent(context, SwitchJourneyActivity.class);
        intent.putExtra("trackId", trackId);
        intent.putExtra("cardId", cardId);
        return intent;
    }

    @Override
    protected void setupActivityComponent() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_journey);
        // On recreation the fragment manager brings back the existing fragment, so it is added
        // only on first creation; adding it again would put a second copy in R.id.container.
        if (savedInstanceState == null) {
            final Bundle extras = getIntent().getExtras();
            if (extras != null) {
                trackId = extras.getString("trackId");
                cardId = extras.getLong("cardId");
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.container, SwitchJourneyFragment.newInstance(trackId, cardId)).commit();
            } else {
                Ln.e("SwitchJourneyActivity", "Can not show SwitchJourneyActivity activity without bundle");
                // Without extras there are no ids to offer, so the caller gets RESULT_CANCELED and
                // no fragment is shown.
                setResult(android.app.Activity.RESULT_CANCELED);
                finish();
            }
        }
    }

    public final void finishWithResult(boolean switchNewJourney, String trackId, long cardId) {
        // Keeping the current journey sends RESULT_OK with a null intent, so the caller sees no
        // switchNewJourney flag; trackId and cardId return only when switchNewJourney is true.
        setResult(android.app.Activity.RESULT_OK, switchNewJourney ? new Intent()
                .putExtra("switchNewJourney", true)
                .putExtra("trackId", trackId)
                .putExtra("cardId", cardId) : null);
        finish();
    }

    @Override
    public String getScreenName() {
        return "SwitchJourneyActivity";
    }

    public static class SwitchJourneyFragment extends Fragment {

        private Unbinder unbinder;
        @BindView(R.id.currentJourneyButton)
        RobotoButton currentJourneyButton;
        @BindView(R.id.newJourneyButton)
        RobotoButton newJourneyButton;

        String trackId;
        long cardId;

        /**
         * The ids go into the arguments Bundle so they outlive recreation of the fragment.
         */
        public static SwitchJourneyFragment newInstance(String trackId, long cardId) {
            final SwitchJourneyFragment fragment = new SwitchJourneyFragment();
            final Bundle args = new Bundle();
            args.putString("trackId", trackId);
            args.putLong("cardId", cardId);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            final View layout = inflater.inflate(R.layout.fragment_switch_journey, container, false);
            unbinder = ButterKnife.bind(SwitchJourneyFragment.this, layout);

            // With no arguments, trackId stays null and cardId 0.
            final Bundle args = getArguments();
            if (args != null) {
                trackId = args.getString("trackId");
                cardId = args.getLong("cardId");
            }

            // Both listeners cast the host to SwitchJourneyActivity, so this fragment works only
            // inside that activity.
            currentJourneyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((SwitchJourneyActivity) getActivity()).finishWithResult(false,trackId,cardId);
                }
            });

            newJourneyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((SwitchJourneyActivity) getActivity()).finishWithResult(true,trackId,cardId);
                }
            });

            return layout;
        }

        @Override
        public final void onDestroyView() {
            super.onDestroyView();
            // Matches the single bind in onCreateView and clears the button fields along with the
            // view.
            unbinder.unbind();
        }
    }

}
