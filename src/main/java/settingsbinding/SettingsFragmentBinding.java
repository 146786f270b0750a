/*
 * Holds the settings layout's views and writes the app version into one text view. The constructor
 * gets a 13-slot view array from mapBindings, casts each slot to its field and asks for a first
 * rebind. Each setter stores its value, sets its dirty bit and asks for a rebind. executeBindings
 * takes and clears the bits under the lock, then writes only the version text. setVariable and
 * onFieldChange handle nothing, so values must come through the typed setters.
 */
package settingsbinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.branelor.springdale.R;
import com.google.android.material.appbar.MaterialToolbar;

import settings.SettingsViewModel;

/**
 * Binds the settings screen: its rows, the texts the settings observer writes, and the app's
 * version. Dirty bits: 0x1 appVersion, 0x2 viewModel.
 */
public class SettingsFragmentBinding extends ViewDataBinding {
    public static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the binding array; the root (slot 0) and the version
        // text (slot 1) are not listed here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tb_top_app_bar, 2);
        sViewsWithIds.put(R.id.contact_section, 3);
        sViewsWithIds.put(R.id.group_count_text, 4);
        sViewsWithIds.put(R.id.group_selection_row, 5);
        sViewsWithIds.put(R.id.school_count_text, 6);
        sViewsWithIds.put(R.id.card_info_section, 7);
        sViewsWithIds.put(R.id.summary_text, 8);
        sViewsWithIds.put(R.id.school_selection_row, 9);
        sViewsWithIds.put(R.id.name_text, 10);
        sViewsWithIds.put(R.id.about_section, 11);
        sViewsWithIds.put(R.id.login_out_btn, 12);
    }

    public final MaterialToolbar tbTopAppBar;
    /** The push notification groups row. */
    public final LinearLayout contactSection;
    public final TextView groupCountText;
    /** The my organizations row. */
    public final LinearLayout groupSelectionRow;
    public final TextView schoolCountText;
    /** The default language row. */
    public final LinearLayout cardInfoSection;
    public final TextView summaryText;
    /** The default school row. */
    public final LinearLayout schoolSelectionRow;
    public final TextView nameText;
    /** The privacy policy row. */
    public final LinearLayout aboutSection;
    public final Button loginOutBtn;
    public final TextView versionText;

    @Nullable
    protected String appVersion;
    @Nullable
    protected SettingsViewModel viewModel;

    public long mDirtyFlags;

    public SettingsFragmentBinding(DataBindingComponent component, View root) {
        // 13 is the array size, the highest slot (12) plus one, so a new slot needs both a larger
        // size and an entry in the table.
        this(component, root, ViewDataBinding.mapBindings(component, root, 13, null, sViewsWithIds));
    }

    private SettingsFragmentBinding(DataBindingComponent component, View root, Object[] bindings) {
        // No observable fields are tracked, so onFieldChange has nothing to report.
        super(component, root, 0);
        // With all bits set, the first executeBindings treats everything as changed and writes
        // appVersion, which is still null then.
        this.mDirtyFlags = -1L;
        this.tbTopAppBar = (MaterialToolbar) bindings[2];
        this.contactSection = (LinearLayout) bindings[3];
        this.groupCountText = (TextView) bindings[4];
        this.groupSelectionRow = (LinearLayout) bindings[5];
        this.schoolCountText = (TextView) bindings[6];
        this.cardInfoSection = (LinearLayout) bindings[7];
        this.summaryText = (TextView) bindings[8];
        this.schoolSelectionRow = (LinearLayout) bindings[9];
        this.nameText = (TextView) bindings[10];
        this.aboutSection = (LinearLayout) bindings[11];
        this.loginOutBtn = (Button) bindings[12];
        this.versionText = (TextView) bindings[1];
        versionText.setTag(null);
        ((View) bindings[0]).setTag(null);
        // Lets the binding be found again from its root view.
        root.setTag(R.id.dataBinding, this);
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Unlike the constructor's -1, only the two defined bits are set; either way the
            // version text is rewritten.
            mDirtyFlags = 3L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returning false tells the caller that no variable was set by id; the version and view
        // model are set only through their setters.
        return false;
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing under the lock means a bit set by a setter after this point is
            // kept for the next rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // The view model is only handed to the screen; no view reads it.
        if ((dirtyFlags & 0x1L) != 0L) {
            // With only the view model changed (flags 0x2), 0x2 & 0x1 is 0, so the text is left as
            // it is.
            TextViewBindingAdapter.setText(this.versionText, appVersion);
        }
    }

    @Nullable
    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(@Nullable String appVersion) {
        // The value is stored before the bit is set, so a rebind that sees the bit reads the new
        // value.
        this.appVersion = appVersion;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Nullable
    public SettingsViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(@Nullable SettingsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }
}
