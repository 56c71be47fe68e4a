/*
 * Static helpers for the onboarding UI: tips anchored to views in MainActivity and
 * RitualDetailActivity, onboarding dialogs, reminder scheduling, and completion bookkeeping.
 * showRitualTip, showCardImageTip and showTrainingTip look up their target view and, while it is
 * missing, reschedule themselves on the UI thread after a fixed delay. Once the target is found,
 * most tips wait for a layout pass through SchedulingUtils.doAfterLayout, then show a TipView
 * whose action click is forwarded to an OnTipClickedListener. Tip and dialog texts come from a
 * pols map of config overrides, with the {{NAME}} and {{GOAL_NAME}} placeholders replaced, and
 * fall back to the passed text or string resources. The class has no fields, so all state lives in
 * the arguments.
 */
package co.sylavik.app.ui.onboarding;

import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import co.sylavik.app.ui.helpers.TimeHelper;
import co.sylavik.app.ui.screen.editorial.EditorialFragment;
import co.sylavik.app.ui.screen.editorial.adapter.BigCardCollectionBindingViewHolder;
import co.sylavik.app.ui.screen.editorial.adapter.CardCollectionsAdapterProcessor;
import co.sylavik.app.ui.screen.editorial.adapter.SmallCardCollectionBindingViewHolder;
import co.sylavik.app.ui.screen.editorial.adapter.TrainingCardItemLocation;
import co.sylavik.app.ui.screen.main.MainActivity;
import co.sylavik.app.ui.screen.ritualdetail.RitualDetailActivity;
import co.sylavik.app.ui.screen.ritualdetail.RitualDetailFragment;
import co.sylavik.app.ui.util.DialogBuilder;
import co.sylavik.app.ui.util.SchedulingUtils;
import co.sylavik.app.ui.util.UiUtil;
import co.sylavik.app.ui.views.AnimatedGoalView;
import co.sylavik.app.ui.views.ViewUtils;
import co.sylavik.app.ui.views.showtipsview.TipView;
import co.sylavik.app.ui.views.showtipsview.TipViewBuilder;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.Ln;
import co.sylavik.shared.analytics.Analytics;
import co.sylavik.shared.data.Skill;
import co.sylavik.shared.data.SkillGoal;
import co.sylavik.shared.data.SkillLevel;
import co.sylavik.shared.data.SkillLevelSpec;
import co.sylavik.shared.data.SkillSpec;
import co.sylavik.shared.data.source.SkillLevelRepository;
import co.sylavik.shared.kvstorage.StorableBoolean;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.ReminderManager;
import co.sylavik.shared.mvp.editorial.model.EditorialCardCollectionItem;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.util.Callback;
import co.sylavik.shared.util.Strings;
import co.sylavik.shared.util.Utils;

import com.google.common.base.Optional;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

public final class OnboardingController {
    public static void clearTips(MainActivity baseActivity) {
        baseActivity.screenSwitcher.clearTips();
    }

    /**
     * Loads the skill level by object id, then runs scheduleReminder as a success continuation on
     * Task.BACKGROUND_EXECUTOR. The returned task's result is true only when a reminder was
     * refreshed.
     */
    public static Task<Boolean> scheduleSkillReminder(String ritualMissionId, SkillLevelRepository skillLevelRepository, ReminderManager reminderManager) {
        return skillLevelRepository.findByObjectIdAsync(ritualMissionId)
                .onSuccess(task -> scheduleReminder(reminderManager, task), Task.BACKGROUND_EXECUTOR);
    }

    private static Boolean scheduleReminder(ReminderManager reminderManager, Task task) throws Exception {
        // The raw Task is cast to SkillLevel here. Reminders are refreshed only for levels that
        // SkillLevelSpec.isContent accepts; any other level yields false.
        SkillLevel skillLevel = (SkillLevel) task.getResult();
        if (SkillLevelSpec.isContent(skillLevel)) {
            reminderManager.refreshReminder(skillLevel);
            return true;
        }
        return false;
    }

