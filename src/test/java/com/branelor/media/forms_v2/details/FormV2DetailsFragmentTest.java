/*
 * Checks the form questionnaire screen: answering each question kind and saving to the server,
 * refusing to save while a required answer is empty, the bottom bar's buttons as the view model's
 * flags change, and the optional label suffix. card finds a question's view by adapter position in
 * the questions list, click and text act on a view inside that card, and answers reads back what
 * the server saved for this device. The tall screen qualifier gives the list room, so the cards
 * the tests reach are laid out.
 */
package com.branelor.media.forms_v2.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.forms.QuestionnaireBinding;
import app.selection.FormViewModel;
import app.selection.QuestionTextFormatter;

import com.branelor.app.AppDriver;
import com.branelor.media.forms_v2.ui.FormsV2ListFragmentTest;
import com.branelor.springdale.R;
import com.google.android.material.slider.Slider;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h720dp")
public class FormV2DetailsFragmentTest {

    /**
     * findViewHolderForAdapterPosition returns only laid-out holders, so a card off screen gives
     * null and this call throws.
     */
    private static View card(AppDriver app, int position) {
        RecyclerView questions = app.activity.findViewById(R.id.rvQuestions);
        return questions.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Settling after the click puts the UI's reaction, such as an opened dropdown, in place before
     * the next step.
     */
    private static void click(AppDriver app, int position, int id) {
        card(app, position).findViewById(id).performClick();
        app.settle();
    }

    private static String text(AppDriver app, int position, int id) {
        return ((TextView) card(app, position).findViewById(id)).getText().toString();
    }

    /**
     * Answers are stored per form under the device id, so the id from the app's preferences picks
     * this install's answers. The forms are taken from the second school's sixth section, and null
     * means no such form or nothing saved yet. The read holds the state object's lock.
     */
    private static JSONObject answers(AppDriver app, int formId) throws Exception {
        synchronized (app.server.state()) {
            JSONObject schools = app.server.state().getJSONArray("schools").getJSONObject(1);
            JSONObject forms = schools.getJSONArray("sections").getJSONObject(5);
            for (int i = 0; i < forms.getJSONArray("items").length(); i++) {
                JSONObject form = forms.getJSONArray("items").getJSONObject(i);
                if (form.getInt("id") == formId) {
                    JSONObject saved = form.optJSONObject("answers");
                    return saved == null ? null : saved.optJSONObject(app.activity.getViewModel().preferences.getDeviceId());
                }
            }
            return null;
        }
    }

    @Test
    public void aTapOpensTheQuestionnaireAndEachKindTakesAnAnswer() throws Exception {
        try (AppDriver app = FormsV2ListFragmentTest.openForms()) {
            app.step("text:Field Trip Permission Slip");
            assertEquals(R.id.formV2DetailsFragment, app.activity.getNavController().getCurrentDestination().getId());
            // six questions: the trailing empty row is not counted
            assertTrue(app.texts().contains("1/6"));
            // The type step fills the shown card's answer field, and Next moves on to the
            // following card.
            app.step("type:et_answer_response=Ann Lee");
            app.step("text:Next");
            // The dropdown saves the option's value, not its label: this question is saved as 7
            // although the label reads 7th grade.
            click(app, 1, R.id.dropdown_menu);
            app.step("text:7th grade");
            assertEquals("7th grade", text(app, 1, R.id.dropdown_menu));
            // the card's change animation ends, so the card can be recycled again
            RecyclerView questions = app.activity.findViewById(R.id.rvQuestions);
            assertTrue(questions.findViewHolderForAdapterPosition(1).isRecyclable());
            app.step("text:Next");
            click(app, 2, R.id.dropdown_menu);
            // Picking two options in the multi-select shows a count summary instead of the labels,
            // and their values are saved as an array.
            app.step("text:Nuts");
            app.step("text:Dairy");
            assertEquals("2 items selected", text(app, 2, R.id.dropdown_menu));
            app.step("text:Next");
            app.step("text:Yes");
            app.step("text:Next");
            app.step("text:Planetarium");
            app.step("text:Next");
            // The slider is moved by a right key press, since it has no text to tap. Its tooltip
            // then reads 2, and 2 is saved as a number.
            Slider slider = card(app, 5).findViewById(R.id.slider);
            slider.requestFocus();
            slider.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
            app.settle();
            assertEquals("2", text(app, 5, R.id.toolTip));
            app.step("text:Save");
            // Answers are keyed by question number: text and single choices are saved as strings,
            // multi choices as arrays even with one pick, and the slider as a number.
            assertEquals("{\"1\":\"Ann Lee\",\"2\":\"7\",\"3\":[\"nuts\",\"dairy\"],\"4\":\"yes\",\"5\":[\"planetarium\"],\"6\":2}",
                    answers(app, 20601).toString());
        }
    }

    @Test
    public void saveRefusesAnEmptyRequiredQuestionThenKeepsTheAnswersAndGoesBack() throws Exception {
        try (AppDriver app = FormsV2ListFragmentTest.openForms()) {
            app.step("text:Emergency Contact Update");
            app.step("type:et_answer_response=Sam Lee");
            app.step("text:Next");
            // the phone number is required and left empty
            app.step("text:Save");
            assertEquals(R.id.formV2DetailsFragment, app.activity.getNavController().getCurrentDestination().getId());
            // While the required answer is empty, nothing reaches the server and the screen stays
            // on the questionnaire.
            assertEquals(null, answers(app, 20602));
            ((TextView) card(app, 1).findViewById(R.id.et_answer_response)).setText("555-0100");
            app.step("text:Save");
            assertEquals("{\"1\":\"Sam Lee\",\"2\":\"555-0100\"}", answers(app, 20602).toString());
            // A successful save returns to the forms list, which shows a sent message naming the
            // form.
            assertEquals(R.id.formsV2Fragment, app.activity.getNavController().getCurrentDestination().getId());
            assertTrue(app.texts().contains("Emergency Contact Update was sent"));
        }
    }

    @Test
    public void theBarFollowsLoadingLastCardEnabledAndComplete() {
        try (AppDriver app = FormsV2ListFragmentTest.openForms()) {
            app.step("text:Field Trip Permission Slip");
            // findBinding walks up from the questions list to the layout root bound to
            // QuestionnaireBinding. Its view model owns the flags the bar follows.
            QuestionnaireBinding bar = DataBindingUtil.findBinding(app.activity.findViewById(R.id.rvQuestions));
            FormViewModel viewModel = bar.getViewModel();
            // The flags are next, save, enabled next and required label. At first only Next shows;
            // isBusy swaps it for Save, and isLoading then hides both.
            assertShown(bar, true, false, false, false);
            viewModel.isBusy.setValue(true);
            app.settle();
            assertShown(bar, false, true, false, false);
            viewModel.isLoading.setValue(true);
            app.settle();
            assertShown(bar, false, false, false, false);
            // Answering a question brings up the required label, which counts answered questions
            // out of six.
            app.step("type:et_answer_response=Ann Lee");
            assertShown(bar, false, false, false, true);
            assertEquals("1 of 6 answered", bar.requiredLabel.getText().toString());
            // isEnabled adds the enabled next button beside the label, while the plain Next stays
            // hidden.
            viewModel.isEnabled.setValue(true);
            app.settle();
            assertShown(bar, false, false, true, true);
        }
    }

    private static void assertShown(QuestionnaireBinding bar, boolean next, boolean save, boolean nextEnabled, boolean required) {
        assertEquals(next, bar.nextButton.getVisibility() == View.VISIBLE);
        assertEquals(save, bar.saveButton.getVisibility() == View.VISIBLE);
        assertEquals(nextEnabled, bar.nextButtonEnabled.getVisibility() == View.VISIBLE);
        assertEquals(required, bar.requiredLabel.getVisibility() == View.VISIBLE);
    }

    @Test
    public void anOptionalQuestionGetsTheOptionalSuffix() {
        TextView label = new TextView(RuntimeEnvironment.getApplication());
        // A false or null flag adds the suffix, and a null text still gets it after an empty
        // label. A true flag leaves the text as given.
        QuestionTextFormatter.setQuestionLabel(label, false, "Allergies");
        assertEquals("Allergies (optional)", label.getText().toString());
        QuestionTextFormatter.setQuestionLabel(label, null, null);
        assertEquals(" (optional)", label.getText().toString());
        QuestionTextFormatter.setQuestionLabel(label, true, "Grade");
        assertEquals("Grade", label.getText().toString());
    }
}
