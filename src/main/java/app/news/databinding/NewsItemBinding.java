/*
 * Binds one news article layout to a NewsUI value. The constructor maps ten views into slots, tags
 * the root with this binding and schedules a first pass. setUi stores the article and marks it
 * dirty, and executeBindings copies its title, time-ago text and author into three text views. No
 * LiveData or observable field is watched, so the text changes only when setUi is called again.
 */
package app.news.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.media.news.ui.model.NewsUI;
import com.branelor.springdale.R;

import adapters.TextBindingAdapters;

public class NewsItemBinding extends NewsItemBindingBase {

    /**
     * These ids fill slots 4 to 9; slots 0 to 3 are the root scroll view and the three text views,
     * and the casts in the private constructor rely on that numbering.
     */
    public static final SparseIntArray viewIdToIndex = new SparseIntArray();

    static {
        viewIdToIndex.put(R.id.layout, 4);
        viewIdToIndex.put(R.id.iv_news_list_item_cover, 5);
        viewIdToIndex.put(R.id.cl_author, 6);
        viewIdToIndex.put(R.id.iv_news_list_item_author_avatar, 7);
        viewIdToIndex.put(R.id.fl_webview_news, 8);
        viewIdToIndex.put(R.id.wv_news_dialog_fragment, 9);
    }
    /**
     * Bit 0x1 marks a new article and 0x2 the first pass.
     */
    public long mDirtyFlags = -1L;

    public NewsItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, viewIdToIndex));
    }

    private NewsItemBinding(DataBindingComponent bindingComponent, View root,
                            Object[] bindings
    ) {
        super(bindingComponent, root, 0,
                (ConstraintLayout) bindings[6],
                (FrameLayout) bindings[8],
                (ImageView) bindings[7],
                (ImageView) bindings[5],
                (ConstraintLayout) bindings[4],
                (NestedScrollView) bindings[0],
                (TextView) bindings[1],
                (TextView) bindings[2],
                (TextView) bindings[3],
                (WebView) bindings[9]
        );

        this.mAuthorLayout.setTag(null);
        this.mTextAuthor.setTag(null);
        this.mTextTimeAgo.setTag(null);
        this.mTextTitle.setTag(null);
        // Storing this binding as the root's tag under R.id.dataBinding lets code that holds only
        // the view look the binding up again.
        root.setTag(R.id.dataBinding, this);
        {
            synchronized (this) {
                mDirtyFlags = 0x2L;
            }
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields registered, every change notification is refused by returning
        // false.
        return false;
    }

    @Override
    public void setUi(NewsUI Ui) {
        this.mUi = Ui;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The text values start as null, so when setUi was given null all three views are passed
        // null.
        java.lang.String uiTitle = null;
        java.lang.String eventsEvent = null;
        java.lang.String uiTime_ago = null;
        NewsUI ui = mUi;

        // Either bit, a new article or the first pass, refreshes all three texts together.
        if ((dirtyFlags & 0x3L) != 0) {

                if (ui != null) {
                    // read ui.title
                    uiTitle = ui.title;
                    // read ui.time_ago
                    uiTime_ago = ui.getTime_ago();
                    // read ui.author
                    eventsEvent = ui.author;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextBindingAdapters.setText(this.mTextAuthor, eventsEvent);
            TextBindingAdapters.setText(this.mTextTimeAgo, uiTime_ago);
            TextBindingAdapters.setText(this.mTextTitle, uiTitle);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): ui
        flag 1 (0x2L): null
    flag mapping end*/
}
