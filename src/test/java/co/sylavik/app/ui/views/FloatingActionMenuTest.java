/*
 * Robolectric tests for three custom views, each created in code inside a plain activity that is
 * given the AppCompat light theme first. The menu test adds a floating button whose label is
 * tagged on it under R.id.fab_label. It checks that the menu adopts both views, shows them only
 * while open, reports each real open or close to its toggle listener, and drops the label along
 * with the button. The other tests check that a scale button starts at full size, and that a
 * training step holds a single child whose title alpha can be set.
 */
package co.sylavik.app.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.view.ViewCompat;
import android.view.View;

import co.sylavik.mmf.app.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FloatingActionMenuTest {

    @Test
    public void menuButtonsComeWithTheirLabelsAndShowOnlyWhileOpen() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The theme is set before any view is created from this activity.
        activity.setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
        FloatingActionMenu menu = new FloatingActionMenu(activity);
        List<String> toggles = new ArrayList<>();
        menu.setOnMenuToggleListener((opened, animate) -> toggles.add(opened + "/" + animate));

        FloatingActionButton button = new FloatingActionButton(activity);
        FloatingLabel label = new FloatingLabel(activity, button, "Morning ritual", Color.WHITE, Color.BLACK);
        // The label travels as a tag on the button; addMenuButton finds it there and adds it to
        // the menu as well.
        button.setTag(R.id.fab_label, label);
        menu.addMenuButton(button);

        // The menu's icon lies over its button, pressed or not.
        assertTrue(ViewCompat.getElevation(menu.getMenuIconView())
                >= ViewCompat.getElevation(menu.menuButton) + menu.menuButton.getCompatPressedTranslationZ());
        assertSame(menu, button.getParent());
        assertSame(menu, label.getParent());
        // While the menu is closed, buttons are INVISIBLE and so keep their layout space, but
        // labels are GONE.
        assertEquals(View.INVISIBLE, button.getVisibility());
        assertEquals(View.GONE, label.getVisibility());

        menu.open(false);
        assertTrue(menu.opened);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(View.VISIBLE, label.getVisibility());
        // Opening twice reports once.
        menu.open(false);

        // Hiding the menu button also closes an open menu, and that close is reported as well.
        menu.hideMenuButton();
        assertFalse(menu.opened);
        assertFalse(menu.menuButtonShown);
        assertEquals(View.INVISIBLE, button.getVisibility());
        // The log holds one open and one close, both without animation; the second open call added
        // nothing.
        assertEquals(List.of("true/false", "false/false"), toggles);

        // Removing the button detaches the label that was tagged on it too.
        menu.removeMenuButton(button);
        assertNull(button.getParent());
        assertNull(label.getParent());
    }

    @Test
    public void aScaleButtonMadeInCodeRestsAtItsFullSize() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        activity.setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
        ScaleFloatingActionButton button = new ScaleFloatingActionButton(activity);
        // A delta of zero means the scale must be exactly 1.
        assertEquals(1f, button.getScaleX(), 0f);
        assertEquals(1f, button.getScaleY(), 0f);
    }

    @Test
    public void aTrainingStepHoldsOneCardAndItsControlsAreTheOnesShown() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        activity.setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
        TrainingStepView step = new TrainingStepView(activity);
        step.setStepTitleAlpha(0.5f);
        // The single child is the step's card; the title is looked up inside it by id.
        assertEquals(1, step.getChildCount());
        assertEquals(0.5f, step.findViewById(R.id.trainingStepTitle).getAlpha(), 0f);
    }
}
