/*
 * Binds a news card layout to a NewsUI article and a NewsCardViewModel. The constructor builds a
 * six-slot view array, keeps slot 0 as the card's root, creates two click listeners with source
 * ids 1 and 2, and sets the first-pass flag. The setters mark bits in mDirtyFlags under the
 * object's lock; j takes and clears them, refreshes the author, time-ago and title texts, and
 * attaches the listeners on the first pass.
 */
package app.news.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.media.news.ui.model.NewsUI;
import com.branelor.springdale.R;

import app.binding.util.NewsCardViewModel;
import app.binding.TextBindingAdapters;
import app.news.callback.NewsItemClickListener;

public class NewsItemCardBinding extends NewsItemCardBindingBase implements NewsItemClickListener.Listener {

    /**
     * Only the two images are found by id, at slots 4 and 5; slots 1 to 3 are the text views, cast
     * in that order in the super call.
     */
    public static final SparseIntArray viewIdToIndex = new SparseIntArray();

    static {
        viewIdToIndex.put(R.id.iv_news_list_item_cover, 4);
        viewIdToIndex.put(R.id.iv_news_list_item_author_avatar, 5);
    }
    /**
     * Bit 0x1 marks a new article, 0x2 a new view model and 0x4 the first pass.
     */
    public long mDirtyFlags = -1L;
    public final ConstraintLayout mRoot;

    public NewsItemCardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.M(bindingComponent, root, 6, viewIdToIndex));
    }

    private NewsItemCardBinding(DataBindingComponent bindingComponent, View root,
                                Object[] bindings
    ) {
        super(bindingComponent, root, 0,
                (ImageView) bindings[5],
                (ImageView) bindings[4],
                (TextView) bindings[1],
                (TextView) bindings[2],
                (TextView) bindings[3]
        );

        this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.mTextAuthor.setTag(null);
        this.mTextTimeAgo.setTag(null);
        this.mTextTitle.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // The root gets listener 1 and the title gets listener 2, so a tap on the title carries
        // its own source id.
        mCallback1 = new NewsItemClickListener(this, 1);
        mCallback2 = new NewsItemClickListener(this, 2);
        {
            synchronized (this) {
                mDirtyFlags = 0x4L;
            }
        }
        R();
    }

    @Override
    public boolean B() {
        // B reports pending work while any flag bit is still set.
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean O(int localFieldId, Object object, int fieldId) {
        // O never accepts a field change, since nothing observable is registered.
        return false;
    }

    @Override
    public void setViewModel(NewsCardViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        f(5);
        super.R();
    }

    @Override
    public void setNewsItem(NewsUI NewsItem) {
        this.mNews = NewsItem;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        f(16);
        super.R();
    }

    @Override
    public void j() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are read and cleared under the lock, so a setter running during this pass
            // leaves its bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String eventsEvent = null;
        java.lang.String uiTitle = null;
        java.lang.String uiTime_ago = null;
        NewsUI news = mNews;

        // Mask 0x5 covers a new article or the first pass; a null article sends null to each text
        // view.
        if ((dirtyFlags & 0x5L) != 0) {

                if (news != null) {
                    // read ui.author
                    eventsEvent = news.getAuthor();
                    // read ui.title
                    uiTitle = news.getTitle();
                    // read ui.time_ago
                    uiTime_ago = news.getTime_ago();
                }
        }
        // The listeners are attached once, on the pass that carries the first-pass bit.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mRoot.setOnClickListener(mCallback1);
            this.mTextTitle.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            TextBindingAdapters.setText(this.mTextAuthor, eventsEvent);
            TextBindingAdapters.setText(this.mTextTimeAgo, uiTime_ago);
            TextBindingAdapters.setText(this.mTextTitle, uiTitle);
        }
    }
    // Listener Stub Implementations
    public final View.OnClickListener mCallback1;
    public final View.OnClickListener mCallback2;
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): news
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
