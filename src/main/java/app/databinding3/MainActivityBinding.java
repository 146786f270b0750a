/*
 * Abstract base holding the main activity layout's views and its FileViewModel. Subclasses
 * implement setViewModel and the binding pass. Seven views arrive through the constructor. Five
 * more are looked up by id under the root, so each is null when the root has no view with that id.
 * setVariable routes BR id 34, and updateRegistration lets subclasses observe LiveData slots.
 */
package app.databinding3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.branelor.core_ui.customviews.BranelorSwitch;
import com.branelor.springdale.R;
import com.google.android.material.appbar.MaterialToolbar;

import app.main.activity.FileViewModel;

/**
 * Binding base of the main_activity layout: the mode switch, the toolbar tabs and the views the
 * activity shows and hides around its navigation host.
 */
public abstract class MainActivityBinding extends ViewDataBinding {
    public final BranelorSwitch switchOfficeScholar;
    public final ConstraintLayout navigationBar;
    public final FrameLayout frameLayout;
    public final ImageView ivLogoAndText;
    public final ImageView ivSplashBg;
    public final AppCompatTextView tvFirstTab;
    public final AppCompatTextView tvSecondTab;
    public final ViewGroup contentGroup;
    public final MaterialToolbar toolbar;
    public final View noConnectionView;
    public final View noConnectionBanner;
    public final TextView orgNameView;

    @Nullable
    protected FileViewModel mViewModel;

    protected MainActivityBinding(DataBindingComponent component, View root, int localFieldCount,
            BranelorSwitch switchOfficeScholar, ConstraintLayout navigationBar, FrameLayout frameLayout,
            ImageView ivLogoAndText, ImageView ivSplashBg, AppCompatTextView tvFirstTab, AppCompatTextView tvSecondTab) {
        super(component, root, localFieldCount);
        this.switchOfficeScholar = switchOfficeScholar;
        this.navigationBar = navigationBar;
        this.frameLayout = frameLayout;
        this.ivLogoAndText = ivLogoAndText;
        this.ivSplashBg = ivSplashBg;
        this.tvFirstTab = tvFirstTab;
        this.tvSecondTab = tvSecondTab;
        // Runs after super() but before any subclass constructor body. findViewById searches the
        // root and its descendants.
        this.contentGroup = root.findViewById(R.id.content_group);
        this.toolbar = root.findViewById(R.id.toolbar);
        this.noConnectionView = root.findViewById(R.id.no_connection_view);
        this.noConnectionBanner = root.findViewById(R.id.no_connection_banner);
        this.orgNameView = root.findViewById(R.id.org_name_view);
    }

    public abstract void setViewModel(@Nullable FileViewModel viewModel);

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 34 is the view model, and any other id returns false.
        if (34 == variableId) {
            setViewModel((FileViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Only schedules a rebind and marks nothing dirty itself.
        requestRebind();
    }

    @Nullable
    public FileViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Exposes the library's LiveData registration to subclasses under the name updateRegistration.
     * A null observable unregisters the slot.
     */
    protected boolean updateRegistration(int localFieldId, @Nullable LiveData<?> observable) {
        return updateLiveDataRegistration(localFieldId, observable);
    }
}
