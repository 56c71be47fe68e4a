/*
 * Copies the activity's @State fields into a saved-state Bundle and reads them back, under fixed
 * string keys, after the base class has handled its own fields. save and restore must use the same
 * key and value type for each field, because restore casts the step and the challenge info back to
 * their declared types.
 */
package co.sylavik.app.ui.screen.challengeonboarding;

import android.os.Bundle;

import co.sylavik.app.ui.screen.BaseActivity$$StateSaver;
import co.sylavik.app.ui.screen.challengeonboarding.params.ChallengeInfoData;

public class ChallengeOnboardingActivity$$StateSaver<T extends ChallengeOnboardingActivity> extends BaseActivity$$StateSaver<T> {
  /**
   * Empty map handed to the helper; no custom bundlers are registered, so every field goes through
   * the helper's typed put and get calls.
   */
  private static final java.util.HashMap<String, com.evernote.android.state.Bundler<?>> BUNDLERS = new java.util.HashMap<String, com.evernote.android.state.Bundler<?>>();
  private static final com.evernote.android.state.InjectionHelper HELPER = new com.evernote.android.state.InjectionHelper(
      "co.sylavik.app.ui.screen.challengeonboarding.ChallengeOnboardingActivity$$StateSaver", BUNDLERS);

  @Override
  public void save(T target, Bundle state) {
    // The superclass runs first, so the base activity's fields are in the Bundle before this
    // subclass adds its own.
    super.save(target, state);
    HELPER.putBoolean(state, "isSingleStepDisplay", target.isSingleStepDisplay);
    // The Step enum is stored as a Serializable, which the enum supports by default.
    HELPER.putSerializable(state, "currentStep", target.currentStep);
    HELPER.putParcelable(state, "challengeInfo", target.challengeInfo);
    HELPER.putInt(state, "ctaColor", target.ctaColor);
    HELPER.putInt(state, "hourOfDay", target.hourOfDay);
    HELPER.putInt(state, "backgroundColor", target.backgroundColor);
    HELPER.putInt(state, "minute", target.minute);
    HELPER.putString(state, "challengeUid", target.challengeUid);
    HELPER.putString(state, "currentTitle", target.currentTitle);
    HELPER.putString(state, "backgroundImage", target.backgroundImage);
    HELPER.putString(state, "ritualName", target.ritualName);
    HELPER.putString(state, "challengeTitle", target.challengeTitle);
    HELPER.putString(state, "humanReadableTimeChoice", target.humanReadableTimeChoice);
    HELPER.putStringArrayList(state, "selectedDays", target.selectedDays);
  }

  @Override
  public void restore(T target, Bundle state) {
    super.restore(target, state);
    target.isSingleStepDisplay = HELPER.getBoolean(state, "isSingleStepDisplay");
    // Each key here must match one written in save; a renamed key on one side only would leave
    // that field unrestored.
    target.currentStep = (ChallengeOnboardingActivity.Step) HELPER.getSerializable(state, "currentStep");
    target.challengeInfo = (ChallengeInfoData) HELPER.getParcelable(state, "challengeInfo");
    target.ctaColor = HELPER.getInt(state, "ctaColor");
    target.hourOfDay = HELPER.getInt(state, "hourOfDay");
    target.backgroundColor = HELPER.getInt(state, "backgroundColor");
    target.minute = HELPER.getInt(state, "minute");
    target.challengeUid = HELPER.getString(state, "challengeUid");
    target.currentTitle = HELPER.getString(state, "currentTitle");
    target.backgroundImage = HELPER.getString(state, "backgroundImage");
    target.ritualName = HELPER.getString(state, "ritualName");
    target.challengeTitle = HELPER.getString(state, "challengeTitle");
    target.humanReadableTimeChoice = HELPER.getString(state, "humanReadableTimeChoice");
    target.selectedDays = HELPER.getStringArrayList(state, "selectedDays");
  }
}
