package app.ui;

import android.view.View;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.ViewGroup;
import android.widget.TextView;

import app.athletics.model.AthleticScore;
import app.athletics.ui.ScoreBadgeSpan;

import app.dialogs.FiltersDialogFragment;
import app.dialogs.databinding.FiltersDoneButtonBinding;
import app.search.databinding.SelectionDoneButtonBinding;
import app.search.ui.SelectionDialog;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A Runnable posted to a view, so it runs once that view has been laid out; kind selects the
 * branch in run, and owner and target hold what the constructor was given.
 */
public final class PostedAction implements Runnable {
    public final int kind;

    public final Object owner;

    public final Object target;

    /**
     * Kind 0: the filters dialog's Done button, laid over the bottom of the sheet. The sheet's
     * content makes room for it, and it closes the dialog.
     */
    public PostedAction(FiltersDialogFragment fragment, FiltersDoneButtonBinding doneButtonBinding) {
        this.kind = 0;
        this.owner = fragment;
        this.target = doneButtonBinding;
    }

    /**
     * Kind 1: the selection dialog's Done button, laid over the bottom of the sheet; its list
     * leaves room at its end for it.
     */
    public PostedAction(SelectionDialog<?> dialog, SelectionDoneButtonBinding doneButtonBinding) {
        this.kind = 1;
        this.owner = dialog;
        this.target = doneButtonBinding;
    }

    /**
     * Kind 2: a game's "home  vs  away" line, once laid out: "vs" is drawn on a badge.
     */
    public PostedAction(TextView matchupView, AthleticScore score) {
        this.kind = 2;
        this.owner = matchupView;
        this.target = score;
    }

    @Override
    public void run() {
        // Kind 0 is handled by default.
        switch (kind) {
            case 2: {
                TextView matchupView = (TextView) owner;
                // Copied into a SpannableString so a span can be added; the copy is then set back.
                SpannableString text = new SpannableString(matchupView.getText());
                // The line is "home  vs  away": "vs" starts two spaces after the home team's name.
                // A recycled row may show another game by now: its line is left as it is.
                AthleticScore score = (AthleticScore) target;
                if (!text.toString().equals(score.homeTeam + "  vs  " + score.awayTeam)) {
                    return;
                }
                // Example: home "Lions" gives "Lions  vs  Tigers"; start = 5 + 2 = 7, and the
                // badge covers 7 to 9, which is "vs".
                int start = score.homeTeam.length() + 2;
                text.setSpan(new ScoreBadgeSpan(matchupView.getContext()), start, start + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                matchupView.setText(text);
                return;
            }
            case 1: {
                View button = ((SelectionDoneButtonBinding) target).getRoot();
                RecyclerView list = ((SelectionDialog<?>) owner).binding.list;
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) button.getLayoutParams();
                // Lets items scroll through the padding instead of the padding leaving a blank
                // band above the button.
                list.setClipToPadding(false);
                // The bottom padding is replaced, not added to: for example, a height of 48 with
                // margins of 8 and 16 gives 72.
                list.setPadding(list.getPaddingLeft(), list.getPaddingTop(), list.getPaddingRight(),
                        button.getHeight() + margins.topMargin + margins.bottomMargin);
                return;
            }
            default: {
                FiltersDialogFragment fragment = (FiltersDialogFragment) owner;
                View button = ((FiltersDoneButtonBinding) target).getRoot();
                View content = fragment.requireView();
                int margin = ((ViewGroup.MarginLayoutParams) button.getLayoutParams()).bottomMargin;
                // Added to the existing bottom padding, so each run adds it again.
                content.setPadding(content.getPaddingLeft(), content.getPaddingTop(), content.getPaddingRight(),
                        content.getPaddingBottom() + button.getHeight() + margin);
                // The button's only action is closing the dialog.
                button.setOnClickListener(view -> fragment.dismiss());
            }
        }
    }
}
