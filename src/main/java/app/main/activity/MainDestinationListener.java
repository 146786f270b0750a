/*
 * Adjusts the main activity's chrome on each destination change. The content group is shown only
 * for section destinations, and the login screen hides the navigation bar and org name. Arriving
 * at settings also calls the activity's popFragment.
 */
package app.main.activity;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import app.databinding3.MainActivityBinding;

import com.branelor.app.main.activity.MainActivity;
import com.branelor.springdale.R;

public final class MainDestinationListener implements NavController.OnDestinationChangedListener {

    public final MainActivity activity;

    public MainDestinationListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // androidx.navigation.NavController.OnDestinationChangedListener
    public final void onDestinationChanged(NavController navController, NavDestination navDestination, Bundle bundle) {
        MainActivity mainActivity = this.activity;
        ((MainActivityBinding) mainActivity.getBinding()).contentGroup.setVisibility(mainActivity.allSectionIds.contains(Integer.valueOf(navDestination.getId())) ? View.VISIBLE : View.GONE);
        // Login hides both the navigation bar and the org name. Every other destination shows the
        // navigation bar but leaves the org name's visibility unchanged.
        if (navDestination.getId() == R.id.loginFragment) {
            ((MainActivityBinding) mainActivity.getBinding()).navigationBar.setVisibility(View.GONE);
            ((MainActivityBinding) mainActivity.getBinding()).orgNameView.setVisibility(View.GONE);
        } else {
            ((MainActivityBinding) mainActivity.getBinding()).navigationBar.setVisibility(View.VISIBLE);
        }
        // This runs on every arrival at settings, after the visibility changes above.
        if (navDestination.getId() == R.id.settingsFragment) {
            mainActivity.popFragment();
        }
    }
}
