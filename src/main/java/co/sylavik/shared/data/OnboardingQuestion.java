/*
 * Abstract base for onboarding questions, holding the header, button, congratulation, terms and
 * notification-permission settings they share. OnboardingTypeDeserializer builds the concrete
 * subclass, and subclasses that override validate call this one first, then check their own
 * fields. Only the positive button text is required here; every other setting may be null or
 * false.
 */
package co.sylavik.shared.data;

import com.google.gson.annotations.JsonAdapter;
import com.google.common.base.Preconditions;

import java.io.Serializable;

@JsonAdapter(OnboardingTypeDeserializer.class)
public abstract class OnboardingQuestion implements Validate, Serializable {

    private boolean showCongrat;

    private String congratText;

    private String congratTitle;

    private String headerTitle;

    private String headerText;

    /**
     * Starts empty so it passes validate when never assigned; the other button texts have no
     * default and may stay null.
     */
    private String positiveButtonText = "";

    private String negativeButtonText;

    private String neutralButtonText;

    private String congratButtonText;

    private String congratButtonBackgroundColor;

    private String congratBackgroundColor;

    private boolean showTerms;

    private String termsUrl;

    private boolean showNotificationsPermission;

    public boolean isShowCongrat() {
        return showCongrat;
    }

    public String getCongratText() {
        return congratText;
    }

    public String getCongratTitle() {
        return congratTitle;
    }

    public String getHeaderTitle() {
        return headerTitle;
    }

    public String getHeaderText() {
        return headerText;
    }

    public String getPositiveButtonText() {
        return positiveButtonText;
    }

    public String getNegativeButtonText() {
        return negativeButtonText;
    }

    public String getNeutralButtonText() {
        return neutralButtonText;
    }

    public String getCongratButtonText() {
        return congratButtonText;
    }

    public String getCongratButtonBackgroundColor() {
        return congratButtonBackgroundColor;
    }

    public String getCongratBackgroundColor() {
        return congratBackgroundColor;
    }

    public boolean isShowTerms() {
        return showTerms;
    }

    public String getTermsUrl() {
        return termsUrl;
    }

    public boolean isShowNotificationsPermission() {
        return showNotificationsPermission;
    }

    public OnboardingQuestion() {

    }


    /**
     * Throws NullPointerException naming positiveButtonText only if it was set to null.
     */
    @Override
    public void validate() throws RuntimeException {
        Preconditions.checkNotNull(positiveButtonText, "expected a non-null reference for %s", new Object[]{"positiveButtonText"});
    }

    /**
     * Answer kinds named like the positive, negative and neutral button texts above.
     */
    public enum AnswerType {
        POSITIVE, NEGATIVE, NEUTRAL;
    }
}
