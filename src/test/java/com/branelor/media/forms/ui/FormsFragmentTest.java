/*
 * Robolectric tests for a form section whose fields come from the server: opening it, answering
 * each kind of field through its widget, the submit status cycle, what the stub server stores, the
 * refusal of a blank form, and observer rules for odd input. openForm gives every test the same
 * route in. input and group find widgets by scanning only the direct children of the form
 * container, input by hint and group by its first option's text. pass draws the window and then
 * waits, which moves the status button's animation along; tests call it once per status change.
 * Each test owns its driver in a try-with-resources block.
 */
package com.branelor.media.forms.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.schools.dynamic.models.AlertItem;
import app.schools.dynamic.models.EventsTab;

import com.branelor.app.AppDriver;
import com.branelor.media.forms.provider.repository.api.models.FormFieldTypes;
import com.branelor.springdale.R;

import forms.layout.FormsFragmentObserver;

import java.util.Arrays;
import java.util.Collections;

import model.FormDetails;
import model.FormFieldOption;
import model.FormFieldSpec;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The forms section; a tall screen, so that the sections menu shows the forms section's row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class FormsFragmentTest {

    private static AppDriver openForm() {
        AppDriver app = new AppDriver();
        app.step("text:Got it");
        app.step("text:Menu");
        app.step("text:Ask a Teacher");
        return app;
    }

    private static FormsFragment fragment(AppDriver app) {
        // The outer navigation host is the activity's primary navigation fragment; the form screen
        // is that host's own primary navigation fragment.
        Fragment host = app.activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        return (FormsFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static EditText input(AppDriver app, String hint) {
        ViewGroup container = fragment(app).getBinding().clFormsFragmentContainer;
        // Only the container's direct children are searched, and the first EditText whose hint
        // matches wins; a hint found nowhere ends in an AssertionError naming it.
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof EditText && hint.contentEquals(((EditText) child).getHint())) return (EditText) child;
        }
        throw new AssertionError("no input " + hint);
    }

    /**
     * The screen is drawn (on a software canvas, where the status button's animation runs), then a
     * second passes.
     */
    private static void pass(AppDriver app) {
        // The bitmap takes the decor view's current size, so the window must already be laid out;
        // a zero width or height makes createBitmap throw.
        View root = app.activity.getWindow().getDecorView();
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        app.step("wait");
    }

    @Test
    public void theMenuOpensTheFormSection() {
        try (AppDriver app = openForm()) {
            // All field labels, placeholders, option prompts and both yes/no choices show before
            // any input.
            assertEquals(R.id.formsFragment, app.activity.getNavController().getCurrentDestination().getId());
            assertTrue(app.texts().containsAll(Arrays.asList("Ask a Teacher", "Your name", "E-mail", "Phone",
                    "Meeting day", "Time", "Subjects", "Choose subjects", "Grade", "Choose a grade",
                    "May we call you back?", "Yes", "No", "Submit")));
            assertEquals("name@example.com", input(app, "name@example.com").getHint().toString());
            // Subject options stay hidden until their chooser is opened.
            assertFalse(app.texts().contains("Math"));
        }
    }

    @Test
    public void eachKindOfFieldTakesItsAnswer() {
        try (AppDriver app = openForm()) {
            EditText email = input(app, "name@example.com");
            // Only the text-class bit of the input type is checked, so any text variation passes.
            assertTrue((email.getInputType() & android.text.InputType.TYPE_CLASS_TEXT) != 0);
            email.setText("ann@example.com");

            // Tapping the date field opens a DatePickerDialog; getLatestDialog returns the most
            // recently shown dialog.
            input(app, "Pick a date").performClick();
            DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // Months count from 0 in updateDate, so 11 is December, which is why the field later
            // reads "Dec".
            date.updateDate(2026, 11, 24);
            date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            input(app, "Pick a time").performClick();
            TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
            // 15:30 is shown as "3:30" in a 12-hour format; startsWith leaves out whatever follows
            // the minutes.
            time.updateTime(15, 30);
            time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            app.settle();
            assertEquals("Dec 24, 2026", input(app, "Pick a date").getText().toString());
            assertTrue(input(app, "Pick a time").getText().toString().startsWith("3:30"));

            // Science is picked before Math, yet the summary reads "Math, Science", so choices are
            // listed in the options' order rather than the order they were tapped.
            app.step("text:Choose subjects");
            app.step("text:Science");
            app.step("text:Math");
            assertTrue(app.texts().contains("Math, Science"));
            // Tapping the summary closes the option list, so the unpicked History option is no
            // longer on screen.
            app.step("text:Math, Science");
            assertFalse(app.texts().contains("History"));

            // A grade is a single choice: picking 11 closes the list, and 12 no longer shows.
            app.step("text:Choose a grade");
            app.step("text:11");
            assertTrue(app.texts().contains("11"));
            assertFalse(app.texts().contains("12"));

            app.step("text:Yes");
            RadioGroup yesNo = group(app, RadioGroup.class, "Yes");
            // getCheckedRadioButtonId returns -1 when nothing is checked, so a second tap on Yes
            // clears the answer instead of keeping it.
            assertTrue(yesNo.getCheckedRadioButtonId() != -1);
            app.step("text:Yes");
            assertEquals(-1, yesNo.getCheckedRadioButtonId());
        }
    }

    @Test
    public void sendingShowsTheStatusAndTheServerKeepsTheAnswers() throws Exception {
        try (AppDriver app = openForm()) {
            input(app, "First and last name").setText("Ann Lee");
            app.step("text:Choose subjects");
            app.step("text:History");
            app.step("text:Choose a grade");
            app.step("text:10");
            app.step("text:No");
            app.step("text:Submit");
            // Submit is hidden as INVISIBLE while the status button takes its place.
            assertEquals(View.INVISIBLE, fragment(app).submitButton.getVisibility());
            assertTrue(app.texts().contains("Sending"));
            pass(app);
            assertTrue(app.texts().contains("Sent"));
            // The server keeps each submission under "formSubmissions"; index 0 is this test's
            // submission.
            JSONObject values = app.server.state().getJSONArray("formSubmissions").getJSONObject(0).getJSONObject("values");
            // Only answered fields are stored, with multi-choice answers as an array; the string
            // comparison also fixes the key order.
            assertEquals("{\"name\":\"Ann Lee\",\"subjects\":[\"History\"],\"grade\":\"10\",\"callBack\":\"No\"}", values.toString());
            // The second pass ends the status: the form is cleared and Submit comes back.
            pass(app);
            assertFalse(app.texts().contains("Sent"));
            assertEquals("", input(app, "First and last name").getText().toString());
            assertEquals(View.VISIBLE, fragment(app).submitButton.getVisibility());
        }
    }

    @Test
    public void anUntouchedFormIsRefusedAndSubmitReturns() {
        try (AppDriver app = openForm()) {
            input(app, "Type your question").setText("   ");
            app.step("text:Submit");
            pass(app);
            assertTrue(app.texts().contains("Not sent"));
            pass(app);
            assertTrue(app.texts().contains("Submit"));
            assertEquals("   ", input(app, "Type your question").getText().toString());
            assertFalse(app.server.state().has("formSubmissions"));
        }
    }

    @Test
    public void theFormsRules() {
        try (AppDriver app = openForm()) {
            FormsFragment form = fragment(app);
            // An observer built with 2 that receives a news section leaves the form's title and
            // URL unchanged.
            new FormsFragmentObserver(form, 2).onChanged(new AlertItem(102L, "News", EventsTab.NEWS, "news", null, Collections.emptyList(), "news"));
            assertEquals("Ask a Teacher", form.getBinding().titleText.getText().toString());
            assertEquals("ask-a-teacher", form.getViewModel().getFormUrl().getValue());

            // An observer built with 3 that receives new field specs rebuilds the form: a date
            // field with a blank label still shows the "Date" and "Time" labels.
            new FormsFragmentObserver(form, 3).onChanged(new FormDetails("", Arrays.asList(
                    new FormFieldSpec("when", FormFieldTypes.DATE_FIELD, "", "", Collections.emptyList()),
                    new FormFieldSpec("pick", FormFieldTypes.CHECKBOX_FIELD, "Pick", "Pick some",
                            Arrays.asList(new FormFieldOption("A"), new FormFieldOption(""))))));
            app.settle();
            assertTrue(app.texts().containsAll(Arrays.asList("Date", "Time", "Pick", "Pick some")));
            // The checkbox option with empty text is dropped, so the group holds only "A".
            assertEquals(1, group(app, LinearLayout.class, "A").getChildCount());
            TextView theme = new TextView(app.activity);
            theme.setTextAppearance(R.style.TextAppearance_Branelor_Body2);
            // The view given id 2 must use the Body2 text appearance's colour, compared against a
            // fresh TextView styled the same way.
            assertEquals(theme.getCurrentTextColor(), ((TextView) app.activity.findViewById(2)).getCurrentTextColor());
        }
    }

    /** The option group of this kind whose first option shows the text. */
    private static <T extends LinearLayout> T group(AppDriver app, Class<T> kind, String firstOption) {
        // The class must match exactly, so subclasses of the requested kind are skipped; each
        // candidate's first child is cast to TextView.
        ViewGroup container = fragment(app).getBinding().clFormsFragmentContainer;
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child.getClass() == kind && firstOption.contentEquals(((TextView) ((ViewGroup) child).getChildAt(0)).getText())) {
                return kind.cast(child);
            }
        }
        throw new AssertionError("no group of " + firstOption);
    }
}
