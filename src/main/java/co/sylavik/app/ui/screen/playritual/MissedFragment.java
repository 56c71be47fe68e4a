/*
 * Shows the result screen for a ritual that was not completed, built from a PlayRitualResult
 * passed in through the fragment arguments. onCreateView fills the streak view, picks a message
 * pair and image by the skipped count, and wires the return button to the host's FinishListener.
 * Unlike the completed screen it runs no animation or sound. Its views are unbound in
 * onDestroyView.
 */
package co.sylavik.app.ui.screen.playritual;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import co.sylavik.app.di.ActivityComponent;
import co.sylavik.app.di.FragmentModule;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.helpers.TextHelper;
import co.sylavik.app.ui.screen.FinishListener;
import co.sylavik.app.ui.views.StreakView;
import co.sylavik.app.ui.views.ViewUtils;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.kvstorage.ExperimentsStorage;
import co.sylavik.shared.kvstorage.StorableBoolean;
import co.sylavik.shared.mvp.playritual.domain.model.PlayRitualResult;

import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;

public class MissedFragment extends Fragment {
    @BindView(R.id.keepItTextView)
    RobotoTextView    keepItTextView;
    @BindView(R.id.commentTextView)
    RobotoTextView    commentTextView;
    @BindView(R.id.returnHome)
    RobotoButton      returnHome;
    @BindView(R.id.missedImageView)
    ImageView         missedImageView;
    @BindView(R.id.streakView)
    StreakView        streakView;
    @Inject
    StorableBoolean   storableFlag;
    @Inject
    ExperimentsStorage experimentsStorage;
    View              headerBar;
    private FinishListener finishListener;
    private PlayRitualResult result;
    private Unbinder unbinder;

    /**
     * Stores the result under the key "result" for onCreate to read back; onCreateView reads its
     * fields without a null check.
     */
    public static MissedFragment newInstance(PlayRitualResult result) {
        MissedFragment fragment = new MissedFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("result",result);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Android calls onAttach before onCreate whatever their order in the class, so the listener is
     * already set when injection runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ActivityComponent) Napkin.getComponent(this)).plus(new FragmentModule(this)).inject(this);
        if (getArguments() != null) {
            result = (PlayRitualResult) getArguments().getSerializable("result");
        }
    }

    /**
     * Only a host implementing FinishListener is kept; otherwise the return button does nothing.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FinishListener) {
            finishListener = (FinishListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_missed, container, false);
        unbinder = ButterKnife.bind(this, view);

        streakView.setProgress(result.startTime.toLocalDate(), result.progressHistory, result.completedCount,  false);

        // Only the skipped count picks the branch: a result with skippedCount 0 gets the
        // start-small text and image even if snoozedCount is 2. Otherwise the skipped, snoozed and
        // uncompleted counts together feed the motivational comment.
        if (result.skippedCount == 0){
            // Html.fromHtml renders the markup held in the string resource.
            keepItTextView.setText(Html.fromHtml(getString(R.string.play_ritual_start_small)));
            commentTextView.setText(getString(R.string.play_ritual_build_small_steps));
            missedImageView.setImageResource(R.drawable.img_start_small);

        } else {
            keepItTextView.setText(Html.fromHtml(getString(R.string.play_ritual_you_ve_done_well)));
            commentTextView.setText(TextHelper.getMissedMotivation(getActivity(), result.skippedCount, result.snoozedCount, result.uncompletedCount));
            missedImageView.setImageResource(R.drawable.img_done_well_badge);
        }

        returnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (finishListener!=null) {
                    finishListener.onFinish();
                }
            }
        });

        // The header bar lives in the host activity's layout, so it is found through getActivity
        // and its background removed.
        headerBar = getActivity().findViewById(R.id.headerbar);
        ViewUtils.setBackground(headerBar, null);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound view field; the binding throws if unbind runs twice.
        unbinder.unbind();
    }
}
