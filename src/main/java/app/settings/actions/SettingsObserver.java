/*
 * Implements one Observer for five LiveData streams of a SettingsFragment, with the branch chosen
 * by observerType at construction. Type 0 takes a single-organization flag, 1 a name, 2 a group
 * summary, 3 a group list, and any other type a school list. Each branch casts the value to the
 * expected type and writes it into the fragment's binding. Type 0 also sets whether the school and
 * group rows are clickable and may show the onboarding dialog. Each type must be paired with a
 * LiveData whose value matches the cast, or a ClassCastException is thrown.
 */
package app.settings.actions;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.branelor.media.settings.ui.SettingsFragment;
import com.branelor.springdale.R;

import java.util.List;

import feeds.GroupSummary;
import feeds.IdName;
import app.binding.util.OnboardingDialogFragment;
import settingsbinding.SettingsFragmentBinding;

public final class SettingsObserver implements Observer {
    /**
     * Selects the branch in onChanged; values other than 0 to 3 fall through to the school-count
     * branch.
     */
    public final int observerType;
    public final SettingsFragment fragment;

    public SettingsObserver(SettingsFragment settingsFragment, int i) {
        this.observerType = i;
        this.fragment = settingsFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.observerType) {
            // Type 0 expects a non-null Boolean; unboxing a null throws. School and group rows are
            // clickable only when there are several organizations to choose from.
            case 0:
                SettingsFragment settingsFragment = this.fragment;
                Boolean isSingleOrg = (Boolean) obj;
                int tabIndex = SettingsFragment.defaultTabIndex;
                ((SettingsFragmentBinding) settingsFragment.getBinding()).schoolSelectionRow.setClickable(isSingleOrg.booleanValue() ^ true);
                ((SettingsFragmentBinding) settingsFragment.getBinding()).groupSelectionRow.setClickable(isSingleOrg.booleanValue() ^ true);
                // The onboarding dialog shows only while the configure_settings_seen preference is
                // false or absent; confirming the dialog (DropdownClickListener) sets it.
                if (!settingsFragment.getViewModel().preferencesStore.sharedPreferences.getBoolean("configure_settings_seen", false)) {
                    // Using the child fragment manager ties the dialog to the settings fragment
                    // rather than to its activity.
                    FragmentManager fragmentManager = settingsFragment.getChildFragmentManager();
                    // Single-org accounts get the push-group opt-in text, others the default-school
                    // text.
                    int messageRes = isSingleOrg.booleanValue() ? R.string.opt_in_to_push_notification_groups : R.string.update_your_default_school_multi_org;
                    DropdownClickListener dropdownClickListener = new DropdownClickListener(settingsFragment);
                    OnboardingDialogFragment onboardingDialogFragment = new OnboardingDialogFragment();
                    // Style 2 is DialogFragment.STYLE_NO_FRAME, combined with the app's dialog
                    // theme.
                    onboardingDialogFragment.setStyle(2, R.style.DialogTheme);
                    onboardingDialogFragment.onConfirm = dropdownClickListener;
                    onboardingDialogFragment.titleRes = R.string.configure_settings;
                    onboardingDialogFragment.messageRes = messageRes;
                    // Because the dialog cannot be cancelled, the confirm action is the only way
                    // to close it.
                    onboardingDialogFragment.setCancelable(false);
                    onboardingDialogFragment.show(fragmentManager, "");
                    return;
                }
                return;
            case 1:
                SettingsFragment plainBindingFragment = this.fragment;
                IdName name = (IdName) obj;
                int nameTabIndex = SettingsFragment.defaultTabIndex;
                ((SettingsFragmentBinding) plainBindingFragment.getBinding()).nameText.setText(name == null ? null : name.displayName);
                return;
            case 2:
                SettingsFragment plainBindingFragment2 = this.fragment;
                // The GroupSummary is held as an IdName, which the language allows only because
                // GroupSummary extends or implements IdName.
                IdName summary = (GroupSummary) obj;
                int summaryTabIndex = SettingsFragment.defaultTabIndex;
                ((SettingsFragmentBinding) plainBindingFragment2.getBinding()).summaryText.setText(summary.displayName);
                return;
            case 3:
                SettingsFragment settingsFragment2 = this.fragment;
                List list = (List) obj;
                int groupTabIndex = SettingsFragment.defaultTabIndex;
                // getQuantityString chooses the plural form by count and also fills in the number.
                // Example: 1 gives the "one" form and 3 the "other" form.
                int countItems = list.size();
                ((SettingsFragmentBinding) settingsFragment2.getBinding()).groupCountText.setText(settingsFragment2.getResources().getQuantityString(R.plurals.group_count, countItems, Integer.valueOf(countItems)));
                return;
            default:
                SettingsFragment settingsFragment3 = this.fragment;
                List districtItems = (List) obj;
                int schoolTabIndex = SettingsFragment.defaultTabIndex;
                // Works like the group count, using the school_count plurals and the list size.
                int size = districtItems.size();
                ((SettingsFragmentBinding) settingsFragment3.getBinding()).schoolCountText.setText(settingsFragment3.getResources().getQuantityString(R.plurals.school_count, size, Integer.valueOf(size)));
                return;
        }
    }
}
