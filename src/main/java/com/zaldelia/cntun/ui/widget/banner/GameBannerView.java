/*
 * Shows a horizontally paged banner of BannerData covers that loops endlessly and advances on its
 * own. The inner adapter pads the list with two wrap-around pages: a copy of the last item before
 * the first, and a copy of the first after the last. It maps pager positions back to list indices,
 * and when the pager comes to rest on a copy it jumps without animation to the matching real page.
 * A Handler owned by the adapter moves one page forward every five seconds while the pager is
 * idle, and the view pauses and resumes it on detach and attach. A row of dots tracks the
 * selection, and page events and clicks go to optional listeners.
 */
package com.zaldelia.cntun.ui.widget.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zaldelia.cntun.R;
import com.zaldelia.cntun.common.imageloader.ImageLoaderUtil;
import com.zaldelia.cntun.model.api3.BannerData;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 滚动新闻
 */

public class GameBannerView extends FrameLayout {

    AdaptiveNavViewPager mViewPager;
    LinearLayout llIcons;
    List<BannerData> mScrollData;

    /**
     * Created during field initialisation, before any constructor body runs, so it exists before
     * initViews hands it to the pager. Its constructor casts the view's context to
     * AppCompatActivity, so the view must be created with such an activity as its context.
     */
    GameBannerPagerAdapter adapter = new GameBannerPagerAdapter();

    public GameBannerView(Context context) {
        super(context);
        initViews();
    }

