/*
 * One Observer class multiplexes the main activity's observers by kind. Kind 0 handles the startup
 * resource, kind 1 sets the toolbar subtitle and kind 2 handles connectivity. Kind 3 shows a
 * snackbar, kind 4 routes navigation targets and kind 5 reports the device id. Kinds 6 to 9 each
 * add a menu fragment, and any other kind toggles the org name. Kind 0 chooses the navigation
 * graph: success installs the rooms graph and may hand off a deep link, while an error with code
 * -1 installs the login graph. Kind 4 clears isDeepLinked once a target is routed.
 */
package app.main.activity;

import app.badges.BadgesNotifier;
import app.badges.BadgesRefreshTask;
import app.binding.util.AppUtils;
import app.binding.util.OnboardingDialogFragment;
import app.classes.menu.ClassesMenuFragment;
import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import app.databinding3.MainActivityBinding;
import kotlinx.coroutines.Dispatchers;
import app.schools.dynamic.models.AthleticsHeader;
import app.extensions.BooleanUtilsKt;
import androidx.lifecycle.LifecycleOwnerKt;
import app.common.Resource;
import app.schools.SchoolsMenuFragment;
import app.sections.SectionsMenuFragment;

import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.branelor.app.application.auto_subscribe.AutoSubscribeWorker;
import com.branelor.app.main.activity.MainActivity;
import com.branelor.class_section_menu.ClassSectionMenuFragment;
import com.branelor.springdale.R;

public final class MainActivityObserver implements Observer {

    // Selects which of the activity's observers this instance acts as.
    public final int kind;

    public final MainActivity activity;

