/*
 * Holds one game row's views and lets the generic binding path set either of its two variables by
 * numeric id. Subclasses supply both setters, and the getters only return the protected fields.
 * AthleticClickListener's kind 4 flips a game's expanded flag, sets the game again through
 * setAthleticScore and calls executePendingBindings, so the row's expanded views change in the
 * same frame.
 */
package app.athletics;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.athletics.model.AthleticScore;
import app.athletics.ui.AthleticsViewModel;

/**
 * Base of the binding of layout athletics_list_item (a game of the athletics section): its game
 * (athleticScore, BR id 1) and the section's view model (viewModel, BR id 34).
 */
public abstract class AthleticsListItemBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton secondaryButton;
    @NonNull
    public final MaterialButton notesButton;
    @NonNull
    public final MaterialButton primaryButton;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final ConstraintLayout expandedContainer;
    @NonNull
    public final ImageView expandIcon;
    @NonNull
    public final LinearLayout itemsLayout;
    @NonNull
    public final TextView notesText;
    @NonNull
    public final TextView awayTeamText;
    @NonNull
    public final TextView awayScoreText;
    @NonNull
    public final TextView dateTimeText;
    @NonNull
    public final TextView homeTeamText;
    @NonNull
    public final TextView homeScoreText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView matchupText;
    @NonNull
    public final View view;

    /**
     * Both variables stay null until set; this class never writes them, so the getters return only
     * what a subclass's setters store.
     */
    @Nullable
    protected AthleticScore mAthleticScore;
    @Nullable
    protected AthleticsViewModel mViewModel;

    /**
     * Each view argument lands in the field of the same name; localFieldCount goes to
     * ViewDataBinding as the count of observable values watched.
     */
    protected AthleticsListItemBinding(DataBindingComponent component, View root, int localFieldCount,
            MaterialButton secondaryButton, MaterialButton notesButton, MaterialButton primaryButton,
            ConstraintLayout container, ConstraintLayout expandedContainer, ImageView expandIcon,
            LinearLayout itemsLayout, TextView notesText, TextView awayTeamText, TextView awayScoreText,
            TextView dateTimeText, TextView homeTeamText, TextView homeScoreText, TextView titleText,
            TextView matchupText, View view) {
        super(component, root, localFieldCount);
        this.secondaryButton = secondaryButton;
        this.notesButton = notesButton;
        this.primaryButton = primaryButton;
        this.container = container;
        this.expandedContainer = expandedContainer;
        this.expandIcon = expandIcon;
        this.itemsLayout = itemsLayout;
        this.notesText = notesText;
        this.awayTeamText = awayTeamText;
        this.awayScoreText = awayScoreText;
        this.dateTimeText = dateTimeText;
        this.homeTeamText = homeTeamText;
        this.homeScoreText = homeScoreText;
        this.titleText = titleText;
        this.matchupText = matchupText;
        this.view = view;
    }

    public abstract void setAthleticScore(@Nullable AthleticScore athleticScore);

    @Nullable
    public AthleticScore getAthleticScore() {
        return mAthleticScore;
    }

    public abstract void setViewModel(@Nullable AthleticsViewModel viewModel);

    @Nullable
    public AthleticsViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 1 takes the game and id 34 the view model. Each value is cast before its setter is
        // called, so an object of the wrong type fails with ClassCastException, while null passes
        // through. For example, setVariable(34, model) returns true, and setVariable(7, x) returns
        // false and sets nothing.
        if (1 == variableId) {
            setAthleticScore((AthleticScore) variable);
        } else if (34 == variableId) {
            setViewModel((AthleticsViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        // Marks the bindings dirty and schedules them instead of running them now;
        // executePendingBindings forces them.
        requestRebind();
    }
}