    public GameBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public GameBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Registers the adapter both as the pager's data source and as its page-change listener, which
     * is how the wrap-around jump and the dot updates receive their events.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_game_banner_view, this);
        mViewPager = findViewById(R.id.banner_view_pager);
        mViewPager.setAdapter(adapter);
        mViewPager.setOnPageChangeListener(adapter);
        llIcons = findViewById(R.id.ll_icons);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The adapter's constructor already queues the first tick, so this check stops a
        // reattached view from queuing a second one and doubling the pace.
        if (!adapter.mHandler.hasMessages(1)) {
            adapter.mHandler.sendEmptyMessageDelayed(1, 3000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dropping the pending tick stops auto-advance while the view is off screen;
        // onAttachedToWindow queues it again.
        adapter.mHandler.removeMessages(1);
        super.onDetachedFromWindow();
    }

    private OnPageChangeListener onPageChangeListener;

    /**
     * Replaces the data and resets the pager. An empty list hides the pager, and swiping is
     * enabled only with at least two items, the same threshold the adapter uses for auto-advance.
     */
    public void setNewsItem(List<BannerData> enroll) {
        mScrollData = enroll;
        if (enroll.size() == 0) {
            mViewPager.setVisibility(View.GONE);
        } else {
            mViewPager.setVisibility(View.VISIBLE);
        }
        if (mScrollData.size() > 1) {
            mViewPager.setSlidingEnable(true);
        } else {
            mViewPager.setSlidingEnable(false);
        }
        adapter.setItems(mScrollData);
        adapter.notifyDataSetChanged();
        // Page 1 is the first real item, because page 0 is the wrap-around copy of the last one.
        mViewPager.setCurrentItem(1, false);
    }

    /**
     * Returns an empty string when getContent finds no item, for example when the list is empty.
     */
    public String getUrl() {
        BannerData content = adapter.getContent();
        if (content != null) {
            return content.getCover();
        }
        return "";
    }

    public String getID() {
        BannerData content = adapter.getContent();
        if (content != null) {
            return content.getId();
        }
        return "";
    }

    public class GameBannerPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

        /**
         * Last page reported by onPageSelected, in pager coordinates that include the two
         * wrap-around copies; getContent maps it back to a list index.
         */
        private int position = 0;
        /**
         * Last state passed to onPageScrollStateChanged. The auto-advance tick only moves the
         * pager while this is idle, so it does not interrupt a drag or a running settle.
         */
        private int scrollState = 0;

        private static final int MIN_SCROLL_SIZE = 1;

        private List<BannerData> items = new ArrayList<>();
        private List<ImageView> icons = new ArrayList<>();

        /**
         * Live page views keyed by pager position, so instantiateItem can reuse a view and
         * destroyItem can find the one to remove.
         */
        private SparseArray<GameBannerItemView> bufferedViews = new SparseArray<>();

        private final AppCompatActivity context;

        /**
         * Each message 1 moves forward one page when allowed, then always re-queues itself five
         * seconds later, so the loop keeps running even when it skips a move. Advancing from the
         * last real page lands on the trailing copy, and the idle handling then jumps back to page
         * 1.
         */
        private Handler mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    if (scrollState == ViewPager.SCROLL_STATE_IDLE && items.size() > MIN_SCROLL_SIZE) {
                        int index = mViewPager.getCurrentItem();
                        index++;
                        mViewPager.setCurrentItem(index, true);
                    }
                    sendEmptyMessageDelayed(1, 5000);
                }
            }
        };

        GameBannerPagerAdapter() {
            context = (AppCompatActivity) GameBannerView.this.getContext();
            // Queues the first tick three seconds out; every later tick is queued by
            // handleMessage.
            mHandler.sendEmptyMessageDelayed(1, 3000);
        }

        /**
         * Copies in the new items and rebuilds the dot row, which is filled only when there are at
         * least two items. Each dot is 6 dp square with 2 dp side margins, scaled by screen
         * density: at density 3 that gives 18 px dots and 6 px margins.
         */
        public void setItems(List<BannerData> items) {
            DisplayMetrics metrics = new DisplayMetrics();
            context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            float zoom = metrics.density;
            this.items.clear();
            mViewPager.childranViewClear();
            this.items.addAll(items);
            icons.clear();
            llIcons.removeAllViews();
            if (this.items.size() > MIN_SCROLL_SIZE) {
                for (int i = 0; i < this.items.size(); i++) {
                    ImageView icon = new ImageView(context);
                    // The params are read after addView because adding to the LinearLayout gives
                    // the icon LinearLayout.LayoutParams, which the cast below depends on.
                    llIcons.addView(icon);
                    final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) icon
                            .getLayoutParams();
                    layoutParams.height = layoutParams.width = (int) (zoom * 6);
                    int margins = (int) (zoom * 2);
                    layoutParams.setMargins(margins, 0, margins, 0);
                    icon.setLayoutParams(layoutParams);
                    // The first dot starts selected, matching setNewsItem's move to page 1.
                    int resId = i == 0 ? R.drawable.dot_pager_sel
                            : R.drawable.dot_pager;
                    icon.setImageResource(resId);
                    icons.add(icon);
                }
            }
        }

        /**
         * The tag holds the pager position, which isViewFromObject compares against the key
         * returned by instantiateItem. Only after tagging is the position turned into a list index
         * to pick the banner. The click handler reads the outer listener at click time, so a
         * listener set later still takes effect.
         */
        private GameBannerItemView newBannerImageView(int position) {
            GameBannerItemView bannerView = new GameBannerItemView(context);
            bannerView.setTag(position);
            position = toRealPosition(position);
            final BannerData banner = items.get(position);
            ImageLoaderUtil.getImageLoader().loadImageView(context, banner.getCover(), bannerView.getImageView());
            bannerView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(GameBannerView.this, banner);
                    }
                }
            });
            return bannerView;
        }

        /**
         * Maps pager positions to list indices for the padded layout of size + 2 pages. With three
         * items, page 0 gives 2, pages 1 to 3 give 0 to 2, and page 4 gives 0. An empty list gives
         * 0, and any position outside 0 to size + 1 throws.
         */
        private int toRealPosition(int position) {
            int size = items.size();
            if (size < MIN_SCROLL_SIZE) {
                return 0;
            }
            if (position == 0) {
                return size - 1;
            } else if (position == size + 1) {
                return 0;
            } else if (position > 0 && position < size + 1) { // 1...size
                return position - 1;
            } else {
                throw new RuntimeException("out of range: " + position + ", size " + size);
            }
        }

        @Override
        public int getCount() {
            int size = items.size();
            // The two extra pages hold the wrap-around copies; with no items the count is 0.
            return size >= MIN_SCROLL_SIZE ? size + 2 : size;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes notifyDataSetChanged destroy and recreate every page,
            // so no page built from old items survives a data change.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // The key returned is the boxed position itself, which equals the Integer tag set on
            // the view.
            GameBannerItemView imageView = bufferedViews.get(position);
            if (imageView == null) {
                imageView = newBannerImageView(position);
                bufferedViews.put(position, imageView);
                container.addView(imageView);
                mViewPager.setViewForPosition(imageView, position);
            }
            return position;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            Object tag = view.getTag();
            if (tag != null) {
                return tag.equals(object);
            } else {
                throw new RuntimeException("tag of view cant be null");
            }
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the buffer entry lets a later instantiateItem for this position build a
            // fresh view.
            GameBannerItemView imageView = bufferedViews.get(position);
            if (imageView != null) {
                container.removeView(imageView);
                bufferedViews.remove(position);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
            if (GameBannerView.this.onPageChangeListener != null) {
                GameBannerView.this.onPageChangeListener.onPageScrolled(
                        position, positionOffset, positionOffsetPixels);
            }

        }

        @Override
        public void onPageSelected(int position) {
            // Records the selection, recolours the dots for the real index, then forwards the
            // event. With a single item there are no dots, and the size check skips them.
            mViewPager.resetHeight(position);
            this.position = position;
            int realPosition = toRealPosition(position);
            for (int i = 0; i < items.size(); i++) {
                int resId = (i == realPosition) ? R.drawable.dot_pager_sel
                        : R.drawable.dot_pager;
                if (i < icons.size()) {
                    icons.get(i).setImageResource(resId);
                }
            }
            if (GameBannerView.this.onPageChangeListener != null) {
                GameBannerView.this.onPageChangeListener
                        .onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When the pager rests on a copy, it is moved without animation to the real page
            // showing the same item. With three items, page 0 goes to 3 and page 4 goes to 1. That
            // jump reports a new selection, so position and the dots follow.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                int position = mViewPager.getCurrentItem();
                int size = items.size();
                if (size >= MIN_SCROLL_SIZE) {
                    // jump from the wrap-around copies back to the real pages
                    if (position == 0) {
                        mViewPager.setCurrentItem(size, false);
                    } else if (position == size + 1) {
                        mViewPager.setCurrentItem(1, false);
                    }
                }
            }
            if (GameBannerView.this.onPageChangeListener != null) {
                GameBannerView.this.onPageChangeListener
                        .onPageScrollStateChanged(state);
            }
            scrollState = state;
        }

        /**
         * Returns the item on the last selected page. With an empty list toRealPosition gives 0,
         * which fails the size check, so the result is null.
         */
        public BannerData getContent() {
            int position = toRealPosition(this.position);
            if (position < 0 || position >= items.size()) {
                return null;
            } else {
                return items.get(position);
            }
        }
    }


    /**
     * Receives clicks from the page views built in newBannerImageView; while it is null, clicks do
     * nothing.
     */
    private OnItemClickListener listener = null;

    public interface OnItemClickListener {
        void onClick(View view, BannerData banner);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives every pager event after the adapter has handled it, with positions in pager
     * coordinates that include the wrap-around copies.
     */
    public void setOnPageChangeListener(OnPageChangeListener onListener) {
        this.onPageChangeListener = onListener;
    }

    public interface OnPageChangeListener {

        /**
         * This method will be invoked when the current page is scrolled, either
         * as part of a programmatically initiated smooth scroll or a user
         * initiated touch scroll.
         *
         * @param position             Position index of the first page currently being
         *                             displayed. Page position+1 will be visible if
         *                             positionOffset is nonzero.
         * @param positionOffset       Value from [0, 1) indicating the offset from the page
         *                             at position.
         * @param positionOffsetPixels Value in pixels indicating the offset from position.
         */
        void onPageScrolled(int position, float positionOffset,
                            int positionOffsetPixels);

        /**
         * This method will be invoked when a new page becomes selected.
         * Animation is not necessarily complete.
         *
         * @param position Position index of the new selected page.
         */
        void onPageSelected(int position);

        /**
         * Called when the scroll state changes. Useful for discovering when the
         * user begins dragging, when the pager is automatically settling to the
         * current page, or when it is fully stopped/idle.
         *
         * @param state The new scroll state.
         * @see ViewPager#SCROLL_STATE_IDLE
         * @see ViewPager#SCROLL_STATE_DRAGGING
         * @see ViewPager#SCROLL_STATE_SETTLING
         */
        void onPageScrollStateChanged(int state);
    }
}
