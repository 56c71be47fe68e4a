/*
 * Names every kind of card and sorts each kind as static or not through isStatic(). The answer
 * comes from one switch, so adding a constant means adding it to a case there.
 */
package co.sylavik.shared.data.enums;

import co.sylavik.shared.Ln;

public enum CardType {
    
    //Static cards
    ONBOARDING_GETTING_STARTED,
    ONBOARDING_MMF,
    RATE, 
    ALARM_SAVING_MODE,
    FABULOUS_VOICE,
    SWIPE,
    ENABLE_ALARMS,
    HABIT_HEAD, // Habit Head Cards
    ALARM_HEAD,
    INTERNET_REQUIRED,
    
    // Sphere card types
    SPHERE_LETTER,
    SPHERE_REMINDER,
    SPHERE_SUBSCRIBERS,
    NEW_SKILLTRACK,
    // Sphere bulletin-based cards
    SPHERE_BULLETIN, // Bulletin Card
    ONE_DAY_LEFT,
    LETTER_FROM_FOUNDERS,
    
    BIG_CARD,
    ;
    
    /**
     * Returns true for the onboarding, rate, alarm, voice, swipe, head, internet and sphere
     * letter, reminder, subscriber and skilltrack cards. It returns false for SPHERE_BULLETIN,
     * ONE_DAY_LEFT, LETTER_FROM_FOUNDERS and BIG_CARD.
     */
    public final boolean isStatic() {
        boolean isStatic;
        switch (this) {
            case SPHERE_BULLETIN:
                isStatic = false;
                break;
            case ONBOARDING_GETTING_STARTED:
            case ONBOARDING_MMF:
            case RATE:
            case ALARM_SAVING_MODE:
            case FABULOUS_VOICE:
            case SWIPE:
            case ENABLE_ALARMS:
            case HABIT_HEAD:
            case ALARM_HEAD:
            case INTERNET_REQUIRED:
            case SPHERE_LETTER:
            case SPHERE_REMINDER:
            case SPHERE_SUBSCRIBERS:
            case NEW_SKILLTRACK:
                isStatic = true;
                break;
            case ONE_DAY_LEFT:
            case LETTER_FROM_FOUNDERS:
            case BIG_CARD:
                isStatic = false;
                break;
            // Every current constant has a case, so only a constant added later without one
            // reaches here; it is then logged as an error and treated as not static.
            default:
                isStatic = false;
                Ln.e("CardType", "isStatic(): unhandled CardType " + name());
                break;
        }
        return isStatic;
    }
}
