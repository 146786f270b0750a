/*
 * Binds one athletic event row. It copies an AthleticScore's fields into the row's text views,
 * decides which score, notes, matchup and expanded parts are shown, and rebuilds a list of item
 * lines. The setters store the score or the view model, raise bits in mDirtyFlags under the object
 * lock and ask for a rebind. executeBindings later reads and clears those bits in one pass and
 * touches only the views whose inputs changed. Button taps come back through onClick with a source
 * id, which passes the current score to the view model's LiveData or to the row's own click.
 */
package app.athletics;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.athletics.model.AthleticScore;
import app.athletics.model.AthleticScoreItem;
import app.athletics.ui.AthleticsViewModel;
import app.listeners.BindingClickListener;
import app.binding.util.AppUtils;
import app.ui.PostedAction;

import com.branelor.springdale.R;
import com.google.android.material.button.MaterialButton;

import java.util.List;

import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Each click callback carries its own source id (1, 2 or 3), so the single onClick can tell the
 * primary, secondary and notes buttons apart.
 */
public class AthleticScoreBinding extends AthleticsListItemBinding implements BindingClickListener.Listener {
    public final View.OnClickListener mCallback1;
    public final View.OnClickListener mCallback2;
    public final View.OnClickListener mCallback3;
    /**
     * Bit meanings: 1 means a new score, 2 a new view model and 4 the first full pass after
     * construction. executeBindings tests mask 5 (score or first pass) before it touches any row
     * view.
     */
    public long mDirtyFlags;