    /**
     * Both views must be found in the today fragment's list before the tip is shown. The tip
     * points at the ritual card, but it waits for the goal card's layout. For as long as either
     * view is missing, the method reschedules itself every 500 ms with no limit on attempts.
     */
    public static void showRitualTip(final MainActivity mainActivity,
                                     final String text,
                                     final Map<String, String> pols,
                                     final UserStorage userStorage,
                                     final SkillGoal skill,
                                     final OnboardingController.OnTipClickedListener listener) {
        RecyclerView recyclerView = mainActivity.screenSwitcher.getTodayFragment().binding.recyclerView;
        View ritualCard = recyclerView.
                findViewById(R.id.ritualCard);
        View deferringViewForRelayout =
                recyclerView
                        .findViewById(R.id.goalCardView);
        if (ritualCard != null
                && deferringViewForRelayout != null) {

            // Use the configured text if available.
            Optional<String> configTipText
                    = Optional.fromNullable(pols.get("onboarding_tip_ritual_text"));
            String actualTipText;
            if (configTipText.isPresent()) {
                actualTipText = configTipText.get();
            } else {
                actualTipText = text;
            }
            // Placeholders are replaced in the override and the default text alike. For example,
            // "Hi {{NAME}}, let's do {{GOAL_NAME}}" gets the stored user name, with "Fabulous
            // Traveler" passed to getName as its default, and the goal's name.
            actualTipText = actualTipText.replace("{{NAME}}", userStorage.getName("Fabulous Traveler"));
            actualTipText = actualTipText.replace("{{GOAL_NAME}}", skill.getName());

            // Wait for the goal card to be laid out before showing the tip.
            final String finalActualTipText = actualTipText;
            SchedulingUtils.doAfterLayout(deferringViewForRelayout, () ->
                    showTip(mainActivity, ritualCard, finalActualTipText, listener));
        } else {
            // If the ritual card is not ready, retry
            final String finalText = text;
            // The retry passes the original text rather than the resolved one, so the config
            // lookup and placeholder replacement are applied afresh on each attempt.
            Task.delay(500L).continueWith(task -> showRitualTipLater(mainActivity, finalText, pols, userStorage, skill, listener, task), Task.UI_THREAD_EXECUTOR);
        }
    }

    /**
     * Adapts the retry to the continuation's signature; the finished delay task is ignored and
     * null is returned as the continuation result.
     */
    private static Object showRitualTipLater(MainActivity mainActivity, String text, Map pols, UserStorage userStorage, SkillGoal skill, OnTipClickedListener listener, Task task) throws Exception {
        showRitualTip(mainActivity, text, pols, userStorage, skill, listener);
        return null;
    }

    private static void showTip(MainActivity mainActivity,
                                View ritualCard,
                                String actualTipText,
                                OnboardingController.OnTipClickedListener listener) {
        // The tip catches clicks, draws a pointer, uses radius 40 and a delay of 1000. Its action
        // callback gives press feedback on the clicked view before notifying the listener.
        TipViewBuilder tipViewBuilder = new TipViewBuilder(mainActivity)
                .withTarget(ritualCard)
                .withCatchClicks()
                .withRadius(40)
                .withPointer()
                .withText(actualTipText)
                .withDelay(1000)
                .withCallback(new TipView.TipViewCallback() {
                    @Override
                    public void onActionClick(View view) {
                        ViewUtils.clickWithPressFeedback(view);
                        listener.onTipClicked(view);
                    }
                });
        tipViewBuilder.tipView.show(mainActivity);
    }

    public static void showRitualDetailTip(final RitualDetailActivity ritualDetailActivity,
                                           final String text,
                                           final OnboardingController.OnTipClickedListener listener) {
        // There is no retry here: the fragment and its habitsPager must already exist when this is
        // called.
        RitualDetailFragment ritualDetailFragment = ritualDetailActivity.getRitualDetailFragment();
        View habitsPager = ritualDetailFragment.habitsPager;
        // The callback is registered before requestLayout, so the layout pass requested on the
        // next line can trigger it.
        SchedulingUtils.doAfterLayout(habitsPager, () ->
                showHabitDoneTip(ritualDetailFragment, ritualDetailActivity, text, listener));
        habitsPager.requestLayout();
    }

