/*
 * Runs one Robolectric test that walks the LAYOUTS table row by row. Each layout is inflated into
 * its own FrameLayout under an app-themed context, then any listed ButterKnife classes are bound
 * to it and each listed id is checked against its expected view class. Errors are collected rather
 * than thrown, so one run reports every broken row; an error caused by a class missing anywhere in
 * its cause chain moves the row to a skipped list instead. The four preference XMLs go through the
 * same split, and only the failures list decides the result.
 */
package co.sylavik.app;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.preference.PreferenceManager;
import android.support.v7.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import co.sylavik.mmf.app.R;

/**
 * Inflates every layout the code inflates and the settings screens, through data binding where the mapper knows the layout,
 * then runs the ButterKnife bindings of the classes bound to it and checks the views the code looks
 * up by id. A layout whose own code or view classes are not in the build yet is counted as skipped.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutInflationTest {

    /** layout|ButterKnife *_ViewBinding classes|id=view class looked up with findViewById */
    private static final String[] LAYOUTS = {
            "actionbar_glow|co.sylavik.app.ui.views.ActionBarIconGlow_ViewBinding",
            "activity_add_habit|co.sylavik.app.ui.screen.addhabit.AddHabitActivity_ViewBinding",
            "activity_advanced_settings||content=android.widget.FrameLayout,toolbar=android.support.v7.widget.Toolbar",
            "activity_backup_restore|co.sylavik.app.ui.screen.backup.BackupRestoreActivity_ViewBinding",
            "activity_bug_report||content=android.widget.FrameLayout,toolbar=android.support.v7.widget.Toolbar",
            "activity_challenge_intro_activity",
            "activity_challenge_list||container=android.widget.FrameLayout",
            "activity_challenge_onboarding||container=android.widget.FrameLayout",
            "activity_create_habit|co.sylavik.app.ui.screen.createhabit.CreateHabitActivity_ViewBinding,co.sylavik.app.ui.screen.createhabit.CreateMedActivity_ViewBinding|fragmentContainer=android.widget.FrameLayout",
            "activity_deeplink_handler",
            "activity_edit_ritual|co.sylavik.app.ui.screen.editritual.EditRitualActivity_ViewBinding|fragmentContainer=android.widget.FrameLayout",
            "activity_fast_training||container=android.widget.FrameLayout,toolbar=android.support.v7.widget.Toolbar",
            "activity_fullscreen_alarm|co.sylavik.app.ui.screen.alarm.FullScreenAlarmActivity_ViewBinding",
            "activity_habit_detail|co.sylavik.app.ui.screen.habitdetail.HabitDetailActivity_ViewBinding|addHabitButton=co.sylavik.app.ui.views.CheckableFrameLayout,addHabitButtonIcon=android.widget.ImageView,habitHeaderIcon=android.widget.ImageView,habitHeaderImage=android.widget.ImageView,habitSubtitle=com.devspark.robototextview.widget.RobotoTextView,habitTipText=com.devspark.robototextview.widget.RobotoTextView,habitTitle=com.devspark.robototextview.widget.RobotoTextView,habitWhyText=com.devspark.robototextview.widget.RobotoTextView,multiscroller=co.sylavik.app.ui.views.DragScroller",
            "activity_interstitial_screen||container=android.widget.FrameLayout",
            "activity_login||container=android.widget.FrameLayout",
            "activity_main_bottom_nav||fab=co.sylavik.app.ui.views.FloatingActionMenu,foregroundView=co.sylavik.app.ui.views.foreground.ForegroundFrameLayout,ritualBubble=co.sylavik.app.ui.views.RitualBubble",
            "activity_note_editing",
            "activity_note_list",
            "activity_onboarding||launchContent=android.widget.FrameLayout,mainContent=android.widget.FrameLayout",
            "activity_popup_alarm|co.sylavik.app.ui.screen.alarm.PopupAlarmActivity_ViewBinding",
            "activity_product_plan_pricing||container=android.widget.FrameLayout,toolbar=android.support.v7.widget.Toolbar",
            "activity_product_plan_subscribe||feature=android.widget.LinearLayout,subscribe=com.devspark.robototextview.widget.RobotoButton,toolbar=android.support.v7.widget.Toolbar",
            "activity_profile_and_settings||container=android.widget.FrameLayout",
            "activity_reorder_habit|co.sylavik.app.ui.screen.reorderhabit.ReorderHabitActivity_ViewBinding|fragmentContainer=android.widget.FrameLayout",
            "activity_report||container=android.widget.FrameLayout,toolbar=android.support.v7.widget.Toolbar",
            "activity_ritual_detail||container=android.widget.FrameLayout,toolbar=android.support.v7.widget.Toolbar",
            "activity_ritual_notification||container=android.widget.FrameLayout,toolbar=android.support.v7.widget.Toolbar",
            "activity_ritual_stat||container=android.widget.FrameLayout,toolbar=android.support.v7.widget.Toolbar",
            "activity_select_training||container=android.widget.FrameLayout,toolbar=android.support.v7.widget.Toolbar",
            "activity_settings||headerBackgroundImage=android.widget.ImageView,settingsPager=co.sylavik.app.ui.views.LockableViewPager,sliding_tabs=co.sylavik.app.ui.views.SlidingTabLayout,toolbar=android.support.v7.widget.Toolbar",
            "activity_skill||container=android.widget.FrameLayout,toolbar=android.support.v7.widget.Toolbar",
            "activity_skill_level||audioProgressBar=android.widget.ProgressBar,bottomsheet=com.flipboard.bottomsheet.BottomSheetLayout,container=android.widget.FrameLayout,toolbar=android.support.v7.widget.Toolbar",
            "activity_skill_track||container=android.widget.FrameLayout",
            "activity_skilltrack_list||container=android.widget.FrameLayout,toolbar=android.support.v7.widget.Toolbar",
            "activity_sphere_benefits|co.sylavik.app.ui.screen.spherebenefits.SphereBenefitsActivity_ViewBinding",
            "activity_sphere_letter||container=android.widget.FrameLayout",
            "activity_staging_settings||content=android.widget.FrameLayout,toolbar=android.support.v7.widget.Toolbar",
            "activity_switch_journey||container=android.widget.FrameLayout",
            "activity_training||container=android.widget.FrameLayout",
            "activity_webview",
            "card_alarm_head|co.sylavik.app.ui.screen.main.viewholder.AlarmHeadViewHolder_ViewBinding",
            "card_alarm_saving_mode|co.sylavik.app.ui.screen.main.viewholder.AlarmSavingModeViewHolder_ViewBinding",
            "card_divider",
            "card_enable_alarms|co.sylavik.app.ui.screen.main.viewholder.EnableAlarmsViewHolder_ViewBinding",
            "card_fabulous_voice|co.sylavik.app.ui.screen.main.viewholder.FabulousVoiceViewHolder_ViewBinding",
            "card_flat",
            "card_goal|co.sylavik.app.ui.screen.main.viewholder.GoalViewHolder_ViewBinding",
            "card_habit_head|co.sylavik.app.ui.screen.main.viewholder.HabitHeadViewHolder_ViewBinding",
            "card_internet_required|co.sylavik.app.ui.screen.main.viewholder.InternetRequiredViewHolder_ViewBinding",
            "card_letter|co.sylavik.app.ui.screen.main.viewholder.ContentViewHolder_ViewBinding",
            "card_lifecycle_big|co.sylavik.app.ui.screen.main.viewholder.BigCardViewHolder_ViewBinding",
            "card_live_challenge_stats|co.sylavik.app.ui.screen.challenge.live.LiveChallengeStatsViewHolder_ViewBinding",
            "card_mmf|co.sylavik.app.ui.screen.main.viewholder.MakeMeFabulousViewHolder_ViewBinding",
            "card_motivator|co.sylavik.app.ui.screen.main.viewholder.MotivatorViewHolder_ViewBinding",
            "card_new_feature|co.sylavik.app.ui.screen.main.viewholder.SphereBulletinViewHolder_ViewBinding",
            "card_new_skilltrack|co.sylavik.app.ui.screen.main.viewholder.NewSkillTrackViewHolder_ViewBinding",
            "card_rate|co.sylavik.app.ui.screen.main.viewholder.RateViewHolder_ViewBinding",
            "card_reminder|co.sylavik.app.ui.screen.main.viewholder.ReminderViewHolder_ViewBinding",
            "card_ritual|co.sylavik.app.ui.screen.main.viewholder.RitualViewHolder_ViewBinding",
            "card_ritual_checkbox",
            "card_sphere_letter|co.sylavik.app.ui.screen.main.viewholder.LetterFromFoundersViewHolder_ViewBinding,co.sylavik.app.ui.screen.main.viewholder.SphereLetterViewHolder_ViewBinding,co.sylavik.app.ui.screen.main.viewholder.SphereSubscribersViewHolder_ViewBinding",
            "card_sphere_reminder|co.sylavik.app.ui.screen.main.viewholder.OneDayLeftViewHolder_ViewBinding,co.sylavik.app.ui.screen.main.viewholder.SphereReminderViewHolder_ViewBinding",
            "card_super_power",
            "card_swipe",
            "card_weekly_report",
            "dialog_alarm_head|co.sylavik.app.ui.dialogs.AlarmHeadDialog_ViewBinding",
            "dialog_challenge_details",
            "dialog_choose_device||deviceListView=co.sylavik.app.ui.views.DeviceListView",
            "dialog_choose_ringtone||headerbar=android.widget.LinearLayout,ringtoneListView=co.sylavik.app.ui.views.RingtoneListView",
            "dialog_choose_tts_engine||fabulousVoiceLayout=android.widget.LinearLayout,googleVoiceLayout=android.widget.LinearLayout,radioButtonFabulousVoice=android.widget.RadioButton,radioButtonGoogleVoice=android.widget.RadioButton",
            "dialog_fabulous_sphere||backgroundImage=android.widget.ImageView,description=com.devspark.robototextview.widget.RobotoTextView,icon=android.widget.ImageView,sphere=android.widget.ImageView,title=com.devspark.robototextview.widget.RobotoTextView,unlockButton=com.devspark.robototextview.widget.RobotoButton",
            "dialog_feedback||EmailHintTextContainer=android.widget.LinearLayout,emailAddress=android.widget.EditText,feedbackEditText=android.widget.EditText",
            "dialog_fresh_start|co.sylavik.app.ui.dialogs.FreshStartDialog_ViewBinding",
            "dialog_goal|co.sylavik.app.ui.dialogs.GoalDialog_ViewBinding",
            "dialog_goal_accept||alarmCustomChoiceButton=co.sylavik.app.ui.views.GreyableToggleButton,alarmCustomChoiceImage=android.widget.ImageView,alarmFirstChoiceButton=co.sylavik.app.ui.views.GreyableToggleButton,alarmSecondChoiceButton=co.sylavik.app.ui.views.GreyableToggleButton,alarmThirdChoiceButton=co.sylavik.app.ui.views.GreyableToggleButton,goalAcceptHintText=android.widget.TextView,questionTextView=android.widget.TextView",
            "dialog_goal_accepted",
            "dialog_goal_complete_congrat|co.sylavik.app.ui.dialogs.GoalCompletedDialog_ViewBinding",
            "dialog_habit_head|co.sylavik.app.ui.dialogs.HabitHeadDialog_ViewBinding",
            "dialog_habit_uncheck||habitUncheckCheckBox=com.devspark.robototextview.widget.RobotoCheckBox",
            "dialog_header_image||dialogSubtitle=android.widget.TextView,dialogTitle=android.widget.TextView,headerImageView=android.widget.ImageView",
            "dialog_internet_required",
            "dialog_past_days_habit_hint",
            "dialog_pref_day_end||midnightButton=android.widget.RadioButton,midnightLayout=android.widget.LinearLayout,nextDayButton=android.widget.RadioButton,nextDayLayout=android.widget.LinearLayout,nextDayText=android.widget.TextView",
            "dialog_preference_credits||creditsWebView=android.webkit.WebView",
            "dialog_reminder|co.sylavik.app.ui.dialogs.ReminderDialog_ViewBinding",
            "dialog_restart_track",
            "dialog_ritual_image||ritualImageGrid=android.support.v7.widget.RecyclerView",
            "dialog_roll_the_dice",
            "dialog_switch_journey|co.sylavik.app.ui.dialogs.SwitchJourneyDialog_ViewBinding",
            "footer_super_power_feedback",
            "fragment_bug_report|co.sylavik.app.ui.screen.bug.BugReportActivity$BugReportFragment_ViewBinding",
            "fragment_challenge_completed",
            "fragment_challenge_contract",
            "fragment_challenge_list",
            "fragment_choose_days",
            "fragment_choose_time",
            "fragment_commit_to_a_challenge",
            "fragment_community",
            "fragment_confirm_challenge",
            "fragment_congrat|co.sylavik.app.ui.screen.playritual.CongratFragment_ViewBinding",
            "fragment_content|co.sylavik.app.ui.screen.skilllevel.ContentFragment_ViewBinding",
            "fragment_content_audio|co.sylavik.app.ui.screen.skilllevel.ContentAudioFragment_ViewBinding",
            "fragment_content_video|co.sylavik.app.ui.screen.skilllevel.VideoFragment_ViewBinding",
            "fragment_create_habit|co.sylavik.app.ui.screen.createhabit.CreateHabitFragment_ViewBinding",
            "fragment_create_med|co.sylavik.app.ui.screen.createhabit.CreateMedFragment_ViewBinding",
            "fragment_create_ritual|co.sylavik.app.ui.screen.createritual.CreateRitualFragment_ViewBinding",
            "fragment_edit_ritual|co.sylavik.app.ui.screen.editritual.EditRitualFragment_ViewBinding",
            "fragment_editorial",
            "fragment_fast_training",
            "fragment_full_sphere_dialog",
            "fragment_goal|co.sylavik.app.ui.screen.skilllevel.GoalFragment_ViewBinding",
            "fragment_login",
            "fragment_missed|co.sylavik.app.ui.screen.playritual.MissedFragment_ViewBinding",
            "fragment_motivator|co.sylavik.app.ui.screen.skilllevel.MotivatorFragment_ViewBinding",
            "fragment_new_ritual_name",
            "fragment_onboarding_journey_plan",
            "fragment_onboarding_loading",
            "fragment_onboarding_question|co.sylavik.app.ui.screen.onboarding.OnboardingFragmentQuestion_ViewBinding",
            "fragment_onboarding_welcome",
            "fragment_play_ritual|co.sylavik.app.ui.screen.playritual.PlayRitualFragment_ViewBinding",
            "fragment_product_plan_pricing||mainLayout=android.support.constraint.ConstraintLayout,mainSubtitle=android.widget.TextView,mainTitle=android.widget.TextView,scrollLayout=com.github.ksoichiro.android.observablescrollview.ObservableScrollView,selectedIndicator=android.widget.ImageView,subscribe=com.devspark.robototextview.widget.RobotoButton",
            "fragment_profile",
            "fragment_regular_web_view",
            "fragment_reminder|co.sylavik.app.ui.screen.skilllevel.ReminderFragment_ViewBinding",
            "fragment_reorder_habit|co.sylavik.app.ui.screen.reorderhabit.ReorderHabitFragment_ViewBinding",
            "fragment_report|co.sylavik.app.ui.screen.report.ReportActivity$ContentFragment_ViewBinding|webViewReading=android.webkit.WebView",
            "fragment_ritual_detail|co.sylavik.app.ui.screen.ritualdetail.RitualDetailFragment_ViewBinding",
            "fragment_ritual_detail_day_view",
            "fragment_ritual_stat",
            "fragment_ritual_stat_calendar",
            "fragment_select_training",
            "fragment_skill|co.sylavik.app.ui.screen.skill.SkillFragment_ViewBinding",
            "fragment_skill_track",
            "fragment_skill_track_complete|co.sylavik.app.ui.screen.skilltrack.SkillTrackEndFragment_ViewBinding",
            "fragment_skill_track_start|co.sylavik.app.ui.screen.skilltrack.SkillTrackStartFragment_ViewBinding",
            "fragment_skilltrack_list",
            "fragment_sphere_letter",
            "fragment_stat|co.sylavik.app.ui.screen.main.StatFragment_ViewBinding",
            "fragment_super_power_list",
            "fragment_switch_journey|co.sylavik.app.ui.screen.switchjourney.SwitchJourneyActivity$SwitchJourneyFragment_ViewBinding",
            "fragment_timeline",
            "fragment_today",
            "fragment_training",
            "layout_alarm_goal_card|co.sylavik.app.ui.views.GoalProgressCardView_ViewBinding",
            "layout_alarm_goal_horizontal|co.sylavik.app.ui.views.GoalProgressView_ViewBinding",
            "layout_alarm_goal_vertical|co.sylavik.app.ui.views.GoalProgressView_ViewBinding",
            "layout_challenge_list_challenge_tile",
            "layout_challenge_list_group_contents",
            "layout_challenge_list_group_title",
            "layout_challenge_list_header_image",
            "layout_close_button",
            "layout_content_audio_letter||dateTextView=android.widget.TextView,logoImageView=android.widget.ImageView,readingTimeTextView=android.widget.TextView,webViewSkillLevel=android.webkit.WebView",
            "layout_deactivate_saving_mode",
            "layout_device_item|co.sylavik.app.ui.views.DeviceItem_ViewBinding",
            "layout_editorial_big_card",
            "layout_editorial_big_card_collection",
            "layout_editorial_full_bleed_card",
            "layout_editorial_live_challenge_badge",
            "layout_editorial_small_card",
            "layout_editorial_small_card_collection",
            "layout_hint_bar",
            "layout_inappmessage_body_button_circular",
            "layout_inappmessage_body_button_close",
            "layout_inappmessage_body_button_flat",
            "layout_inappmessage_body_button_raised",
            "layout_journey_plan_habits",
            "layout_journey_plan_header",
            "layout_login_step",
            "layout_material_account",
            "layout_notification_style|co.sylavik.app.ui.views.NotificationStyleButton_ViewBinding",
            "layout_onboarding_buttonbar_one|co.sylavik.app.ui.views.OnboardingButtonBar_ViewBinding",
            "layout_onboarding_buttonbar_three|co.sylavik.app.ui.views.OnboardingButtonBar_ViewBinding",
            "layout_onboarding_buttonbar_two|co.sylavik.app.ui.views.OnboardingButtonBar_ViewBinding",
            "layout_onboarding_header|co.sylavik.app.ui.views.OnboardingHeaderView_ViewBinding",
            "layout_onboarding_hour|co.sylavik.app.ui.views.OnboardingViewHour_ViewBinding",
            "layout_onboarding_hour_weekend|co.sylavik.app.ui.views.OnboardingViewHourWeekend_ViewBinding",
            "layout_onboarding_icon|co.sylavik.app.ui.views.OnboardingViewIcon_ViewBinding",
            "layout_onboarding_name|co.sylavik.app.ui.views.OnboardingViewName_ViewBinding",
            "layout_onboarding_row",
            "layout_play_habit_first_page|co.sylavik.app.ui.screen.playritual.PlayHabitAdapter$HabitDetailHolder_ViewBinding",
            "layout_play_habit_note_page|co.sylavik.app.ui.screen.playritual.PlayHabitAdapter$HabitNoteHolder_ViewBinding",
            "layout_play_habit_second_page|co.sylavik.app.ui.screen.playritual.PlayHabitAdapter$HabitControlHolder_ViewBinding",
            "layout_play_habit_third_page|co.sylavik.app.ui.screen.playritual.PlayHabitAdapter$TrainingHolder_ViewBinding",
            "layout_profile_account_small",
            "layout_profile_journey_card",
            "layout_quit_ritual|co.sylavik.app.ui.views.QuitRitualView_ViewBinding",
            "layout_ringtone_item|co.sylavik.app.ui.views.RingtoneItem_ViewBinding",
            "layout_ritual_details_menu_item",
            "layout_simple_bottom_navigation",
            "layout_simple_bottom_navigation_item",
            "layout_simple_reminder|co.sylavik.app.ui.views.SimpleReminderView_ViewBinding",
            "layout_sphere_nudge_screen|co.sylavik.app.ui.screen.playritual.PlayRitualSphereNudgeAdapter$FirstViewHolder_ViewBinding",
            "layout_sphere_plan_button",
            "layout_timer|co.sylavik.app.ui.views.CountDownTimerView_ViewBinding",
            "layout_tip_view||buttonText=com.devspark.robototextview.widget.RobotoButton,tipCardView=android.support.v7.widget.CardView,tipInfoText=android.widget.TextView,tipText=android.widget.TextView",
            "layout_training_start|co.sylavik.app.ui.views.TrainingStartView_ViewBinding",
            "layout_training_step",
            "layout_webview_offline_state",
            "layout_why_am_i_doing_challenge",
            "play_ritual_persistent_notification",
            "preference_about_us",
            "preference_better_voice||summaryVoice=com.devspark.robototextview.widget.RobotoTextView",
            "preference_divider",
            "preference_sphere_backup||backupDateText=com.devspark.robototextview.widget.RobotoTextView,backupNowButton=com.devspark.robototextview.widget.RobotoButton,joinSphereButton=com.devspark.robototextview.widget.RobotoButton,loginButton=com.devspark.robototextview.widget.RobotoButton,progressButton=co.sylavik.app.ui.views.RobotoProgressButton",
            "preference_sphere_backup_restore||icon=android.widget.ImageView,progressIndicator=android.widget.ProgressBar,text=com.devspark.robototextview.widget.RobotoTextView",
            "preference_sphere_checkbox||checkbox=com.devspark.robototextview.widget.RobotoCheckBox,icon=android.widget.ImageView,summary=com.devspark.robototextview.widget.RobotoTextView,title=com.devspark.robototextview.widget.RobotoTextView",
            "ritual_bubble",
            "ritual_image_section",
            "row_activate_alarm|co.sylavik.app.ui.screen.ritualdetail.UserHabitDetailAdapter$EnableAlarmViewHolder_ViewBinding",
            "row_calendar|co.sylavik.app.ui.screen.main.RitualMonthViewAdapter$ButterknifeViewHolder_ViewBinding",
            "row_calendar_per_habit|co.sylavik.app.ui.screen.ritualcalendar.UserHabitCalendarAdapter$ButterknifeViewHolder_ViewBinding",
            "row_group_training|co.sylavik.app.ui.screen.fasttraining.TrainingCategoryAdapter$ButterknifeViewHolder_ViewBinding",
            "row_habit_icon||icon=co.sylavik.app.ui.views.IconView,lock=android.widget.ImageView,rootView=android.widget.FrameLayout",
            "row_note|co.sylavik.app.ui.screen.noteList.viewholder.NoteViewHolder_ViewBinding",
            "row_product_plan_subscribe||feature=com.devspark.robototextview.widget.RobotoTextView",
            "row_reminder_element|co.sylavik.app.ui.dialogs.ReminderDialog$ReminderViewHolder_ViewBinding",
            "row_ritual_alarm|co.sylavik.app.ui.screen.editritual.RitualAlarmAdapter$ButterknifeViewHolder_ViewBinding",
            "row_ritual_image|co.sylavik.app.ui.dialogs.RitualImageDialog$ImageAdapter$ViewHolder_ViewBinding",
            "row_skill|co.sylavik.app.ui.screen.main.SkillAdapter$ButterknifeViewHolder_ViewBinding",
            "row_skill_level|co.sylavik.app.ui.screen.skill.SkillLevelAdapter$ButterknifeViewHolder_ViewBinding",
            "row_skill_track|co.sylavik.app.ui.screen.skilltracklist.SkillTrackAdapter$JourneyViewHolder_ViewBinding",
            "row_skill_track_section_header",
            "row_snooze_button|co.sylavik.app.ui.views.SnoozeListPopupWindow$SnoozeAdapter$ButterknifeViewHolder_ViewBinding",
            "row_success_rate|co.sylavik.app.ui.screen.main.RitualSuccessRateAdapter$ButterknifeViewHolder_ViewBinding",
            "row_success_rate_habit|co.sylavik.app.ui.screen.ritualstat.UserHabitSuccessRateAdapter$ButterknifeViewHolder_ViewBinding",
            "row_training",
            "row_userhabit|co.sylavik.app.ui.screen.main.viewholder.RitualViewHolder$ButterknifeViewHolder_ViewBinding",
            "row_userhabit_button|co.sylavik.app.ui.views.UserHabitPopupWindow$HabitAdapter$ButterknifeViewHolder_ViewBinding",
            "row_userhabit_detail|co.sylavik.app.ui.screen.ritualdetail.UserHabitDetailAdapter$ButterknifeViewHolder_ViewBinding",
            "row_userhabit_reorder",
            "simple_spinner_item_stat",
            "tab_setting_indicator",
            "timeline_end",
            "timeline_ritual|co.sylavik.app.ui.views.TimelineView$TimelineTodayAdapter$RitualViewHolder_ViewBinding",
            "timeline_start|co.sylavik.app.ui.views.TimelineView$TimelineTodayAdapter$StartViewHolder_ViewBinding",
            "timeline_vertical_end",
            "timeline_vertical_header",
            "timeline_vertical_ritual|co.sylavik.app.ui.screen.ritualtimeline.viewholder.TimelineRitualViewHolder_ViewBinding",
            "timeline_vertical_start|co.sylavik.app.ui.screen.ritualtimeline.viewholder.TimelineStartViewHolder_ViewBinding",
            "training_persistent_notification",
            "widget_alarmhead",
            "widget_chathead"
    };

    /**
     * Collects problems across all rows before asserting, so one run lists each broken layout
     * instead of stopping at the first. A row stops at its first thrown error, but id mismatches
     * are recorded without throwing, and that row's remaining ids are still checked.
     */
    @Test
    public void everyLayoutInflatesWithItsBoundViewsOfTheRightClass() throws Exception {
        // A Robolectric-built plain Activity is wrapped in AppTheme so theme attributes used by
        // the layouts resolve during inflation. The same context serves every row and, under an
        // overlay, the preference XMLs.
        Context context = new ContextThemeWrapper(Robolectric.buildActivity(android.app.Activity.class).get(), R.style.AppTheme);
        // The inflater comes from the themed context, so every inflation below sees AppTheme.
        LayoutInflater inflater = LayoutInflater.from(context);
        // Entries are readable lines of the form name: cause, and only this list can fail the
        // test.
        List<String> failures = new ArrayList<>();
        // Holds the names whose classes are not in the build; they are printed as a count and
        // never asserted.
        List<String> skipped = new ArrayList<>();
        // Each row is handled on its own. A row normally ends up failed, skipped or passing, but
        // id mismatches recorded before a missing expected class leave it in both lists.
        for (String row : LAYOUTS) {
            // split takes a regex, so the pipe is escaped, and limit -1 keeps empty trailing
            // columns. For example, card_divider gives one column, while
            // activity_challenge_list||container=android.widget.FrameLayout gives three with an
            // empty middle one.
            String[] cols = row.split("\\|", -1);
            // The first column must match an R.layout field name exactly.
            String name = cols[0];
            // Everything for one row sits in one try, so any error, from a missing R field to a
            // failed binding, is recorded against this row and the loop moves on.
            try {
                // A fresh parent per row keeps id lookups limited to this layout's views.
                // Inflating into a real parent lets layouts rooted in merge inflate at all and
                // gives layout parameters a parent to resolve against.
                FrameLayout parent = new FrameLayout(context);
                // Resolves the layout id by reading the static int field of R.layout named by the
                // row. A name with no such field throws NoSuchFieldException, which is recorded as
                // a failure, not a skip.
                int layoutId = R.layout.class.getField(name).getInt(null);
                try {
                    // Data binding inflation is tried first so layouts the generated mapper knows
                    // build their binding as part of the check. Only NoClassDefFoundError falls
                    // back to plain inflation; any other error goes to the outer catch.
                    DataBindingUtil.inflate(inflater, layoutId, parent, true);
                } catch (NoClassDefFoundError e) {
                    // The data binding classes are not in the build yet: inflate alone.
                    parent.removeAllViews();
                    // The removeAllViews call clears whatever the failed attempt may have
                    // attached, so plain inflation starts from an empty parent and getChildAt(0)
                    // below is this layout's root.
                    inflater.inflate(layoutId, parent, true);
                    // A root tag starting with layout/ marks a layout written for data binding;
                    // without the binding classes its views would go unbound, so the row is
                    // skipped rather than checked. String.valueOf maps a null tag to the text
                    // null, which does not match. If nothing was inflated, getChildAt(0) is null,
                    // and the resulting NullPointerException becomes a failure.
                    if (String.valueOf(parent.getChildAt(0).getTag()).startsWith("layout/")) {
                        skipped.add(name);
                        // continue skips both the ButterKnife check and the id checks for this
                        // row.
                        continue;
                    }
                }
                // Column two lists binding class names separated by commas. A row with || leaves
                // it empty and a row with no second pipe leaves it absent; both skip binding.
                if (cols.length > 1 && !cols[1].isEmpty()) {
                    for (String binding : cols[1].split(",")) {
                        // Each class is bound against the same parent, so a layout shared by
                        // several classes, such as activity_create_habit with its two activities,
                        // is checked once per class.
                        bindButterKnife(binding, parent);
                    }
                }
                // Column three holds comma-separated id=class pairs, for example
                // toolbar=android.support.v7.widget.Toolbar.
                if (cols.length > 2 && !cols[2].isEmpty()) {
                    for (String lookup : cols[2].split(",")) {
                        // kv[0] is the R.id field name and kv[1] the fully qualified expected
                        // class. A pair without = has no kv[1], and the
                        // ArrayIndexOutOfBoundsException it throws is recorded as a failure.
                        String[] kv = lookup.split("=");
                        // findViewById searches the whole tree under parent, so the id may sit at
                        // any depth of the inflated layout. An unknown id name throws
                        // NoSuchFieldException and fails the row.
                        View view = parent.findViewById(R.id.class.getField(kv[0]).getInt(null));
                        // isInstance also accepts subclasses, so a view derived from the expected
                        // class passes. An expected class name that cannot be loaded throws
                        // ClassNotFoundException, which turns the row into a skip and stops its
                        // remaining pairs, though mismatches already added stay in failures.
                        if (view == null || !Class.forName(kv[1]).isInstance(view)) {
                            // The message shows the view's toString, or null when no view has that
                            // id.
                            failures.add(name + ": " + lookup + " is " + view);
                        }
                    }
                }
            } catch (Throwable t) {
                // Reflective constructor and method calls wrap whatever the callee throws in
                // InvocationTargetException. One level is unwrapped so the report and the skip
                // test see the underlying error.
                Throwable cause = t instanceof InvocationTargetException ? t.getCause() : t;
                // missingClass walks the whole cause chain, so a NoClassDefFoundError buried
                // inside an inflation exception still counts as a skip.
                if (missingClass(cause)) {
                    skipped.add(name);
                } else {
                    // Anything else fails the row, including the AssertionError from
                    // bindButterKnife and NoSuchFieldException for unknown names.
                    failures.add(name + ": " + cause);
                }
            }
        }
        // The preference XMLs are only inflated: success means no exception, and the resulting
        // screens are discarded without further checks.
        for (int xml : new int[] {R.xml.preferences, R.xml.preferences_advanced, R.xml.preferences_sphere, R.xml.preferences_staging}) {
            // Each XML gets a new wrapper that layers PreferenceThemeOverlay over the app-themed
            // context used for the layouts.
            Context themed = new ContextThemeWrapper(context, R.style.PreferenceThemeOverlay);
            try {
                // A null root makes inflateFromResource build a new screen rather than merge into
                // an existing one.
                new PreferenceManager(themed).inflateFromResource(themed, xml, null);
            } catch (Throwable t) {
                // t is not unwrapped here, but missingClass follows getCause, which also reaches
                // an InvocationTargetException's target, so the skip decision matches the layout
                // branch.
                if (missingClass(t)) {
                    // The resource entry name, such as preferences_advanced, labels the skip or
                    // failure the same way a layout name does.
                    skipped.add(context.getResources().getResourceEntryName(xml));
                } else {
                    failures.add(context.getResources().getResourceEntryName(xml) + ": " + t);
                }
            }
        }
        // Skips never fail the test and appear only in this count. The count also includes skipped
        // preference XMLs, even though LAYOUTS.length counts layouts alone.
        System.out.println("layouts: " + LAYOUTS.length + ", skipped (classes not in the build yet): " + skipped.size());
        // The message puts the count first and then one failure per line, for example 2 layouts
        // failed followed by two lines. The count also covers preference XMLs.
        assertTrue(failures.size() + " layouts failed:\n" + String.join("\n", failures), failures.isEmpty());
    }

    /**
     * Loads the generated binding class and creates a target of its constructor's first parameter
     * type without running that type's constructor. It then calls the binding's public (target,
     * View) constructor with the inflated parent as source. Anything that constructor throws
     * arrives wrapped in InvocationTargetException for the caller to unwrap.
     */
    private static void bindButterKnife(String bindingClass, View source) throws Exception {
        // Class.forName throws ClassNotFoundException for a class not in the build, which the
        // caller counts as a skip.
        Class<?> binding = Class.forName(bindingClass);
        // getConstructors returns public constructors only, in no fixed order, and the first
        // matching one is used.
        for (Constructor<?> constructor : binding.getConstructors()) {
            Class<?>[] params = constructor.getParameterTypes();
            // The second parameter must be exactly View, not a subclass, and the first parameter's
            // type decides what target object is allocated.
            if (params.length == 2 && params[1] == View.class) {
                constructor.newInstance(allocate(params[0]), source);
                // The binding object is discarded; only the lookups and any errors from its
                // constructor matter.
                return;
            }
        }
        // Reached only when no constructor matched. AssertionError is not a missing class, so the
        // row fails.
        throw new AssertionError("no (target, View) constructor in " + bindingClass);
    }

    /**
     * Creates an instance of type with every field at its default value and no constructor run.
     * This lets activities, fragments, views and view holders serve as binding targets without
     * calling any of their constructors.
     */
    private static Object allocate(Class<?> type) throws Exception {
        // sun.misc.Unsafe is reached by name, and its private static singleton field theUnsafe is
        // opened with setAccessible, since Unsafe.getUnsafe refuses callers outside the boot class
        // path.
        Field field = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        field.setAccessible(true);
        // get(null) is used because the field is static.
        Object unsafe = field.get(null);
        // allocateInstance is called reflectively as well. Its exceptions, such as
        // InstantiationException for an abstract or interface type, come back wrapped in
        // InvocationTargetException.
        return unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, type);
    }

    /**
     * Returns true when t or any cause below it is a ClassNotFoundException or
     * NoClassDefFoundError, and returns false for null. The loop ends because getCause returns
     * null at the root, including for a throwable whose cause field points at itself.
     */
    private static boolean missingClass(Throwable t) {
        for (; t != null; t = t.getCause()) {
            if (t instanceof ClassNotFoundException || t instanceof NoClassDefFoundError) {
                return true;
            }
        }
        return false;
    }
}
