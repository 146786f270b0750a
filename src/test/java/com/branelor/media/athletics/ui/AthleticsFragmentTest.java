/*
 * Opens the athletics screen through the menu against the stub server and checks its game list. It
 * covers rows that open to show score lines, filtering by a chosen sport or a picked day,
 * reloading after the server's data changes, which score and matchup views each row shows, and
 * when the filter button and calendar toggle react. fragment walks two levels of primary
 * navigation fragments to reach the screen. row reads a list position's item binding, which exists
 * only while that row is laid out. Several tests bind data or set view model values by hand, then
 * settle or execute pending bindings before reading views.
 */
package com.branelor.media.athletics.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.view.View;

import com.branelor.app.AppDriver;
import com.branelor.springdale.R;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

import app.athletics.AthleticsBinding;
import app.athletics.AthleticsListItemBinding;
import app.athletics.model.AthleticScore;
import app.athletics.model.AthleticScoreItem;
import app.athletics.ui.AthleticsAdapter;
import app.athletics.ui.AthleticsViewModel;
import app.athletics.ui.ScoreBadgeSpan;
import app.schools.dynamic.models.AlertItem;
import app.schools.dynamic.models.EventsTab;
import kotlin.Pair;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class AthleticsFragmentTest {

    /**
     * Dismisses a first-run prompt, then goes through Menu to Athletics; the caller must close the
     * driver.
     */
    private static AppDriver openAthletics() {
        AppDriver app = new AppDriver();
        app.step("text:Got it");
        app.step("text:Menu");
        app.step("text:Athletics");
        return app;
    }

    private static AthleticsFragment fragment(AppDriver app) {
        return (AthleticsFragment) app.activity.getSupportFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static AthleticsListItemBinding row(AppDriver app, int position) {
        return ((AthleticsAdapter.AthleticsViewHolder) fragment(app).getBinding().rvAthletics
                .findViewHolderForAdapterPosition(position)).getBinding();
    }

    private static void pickDay(AppDriver app, String day) {
        app.step("click:athletics_menu_calendar");
        // Opens the calendar and sets the day on the view model directly instead of tapping a
        // date, then submits it.
        fragment(app).getViewModel().pickDate(day);
        app.step("click:calendar_submit");
    }

    @Test
    public void theServersGamesShowAndATapOpensARow() {
        try (AppDriver app = openAthletics()) {
            assertEquals(R.id.athleticsFragment, app.activity.getNavController().getCurrentDestination().getId());
            assertTrue(app.texts().containsAll(List.of("Athletics", "Springdale High School", "Girls Varsity Basketball",
                    "Wed, Dec 9 6:30 PM", "Springdale", "54", "Riverton", "48", "Lakewood  vs  Springdale",
                    "Twelve schools compete all day")));
            // Score lines stay hidden until their row is tapped.
            assertFalse(app.texts().contains("Q1 14-10"));
            app.step("text:Girls Varsity Basketball");
            assertTrue(app.texts().containsAll(List.of("Q1 14-10", "Q2 12-15", "Hawks Gym. Next game Friday.")));
            // The open row's arrow is turned 180 degrees, and it returns to 0 once the row closes.
            assertEquals(180f, row(app, 0).expandIcon.getRotation(), 0f);
            // the notes button does what a tap does: the open row closes
            app.step("text:Notes");
            assertFalse(app.texts().contains("Q1 14-10"));
            assertEquals(0f, row(app, 0).expandIcon.getRotation(), 0f);
        }
    }

    @Test
    public void aChosenSportLeavesItsGamesAndNoneShowsAll() {
        try (AppDriver app = openAthletics()) {
            app.step("click:athletics_fab");
            app.step("text:Wrestling");
            app.step("text:Done");
            // The chosen sport is held in selectedSports, whose first entry has the id the server
            // gives that sport.
            assertEquals(1042L, fragment(app).getViewModel().selectedSports.getValue().get(0).id);
            assertTrue(app.texts().contains("Wrestling Invitational"));
            assertFalse(app.texts().contains("Girls Varsity Basketball"));
            // Choosing the same sport again deselects it, and with no sport chosen every game
            // shows.
            app.step("click:athletics_fab");
            app.step("text:Wrestling");
            app.step("text:Done");
            assertTrue(app.texts().containsAll(List.of("Girls Varsity Basketball", "Wrestling Invitational")));
        }
    }

    @Test
    public void aPickedDayShowsItsGamesNoneShowsTheEmptyTextAndRefreshReloads() throws JSONException {
        try (AppDriver app = openAthletics()) {
            pickDay(app, "2026-12-19");
            assertTrue(app.texts().contains("Wrestling Invitational"));
            assertFalse(app.texts().contains("Girls Varsity Basketball"));
            pickDay(app, "2026-12-10");
            assertTrue(app.texts().contains("No games to show"));
            // An empty day removes the empty-list text again.
            pickDay(app, "");
            assertFalse(app.texts().contains("No games to show"));
            // Changes the home score of the first item in section 3 of the first school on the
            // server, and the screen keeps the old value until it reloads.
            synchronized (app.server.state()) {
                app.server.state().getJSONArray("schools").getJSONObject(0).getJSONArray("sections").getJSONObject(3)
                        .getJSONArray("items").getJSONObject(0).put("homeScore", "61");
            }
            assertFalse(app.texts().contains("61"));
            ((AthleticsBinding) fragment(app).getBinding()).mCallback1.invoke();
            app.settle();
            assertTrue(app.texts().contains("61"));
        }
    }

    @Test
    public void scoresShowOnlyWithTeamsAndTheLineTellsTeamsOrTheDescription() {
        try (AppDriver app = openAthletics()) {
            // Rows 0 to 2 are, in order, a game with scores, one with hidden scores and one
            // without teams.
            AthleticsListItemBinding scores = row(app, 0);
            AthleticsListItemBinding hidden = row(app, 1);
            AthleticsListItemBinding noTeams = row(app, 2);
            assertEquals(View.VISIBLE, scores.homeScoreText.getVisibility());
            assertEquals(View.GONE, scores.matchupText.getVisibility());
            assertEquals(View.VISIBLE, scores.notesButton.getVisibility());
            assertEquals(View.GONE, hidden.homeScoreText.getVisibility());
            assertEquals(View.GONE, hidden.notesButton.getVisibility());
            Spanned line = (Spanned) hidden.matchupText.getText();
            // In the hidden-score row's matchup line, a ScoreBadgeSpan begins at character 10.
            assertEquals(10, line.getSpanStart(line.getSpans(0, line.length(), ScoreBadgeSpan.class)[0]));
            assertEquals(View.GONE, noTeams.awayScoreText.getVisibility());
            assertEquals("Twelve schools compete all day", noTeams.matchupText.getText().toString());
            // hidden scores need both names; a recycled row rebuilds its item rows
            AthleticScore oneName = new AthleticScore(9L, "Game", "", "", "Springdale", "", "", "", true, true, "", "",
                    Collections.singletonList(new AthleticScoreItem("Q1 7-3")));
            // After two bindings the item layout holds one child, not two, for the single score
            // line.
            for (int i = 0; i < 2; i++) {
                hidden.setAthleticScore(oneName);
                hidden.executePendingBindings();
            }
            // With only the home name set, the matchup line hides.
            assertEquals(View.GONE, hidden.matchupText.getVisibility());
            assertEquals(1, hidden.itemsLayout.getChildCount());
        }
    }

    @Test
    public void theFabShowsOnlyWithSportsAndTheCalendarButtonWaitsForAValue() {
        try (AppDriver app = openAthletics()) {
            AthleticsFragment fragment = fragment(app);
            AthleticsViewModel viewModel = fragment.getViewModel();
            View fab = fragment.getBinding().fab;
            assertEquals(View.VISIBLE, fab.getVisibility());
            // With no view model bound, the fab is GONE.
            fragment.getBinding().setViewModel(null);
            fragment.getBinding().executePendingBindings();
            assertEquals(View.GONE, fab.getVisibility());
            fragment.getBinding().setViewModel(viewModel);
            // Setting this section, whose list argument is empty, on the repository hides the fab
            // after settling.
            viewModel.contentRepository.currentSection.setValue(
                    new AlertItem(104L, "Athletics", EventsTab.ATHLETICS, "", null, Collections.emptyList(), ""));
            app.settle();
            assertEquals(View.GONE, fab.getVisibility());
            // The fragment's observers are removed so they don't react to the values set next,
            // leaving only what the calendar click writes.
            viewModel.calendarVisibility.removeObservers(fragment.getViewLifecycleOwner());
            viewModel.mutableCalendarVisibility.setValue(null);
            app.step("click:athletics_menu_calendar");
            // From a null value a tap leaves the visibility null.
            assertNull(viewModel.calendarVisibility.getValue());
            viewModel.mutableCalendarVisibility.setValue(new Pair<>(false, false));
            app.step("click:athletics_menu_calendar");
            // From (false, false) a tap turns the visibility to (true, true).
            assertEquals(new Pair<>(true, true), viewModel.calendarVisibility.getValue());
        }
    }
}