    private static void showHabitDoneTip(RitualDetailFragment ritualDetailFragment,
                                         RitualDetailActivity ritualDetailActivity,
                                         String text,
                                         OnboardingController.OnTipClickedListener listener) {
        // The pager child is looked up by a tag equal to the R.id.today_habits_list value, and the
        // done button is searched inside that child.
        View habitDoneButton =
                ritualDetailFragment.habitsPager.findViewWithTag(R.id.today_habits_list)
                        .findViewById(R.id.habitDoneButton);

        // Unlike the other tips, this one draws no pointer.
        new TipViewBuilder(ritualDetailActivity)
                .withTarget(habitDoneButton)
                .withRadius(40)
                .withCatchClicks()
                .withText(text)
                .withDelay(1000)
                .withCallback(new TipView.TipViewCallback() {
                    @Override
                    public void onActionClick(View view) {
                        ViewUtils.clickWithPressFeedback(view);
                        listener.onTipClicked(view);
                    }
                }).tipView.show(ritualDetailActivity);
    }


    /**
     * This tip has no text and no delay. While cardImageContainer is not found in the today list,
     * it retries every 1500 ms.
     */
    public static void showCardImageTip(final MainActivity mainActivity, OnTipClickedListener listener) {
        final View cardImageContainer = mainActivity.screenSwitcher.getTodayFragment().binding.recyclerView
                .findViewById(R.id.cardImageContainer);
        if (cardImageContainer != null) {
            TipViewBuilder tipViewBuilder = new TipViewBuilder(mainActivity)
                    .withTarget(cardImageContainer)
                    .withCatchClicks()
                    .withRadius(40)
                    .withPointer()
                    .withCallback(new TipView.TipViewCallback() {
                        @Override
                        public void onActionClick(View view) {
                            // Press feedback goes to the container's grandparent, cast to View,
                            // while the listener receives the view reported by the tip.
                            ViewUtils.clickWithPressFeedback((View) cardImageContainer.getParent().getParent());
                            listener.onTipClicked(view);
                        }
                    });
            tipViewBuilder.tipView.show(mainActivity);
        } else {
            // If the card image is not visible yet, retry
            final long leastSleepTime = 1500;
            Task.delay(leastSleepTime).continueWith(task -> showCardImageTipLater(mainActivity, listener, task), Task.UI_THREAD_EXECUTOR);
        }
    }

    private static Void showCardImageTipLater(MainActivity mainActivity, OnTipClickedListener listener, Task task) throws Exception {
        showCardImageTip(mainActivity, listener);
        return null;
    }



