/*
 * Saves, through the repositories fetched with provided("repositories"), one track holding one
 * skill, one goal and two levels in a fixed order. For each level, an HTML file is written to the
 * app's files directory and the level stores that file's path as its content. The prefix p goes
 * into every skill, goal and level id and into each file name, while the track id is passed
 * separately.
 */
package co.sylavik.app.ui.screen.skilltrack;

import static co.sylavik.app.ui.screen.RitualTestKit.provided;

import android.app.Application;

import co.sylavik.shared.data.Skill;
import co.sylavik.shared.data.SkillGoal;
import co.sylavik.shared.data.SkillLevel;
import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.data.enums.GoalType;
import co.sylavik.shared.data.enums.RitualType;
import co.sylavik.shared.data.enums.SkillLevelType;
import co.sylavik.shared.data.enums.SkillTrackType;
import co.sylavik.shared.data.source.Repositories;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.robolectric.RuntimeEnvironment;

/**
 * For the job tests: a track saved through the app's repositories as its content sync saves one (one skill, whose picture
 * is bundled; a letter level p+"level1" whose file is on the device, then a goal level p+"level2" of goal p+"goal1").
 */
public final class JourneyContent {
    private JourneyContent() {
    }

    /**
     * With different p values, repeated calls keep skill, goal, level ids and files apart; for
     * example, p "e" gives "eskill1", "egoal1", "elevel1" and "elevel2".
     */
    public static void save(String trackId, SkillTrackType type, String title, String p) throws Exception {
        Repositories repositories = provided("repositories");
        SkillTrack track = new SkillTrack().setId(trackId);
        track.set(SkillTrack.TITLE, title);
        track.set(SkillTrack.SUBTITLE, "Rest well");
        track.set(SkillTrack.DESCRIPTION, "A calmer evening");
        track.set(SkillTrack.END_TEXT, "You made it");
        track.set(SkillTrack.COLOR, "#3366cc");
        track.set(SkillTrack.CTA_COLOR, "#cc3366");
        track.set(SkillTrack.TYPE, type.name());
        track.set(SkillTrack.POSITION, 1);
        track.set(SkillTrack.CHAPTER, 1);
        track.set(SkillTrack.IS_RELEASED, true);
        // These counts match what save writes: one skill and two levels.
        track.set(SkillTrack.SKILL_COUNT, 1);
        track.set(SkillTrack.SKILL_LEVEL_COUNT, 2);
        repositories.getSkillTrackRepository().save(track);
        Skill skill = new Skill().setSkillTrackId(trackId);
        skill.set(Skill.OBJECT_ID, p + "skill1");
        skill.set(Skill.TITLE, "Wind down");
        skill.set(Skill.POSITION, 1);
        skill.set(Skill.COLOR, "#3366cc");
        // The picture is an asset URL inside the app's bundled assets, not a file on the device.
        skill.set(Skill.IMAGE, "file:///android_asset/app_tracks/8750e53a94c3b0d73aa427c2fb72724f_energized_journey_small.png");
        repositories.getSkillRepository().save(skill);
        SkillGoal goal = new SkillGoal();
        // This uid is the goalId that the second level is linked to further down.
        goal.set(SkillGoal.UID, p + "goal1");
        goal.set(SkillGoal.NAME, "Drink water");
        goal.set(SkillGoal.TYPE, GoalType.NORMAL.name());
        goal.set(SkillGoal.VALUE, 3);
        goal.set(SkillGoal.HABIT_IDS, "habitWater");
        goal.set(SkillGoal.RITUAL_TYPE, RitualType.MORNING.name());
        repositories.getSkillGoalRepository().save(goal);
        // Level 1 is a content level with no goal, and level 2 is a goal level that points at
        // p+"goal1".
        level(repositories, p, 1, SkillLevelType.CONTENT, null);
        level(repositories, p, 2, SkillLevelType.GOAL, p + "goal1");
    }

    /**
     * The position sets the id, file name, headline and title; for example, p "" and position 2
     * give id "level2", file "level2.html", headline "Level 2" and title "Title 2".
     */
    private static void level(Repositories repositories, String p, int position, SkillLevelType type, String goalId) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File letter = new File(app.getFilesDir(), p + "level" + position + ".html");
        // The page wraps "Read N" between the {{DATE}} and {{ACCEPT}} placeholders. Files.write
        // creates the file or overwrites an earlier one of the same name.
        Files.write(letter.toPath(), ("<p>{{DATE}}</p><p>Read " + position + "</p>{{ACCEPT}}").getBytes(StandardCharsets.UTF_8));
        SkillLevel level = new SkillLevel().setSkillId(p + "skill1");
        level.set(SkillLevel.ID, p + "level" + position);
        level.set(SkillLevel.POSITION, position);
        level.set(SkillLevel.TYPE, type.name());
        level.set(SkillLevel.HEADLINE, "Level " + position);
        level.set(SkillLevel.CONTENT_TITLE, "Title " + position);
        // CONTENT holds the file's absolute path, not the HTML itself.
        level.set(SkillLevel.CONTENT, letter.getAbsolutePath());
        level.set(SkillLevel.PUBLISHED, true);
        // Only a goal level gets a goal id, so a null goalId leaves the level without one.
        if (goalId != null) {
            level.setGoalId(goalId);
        }
        repositories.getSkillLevelRepository().save(level);
    }
}
