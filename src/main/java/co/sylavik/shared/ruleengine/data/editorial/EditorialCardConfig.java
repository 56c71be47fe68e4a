package co.sylavik.shared.ruleengine.data.editorial;

/**
 * Neither constructor checks anything, so any field may be null.
 */
public class EditorialCardConfig {

    private String image;

    private String label;

    private String title;

    private String subtitle;

    private String deeplink;

    private String primaryColor;

    private EditorialThemeType theme;

    private String trainingId;

    private String skilltrackId;

    private String challengeId;

    /**
     * Default Constructor.
     */
    public EditorialCardConfig() {
    }

    /**
     * Constructor.
     *
     * @param image the image
     * @param primaryColor the primary color
     * @param theme the theme
     * @param label the label
     * @param title the title
     * @param subtitle the subtitle
     * @param deeplink the deeplink
     * @param trainingId the training id
     * @param skilltrackId the skill track id
     * @param challengeId the challenge id
     */
    public EditorialCardConfig(String image, String primaryColor, EditorialThemeType theme, String label, String title, String subtitle, String deeplink, String trainingId, String skilltrackId, String challengeId) {
        // The parameter order (image, primaryColor, theme, label, title, subtitle...) differs from
        // the field order. Most parameters are Strings, so swapped arguments still compile.
        this.image = image;
        this.label = label;
        this.title = title;
        this.subtitle = subtitle;
        this.deeplink = deeplink;
        this.primaryColor = primaryColor;
        this.theme = theme;
        this.trainingId = trainingId;
        this.skilltrackId = skilltrackId;
        this.challengeId = challengeId;

    }

    public String getImage() {
        return image;
    }

    public String getLabel() {
        return label;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public String getPrimaryColor() {
        return primaryColor;
    }

    public EditorialThemeType getTheme() {
        return theme;
    }

    public String getTrainingId() {
        return trainingId;
    }

    public String getSkillTrackId() {
        return skilltrackId;
    }

    public String getChallengeId() {
        return challengeId;
    }
}