    /**
     * Finds the training card in two levels: first the collection's row in the editorial list,
     * then the card's position inside that row's nested list. If processor.dataItem is null, or
     * any lookup step misses, trainingCardView stays null and the method retries after 500 ms.
     */
    public static void showTrainingTip(final MainActivity mainActivity,
                                     final String text,
                                     final Map<String, String> pols,
                                     final UserStorage userStorage,
                                     OnboardingController.OnTipClickedListener listener) {

        final EditorialFragment editorialFragment = mainActivity.screenSwitcher.getEditorialFragment();
        CardCollectionsAdapterProcessor processor = editorialFragment.adapter.processor;
        co.sylavik.shared.util.compat.Optional<TrainingCardItemLocation> trainingCardItemLocationOptional = null;
        if (processor.dataItem != null) {
            // Locate the first collection item holding a training card.
            List<EditorialCardCollectionItem> items = processor.dataItem.collections;
            for (EditorialCardCollectionItem item : items) {
                co.sylavik.shared.util.compat.Optional<Integer> trainingPosition = item.getTrainingPosition();
                if (trainingPosition.isPresent() && trainingPosition.get().intValue() != -1) {
                    // The outer adapter position is shifted by one when the processor has a
                    // header. For example, collections [A, B] with a header and B's training
                    // position 3 give collectionPosition 2 and itemPosition 3.
                    int collectionPosition = processor.hasHeader() ? items.indexOf(item) + 1 : items.indexOf(item);
                    trainingCardItemLocationOptional = co.sylavik.shared.util.compat.Optional.of(
                            new TrainingCardItemLocation(collectionPosition, trainingPosition.get().intValue()));
                    break;
                }
            }
        }
        // A null value here means no collection matched, and it is normalized to an empty Optional
        // so that the check below has a single form.
        if (trainingCardItemLocationOptional == null) {
            trainingCardItemLocationOptional = co.sylavik.shared.util.compat.Optional.empty();
        }
        View trainingCardView = null;
        if (trainingCardItemLocationOptional.isPresent()) {
            // findViewHolderForAdapterPosition returns null when that row is not currently laid
            // out. Neither instanceof branch then matches, so the warning is logged and the method
            // retries.
            RecyclerView.ViewHolder viewHolder =
                    editorialFragment.binding.recyclerView.findViewHolderForAdapterPosition(trainingCardItemLocationOptional.get().collectionPosition);

            RecyclerView subRecyclerView = null;
            // Big and small collection rows keep their nested list under different ids; other
            // holder types give no nested list.
            if (viewHolder instanceof BigCardCollectionBindingViewHolder) {
                subRecyclerView =
                        (RecyclerView) viewHolder.itemView.findViewById(R.id.recyclerViewBigCardCollection);
            } else if (viewHolder instanceof SmallCardCollectionBindingViewHolder) {
                subRecyclerView =
                        (RecyclerView) viewHolder.itemView.findViewById(R.id.recyclerViewSmallCardCollection);
            }

            if (subRecyclerView != null) {
                RecyclerView.ViewHolder trainingViewHolder =
                        subRecyclerView.findViewHolderForAdapterPosition(trainingCardItemLocationOptional.get().itemPosition);
                // A null inner holder means the card is not laid out in the nested list yet, which
                // also leads to a retry.
                if (trainingViewHolder != null) {
                    trainingCardView = trainingViewHolder.itemView;
                }
            } else {
                Ln.wtf("EditorialFragment", "Training card is not visible, it's recommended to place it in the first collection");
            }
        }

        if (trainingCardView != null) {
            // Use the configured text if available.
            Optional<String> configTipText
                    = Optional.fromNullable(pols.get("onboarding_tip_training_text"));
            String actualTipText;
            if (configTipText.isPresent()) {
                actualTipText = configTipText.get();
            } else {
                actualTipText = text;
            }
            // Only {{NAME}} is replaced here; unlike the ritual tip, a {{GOAL_NAME}} placeholder
            // is left as written.
            actualTipText = actualTipText.replace("{{NAME}}", userStorage.getName("Fabulous Traveler"));

            // Wait for the training card to be laid out before showing the tip.
            final View finalTrainingCardView = trainingCardView;
            final String finalActualTipText = actualTipText;
            SchedulingUtils.doAfterLayout(finalTrainingCardView, () ->
                    showTipOnView(mainActivity, finalTrainingCardView, finalActualTipText, listener));
        } else {
            // If the training card is not ready, retry
            final String finalText = text;
            // Reschedules on the UI thread for as long as the card is missing, with no limit on
            // attempts, and passes the unresolved text so overrides are read again.
            Task.delay(500L).continueWith(task -> showTrainingTipLater(mainActivity, finalText, pols, userStorage, listener, task), Task.UI_THREAD_EXECUTOR);
        }
    }

    /**
     * Uses the same tip settings as showTip, but targets the training card.
     */
    private static void showTipOnView(MainActivity mainActivity,
                                View trainingCardView,
                                String actualTipText,
                                OnboardingController.OnTipClickedListener listener) {
        TipViewBuilder tipViewBuilder = new TipViewBuilder(mainActivity)
                .withTarget(trainingCardView)
                .withCatchClicks()
                .withRadius(40)
                .withPointer()
                .withText(actualTipText)
                .withDelay(1000)
                .withCallback(new TipView.TipViewCallback() {
                    @Override
                    public void onActionClick(View view) {
                        ViewUtils.clickWithPressFeedback(view);
                        listener.onTipClicked(view);
                    }
                });
        tipViewBuilder.tipView.show(mainActivity);
    }

    private static Object showTrainingTipLater(MainActivity mainActivity, String text, Map pols, UserStorage userStorage, OnTipClickedListener listener, Task task) throws Exception {
        showTrainingTip(mainActivity, text, pols, userStorage, listener);
        return null;
    }


    /**
     * The DialogInterface parameter is unused; it only matches the show-listener signature used by
     * showCommitDialog. The same applies to stopGoalAnimation on dismiss.
     */
    private static void startGoalAnimation(AnimatedGoalView animatedGoalView, DialogInterface dialogInterface) {
        animatedGoalView.startAnimation();
    }

    private static void stopGoalAnimation(AnimatedGoalView animatedGoalView, DialogInterface dialogInterface) {
        animatedGoalView.stopAnimation();
    }

