/*
 * Shows one skill goal in a dialog: its title, subtitle and HTML description, the skill's icon and
 * colour, a row of day markers, and an accept button. The button's label and tint depend on the
 * skill level's state. Dependencies are injected in the constructor, and views are bound in
 * onCreate, so view fields stay null until the dialog is created. A locked or unlocked goal
 * previews every required day as complete. Any other state shows the recorded actions from the
 * stat repository, starting at its stored start date. Accept clicks go to the public
 * acceptListener; animateAcceptedStatus pops in the status text and then dismisses the dialog.
 */
package co.sylavik.app.ui.dialogs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.sylavik.app.di.AppComponent;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.helpers.TextHelper;
import co.sylavik.app.ui.views.DaysView;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.data.Skill;
import co.sylavik.shared.data.SkillGoal;
import co.sylavik.shared.data.SkillSpec;
import co.sylavik.shared.data.enums.SimpleActionType;
import co.sylavik.shared.data.enums.SkillState;
import co.sylavik.shared.data.source.SkillGoalHabitStatRepository;
import co.sylavik.shared.data.source.SkillGoalRepository;
import co.sylavik.shared.data.source.SkillLevelRepository;
import co.sylavik.shared.time.DateTimeProvider;

import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class GoalDialog extends AlertDialog {

    @BindView(R.id.goalIcon)
    ImageView goalIcon;

    @BindView(R.id.goalTitle)
    RobotoTextView goalTitle;

    @BindView(R.id.goalSubTitle)
    RobotoTextView goalSubTitle;

    @BindView(R.id.goalDaysView)
    DaysView goalDaysView;

    @BindView(R.id.goalDescription)
    RobotoTextView goalDescription;

    @BindView(R.id.goalButtonAccept)
    RobotoButton goalButtonAccept;

    @BindView(R.id.goalStatusTextView)
    RobotoTextView goalStatusTextView;

    @BindView(R.id.goalDetailsContainer)
    View goalDetailsContainer;

    @BindView(R.id.closeButton)
    View closeButton;

    /**
     * Filled by the inject call in the constructor, so they are usable before onCreate runs.
     */
    @Inject
    SkillLevelRepository          skillLevelRepository;
    @Inject
    Picasso                       picasso;
    @Inject
    SkillGoalHabitStatRepository  skillGoalHabitStatRepository;
    @Inject
    SkillGoalRepository           skillGoalRepository;

    private final SkillGoal goal;
    private final Skill skill;

    /**
     * May be null, and is read at click time, so a caller can set it at any point before the
     * button is tapped.
     */
    public DialogInterface.OnClickListener acceptListener;

    /**
     * The component returned for this context is cast to AppComponent, so a context whose
     * component has another type fails here with a ClassCastException.
     */
    public GoalDialog(Context context, SkillGoal goal, Skill skill) {
        super(context);
        ((AppComponent) Napkin.getComponent(context)).inject(this);

        this.goal = goal;
        this.skill = skill;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_goal);
        // Binding has to follow setContentView, because the views are looked up in the content
        // that call just set.
        ButterKnife.bind(this);

        // Color.parseColor throws IllegalArgumentException when the skill's colour string is not a
        // colour it can parse, such as "#RRGGBB".
        int skillColor = Color.parseColor(skill.getColor());

        goalTitle.setText(goal.getTitle());
        goalSubTitle.setText(TextHelper.getSkillGoalSubtitle(getContext().getResources(), goal));
        goalDescription.setText(Html.fromHtml(goal.getDescription()));
        goalDetailsContainer.setBackgroundColor(skillColor);
        goalDaysView.setCircleCompleteColor(skillColor);

        // Both memory policies bypass Picasso's memory cache for reading and for writing, so the
        // icon is decoded again each time. fit() resizes the image to goalIcon's measured size,
        // and no callback is given.
        RequestCreator creator = picasso.load(SkillSpec.getIcon(skill)).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
        creator.fit();
        creator.into(goalIcon, null);

        // The result is dereferenced directly, so the repository must return a level for this
        // goal's uid.
        SkillState skillState = skillLevelRepository.getByGoal(goal.getUid()).getState();

        if (skillState == SkillState.UNLOCKED || skillState == SkillState.LOCKED) {
            // Challenge not started yet: preview every day as completed
            List<SimpleActionType> simpleActionList = new ArrayList<>();
            // One COMPLETE per required day, e.g. required count 5 shows 5 filled days.
            for (int i = 0; i < goal.getRequiredCount(); i++) {
                simpleActionList.add(SimpleActionType.COMPLETE);
            }

            // The preview passes the current time and false, whereas the started branch passes the
            // stored start date and true.
            goalDaysView.setActions(simpleActionList, goal.getType(), DateTimeProvider.now(), false);

            goalButtonAccept.setText(R.string.challenge_accept);
            goalButtonAccept.setTextColor(getContext().getResources().getColor(R.color.white));
            goalButtonAccept.setSupportBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.roti));

            // INVISIBLE rather than GONE keeps the space reserved, so animateAcceptedStatus can
            // show the text without shifting the layout.
            goalStatusTextView.setVisibility(View.INVISIBLE);

        } else {
            List<SimpleActionType> simpleActionList = skillGoalHabitStatRepository.getActionTypes(goal);
            goalDaysView.setActions(simpleActionList, goal.getType(), skillGoalHabitStatRepository.getStartDate(goal), true);

            // Only IN_PROGRESS sets status text, and other started states keep the layout's
            // default. An empty action list means the goal was accepted but no day has been
            // recorded yet.
            if (skillState == SkillState.IN_PROGRESS) {
                if (!simpleActionList.isEmpty()) {
                    goalStatusTextView.setText(getContext().getString(R.string.challenge_in_preogress));
                } else {
                    goalStatusTextView.setText(getContext().getString(R.string.challenge_accepted));
                }
            }

            goalButtonAccept.setText(R.string.challenge_share_app_invite);
            goalButtonAccept.setTextColor(getContext().getResources().getColor(R.color.white));
            goalButtonAccept.setSupportBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.chambray));
        }

        // Both branches share this listener, so the same callback handles either button label.
        goalButtonAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (acceptListener != null) {
                    // The which argument is the button's view id, R.id.goalButtonAccept, not one
                    // of DialogInterface's BUTTON constants.
                    acceptListener.onClick(GoalDialog.this, v.getId());
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoalDialog.this.dismiss();
            }
        });
    }

    /**
     * Must be called after onCreate, because goalStatusTextView is bound there. The text starts at
     * scale 0 and alpha 0, then grows to 1 over 200 ms, and the overshoot makes it pass full size
     * briefly before settling.
     */
    public final void animateAcceptedStatus() {
        goalStatusTextView.setText(getContext().getString(R.string.challenge_accepted));
        goalStatusTextView.setScaleX(0.0f);
        goalStatusTextView.setScaleY(0.0f);
        goalStatusTextView.setAlpha(0.0f);

        goalStatusTextView.animate().alpha(1).scaleX(1).scaleY(1).setDuration(200).setInterpolator(new OvershootInterpolator()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Made visible at start, because the not-started branch of onCreate left it
                // INVISIBLE.
                goalStatusTextView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Closes the dialog once the pop-in finishes, so the accepted status shows for
                // about 200 ms.
                dismiss();
            }
        }).start();
    }
}