    public MainActivityObserver(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int destinationId;
        int visibility;
        // The GONE default means a Loading resource in case 0 hides the content group.
        int contentVisibility = View.GONE;
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = this.activity;
                Resource resource = (Resource) obj;
                ViewGroup viewGroup = ((MainActivityBinding) mainActivity.getBinding()).contentGroup;
                if (resource instanceof Resource.ResourceSuccess) {
                    // The payload is a Boolean; a pending state is resolved only when it is true
                    // and a pending value exists.
                    if (((Boolean) resource.getData()).booleanValue() && mainActivity.getViewModel().pendingState.getValue().isPending()) {
                        mainActivity.getViewModel().resolvePending();
                    }
                    // The graph is installed before handleDeepLink, so the deep link is handled
                    // with the rooms graph in place.
                    mainActivity.getNavController().setGraph(R.xml.rooms_navigation_graph, null);
                    if (mainActivity.isDeepLinked) {
                        mainActivity.getViewModel().handleDeepLink();
                    }
                    BadgesNotifier badgesNotifier = mainActivity.getBadgesNotifier();
                    // The badge refresh runs on the IO dispatcher inside the activity's lifecycle
                    // scope, so it is cancelled when that lifecycle is destroyed.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity), Dispatchers.getIO(), CoroutineStart.DEFAULT, new BadgesRefreshTask(badgesNotifier, null));
                    contentVisibility = View.VISIBLE;
                } else if (!(resource instanceof Resource.Loading)) {
                    // Any result that is neither success nor loading clears the stored badges.
                    mainActivity.getBadgesNotifier().badgeStore.clear();
                    // Only a ResourceError can carry code -1; any other resource yields 0 and
                    // keeps the current graph. The content is shown in both cases.
                    if ((resource instanceof Resource.ResourceError ? ((Resource.ResourceError) resource).getCode() : 0) == -1) {
                        mainActivity.getNavController().setGraph(R.xml.login_nav_graph, null);
                    }
                    contentVisibility = View.VISIBLE;
                }
                viewGroup.setVisibility(contentVisibility);
                return;
            case 1:
                MainActivity mainActivity2 = this.activity;
                AthleticsHeader athleticsHeader = (AthleticsHeader) obj;
                ((MainActivityBinding) mainActivity2.getBinding()).toolbar.setSubtitle(athleticsHeader.alias);
                return;
            case 2:
                MainActivity mainActivity3 = this.activity;
                Boolean bool = (Boolean) obj;
                if (bool.booleanValue()) {
                    // True means offline: the flag is raised and the runnable is posted to
                    // noConnectionView, so it runs on that view's message queue.
                    mainActivity3.getViewModel().offline.setValue(Boolean.TRUE);
                    ((MainActivityBinding) mainActivity3.getBinding()).noConnectionView.post(new MainActivityRunnable(mainActivity3, 0));
                    return;
                }
                ((MainActivityBinding) mainActivity3.getBinding()).noConnectionView.setVisibility(View.GONE);
                ((MainActivityBinding) mainActivity3.getBinding()).noConnectionBanner.setVisibility(View.GONE);
                // When an org is already chosen, or when there are not multiple orgs, the default
                // section opens. Otherwise the toolbar's click handler is fired programmatically.
                if (BooleanUtilsKt.isTrue(mainActivity3.getViewModel().hasSelectedOrg.getValue()) || !BooleanUtilsKt.isTrue(mainActivity3.getViewModel().hasMultipleOrgs.getValue())) {
                    mainActivity3.selectDefaultSection();
                    // Auto-subscribe work is enqueued for as long as this preference is false;
                    // nothing here sets it to true.
                    if (!mainActivity3.getViewModel().preferences.sharedPreferences.getBoolean("subscribed_to_first_org_push_groups", false)) {
                        WorkManager.getInstance(mainActivity3).enqueue(new OneTimeWorkRequest.Builder(AutoSubscribeWorker.class).build());
                    }
                    // Once welcome_back_seen is true, the welcome dialog is skipped.
                    if (mainActivity3.getViewModel().preferences.sharedPreferences.getBoolean("welcome_back_seen", false)) {
                        return;
                    }
                    FragmentManager supportFragmentManager = mainActivity3.getSupportFragmentManager();
                    OnboardingDialogFragment.show(supportFragmentManager, R.string.welcome_back, R.string.we_ve_updated_the_look, new WelcomeBackListener(mainActivity3));
                    return;
                }
                ((MainActivityBinding) mainActivity3.getBinding()).toolbar.performClick();
                return;
            case 3:
                MainActivity mainActivity4 = this.activity;
                String str = (String) obj;
                View view = ((MainActivityBinding) mainActivity4.getBinding()).getRoot();
                AppUtils.showStatusSnackbarMessage(view, str, true, false, () -> Unit.INSTANCE);
                return;
            case 4:
                MainActivity mainActivity5 = this.activity;
                NavigationTarget navigationTarget = (NavigationTarget) obj;
                // Each named target forwards its payload to the view model. Messages navigates on
                // its own with the thread id and leaves destinationId 0, which skips the shared
                // navigation below. Any other target goes to streams_fragment without forwarding a
                // payload.
                if (navigationTarget instanceof NavigationTarget.Streams) {
                    mainActivity5.getViewModel().onNavigationTarget(navigationTarget.getPayload());
                    destinationId = R.id.streams_nav_graph;
                } else if (navigationTarget instanceof NavigationTarget.Assignments) {
                    mainActivity5.getViewModel().onNavigationTarget(navigationTarget.getPayload());
                    destinationId = R.id.assignments_list_nav_graph;
                } else if (navigationTarget instanceof NavigationTarget.Messages) {
                    mainActivity5.getViewModel().onNavigationTarget(navigationTarget.getPayload());
                    NavController navController = mainActivity5.getNavController();
                    Bundle bundle = new Bundle();
                    bundle.putString("thread", ((NavigationTarget.Messages) navigationTarget).getThreadId());
                    navController.navigate(R.id.messages_nav_graph, bundle, null, null);
                    destinationId = 0;
                } else {
                    destinationId = R.id.streams_fragment;
                }
                NavDestination currentDestination = mainActivity5.getNavController().getCurrentDestination();
                // Navigation is skipped when there is no current destination, when the id is 0, or
                // when the current destination already has that id.
                if (currentDestination != null && BooleanUtilsKt.isNonZero(destinationId) && currentDestination.getId() != destinationId) {
                    mainActivity5.getNavController().navigate(destinationId, mainActivity5.navExtras, mainActivity5.buildNavOptions(), null);
                }
                // Cleared after every target, including Messages and the fallback.
                mainActivity5.isDeepLinked = false;
                return;
            case 5:
                MainActivity mainActivity6 = this.activity;
                // The secure android_id setting; when it is null, nothing is sent to the view
                // model.
                String string = Settings.Secure.getString(mainActivity6.getContentResolver(), "android_id");
                if (string != null) {
                    FileViewModel viewModel = mainActivity6.getViewModel();
                    viewModel.updatePhoneUuidAndSku(string);
                    return;
                }
                return;
            // Kinds 6 to 9 add a new fragment instance on every emission.
            case 6:
                MainActivity mainActivity7 = this.activity;
                mainActivity7.addFragment(new SectionsMenuFragment());
                return;
            case 7:
                MainActivity mainActivity8 = this.activity;
                mainActivity8.addFragment(new ClassSectionMenuFragment());
                return;
            case 8:
                MainActivity mainActivity9 = this.activity;
                AthleticsHeader[] athleticsHeaderArr = (AthleticsHeader[]) obj;
                mainActivity9.addFragment(new SchoolsMenuFragment());
                return;
            case 9:
                MainActivity mainActivity10 = this.activity;
                mainActivity10.addFragment(new ClassesMenuFragment());
                return;
            default:
                MainActivity mainActivity11 = this.activity;
                Boolean bool2 = (Boolean) obj;
                TextView textView = ((MainActivityBinding) mainActivity11.getBinding()).orgNameView;
                // True hides the org name and false shows it.
                if (bool2.booleanValue()) {
                    visibility = View.GONE;
                } else {
                    visibility = View.VISIBLE;
                }
                textView.setVisibility(visibility);
                return;
        }
    }
}