    /**
     * Builds a non-cancelable dialog with a header image, title, top text, animated goal view and
     * bottom text. Each button runs its caller callback first and then tracks its analytics event.
     */
    public static void showCommitDialog(Skill skill, Map<String, String> pols, MainActivity mainActivity, Picasso picasso, final UserStorage userStorage, final Callback.NoParam onYes, final Callback.NoParam onNo) {
        String goalName = SkillSpec.getTitle(skill);
        String goalDescription = skill.getSubtitle();

        // Use the configured texts if available, else the defaults.
        Optional<String> topTextOptional
                = Optional.fromNullable(pols.get("onboarding_dialog_commit_to_goal_top_text"));
        Optional<String> bottomTextOptional
                = Optional.fromNullable(pols.get("onboarding_dialog_commit_to_goal_bottom_text"));
        Optional<String> positiveTextOptional
                = Optional.fromNullable(pols.get("onboarding_dialog_commit_to_goal_positive_button"));
        Optional<String> neutralTextOptional
                = Optional.fromNullable(pols.get("onboarding_dialog_commit_to_goal_neutral_button"));

        AnimatedGoalView animatedGoalView = new AnimatedGoalView(mainActivity);
        animatedGoalView.setGoal(goalName,
                goalDescription,
                1);

        DialogBuilder dialogBuilder = new DialogBuilder(mainActivity);
        dialogBuilder.picasso = picasso;
        // Button labels, from config or from resources, are upper-cased with Utils.getLocale.
        dialogBuilder.positiveText = positiveTextOptional.isPresent()
                ? positiveTextOptional.get().toUpperCase(Utils.getLocale())
                : mainActivity.getString(R.string.onboarding_dialog_commit_postive_button).toUpperCase(Utils.getLocale());
        dialogBuilder.neutralText = neutralTextOptional.isPresent()
                ? neutralTextOptional.get().toUpperCase(Utils.getLocale())
                : mainActivity.getString(R.string.onboarding_dialog_commit_neutral_button).toUpperCase(Utils.getLocale());
        dialogBuilder.setPositiveColor(R.color.theme_color_accent);
        dialogBuilder.cancelable = false;
        dialogBuilder.callback = new DialogBuilder.ButtonCallback() {
            @Override
            public void onPositive(DialogInterface dialogInterface) {
                onYes.invoke();
                Analytics.trackEvent("Tap Commit Tomorrow WT");
            }

            @Override
            public void onNeutral() {
                onNo.invoke();
                Analytics.trackEvent("Tap Not Ready Commit WT");
            }
        };
        // The goal animation runs only while the dialog is shown: it starts on show and stops on
        // dismiss.
        dialogBuilder.showListener = (di) -> startGoalAnimation(animatedGoalView, di);
        dialogBuilder.dismissListener = di -> stopGoalAnimation(animatedGoalView, di);
        DialogBuilder.HeaderImage headerImage = dialogBuilder.headerImage();
        headerImage.imageResId = R.drawable.ic_8am_remind;

        mainActivity.showDialog(
                headerImage
                        .setTitle(R.string.dialog_onboarding_all_set)
                        .withViews()
                        .addText(topTextOptional.isPresent()
                                        ? topTextOptional.get().replace("{{NAME}}", userStorage.getName("Fabulous Traveler"))
                                        : mainActivity.getString(R.string.onboarding_dialog_commit_text),
                                0, -1)
                        .addView(animatedGoalView)
                        .addText(bottomTextOptional.isPresent()
                                ? bottomTextOptional.get().replace("{{NAME}}", userStorage.getName("Fabulous Traveler"))
                                : mainActivity.getString(R.string.onboarding_dialog_commit_ask_for_commit, userStorage.getName("Fabulous Traveler")),
                                0, -1)
                        .build());
    }

