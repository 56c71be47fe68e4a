/*
 * Routes Android data binding requests to the binding class for each of this module's 73 layouts.
 * A layout resource id is first turned into a dense local number from 1 to 73 through
 * INTERNAL_LAYOUT_ID_LOOKUP. A switch on that number then checks the root view's tag against the
 * expected "layout/<name>_0" string before constructing the matching BindingImpl. Eight of the
 * layouts can also be bound from an array of root views through a second overload. Two lazily
 * built tables answer the reverse questions: tag string to resource id in InnerLayoutIdLookup, and
 * binding property number to property name in InnerBrLookup. collectDependencies supplies one
 * further mapper from the library's base adapters.
 */
package co.sylavik.app;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import co.sylavik.app.databinding.ActivityChallengeIntroActivityBindingImpl;
import co.sylavik.app.databinding.ActivityChallengeListBindingImpl;
import co.sylavik.app.databinding.ActivityChallengeOnboardingBindingImpl;
import co.sylavik.app.databinding.ActivityDeeplinkHandlerBindingImpl;
import co.sylavik.app.databinding.ActivityLoginBindingImpl;
import co.sylavik.app.databinding.ActivityMainBottomNavBindingImpl;
import co.sylavik.app.databinding.ActivityNoteEditingBindingImpl;
import co.sylavik.app.databinding.ActivityNoteListBindingImpl;
import co.sylavik.app.databinding.ActivityProfileAndSettingsBindingImpl;
import co.sylavik.app.databinding.ActivitySphereLetterBindingImpl;
import co.sylavik.app.databinding.ActivityWebviewBindingImpl;
import co.sylavik.app.databinding.CardFlatBindingImpl;
import co.sylavik.app.databinding.CardRitualCheckboxBindingImpl;
import co.sylavik.app.databinding.CardSuperPowerBindingImpl;
import co.sylavik.app.databinding.DialogChallengeDetailsBindingImpl;
import co.sylavik.app.databinding.DialogInternetRequiredBindingImpl;
import co.sylavik.app.databinding.DialogRollTheDiceBindingImpl;
import co.sylavik.app.databinding.FooterSuperPowerFeedbackBindingImpl;
import co.sylavik.app.databinding.FragmentChallengeCompletedBindingImpl;
import co.sylavik.app.databinding.FragmentChallengeContractBindingImpl;
import co.sylavik.app.databinding.FragmentChallengeListBindingImpl;
import co.sylavik.app.databinding.FragmentChooseDaysBindingImpl;
import co.sylavik.app.databinding.FragmentChooseTimeBindingImpl;
import co.sylavik.app.databinding.FragmentCommitToAChallengeBindingImpl;
import co.sylavik.app.databinding.FragmentCommunityBindingImpl;
import co.sylavik.app.databinding.FragmentConfirmChallengeBindingImpl;
import co.sylavik.app.databinding.FragmentEditorialBindingImpl;
import co.sylavik.app.databinding.FragmentFullSphereDialogBindingImpl;
import co.sylavik.app.databinding.FragmentInterstitialLifeSumBindingImpl;
import co.sylavik.app.databinding.FragmentInterstitialWordOnlyBindingImpl;
import co.sylavik.app.databinding.FragmentLoginBindingImpl;
import co.sylavik.app.databinding.FragmentNewRitualNameBindingImpl;
import co.sylavik.app.databinding.FragmentOnboardingJourneyPlanBindingImpl;
import co.sylavik.app.databinding.FragmentOnboardingLoadingBindingImpl;
import co.sylavik.app.databinding.FragmentOnboardingWelcomeBindingImpl;
import co.sylavik.app.databinding.FragmentProfileBindingImpl;
import co.sylavik.app.databinding.FragmentRegularWebViewBindingImpl;
import co.sylavik.app.databinding.FragmentSelectTrainingBindingImpl;
import co.sylavik.app.databinding.FragmentSkillTrackBindingImpl;
import co.sylavik.app.databinding.FragmentSphereLetterBindingImpl;
import co.sylavik.app.databinding.FragmentSuperPowerListBindingImpl;
import co.sylavik.app.databinding.FragmentTodayBindingImpl;
import co.sylavik.app.databinding.LayoutChallengeListChallengeTileBindingImpl;
import co.sylavik.app.databinding.LayoutChallengeListGroupContentsBindingImpl;
import co.sylavik.app.databinding.LayoutChallengeListGroupTitleBindingImpl;
import co.sylavik.app.databinding.LayoutChallengeListHeaderImageBindingImpl;
import co.sylavik.app.databinding.LayoutCloseButtonBindingImpl;
import co.sylavik.app.databinding.LayoutEditorialBigCardBindingImpl;
import co.sylavik.app.databinding.LayoutEditorialBigCardCollectionBindingImpl;
import co.sylavik.app.databinding.LayoutEditorialFullBleedCardBindingImpl;
import co.sylavik.app.databinding.LayoutEditorialLiveChallengeBadgeBindingImpl;
import co.sylavik.app.databinding.LayoutEditorialSmallCardBindingImpl;
import co.sylavik.app.databinding.LayoutEditorialSmallCardCollectionBindingImpl;
import co.sylavik.app.databinding.LayoutHintBarBindingImpl;
import co.sylavik.app.databinding.LayoutJourneyPlanHabitsBindingImpl;
import co.sylavik.app.databinding.LayoutJourneyPlanHeaderBindingImpl;
import co.sylavik.app.databinding.LayoutLoginStepBindingImpl;
import co.sylavik.app.databinding.LayoutMaterialAccountBindingImpl;
import co.sylavik.app.databinding.LayoutOnboardingRowBindingImpl;
import co.sylavik.app.databinding.LayoutProfileAccountSmallBindingImpl;
import co.sylavik.app.databinding.LayoutProfileJourneyCardBindingImpl;
import co.sylavik.app.databinding.LayoutSimpleBottomNavigationBindingImpl;
import co.sylavik.app.databinding.LayoutSimpleBottomNavigationItemBindingImpl;
import co.sylavik.app.databinding.LayoutSpherePlanButtonBindingImpl;
import co.sylavik.app.databinding.LayoutTrainingStepBindingImpl;
import co.sylavik.app.databinding.LayoutWebviewOfflineStateBindingImpl;
import co.sylavik.app.databinding.LayoutWhyAmIDoingChallengeBindingImpl;
import co.sylavik.app.databinding.RitualBubbleBindingImpl;
import co.sylavik.app.databinding.RowSkillTrackSectionHeaderBindingImpl;
import co.sylavik.app.databinding.RowTrainingBindingImpl;
import co.sylavik.app.databinding.RowUserhabitReorderBindingImpl;
import co.sylavik.app.databinding.WidgetAlarmheadBindingImpl;
import co.sylavik.app.databinding.WidgetChatheadBindingImpl;
import co.sylavik.mmf.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every public method is a final override of DataBinderMapper, so a subclass cannot change how a
 * layout is resolved. All lookup tables are static, so every instance shares one set of tables and
 * no instance holds state of its own.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 and rise without gaps to 73. Zero is kept free because
   * SparseIntArray.get returns 0 for a key it does not hold, and getDataBinder treats any value
   * not above 0 as an unknown layout. Adding a layout takes four matching edits: a fresh positive
   * constant here, a put in INTERNAL_LAYOUT_ID_LOOKUP, a case in the single-view switch, and a tag
   * entry in InnerLayoutIdLookup. The View[] switch needs a case too if the binding class accepts
   * several roots.
   */
  private static final int LAYOUT_ACTIVITYCHALLENGEINTROACTIVITY = 1;

  /**
   * Both switches refer to these constants by name, never by raw number. The values may therefore
   * be renumbered, as long as each one stays positive and distinct from the others.
   */
  private static final int LAYOUT_ACTIVITYCHALLENGELIST = 2;

  private static final int LAYOUT_ACTIVITYCHALLENGEONBOARDING = 3;

  private static final int LAYOUT_ACTIVITYDEEPLINKHANDLER = 4;

  private static final int LAYOUT_ACTIVITYLOGIN = 5;

  private static final int LAYOUT_ACTIVITYMAINBOTTOMNAV = 6;

  private static final int LAYOUT_ACTIVITYNOTEEDITING = 7;

  private static final int LAYOUT_ACTIVITYNOTELIST = 8;

  private static final int LAYOUT_ACTIVITYPROFILEANDSETTINGS = 9;

  private static final int LAYOUT_ACTIVITYSPHERELETTER = 10;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 11;

  /**
   * The numbers follow the alphabetical order of the layout names. The activity_ layouts hold 1 to
   * 11, and the card_ layouts begin here at 12 and end at 14.
   */
  private static final int LAYOUT_CARDFLAT = 12;

  private static final int LAYOUT_CARDRITUALCHECKBOX = 13;

  private static final int LAYOUT_CARDSUPERPOWER = 14;

  /**
   * The dialog_ layouts take 15 to 17, and the single footer_ layout takes 18.
   */
  private static final int LAYOUT_DIALOGCHALLENGEDETAILS = 15;

  private static final int LAYOUT_DIALOGINTERNETREQUIRED = 16;

  private static final int LAYOUT_DIALOGROLLTHEDICE = 17;

  private static final int LAYOUT_FOOTERSUPERPOWERFEEDBACK = 18;

  /**
   * The fragment_ layouts span 19 to 42, the largest group by prefix; fragment_today at 42 closes
   * it.
   */
  private static final int LAYOUT_FRAGMENTCHALLENGECOMPLETED = 19;

  private static final int LAYOUT_FRAGMENTCHALLENGECONTRACT = 20;

  private static final int LAYOUT_FRAGMENTCHALLENGELIST = 21;

  private static final int LAYOUT_FRAGMENTCHOOSEDAYS = 22;

  private static final int LAYOUT_FRAGMENTCHOOSETIME = 23;

  private static final int LAYOUT_FRAGMENTCOMMITTOACHALLENGE = 24;

  private static final int LAYOUT_FRAGMENTCOMMUNITY = 25;

  private static final int LAYOUT_FRAGMENTCONFIRMCHALLENGE = 26;

  private static final int LAYOUT_FRAGMENTEDITORIAL = 27;

  private static final int LAYOUT_FRAGMENTFULLSPHEREDIALOG = 28;

  private static final int LAYOUT_FRAGMENTINTERSTITIALLIFESUM = 29;

  private static final int LAYOUT_FRAGMENTINTERSTITIALWORDONLY = 30;

  private static final int LAYOUT_FRAGMENTLOGIN = 31;

  private static final int LAYOUT_FRAGMENTNEWRITUALNAME = 32;

  private static final int LAYOUT_FRAGMENTONBOARDINGJOURNEYPLAN = 33;

  private static final int LAYOUT_FRAGMENTONBOARDINGLOADING = 34;

  private static final int LAYOUT_FRAGMENTONBOARDINGWELCOME = 35;

  private static final int LAYOUT_FRAGMENTPROFILE = 36;

  private static final int LAYOUT_FRAGMENTREGULARWEBVIEW = 37;

  private static final int LAYOUT_FRAGMENTSELECTTRAINING = 38;

  private static final int LAYOUT_FRAGMENTSKILLTRACK = 39;

  private static final int LAYOUT_FRAGMENTSPHERELETTER = 40;

  private static final int LAYOUT_FRAGMENTSUPERPOWERLIST = 41;

  private static final int LAYOUT_FRAGMENTTODAY = 42;

  /**
   * The layout_ layouts span 43 to 67. Seven of the eight layouts that the View[] overload accepts
   * sit in this range: 51, 54, 58, 59, 62, 63 and 65.
   */
  private static final int LAYOUT_LAYOUTCHALLENGELISTCHALLENGETILE = 43;

  private static final int LAYOUT_LAYOUTCHALLENGELISTGROUPCONTENTS = 44;

  private static final int LAYOUT_LAYOUTCHALLENGELISTGROUPTITLE = 45;

  private static final int LAYOUT_LAYOUTCHALLENGELISTHEADERIMAGE = 46;

  private static final int LAYOUT_LAYOUTCLOSEBUTTON = 47;

  private static final int LAYOUT_LAYOUTEDITORIALBIGCARD = 48;

  private static final int LAYOUT_LAYOUTEDITORIALBIGCARDCOLLECTION = 49;

  private static final int LAYOUT_LAYOUTEDITORIALFULLBLEEDCARD = 50;

  private static final int LAYOUT_LAYOUTEDITORIALLIVECHALLENGEBADGE = 51;

  private static final int LAYOUT_LAYOUTEDITORIALSMALLCARD = 52;

  private static final int LAYOUT_LAYOUTEDITORIALSMALLCARDCOLLECTION = 53;

  private static final int LAYOUT_LAYOUTHINTBAR = 54;

  private static final int LAYOUT_LAYOUTJOURNEYPLANHABITS = 55;

  private static final int LAYOUT_LAYOUTJOURNEYPLANHEADER = 56;

  private static final int LAYOUT_LAYOUTLOGINSTEP = 57;

  private static final int LAYOUT_LAYOUTMATERIALACCOUNT = 58;

  private static final int LAYOUT_LAYOUTONBOARDINGROW = 59;

  private static final int LAYOUT_LAYOUTPROFILEACCOUNTSMALL = 60;

  private static final int LAYOUT_LAYOUTPROFILEJOURNEYCARD = 61;

  private static final int LAYOUT_LAYOUTSIMPLEBOTTOMNAVIGATION = 62;

  private static final int LAYOUT_LAYOUTSIMPLEBOTTOMNAVIGATIONITEM = 63;

  private static final int LAYOUT_LAYOUTSPHEREPLANBUTTON = 64;

  private static final int LAYOUT_LAYOUTTRAININGSTEP = 65;

  private static final int LAYOUT_LAYOUTWEBVIEWOFFLINESTATE = 66;

  private static final int LAYOUT_LAYOUTWHYAMIDOINGCHALLENGE = 67;

  /**
   * ritual_bubble at 68 is the eighth layout with a View[] case and the only one outside the
   * layout_ group. The row_ layouts follow at 69 to 71.
   */
  private static final int LAYOUT_RITUALBUBBLE = 68;

  private static final int LAYOUT_ROWSKILLTRACKSECTIONHEADER = 69;

  private static final int LAYOUT_ROWTRAINING = 70;

  private static final int LAYOUT_ROWUSERHABITREORDER = 71;

  private static final int LAYOUT_WIDGETALARMHEAD = 72;

  /**
   * widget_chathead closes the list at 73. The same figure is passed as the initial capacity of
   * INTERNAL_LAYOUT_ID_LOOKUP and of InnerLayoutIdLookup's map.
   */
  private static final int LAYOUT_WIDGETCHATHEAD = 73;

  /**
   * Maps R.layout resource ids to the small local numbers above, so that both switches can branch
   * on the constants declared in this class. Static initializers run in source order, so this
   * field must be declared before the static block that fills it. The capacity of 73 equals the
   * number of put calls in that block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(73);

  static {
    // Keys are R.layout resource ids and values are the local constants. Only the pairing matters
    // here, never the numeric size of a key, so ids may change between builds without touching
    // this class.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_challenge_intro_activity, LAYOUT_ACTIVITYCHALLENGEINTROACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_challenge_list, LAYOUT_ACTIVITYCHALLENGELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_challenge_onboarding, LAYOUT_ACTIVITYCHALLENGEONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_deeplink_handler, LAYOUT_ACTIVITYDEEPLINKHANDLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main_bottom_nav, LAYOUT_ACTIVITYMAINBOTTOMNAV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_note_editing, LAYOUT_ACTIVITYNOTEEDITING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_note_list, LAYOUT_ACTIVITYNOTELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_profile_and_settings, LAYOUT_ACTIVITYPROFILEANDSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sphere_letter, LAYOUT_ACTIVITYSPHERELETTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_webview, LAYOUT_ACTIVITYWEBVIEW);
    // Worked example: getDataBinder with layoutId R.layout.card_flat reads 12 from this entry and
    // lands on case LAYOUT_CARDFLAT. It returns a CardFlatBindingImpl when the view's tag is
    // exactly "layout/card_flat_0".
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_flat, LAYOUT_CARDFLAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_ritual_checkbox, LAYOUT_CARDRITUALCHECKBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_super_power, LAYOUT_CARDSUPERPOWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_challenge_details, LAYOUT_DIALOGCHALLENGEDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_internet_required, LAYOUT_DIALOGINTERNETREQUIRED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_roll_the_dice, LAYOUT_DIALOGROLLTHEDICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.footer_super_power_feedback, LAYOUT_FOOTERSUPERPOWERFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_challenge_completed, LAYOUT_FRAGMENTCHALLENGECOMPLETED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_challenge_contract, LAYOUT_FRAGMENTCHALLENGECONTRACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_challenge_list, LAYOUT_FRAGMENTCHALLENGELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_choose_days, LAYOUT_FRAGMENTCHOOSEDAYS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_choose_time, LAYOUT_FRAGMENTCHOOSETIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_commit_to_a_challenge, LAYOUT_FRAGMENTCOMMITTOACHALLENGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_community, LAYOUT_FRAGMENTCOMMUNITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_confirm_challenge, LAYOUT_FRAGMENTCONFIRMCHALLENGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_editorial, LAYOUT_FRAGMENTEDITORIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_full_sphere_dialog, LAYOUT_FRAGMENTFULLSPHEREDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_interstitial_life_sum, LAYOUT_FRAGMENTINTERSTITIALLIFESUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_interstitial_word_only, LAYOUT_FRAGMENTINTERSTITIALWORDONLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_new_ritual_name, LAYOUT_FRAGMENTNEWRITUALNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_onboarding_journey_plan, LAYOUT_FRAGMENTONBOARDINGJOURNEYPLAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_onboarding_loading, LAYOUT_FRAGMENTONBOARDINGLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_onboarding_welcome, LAYOUT_FRAGMENTONBOARDINGWELCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile, LAYOUT_FRAGMENTPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_regular_web_view, LAYOUT_FRAGMENTREGULARWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_training, LAYOUT_FRAGMENTSELECTTRAINING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_skill_track, LAYOUT_FRAGMENTSKILLTRACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sphere_letter, LAYOUT_FRAGMENTSPHERELETTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_super_power_list, LAYOUT_FRAGMENTSUPERPOWERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_today, LAYOUT_FRAGMENTTODAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_challenge_list_challenge_tile, LAYOUT_LAYOUTCHALLENGELISTCHALLENGETILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_challenge_list_group_contents, LAYOUT_LAYOUTCHALLENGELISTGROUPCONTENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_challenge_list_group_title, LAYOUT_LAYOUTCHALLENGELISTGROUPTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_challenge_list_header_image, LAYOUT_LAYOUTCHALLENGELISTHEADERIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_close_button, LAYOUT_LAYOUTCLOSEBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_editorial_big_card, LAYOUT_LAYOUTEDITORIALBIGCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_editorial_big_card_collection, LAYOUT_LAYOUTEDITORIALBIGCARDCOLLECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_editorial_full_bleed_card, LAYOUT_LAYOUTEDITORIALFULLBLEEDCARD);
    // Registers layout_editorial_live_challenge_badge as 51. Both getDataBinder overloads read
    // this same table, so dropping the entry would make both of them return null for this layout,
    // even though each has a case for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_editorial_live_challenge_badge, LAYOUT_LAYOUTEDITORIALLIVECHALLENGEBADGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_editorial_small_card, LAYOUT_LAYOUTEDITORIALSMALLCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_editorial_small_card_collection, LAYOUT_LAYOUTEDITORIALSMALLCARDCOLLECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_hint_bar, LAYOUT_LAYOUTHINTBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_journey_plan_habits, LAYOUT_LAYOUTJOURNEYPLANHABITS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_journey_plan_header, LAYOUT_LAYOUTJOURNEYPLANHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_login_step, LAYOUT_LAYOUTLOGINSTEP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_material_account, LAYOUT_LAYOUTMATERIALACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_onboarding_row, LAYOUT_LAYOUTONBOARDINGROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_profile_account_small, LAYOUT_LAYOUTPROFILEACCOUNTSMALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_profile_journey_card, LAYOUT_LAYOUTPROFILEJOURNEYCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_simple_bottom_navigation, LAYOUT_LAYOUTSIMPLEBOTTOMNAVIGATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_simple_bottom_navigation_item, LAYOUT_LAYOUTSIMPLEBOTTOMNAVIGATIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_sphere_plan_button, LAYOUT_LAYOUTSPHEREPLANBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_training_step, LAYOUT_LAYOUTTRAININGSTEP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_webview_offline_state, LAYOUT_LAYOUTWEBVIEWOFFLINESTATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_why_am_i_doing_challenge, LAYOUT_LAYOUTWHYAMIDOINGCHALLENGE);
    // A layout absent from this table is treated as unknown by both overloads even if a case for
    // it exists. ritual_bubble must therefore stay here for its two LAYOUT_RITUALBUBBLE cases to
    // be reachable.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ritual_bubble, LAYOUT_RITUALBUBBLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_skill_track_section_header, LAYOUT_ROWSKILLTRACKSECTIONHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_training, LAYOUT_ROWTRAINING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_userhabit_reorder, LAYOUT_ROWUSERHABITREORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_alarmhead, LAYOUT_WIDGETALARMHEAD);
    // This is the last of the 73 puts. Every value 1 to 73 now appears exactly once, which is what
    // lets the single-view switch cover every non-zero lookup result.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_chathead, LAYOUT_WIDGETCHATHEAD);
  }

  /**
   * Builds the binding for a layout with one inflated root view. It resolves layoutId to a local
   * number, insists that the view carries a non-null tag, and returns the BindingImpl whose
   * expected tag string equals that tag. A null return means the id is not one of this module's
   * layouts. A known id with a wrong tag throws instead.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Any resource id absent from the table yields 0, so the block below is skipped and control
    // goes straight to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag is what ties an inflated view to a layout. Each case below expects the
      // string "layout/" plus the layout name plus "_0".
      Object tag = view.getTag();
      // A null tag is rejected here with a plain RuntimeException. This reports a missing tag
      // differently from a wrong one, which reaches the IllegalArgumentException inside the
      // matching case.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The lookup table holds only the values 1 to 73, and each has a case here. Every case ends
      // in return or throw, so no case falls through, and a positive local number never leaves
      // this switch normally.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCHALLENGEINTROACTIVITY: {
          // equals is called on the literal, not on the tag. A tag that is not a String, or a
          // String for another layout, just fails the match and reaches the throw below without a
          // ClassCastException.
          if ("layout/activity_challenge_intro_activity_0".equals(tag)) {
            return new ActivityChallengeIntroActivityBindingImpl(bindingComponent, view);
          }
          // The message names the expected layout and echoes the tag found. Example: a view tagged
          // "layout/card_flat_0" passed with R.layout.activity_challenge_intro_activity gets "The
          // tag for activity_challenge_intro_activity is invalid. Received: layout/card_flat_0".
          throw new IllegalArgumentException("The tag for activity_challenge_intro_activity is invalid. Received: " + tag);
        }
        // Every case below follows the same shape: an exact tag match constructs that layout's
        // binding, and anything else throws. Only the layout name in the literal, the class
        // constructed and the message change from case to case.
        case  LAYOUT_ACTIVITYCHALLENGELIST: {
          if ("layout/activity_challenge_list_0".equals(tag)) {
            return new ActivityChallengeListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_challenge_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHALLENGEONBOARDING: {
          if ("layout/activity_challenge_onboarding_0".equals(tag)) {
            return new ActivityChallengeOnboardingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_challenge_onboarding is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEEPLINKHANDLER: {
          if ("layout/activity_deeplink_handler_0".equals(tag)) {
            return new ActivityDeeplinkHandlerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_deeplink_handler is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAINBOTTOMNAV: {
          if ("layout/activity_main_bottom_nav_0".equals(tag)) {
            return new ActivityMainBottomNavBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_main_bottom_nav is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNOTEEDITING: {
          if ("layout/activity_note_editing_0".equals(tag)) {
            return new ActivityNoteEditingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_note_editing is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNOTELIST: {
          if ("layout/activity_note_list_0".equals(tag)) {
            return new ActivityNoteListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_note_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPROFILEANDSETTINGS: {
          if ("layout/activity_profile_and_settings_0".equals(tag)) {
            return new ActivityProfileAndSettingsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_profile_and_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPHERELETTER: {
          if ("layout/activity_sphere_letter_0".equals(tag)) {
            return new ActivitySphereLetterBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_sphere_letter is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBVIEW: {
          if ("layout/activity_webview_0".equals(tag)) {
            return new ActivityWebviewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDFLAT: {
          if ("layout/card_flat_0".equals(tag)) {
            return new CardFlatBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for card_flat is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDRITUALCHECKBOX: {
          if ("layout/card_ritual_checkbox_0".equals(tag)) {
            return new CardRitualCheckboxBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for card_ritual_checkbox is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDSUPERPOWER: {
          if ("layout/card_super_power_0".equals(tag)) {
            return new CardSuperPowerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for card_super_power is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCHALLENGEDETAILS: {
          if ("layout/dialog_challenge_details_0".equals(tag)) {
            return new DialogChallengeDetailsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_challenge_details is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGINTERNETREQUIRED: {
          if ("layout/dialog_internet_required_0".equals(tag)) {
            return new DialogInternetRequiredBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_internet_required is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGROLLTHEDICE: {
          if ("layout/dialog_roll_the_dice_0".equals(tag)) {
            return new DialogRollTheDiceBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_roll_the_dice is invalid. Received: " + tag);
        }
        case  LAYOUT_FOOTERSUPERPOWERFEEDBACK: {
          if ("layout/footer_super_power_feedback_0".equals(tag)) {
            return new FooterSuperPowerFeedbackBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for footer_super_power_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHALLENGECOMPLETED: {
          if ("layout/fragment_challenge_completed_0".equals(tag)) {
            return new FragmentChallengeCompletedBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_challenge_completed is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHALLENGECONTRACT: {
          if ("layout/fragment_challenge_contract_0".equals(tag)) {
            return new FragmentChallengeContractBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_challenge_contract is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHALLENGELIST: {
          if ("layout/fragment_challenge_list_0".equals(tag)) {
            return new FragmentChallengeListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_challenge_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHOOSEDAYS: {
          if ("layout/fragment_choose_days_0".equals(tag)) {
            return new FragmentChooseDaysBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_choose_days is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHOOSETIME: {
          if ("layout/fragment_choose_time_0".equals(tag)) {
            return new FragmentChooseTimeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_choose_time is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMMITTOACHALLENGE: {
          if ("layout/fragment_commit_to_a_challenge_0".equals(tag)) {
            return new FragmentCommitToAChallengeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_commit_to_a_challenge is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMMUNITY: {
          if ("layout/fragment_community_0".equals(tag)) {
            return new FragmentCommunityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_community is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONFIRMCHALLENGE: {
          if ("layout/fragment_confirm_challenge_0".equals(tag)) {
            return new FragmentConfirmChallengeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_confirm_challenge is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEDITORIAL: {
          if ("layout/fragment_editorial_0".equals(tag)) {
            return new FragmentEditorialBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_editorial is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFULLSPHEREDIALOG: {
          if ("layout/fragment_full_sphere_dialog_0".equals(tag)) {
            return new FragmentFullSphereDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_full_sphere_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINTERSTITIALLIFESUM: {
          if ("layout/fragment_interstitial_life_sum_0".equals(tag)) {
            return new FragmentInterstitialLifeSumBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_interstitial_life_sum is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINTERSTITIALWORDONLY: {
          if ("layout/fragment_interstitial_word_only_0".equals(tag)) {
            return new FragmentInterstitialWordOnlyBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_interstitial_word_only is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGIN: {
          if ("layout/fragment_login_0".equals(tag)) {
            return new FragmentLoginBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNEWRITUALNAME: {
          if ("layout/fragment_new_ritual_name_0".equals(tag)) {
            return new FragmentNewRitualNameBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_new_ritual_name is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTONBOARDINGJOURNEYPLAN: {
          if ("layout/fragment_onboarding_journey_plan_0".equals(tag)) {
            return new FragmentOnboardingJourneyPlanBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_onboarding_journey_plan is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTONBOARDINGLOADING: {
          if ("layout/fragment_onboarding_loading_0".equals(tag)) {
            return new FragmentOnboardingLoadingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_onboarding_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTONBOARDINGWELCOME: {
          if ("layout/fragment_onboarding_welcome_0".equals(tag)) {
            return new FragmentOnboardingWelcomeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_onboarding_welcome is invalid. Received: " + tag);
        }
        // The tag is checked against the layout asked for, not against whatever layout the tag
        // names. A view tagged "layout/fragment_today_0" passed with R.layout.fragment_profile
        // resolves to 36, is compared here with "layout/fragment_profile_0", and throws, even
        // though its tag would be accepted under 42.
        case  LAYOUT_FRAGMENTPROFILE: {
          if ("layout/fragment_profile_0".equals(tag)) {
            return new FragmentProfileBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREGULARWEBVIEW: {
          if ("layout/fragment_regular_web_view_0".equals(tag)) {
            return new FragmentRegularWebViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_regular_web_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELECTTRAINING: {
          if ("layout/fragment_select_training_0".equals(tag)) {
            return new FragmentSelectTrainingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_training is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSKILLTRACK: {
          if ("layout/fragment_skill_track_0".equals(tag)) {
            return new FragmentSkillTrackBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_skill_track is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSPHERELETTER: {
          if ("layout/fragment_sphere_letter_0".equals(tag)) {
            return new FragmentSphereLetterBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sphere_letter is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUPERPOWERLIST: {
          if ("layout/fragment_super_power_list_0".equals(tag)) {
            return new FragmentSuperPowerListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_super_power_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTODAY: {
          if ("layout/fragment_today_0".equals(tag)) {
            return new FragmentTodayBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_today is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCHALLENGELISTCHALLENGETILE: {
          if ("layout/layout_challenge_list_challenge_tile_0".equals(tag)) {
            return new LayoutChallengeListChallengeTileBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_challenge_list_challenge_tile is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCHALLENGELISTGROUPCONTENTS: {
          if ("layout/layout_challenge_list_group_contents_0".equals(tag)) {
            return new LayoutChallengeListGroupContentsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_challenge_list_group_contents is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCHALLENGELISTGROUPTITLE: {
          if ("layout/layout_challenge_list_group_title_0".equals(tag)) {
            return new LayoutChallengeListGroupTitleBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_challenge_list_group_title is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCHALLENGELISTHEADERIMAGE: {
          if ("layout/layout_challenge_list_header_image_0".equals(tag)) {
            return new LayoutChallengeListHeaderImageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_challenge_list_header_image is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCLOSEBUTTON: {
          if ("layout/layout_close_button_0".equals(tag)) {
            return new LayoutCloseButtonBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_close_button is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTEDITORIALBIGCARD: {
          if ("layout/layout_editorial_big_card_0".equals(tag)) {
            return new LayoutEditorialBigCardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_editorial_big_card is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTEDITORIALBIGCARDCOLLECTION: {
          if ("layout/layout_editorial_big_card_collection_0".equals(tag)) {
            return new LayoutEditorialBigCardCollectionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_editorial_big_card_collection is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTEDITORIALFULLBLEEDCARD: {
          if ("layout/layout_editorial_full_bleed_card_0".equals(tag)) {
            return new LayoutEditorialFullBleedCardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_editorial_full_bleed_card is invalid. Received: " + tag);
        }
        // This is the first of the eight layouts whose binding class is built from a View array on
        // this single-view path as well.
        case  LAYOUT_LAYOUTEDITORIALLIVECHALLENGEBADGE: {
          if ("layout/layout_editorial_live_challenge_badge_0".equals(tag)) {
            // The lone root is wrapped in a one-element array, so the same constructor serves this
            // overload and the View[] overload below with its views argument.
            return new LayoutEditorialLiveChallengeBadgeBindingImpl(bindingComponent, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for layout_editorial_live_challenge_badge is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTEDITORIALSMALLCARD: {
          if ("layout/layout_editorial_small_card_0".equals(tag)) {
            return new LayoutEditorialSmallCardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_editorial_small_card is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTEDITORIALSMALLCARDCOLLECTION: {
          if ("layout/layout_editorial_small_card_collection_0".equals(tag)) {
            return new LayoutEditorialSmallCardCollectionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_editorial_small_card_collection is invalid. Received: " + tag);
        }
        // hint_bar also takes the one-element array form. Its View[] counterpart is the second
        // case in the array overload's switch.
        case  LAYOUT_LAYOUTHINTBAR: {
          if ("layout/layout_hint_bar_0".equals(tag)) {
            // A single root becomes new View[]{view}, so inside the constructor this call cannot
            // be told apart from a View[] call with exactly one element.
            return new LayoutHintBarBindingImpl(bindingComponent, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for layout_hint_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTJOURNEYPLANHABITS: {
          if ("layout/layout_journey_plan_habits_0".equals(tag)) {
            return new LayoutJourneyPlanHabitsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_journey_plan_habits is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTJOURNEYPLANHEADER: {
          if ("layout/layout_journey_plan_header_0".equals(tag)) {
            return new LayoutJourneyPlanHeaderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_journey_plan_header is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTLOGINSTEP: {
          if ("layout/layout_login_step_0".equals(tag)) {
            return new LayoutLoginStepBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_login_step is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMATERIALACCOUNT: {
          if ("layout/layout_material_account_0".equals(tag)) {
            // layout_material_account is another View[]-built binding. Here it receives only the
            // root passed to this overload.
            return new LayoutMaterialAccountBindingImpl(bindingComponent, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for layout_material_account is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTONBOARDINGROW: {
          if ("layout/layout_onboarding_row_0".equals(tag)) {
            // layout_onboarding_row uses the same wrapping. Changing its constructor signature
            // would require editing both this line and its case in the View[] overload.
            return new LayoutOnboardingRowBindingImpl(bindingComponent, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for layout_onboarding_row is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPROFILEACCOUNTSMALL: {
          if ("layout/layout_profile_account_small_0".equals(tag)) {
            return new LayoutProfileAccountSmallBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_profile_account_small is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPROFILEJOURNEYCARD: {
          if ("layout/layout_profile_journey_card_0".equals(tag)) {
            return new LayoutProfileJourneyCardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_profile_journey_card is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSIMPLEBOTTOMNAVIGATION: {
          if ("layout/layout_simple_bottom_navigation_0".equals(tag)) {
            // The bottom navigation container and its item, in the next case, both receive a
            // one-element array here.
            return new LayoutSimpleBottomNavigationBindingImpl(bindingComponent, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for layout_simple_bottom_navigation is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSIMPLEBOTTOMNAVIGATIONITEM: {
          if ("layout/layout_simple_bottom_navigation_item_0".equals(tag)) {
            return new LayoutSimpleBottomNavigationItemBindingImpl(bindingComponent, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for layout_simple_bottom_navigation_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSPHEREPLANBUTTON: {
          if ("layout/layout_sphere_plan_button_0".equals(tag)) {
            return new LayoutSpherePlanButtonBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_sphere_plan_button is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTRAININGSTEP: {
          if ("layout/layout_training_step_0".equals(tag)) {
            // layout_training_step is wrapped the same way; like the other seven, it also has a
            // case in the View[] switch.
            return new LayoutTrainingStepBindingImpl(bindingComponent, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for layout_training_step is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTWEBVIEWOFFLINESTATE: {
          if ("layout/layout_webview_offline_state_0".equals(tag)) {
            return new LayoutWebviewOfflineStateBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_webview_offline_state is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTWHYAMIDOINGCHALLENGE: {
          if ("layout/layout_why_am_i_doing_challenge_0".equals(tag)) {
            return new LayoutWhyAmIDoingChallengeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_why_am_i_doing_challenge is invalid. Received: " + tag);
        }
        case  LAYOUT_RITUALBUBBLE: {
          if ("layout/ritual_bubble_0".equals(tag)) {
            // ritual_bubble is the last layout built from a one-element array on this path.
            return new RitualBubbleBindingImpl(bindingComponent, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for ritual_bubble is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWSKILLTRACKSECTIONHEADER: {
          if ("layout/row_skill_track_section_header_0".equals(tag)) {
            return new RowSkillTrackSectionHeaderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for row_skill_track_section_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWTRAINING: {
          if ("layout/row_training_0".equals(tag)) {
            return new RowTrainingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for row_training is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWUSERHABITREORDER: {
          if ("layout/row_userhabit_reorder_0".equals(tag)) {
            return new RowUserhabitReorderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for row_userhabit_reorder is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETALARMHEAD: {
          if ("layout/widget_alarmhead_0".equals(tag)) {
            return new WidgetAlarmheadBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for widget_alarmhead is invalid. Received: " + tag);
        }
        // The final case, 73. Like every other case it returns on an exact tag match and otherwise
        // throws.
        case  LAYOUT_WIDGETCHATHEAD: {
          if ("layout/widget_chathead_0".equals(tag)) {
            return new WidgetChatheadBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for widget_chathead is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is absent from INTERNAL_LAYOUT_ID_LOOKUP, because any positive
    // local number hits a case that returns or throws.
    return null;
  }

  /**
   * Builds a binding for a layout that may have several root views. The tag is read only from
   * views[0]; the remaining roots go to the constructor without being checked here. Only eight
   * layouts have cases. A known layout without one, say R.layout.card_flat, resolves to 12,
   * matches no case, and returns null rather than throwing.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // This guard runs before views[0] is read, so an empty array cannot cause an index error. A
    // null array and an empty array both give null, not an exception.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same table as the single-view overload, so a layout must be registered there before
    // either of its cases can be reached.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag decides which binding is built. With three roots, for example,
      // the tags on views[1] and views[2] are never compared here.
      Object tag = views[0].getTag();
      // A missing tag on the first root is reported with the same RuntimeException message as in
      // the single-view overload.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This case set matches exactly the eight layouts that the single-view switch builds with
      // new View[]{view}: 51, 54, 58, 59, 62, 63, 65 and 68. The other 65 local numbers fall out
      // of this switch.
      switch(localizedLayoutId) {
        case  LAYOUT_LAYOUTEDITORIALLIVECHALLENGEBADGE: {
          if ("layout/layout_editorial_live_challenge_badge_0".equals(tag)) {
            // The whole array is passed on as received, so the binding sees every root in the
            // caller's order.
            return new LayoutEditorialLiveChallengeBadgeBindingImpl(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for layout_editorial_live_challenge_badge is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHINTBAR: {
          if ("layout/layout_hint_bar_0".equals(tag)) {
            // The tag literal is identical to the one in the single-view case for hint_bar. The
            // two must change together, or one path would reject tags the other accepts.
            return new LayoutHintBarBindingImpl(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for layout_hint_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMATERIALACCOUNT: {
          if ("layout/layout_material_account_0".equals(tag)) {
            return new LayoutMaterialAccountBindingImpl(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for layout_material_account is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTONBOARDINGROW: {
          if ("layout/layout_onboarding_row_0".equals(tag)) {
            return new LayoutOnboardingRowBindingImpl(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for layout_onboarding_row is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSIMPLEBOTTOMNAVIGATION: {
          if ("layout/layout_simple_bottom_navigation_0".equals(tag)) {
            return new LayoutSimpleBottomNavigationBindingImpl(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for layout_simple_bottom_navigation is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSIMPLEBOTTOMNAVIGATIONITEM: {
          if ("layout/layout_simple_bottom_navigation_item_0".equals(tag)) {
            return new LayoutSimpleBottomNavigationItemBindingImpl(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for layout_simple_bottom_navigation_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTRAININGSTEP: {
          if ("layout/layout_training_step_0".equals(tag)) {
            return new LayoutTrainingStepBindingImpl(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for layout_training_step is invalid. Received: " + tag);
        }
        case  LAYOUT_RITUALBUBBLE: {
          if ("layout/ritual_bubble_0".equals(tag)) {
            // ritual_bubble closes the multi-root cases. Adding a multi-root layout means adding a
            // case here and wrapping its root in the single-view switch.
            return new RitualBubbleBindingImpl(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for ritual_bubble is invalid. Received: " + tag);
        }
      }
    }
    // Reached for ids absent from the lookup table and also for known layouts that have no
    // multi-root case. Neither situation throws.
    return null;
  }

  /**
   * Reverse of the tag check. It turns a tag string such as "layout/fragment_today_0" into
   * R.layout.fragment_today. A null or unknown tag returns 0, which Android never assigns as a
   * resource id, so callers can treat 0 as "no layout".
   */
  @Override
  public final int getLayoutId(String tag) {
    // Returning early means a null tag never reads InnerLayoutIdLookup.sKeys, so that holder class
    // is not initialized for a null query.
    if (tag == null) {
      return 0;
    }
    // The first read of sKeys triggers InnerLayoutIdLookup's static initializer, so the 73-entry
    // map is built on the first non-null query and reused afterwards.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // HashMap.get returns null for a missing key, and unboxing null would throw
    // NullPointerException. The conditional turns a miss into 0 before unboxing.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding property number to its name through InnerBrLookup. SparseArray.get returns null
   * for a missing key, so 11 gives "title" while 43 or -1 gives null; callers must expect a null
   * name.
   */
  @Override
  public final String convertBrIdToString(int localId) {
    // The first call here builds InnerBrLookup's table, and later calls reuse it.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Creates a new list and a new base-adapters mapper on every call; nothing is cached in this
   * class. The list always holds exactly one element.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 matches the single add below, so the list never grows.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The fully qualified name is needed because that mapper has the same simple name,
    // DataBinderMapperImpl, as this class.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the property-number-to-name table. As a static nested class, its initializer runs only
   * when sKeys is first read, which here happens only in convertBrIdToString.
   */
  private static class InnerBrLookup {
    /**
     * The constructor argument only presizes the array. SparseArray keeps its keys sorted and
     * grows as needed, so the figure bounds nothing.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(44);

    static {
      // Slot 0 is "_all", the data binding library's name for the id that stands for every
      // property at once. Numbers 1 to 42 each map to one bindable property name.
      sKeys.put(0, "_all");
      sKeys.put(1, "showAnonymousIcon");
      sKeys.put(2, "goalDescription");
      sKeys.put(3, "noteTitle");
      sKeys.put(4, "data");
      sKeys.put(5, "added");
      sKeys.put(6, "listener");
      sKeys.put(7, "isConnected");
      sKeys.put(8, "description");
      sKeys.put(9, "unfinishedHabits");
      sKeys.put(10, "main");
      // Worked lookup: convertBrIdToString(11) returns "title" from this entry.
      sKeys.put(11, "title");
      sKeys.put(12, "type");
      sKeys.put(13, "chosenSuperPowers");
      sKeys.put(14, "bgColor");
      sKeys.put(15, "communityDescription");
      sKeys.put(16, "price");
      sKeys.put(17, "rightPaddingPixels");
      sKeys.put(18, "hasFooter");
      sKeys.put(19, "themeTextColor");
      sKeys.put(20, "currency");
      sKeys.put(21, "state");
      sKeys.put(22, "descriptionCount");
      sKeys.put(23, "info");
      sKeys.put(24, "backgroundColor");
      sKeys.put(25, "item");
      sKeys.put(26, "accentColor");
      sKeys.put(27, "isSphereUser");
      sKeys.put(28, "nextEnabled");
      sKeys.put(29, "noteDescription");
      sKeys.put(30, "secondary");
      sKeys.put(31, "recurrence");
      sKeys.put(32, "activeColor");
      sKeys.put(33, "name");
      sKeys.put(34, "bestDeal");
      // Property number 35 names "viewModel". Keys are unique, so a second put with 35 would
      // replace this name rather than add another.
      sKeys.put(35, "viewModel");
      sKeys.put(36, "progress");
      sKeys.put(37, "isLoggedIn");
      sKeys.put(38, "nextAlarm");
      sKeys.put(39, "goalDescriptionText");
      sKeys.put(40, "minimumSuperPowers");
      sKeys.put(41, "singleStepDisplay");
      // 42 is the highest key. Any larger number, or a negative one, returns null from
      // convertBrIdToString.
      sKeys.put(42, "username");
    }
  }

  /**
   * Holds the tag-to-resource-id map, the inverse of the tag literals in getDataBinder. Each key
   * must equal the literal in the matching case; if they drift apart, getLayoutId would name a
   * layout whose binding then rejects the same tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * A HashMap asked for capacity 73 rounds its table up to 128 buckets. With the default load
     * factor of 0.75 the resize threshold is 96, so the 73 puts below never trigger a rehash.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(73);

    static {
      // Each key is "layout/" plus the layout name plus "_0", and each value is the same R.layout
      // id used as a key in INTERNAL_LAYOUT_ID_LOOKUP. getLayoutId's result can thus be passed
      // straight into getDataBinder with the same view.
      sKeys.put("layout/activity_challenge_intro_activity_0", R.layout.activity_challenge_intro_activity);
      sKeys.put("layout/activity_challenge_list_0", R.layout.activity_challenge_list);
      sKeys.put("layout/activity_challenge_onboarding_0", R.layout.activity_challenge_onboarding);
      sKeys.put("layout/activity_deeplink_handler_0", R.layout.activity_deeplink_handler);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_main_bottom_nav_0", R.layout.activity_main_bottom_nav);
      sKeys.put("layout/activity_note_editing_0", R.layout.activity_note_editing);
      sKeys.put("layout/activity_note_list_0", R.layout.activity_note_list);
      sKeys.put("layout/activity_profile_and_settings_0", R.layout.activity_profile_and_settings);
      sKeys.put("layout/activity_sphere_letter_0", R.layout.activity_sphere_letter);
      sKeys.put("layout/activity_webview_0", R.layout.activity_webview);
      sKeys.put("layout/card_flat_0", R.layout.card_flat);
      sKeys.put("layout/card_ritual_checkbox_0", R.layout.card_ritual_checkbox);
      sKeys.put("layout/card_super_power_0", R.layout.card_super_power);
      sKeys.put("layout/dialog_challenge_details_0", R.layout.dialog_challenge_details);
      sKeys.put("layout/dialog_internet_required_0", R.layout.dialog_internet_required);
      sKeys.put("layout/dialog_roll_the_dice_0", R.layout.dialog_roll_the_dice);
      sKeys.put("layout/footer_super_power_feedback_0", R.layout.footer_super_power_feedback);
      sKeys.put("layout/fragment_challenge_completed_0", R.layout.fragment_challenge_completed);
      sKeys.put("layout/fragment_challenge_contract_0", R.layout.fragment_challenge_contract);
      sKeys.put("layout/fragment_challenge_list_0", R.layout.fragment_challenge_list);
      sKeys.put("layout/fragment_choose_days_0", R.layout.fragment_choose_days);
      sKeys.put("layout/fragment_choose_time_0", R.layout.fragment_choose_time);
      sKeys.put("layout/fragment_commit_to_a_challenge_0", R.layout.fragment_commit_to_a_challenge);
      sKeys.put("layout/fragment_community_0", R.layout.fragment_community);
      sKeys.put("layout/fragment_confirm_challenge_0", R.layout.fragment_confirm_challenge);
      sKeys.put("layout/fragment_editorial_0", R.layout.fragment_editorial);
      sKeys.put("layout/fragment_full_sphere_dialog_0", R.layout.fragment_full_sphere_dialog);
      sKeys.put("layout/fragment_interstitial_life_sum_0", R.layout.fragment_interstitial_life_sum);
      sKeys.put("layout/fragment_interstitial_word_only_0", R.layout.fragment_interstitial_word_only);
      sKeys.put("layout/fragment_login_0", R.layout.fragment_login);
      sKeys.put("layout/fragment_new_ritual_name_0", R.layout.fragment_new_ritual_name);
      sKeys.put("layout/fragment_onboarding_journey_plan_0", R.layout.fragment_onboarding_journey_plan);
      sKeys.put("layout/fragment_onboarding_loading_0", R.layout.fragment_onboarding_loading);
      sKeys.put("layout/fragment_onboarding_welcome_0", R.layout.fragment_onboarding_welcome);
      sKeys.put("layout/fragment_profile_0", R.layout.fragment_profile);
      sKeys.put("layout/fragment_regular_web_view_0", R.layout.fragment_regular_web_view);
      sKeys.put("layout/fragment_select_training_0", R.layout.fragment_select_training);
      sKeys.put("layout/fragment_skill_track_0", R.layout.fragment_skill_track);
      sKeys.put("layout/fragment_sphere_letter_0", R.layout.fragment_sphere_letter);
      sKeys.put("layout/fragment_super_power_list_0", R.layout.fragment_super_power_list);
      // Example round trip: getLayoutId("layout/fragment_today_0") returns
      // R.layout.fragment_today. Passing that id to getDataBinder with the same view resolves to
      // 42 and yields a FragmentTodayBindingImpl.
      sKeys.put("layout/fragment_today_0", R.layout.fragment_today);
      sKeys.put("layout/layout_challenge_list_challenge_tile_0", R.layout.layout_challenge_list_challenge_tile);
      sKeys.put("layout/layout_challenge_list_group_contents_0", R.layout.layout_challenge_list_group_contents);
      sKeys.put("layout/layout_challenge_list_group_title_0", R.layout.layout_challenge_list_group_title);
      sKeys.put("layout/layout_challenge_list_header_image_0", R.layout.layout_challenge_list_header_image);
      sKeys.put("layout/layout_close_button_0", R.layout.layout_close_button);
      sKeys.put("layout/layout_editorial_big_card_0", R.layout.layout_editorial_big_card);
      sKeys.put("layout/layout_editorial_big_card_collection_0", R.layout.layout_editorial_big_card_collection);
      sKeys.put("layout/layout_editorial_full_bleed_card_0", R.layout.layout_editorial_full_bleed_card);
      // Multi-root layouts need only one entry here, because the tag is always read from the first
      // root.
      sKeys.put("layout/layout_editorial_live_challenge_badge_0", R.layout.layout_editorial_live_challenge_badge);
      sKeys.put("layout/layout_editorial_small_card_0", R.layout.layout_editorial_small_card);
      sKeys.put("layout/layout_editorial_small_card_collection_0", R.layout.layout_editorial_small_card_collection);
      sKeys.put("layout/layout_hint_bar_0", R.layout.layout_hint_bar);
      sKeys.put("layout/layout_journey_plan_habits_0", R.layout.layout_journey_plan_habits);
      sKeys.put("layout/layout_journey_plan_header_0", R.layout.layout_journey_plan_header);
      sKeys.put("layout/layout_login_step_0", R.layout.layout_login_step);
      sKeys.put("layout/layout_material_account_0", R.layout.layout_material_account);
      sKeys.put("layout/layout_onboarding_row_0", R.layout.layout_onboarding_row);
      sKeys.put("layout/layout_profile_account_small_0", R.layout.layout_profile_account_small);
      sKeys.put("layout/layout_profile_journey_card_0", R.layout.layout_profile_journey_card);
      sKeys.put("layout/layout_simple_bottom_navigation_0", R.layout.layout_simple_bottom_navigation);
      sKeys.put("layout/layout_simple_bottom_navigation_item_0", R.layout.layout_simple_bottom_navigation_item);
      sKeys.put("layout/layout_sphere_plan_button_0", R.layout.layout_sphere_plan_button);
      sKeys.put("layout/layout_training_step_0", R.layout.layout_training_step);
      sKeys.put("layout/layout_webview_offline_state_0", R.layout.layout_webview_offline_state);
      sKeys.put("layout/layout_why_am_i_doing_challenge_0", R.layout.layout_why_am_i_doing_challenge);
      // ritual_bubble's key matches the literal in both of its getDataBinder cases.
      sKeys.put("layout/ritual_bubble_0", R.layout.ritual_bubble);
      sKeys.put("layout/row_skill_track_section_header_0", R.layout.row_skill_track_section_header);
      sKeys.put("layout/row_training_0", R.layout.row_training);
      sKeys.put("layout/row_userhabit_reorder_0", R.layout.row_userhabit_reorder);
      sKeys.put("layout/widget_alarmhead_0", R.layout.widget_alarmhead);
      // This is the 73rd entry, one for each layout in INTERNAL_LAYOUT_ID_LOOKUP. A layout missing
      // here would still bind through getDataBinder, but getLayoutId would return 0 for its tag.
      sKeys.put("layout/widget_chathead_0", R.layout.widget_chathead);
    }
  }
}
