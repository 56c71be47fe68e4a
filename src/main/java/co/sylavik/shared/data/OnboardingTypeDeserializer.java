/*
 * Chooses the concrete class of a polymorphic onboarding JSON element from its "type" field, then
 * hands the element back to Gson to read as that class. The declared type being read selects the
 * table of labels: OnboardingStep, OnboardingQuestion, or the action classes otherwise. A missing
 * type, or a type string not listed in that table, ends in JsonParseException.
 */
package co.sylavik.shared.data;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Reads an onboarding step, question or action as the class whose LABEL is its "type" (the step
 * classes, the question classes and the action classes each have their own labels).
 */
final class OnboardingTypeDeserializer implements JsonDeserializer<Object> {

    /**
     * base is compared by identity, so a subclass or a parameterized type given as base falls
     * through to the action table. For example, base OnboardingQuestion.class with
     * OnboardingQuestionHour.LABEL returns OnboardingQuestionHour.class.
     */
    static Class<?> classOf(Type base, String type) {
        if (base == OnboardingStep.class) {
            switch (type) {
                case OnboardingStepWelcome.LABEL: return OnboardingStepWelcome.class;
                case OnboardingStepQuestions.LABEL: return OnboardingStepQuestions.class;
                case OnboardingStepEnd.LABEL: return OnboardingStepEnd.class;
                case OnboardingStepDownload.LABEL: return OnboardingStepDownload.class;
                case OnboardingStepGoalStart.LABEL: return OnboardingStepGoalStart.class;
                case OnboardingStepInterstitial.LABEL: return OnboardingStepInterstitial.class;
                case OnboardingStepJourneyPlan.LABEL: return OnboardingStepJourneyPlan.class;
                case OnboardingStepJourneyStart.LABEL: return OnboardingStepJourneyStart.class;
                case OnboardingStepNotificationAlert.LABEL: return OnboardingStepNotificationAlert.class;
                case OnboardingStepWebView.LABEL: return OnboardingStepWebView.class;
                // The challenge step is matched by a literal string rather than by a LABEL
                // constant.
                case "challenge": return OnboardingStepChallenge.class;
            }
        } else if (base == OnboardingQuestion.class) {
            switch (type) {
                case OnboardingQuestionName.LABEL: return OnboardingQuestionName.class;
                case OnboardingQuestionHour.LABEL: return OnboardingQuestionHour.class;
                case OnboardingQuestionHourWeekend.LABEL: return OnboardingQuestionHourWeekend.class;
                case OnboardingQuestionIcon.LABEL: return OnboardingQuestionIcon.class;
            }
        } else {
            switch (type) {
                case OnboardingActionJump.LABEL: return OnboardingActionJump.class;
                case OnboardingActionEnd.LABEL: return OnboardingActionEnd.class;
                case OnboardingActionScript.LABEL: return OnboardingActionScript.class;
            }
        }
        // Reached when the chosen table has no case for the string. This includes a label that
        // exists only in another table, such as a question label under OnboardingStep.
        throw new JsonParseException("Unknown onboarding type " + type);
    }

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Only a JSON object can carry a type, so arrays and primitives reach the error below.
        JsonElement type = json.isJsonObject() ? json.getAsJsonObject().get("type") : null;
        // A type given as an object or array is rejected too, because getAsString needs a
        // primitive.
        if (type == null || !type.isJsonPrimitive()) {
            throw new JsonParseException("Onboarding element without a type: " + json);
        }
        // context.deserialize uses whatever adapter is registered for the concrete class. The
        // concrete classes therefore must not lead back to this deserializer, or the call would
        // recurse.
        return context.deserialize(json, classOf(typeOfT, type.getAsString()));
    }
}