    /**
     * Shows a non-cancelable feedback dialog with a free-text field. The title and body use config
     * overrides or resources, and both get {{NAME}} and {{GOAL_NAME}} replaced.
     */
    public static void showFeedbackDialog(final MainActivity mainActivity, Picasso picasso, final Map<String, String> pols, final UserStorage userStorage,
                                          final SkillGoal skill,
                                          final Callback.SingleParam<String> onYes,
                                          final Callback.NoParam onNo) {
        final EditText favMusicEditText = new EditText(mainActivity);
        favMusicEditText.setMinHeight(UiUtil.dipToPx(120));
        favMusicEditText.setHint(R.string.onboarding_dialog_feedback_hint);

        favMusicEditText.setHintTextColor(ContextCompat.getColor(mainActivity, R.color.black_26pc));

        // Use the configured title if available, else the default.
        Optional<String> titleOptional
                = Optional.fromNullable(pols.get("onboarding_dialog_feedback_title"));
        String title;
        if (titleOptional.isPresent()) {
            title = titleOptional.get();
        } else {
            title = mainActivity.getString(R.string.onboarding_dialog_feedback_title);
        }
        title = title.replace("{{NAME}}", userStorage.getName("Fabulous Traveler"));
        title = title.replace("{{GOAL_NAME}}", skill.getName());

        // Use the configured text if available, else the default.
        Optional<String> textOptional
                = Optional.fromNullable(pols.get("onboarding_dialog_feedback_text"));
        String text;
        if (textOptional.isPresent()) {
            text = textOptional.get();
        } else {
            text = mainActivity.getString(R.string.onboarding_dialog_feedback_text);
        }
        text = text.replace("{{NAME}}", userStorage.getName("Fabulous Traveler"));
        text = text.replace("{{GOAL_NAME}}", skill.getName());

        DialogBuilder dialogBuilder = new DialogBuilder(mainActivity);
        dialogBuilder.picasso = picasso;
        dialogBuilder
                .setPositiveText(R.string.action_send)
                .setPositiveColor(R.color.theme_color_accent);
        dialogBuilder.cancelable = false;
        dialogBuilder.callback = new DialogBuilder.ButtonCallback() {
            @Override
            public void onPositive(DialogInterface dialogInterface) {
                // Sending with text calls onYes with that text and then onNo, while sending empty
                // text calls only onNo. onNo therefore runs on every positive or negative press.
                String s = favMusicEditText.getEditableText().toString();
                if (!Strings.isNullOrEmpty(s)) {
                    onYes.invoke(s);
                }
                onNo.invoke();
            }

            @Override
            public void onNegative() {
                onNo.invoke();
            }
        };
        DialogBuilder.HeaderImage headerImage = dialogBuilder.headerImage();
        headerImage.imageResId = R.drawable.ic_why_not_drink_water;
        headerImage.title = title;
        mainActivity.showDialog(headerImage
                .withViews()
                .addText(text,
                        0, -1)
                .addView(favMusicEditText)
                .build());
    }

    /**
     * Shows the final dialog, with the user name formatted into its text, and tracks an event when
     * its positive button is pressed.
     */
    public static void showEndDialog(final MainActivity mainActivity,
                                     final UserStorage userStorage,
                                     final Picasso picasso) {
        DialogBuilder dialogBuilder = new DialogBuilder(mainActivity);
        dialogBuilder.picasso = picasso;
        dialogBuilder.callback = new DialogBuilder.ButtonCallback() {
            @Override
            public void onPositive(DialogInterface dialogInterface) {
                Analytics.trackEvent("Tap Embark WT");
            }
        };
        DialogBuilder.HeaderImage headerImage = dialogBuilder
                .setPositiveText(R.string.onboarding_dialog_end_button)
                .setPositiveColor(R.color.theme_color_accent)
                .headerImage();
        headerImage.imageResId = R.drawable.img_on_you_own;
        DialogBuilder.Simple simpleBody = headerImage
                .setTitle(R.string.onboarding_dialog_end_title)
                .withSimpleBody();
        simpleBody.text = mainActivity.getString(
                R.string.onboarding_dialog_end_text,
                userStorage.getName("Fabulous Traveler")
        );
        mainActivity.showDialog(simpleBody.build());
    }

    /**
     * Sets the flag first, then records the current day name under "onboardingCompleteDay" in the
     * user key-value storage and tracks the completion event. Calling it again overwrites the
     * stored day.
     */
    public static void markOnboardingComplete(StorableBoolean onboardingCompleted, UserStorage userStorage) {
        onboardingCompleted.set(true);
        String today = TimeHelper.getCurrentDayName();
        userStorage.keyValueStorage.putString("onboardingCompleteDay", today);
        Analytics.trackEvent("Onboarding Complete");
    }

    /**
     * Receives the view the tip reports as clicked; showCardImageTip passes that view even though
     * its press feedback goes to another view.
     */
    public interface OnTipClickedListener {
        void onTipClicked(View view);
    }
}
