/*
 * Fills skill-track share messages from the context skill track, an optional skill goal, the
 * user's name and the share id, and supplies UTM defaults that depend on whether a context skill
 * track is defined. applyShareLink first fills the template through fillTemplateFields, then
 * substitutes the configured share link for {{LINK}} only when no share link is to be generated.
 * Instances come from the static create factory because the constructor is private.
 */
package co.sylavik.shared.mvp.deeplink.share;

import co.sylavik.shared.Ln;
import co.sylavik.shared.config.share.model.ShareData;
import co.sylavik.shared.data.SkillGoal;
import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.util.Strings;
import co.sylavik.shared.util.compat.Optional;

import com.google.auto.value.AutoValue;

public class SkillTrackShareDeepLinkContentGenerator extends ShareDeepLinkContentGenerator {
    public static ShareDeepLinkContentGenerator create(UserStorage userStorage) {
        return new SkillTrackShareDeepLinkContentGenerator(userStorage);
    }

    @Override
    public final String getDefaultTerm(ShareData shareData) {
        String term;
        if (shareData.isContextSkillTrackDefined()) {
            term = shareData.getSkillTrackData().getContextSkillTrack().getTitle();
        } else {
            term = "";
        }
        return term;
    }

    @Override
    public final String getSource(ShareData shareData) {
        String source;
        if (shareData.isContextSkillTrackDefined()) {
            // The source only records whether a context skill track existed; the fixed label is
            // then written by applyUtmSource.
            source = "app_skillTrack";
        } else {
            source = "app_notdefinedsource";
        }
        return source;
    }

    @Override
    protected final String getKey(ShareData shareData) {
        // Returning an empty key when no context skill track is defined makes applyUtmContent skip
        // the content field.
        if (shareData.isContextSkillTrackDefined()) {
            return super.getKey(shareData);
        } else {
            return "";
        }
    }

    @Override
    public final String fillTemplateFields(String template, ShareData shareData) {
        // An empty template is returned unchanged without touching shareData; a non-empty one
        // requires a context skill track, which is read without a check.
        if (Strings.isNotEmpty(template)) {
            String name = userStorage.getName("Fabulous Traveler");

            SkillTrack skillTrack = shareData.getSkillTrackData().getContextSkillTrack();
            Optional<SkillGoal> skillGoalOptional = Optional.ofNullable(shareData.getSkillTrackData().getContextSkillGoal());
            GoalData goal;
            // With no goal, a debug log is written only if the template uses a goal placeholder,
            // and both goal placeholders are then replaced by empty strings rather than left in
            // the text.
            if (skillGoalOptional.isEmpty()) {
                Ln.ifTrue(template.contains("{{GOAL_NAME}}") || template.contains("{{GOAL_VALUE}}"))
                        .debugIf("SkillTrackShareDeepLinkContentGenerator",
                                "No SkillGoal provided for \"%s\"",
                                template);
                goal = GoalData.of("", "");
            } else {
                goal = GoalData.of(skillGoalOptional.get().getName(), String.valueOf(skillGoalOptional.get().getValue()));
            }

            // The info text is inserted after the {{NAME}} pass, so its own {{NAME}} is replaced
            // separately; e.g. info text "Go {{NAME}}" with name "Ana" becomes "Go Ana". When the
            // info text is empty, the description is used instead.
            return template.replace("{{NAME}}", name)
                    .replace("{{SKILLTRACK_TITLE}}", skillTrack.getTitle())
                    .replace("{{SKILLTRACK_INFO_TEXT}}",
                            Strings.isNotEmpty(skillTrack.getInfoText())
                                    ? skillTrack.getInfoText().replace("{{NAME}}", name)
                                    : skillTrack.getDescription().replace("{{NAME}}", name))
                    .replace("{{GOAL_NAME}}", goal.getName())
                    .replace("{{GOAL_VALUE}}", goal.getValue())
                    .replace("{{SHARE_ID}}", shareData.getShareId());

        }
        return template;
    }

    @Override
    public final String applyShareLink(String template, ShareData shareData) {
        if (Strings.isNotEmpty(template)) {
            String message = fillTemplateFields(template, shareData);
            // When a share link is to be generated, {{LINK}} is left in the returned message.
            if (!shareData.shouldGenerateShareLink()) {
                message = message.replace("{{LINK}}", shareData.getConfig().getShareLink());
            }
            return message;
        }
        return template;
    }

    @Override
    public final String resolveTitle(ShareData shareData, String title) {
        // Only the skill-track title placeholder is resolved here, and it is read from the context
        // skill track.
        if (title.contains("{{SKILLTRACK_TITLE}}")) {
            return title.replace("{{SKILLTRACK_TITLE}}", shareData.getSkillTrackData().getContextSkillTrack().getTitle());
        } else {
            return title;
        }
    }

    /**
     * Holds the goal name and its value as strings, so both the missing-goal and present-goal
     * branches yield one type for the replacements; AutoValue generates the implementation class
     * named in of.
     */
    @AutoValue
    abstract static class GoalData {
        public static GoalData of(String name, String value) {
            return new AutoValue_SkillTrackShareDeepLinkContentGenerator_GoalData(name, value);
        }

        abstract String getName();

        abstract String getValue();
    }

    private SkillTrackShareDeepLinkContentGenerator(UserStorage userStorage) {
        super(userStorage);
    }
}