    public static final SparseIntArray sViewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // mapBindings fills slot 15 of the 16-entry array by finding R.id.view; the other slots
        // come from the layout's binding tags.
        sparseIntArray.put(R.id.view, 15);
    }

    public AthleticScoreBinding(DataBindingComponent bindingComponent, View view) {
        // mapBindings walks the inflated layout once and returns the views in the slot order that
        // the private constructor casts.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 16, null, sViewsWithIds));
    }

    private AthleticScoreBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 0 tells the base class that this binding watches no observable fields, so
        // onFieldChange never has work to request.
        super(bindingComponent, view, 0, (MaterialButton) bindings[13], (MaterialButton) bindings[14],
                (MaterialButton) bindings[12], (ConstraintLayout) bindings[0], (ConstraintLayout) bindings[11],
                (ImageView) bindings[3], (LinearLayout) bindings[1], (TextView) bindings[10], (TextView) bindings[6],
                (TextView) bindings[7], (TextView) bindings[4], (TextView) bindings[8], (TextView) bindings[9],
                (TextView) bindings[2], (TextView) bindings[5], (View) bindings[15]);
        this.mDirtyFlags = -1L;
        // The tags used to find views during mapBindings are cleared. The root then carries this
        // binding under R.id.dataBinding, so the binding can be recovered from the view.
        this.secondaryButton.setTag(null);
        this.notesButton.setTag(null);
        this.primaryButton.setTag(null);
        this.container.setTag(null);
        this.expandedContainer.setTag(null);
        this.expandIcon.setTag(null);
        this.itemsLayout.setTag(null);
        this.notesText.setTag(null);
        this.awayTeamText.setTag(null);
        this.awayScoreText.setTag(null);
        this.dateTimeText.setTag(null);
        this.homeTeamText.setTag(null);
        this.homeScoreText.setTag(null);
        this.titleText.setTag(null);
        this.matchupText.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // These ids must match the cases in onClick: 1 for the primary button, 2 for the secondary
        // button and 3 for the notes button.
        this.mCallback2 = new BindingClickListener(this, 2);
        this.mCallback1 = new BindingClickListener(this, 1);
        this.mCallback3 = new BindingClickListener(this, 3);
        // Only bit 4 is left set, which marks the first pass. requestRebind schedules
        // executeBindings, and that pass attaches the click listeners.
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the first-pass bit 4, means executeBindings still has work to
            // do.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // app.athletics.AthleticsListItemBinding
    public void setAthleticScore(AthleticScore athleticScore) {
        // The field is written before the bit is set, so the pass that requestRebind triggers sees
        // the new score. The lock stops a concurrent executeBindings from losing the bit between
        // its read and its reset.
        this.mAthleticScore = athleticScore;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override // app.athletics.AthleticsListItemBinding
    public void setViewModel(AthleticsViewModel athleticsViewModel) {
        this.mViewModel = athleticsViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        // Bit 2 drives no view update in executeBindings; the view model is read only when a
        // button is tapped.
        notifyPropertyChanged(34);
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and reset together under the lock, so a setter called during
            // this pass schedules another pass instead of being cleared.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        AthleticScore athleticScore = this.mAthleticScore;
        // Mask 5 is true for a new score or for the first pass; every row view below is refreshed
        // only then.
        long scoreChanged = dirtyFlags & 5L;
        String awayTeam;
        String homeScore;
        String notes;
        boolean hasTeams;
        int notesVisibility;
        int expandedVisibility;
        String dateTime;
        String awayScore;
        String homeTeam;
        int iconRotation;
        String title;
        if (scoreChanged != 0L) {
            String time;
            String date;
            boolean expanded;
            boolean rotated;
            if (athleticScore != null) {
                awayTeam = athleticScore.awayTeam;
                time = athleticScore.time;
                date = athleticScore.date;
                expanded = athleticScore.expanded;
                homeScore = athleticScore.homeScore;
                notes = athleticScore.notes;
                title = athleticScore.title;
                hasTeams = athleticScore.hasTeams;
                homeTeam = athleticScore.homeTeam;
                awayScore = athleticScore.awayScore;
                rotated = expanded;
            } else {
                hasTeams = false;
                homeTeam = null;
                awayScore = null;
                rotated = false;
                notes = null;
                title = null;
                homeScore = null;
                time = null;
                date = null;
                awayTeam = null;
                expanded = false;
            }
            if (scoreChanged != 0L) {
                // These ORs record which branch each condition took: 4096/2048 for expanded,
                // 256/128 for hasTeams, 16/8 for rotation and 1024/512 for empty notes. Of these,
                // bit 256 is the one tested below.
                dirtyFlags |= expanded ? 4096L : 2048L;
            }
            if ((dirtyFlags & 5L) != 0L) {
                if (hasTeams) {
                    dirtyFlags |= 256L;
                } else {
                    dirtyFlags |= 128L;
                }
            }
            if ((dirtyFlags & 5L) != 0L) {
                dirtyFlags |= rotated ? 16L : 8L;
            }
            // A score with date D and time T shows "D T".
            dateTime = String.format("%s %s", date, time);
            expandedVisibility = expanded ? View.VISIBLE : View.GONE;
            // rotated always equals expanded, so an expanded row gets a 180 degree icon and a
            // collapsed row gets 0.
            iconRotation = rotated ? 180 : 0;
            boolean notesEmpty;
            // Null notes count as not empty, so the notes button and text stay visible for them;
            // only an empty string hides them.
            if (notes != null) {
                notesEmpty = notes.isEmpty();
            } else {
                notesEmpty = false;
            }
            if ((dirtyFlags & 5L) != 0L) {
                dirtyFlags |= notesEmpty ? 1024L : 512L;
            }
            if (notesEmpty) {
                notesVisibility = View.GONE;
            } else {
                notesVisibility = View.VISIBLE;
            }
        } else {
            // These defaults are never written to views, because every view update below that uses
            // them is guarded by the same mask 5.
            iconRotation = 0;
            dateTime = null;
            homeTeam = null;
            awayScore = null;
            notesVisibility = View.VISIBLE;
            notes = null;
            title = null;
            homeScore = null;
            expandedVisibility = View.VISIBLE;
            awayTeam = null;
            hasTeams = false;
        }
        // Scores are shown only for events with teams whose scores are not hidden.
        boolean showScores;
        // Example: hasTeams true sets bit 256 above, and hideScores false then gives showScores
        // true, so all four team and score views become VISIBLE.
        if ((dirtyFlags & 256L) != 0L) {
            showScores = !(athleticScore != null ? athleticScore.hideScores : false);
        } else {
            showScores = false;
        }
        long scoresChanged = dirtyFlags & 5L;
        int scoresVisibility;
        if (scoresChanged != 0L) {
            if (!hasTeams) {
                showScores = false;
            }
            if (scoresChanged != 0L) {
                dirtyFlags |= showScores ? 64L : 32L;
            }
            if (!showScores) {
                scoresVisibility = View.GONE;
            } else {
                scoresVisibility = View.VISIBLE;
            }
        } else {
            scoresVisibility = View.VISIBLE;
        }
        // In this class only the constructor sets bit 4, so the three listeners are attached once
        // per binding.
        if ((dirtyFlags & 4L) != 0L) {
            this.secondaryButton.setOnClickListener(this.mCallback2);
            this.notesButton.setOnClickListener(this.mCallback3);
            this.primaryButton.setOnClickListener(this.mCallback1);
        }
        if ((dirtyFlags & 5L) != 0L) {
            this.notesButton.setVisibility(notesVisibility);
            this.expandedContainer.setVisibility(expandedVisibility);
            LinearLayout layout = this.itemsLayout;
            // The item lines are rebuilt from scratch on every score change, so a reused row never
            // keeps lines from its previous score.
            layout.removeAllViews();
            List<AthleticScoreItem> items = athleticScore.items;
            if (!items.isEmpty()) {
                layout.setVisibility(View.VISIBLE);
                // Each item becomes one single-line TextView. It is full width (-1 is
                // MATCH_PARENT, -2 is WRAP_CONTENT), start-aligned (2 is
                // TEXT_ALIGNMENT_TEXT_START) and has an 8 dp bottom margin, so three items add
                // three views and 24 dp of bottom margin in total.
                for (AthleticScoreItem item : items) {
                    TextView itemView = new TextView(layout.getContext());
                    itemView.setText(item.text);
                    itemView.setMaxLines(1);
                    itemView.setTextAppearance(R.style.TextAppearance_Branelor_Body1);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                    int marginStart = params.getMarginStart();
                    // A new TextView has no layout params yet, so marginParams is null and the top
                    // margin comes out as 0. The start and end margins come from the fresh params
                    // and are also 0.
                    ViewGroup.LayoutParams currentParams = itemView.getLayoutParams();
                    ViewGroup.MarginLayoutParams marginParams;
                    if (currentParams instanceof ViewGroup.MarginLayoutParams) {
                        marginParams = (ViewGroup.MarginLayoutParams) currentParams;
                    } else {
                        marginParams = null;
                    }
                    params.setMargins(marginStart, marginParams == null ? 0 : marginParams.topMargin,
                            params.getMarginEnd(), AppUtils.dpToPx(8));
                    itemView.setLayoutParams(params);
                    itemView.setTextAlignment(2);
                    layout.addView(itemView);
                }
            } else {
                layout.setVisibility(View.GONE);
            }
            TextViewBindingAdapter.setText(this.notesText, notes);
            this.notesText.setVisibility(notesVisibility);
            TextViewBindingAdapter.setText(this.awayTeamText, awayTeam);
            this.awayTeamText.setVisibility(scoresVisibility);
            TextViewBindingAdapter.setText(this.awayScoreText, awayScore);
            this.awayScoreText.setVisibility(scoresVisibility);
            TextViewBindingAdapter.setText(this.dateTimeText, dateTime);
            TextViewBindingAdapter.setText(this.homeTeamText, homeTeam);
            this.homeTeamText.setVisibility(scoresVisibility);
            TextViewBindingAdapter.setText(this.homeScoreText, homeScore);
            this.homeScoreText.setVisibility(scoresVisibility);
            TextViewBindingAdapter.setText(this.titleText, title);
            // Shows either the "home vs away" line or the event description.
            TextView matchupView = this.matchupText;
            boolean teamsShown = athleticScore.hasTeams;
            // Example: with hasTeams true, hideScores true, home A and away B, the scores are
            // hidden and this view shows "A  vs  B" centered (alignment 4 is
            // TEXT_ALIGNMENT_CENTER). A blank team name hides the view instead.
            if (teamsShown && athleticScore.hideScores) {
                String homeTeamName = athleticScore.homeTeam;
                if (homeTeamName != null && homeTeamName.length() != 0) {
                    String awayTeamName = athleticScore.awayTeam;
                    if (awayTeamName != null && awayTeamName.length() != 0) {
                        matchupView.setTextAlignment(4);
                        matchupView.setText(String.format("%s  vs  %s", athleticScore.homeTeam, athleticScore.awayTeam));
                        // The action is queued on the view and runs after this bind pass returns,
                        // by which time the text above is already set.
                        matchupView.post(new PostedAction(matchupView, athleticScore));
                        matchupView.setVisibility(View.VISIBLE);
                    } else {
                        matchupView.setVisibility(View.GONE);
                    }
                } else {
                    matchupView.setVisibility(View.GONE);
                }
            } else {
                // For an event without teams, a non-empty description is shown start-aligned. A
                // team event whose scores are visible gets no matchup line here.
                int descriptionVisibility;
                if (!teamsShown) {
                    String description = athleticScore.description;
                    if (description != null && description.length() != 0) {
                        matchupView.setText(athleticScore.description);
                        matchupView.setTextAlignment(2);
                        descriptionVisibility = View.VISIBLE;
                    } else {
                        descriptionVisibility = View.GONE;
                    }
                } else {
                    descriptionVisibility = View.GONE;
                }
                matchupView.setVisibility(descriptionVisibility);
                if (!athleticScore.hasTeams) {
                    String description = athleticScore.description;
                    if (description != null && description.length() != 0) {
                        String currentDescription = athleticScore.description;
                        if (currentDescription != null && currentDescription.length() != 0) {
                            matchupView.setText(athleticScore.description);
                            matchupView.setTextAlignment(2);
                            matchupView.setVisibility(View.VISIBLE);
                        } else {
                            matchupView.setVisibility(View.GONE);
                        }
                    } else {
                        matchupView.setVisibility(View.GONE);
                    }
                } else {
                    matchupView.setVisibility(View.GONE);
                }
            }
            // setRotation needs API 11.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.expandIcon.setRotation(iconRotation);
            }
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // Both are read at tap time, so a tap acts on the score the row holds then, not on the one
        // bound when the listener was attached.
        AthleticsViewModel viewModel = this.mViewModel;
        AthleticScore athleticScore = this.mAthleticScore;
        // Taps before the row is bound do nothing.
        if (viewModel == null || athleticScore == null) {
            return;
        }
        switch (sourceId) {
            case 1:
                // Setting the LiveData hands the score to whatever observes directions; source 2
                // does the same through addToCalendar.
                viewModel.directions.setValue(athleticScore);
                break;
            case 2:
                viewModel.addToCalendar.setValue(athleticScore);
                break;
            default:
                // The notes button opens the row as a tap on it does.
                this.container.performClick();
                break;
        }
    }
}
