/*
 * Runs a looping, auto-advancing banner carousel. setNewsItem passes the list to the inner
 * adapter, which pads the pager with two extra pages: index 0 shows the last banner and index n+1
 * shows the first. When scrolling settles on one of these, the adapter jumps without animation to
 * the matching real page, so swiping never hits an end. A Handler in the adapter moves one page
 * forward on a timer while the pager is idle, and attaching or detaching the view starts or stops
 * it. The adapter also keeps the dot indicators in llIcons in sync, forwards page events to an
 * optional listener, and reports page taps with their BannerData.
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zaldelia.cntun.R;
import com.zaldelia.cntun.common.imageloader.ImageLoaderUtil;
import com.zaldelia.cntun.model.api3.BannerData;

import java.util.ArrayList;
import java.util.List;

public class BannerView extends FrameLayout {

    AdaptiveNavViewPager mViewPager;
    LinearLayout llIcons;
    /**
     * Created as a field initializer, so it runs before initViews; its constructor casts
     * getContext() to AppCompatActivity, which means this view must be built with an activity
     * context.
     */
    BannerPagerAdapter adapter = new BannerPagerAdapter();
    List<BannerData> mScrollData;

    public interface OnItemClickListener{
        void onClick(View v, BannerData b);
    }

    private OnItemClickListener listener = null;

    public interface OnPageChangeListener{
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
        void onPageScrollStateChanged(int state);
        void onPageSelected(int position);
    }

    private OnPageChangeListener onPageChangeListener;

    public BannerView(Context context) {
        super(context);
        initViews();
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews(){
        LayoutInflater.from(getContext()).inflate(R.layout.widget_new_banner_view, this);

        mViewPager = findViewById(R.id.banner_view_pager);
        mViewPager.setAdapter(adapter);
        // The adapter also listens to page changes because it handles the loop jumps and dot
        // updates itself.
        mViewPager.setOnPageChangeListener(adapter);
        llIcons = findViewById(R.id.ll_icons);
    }

    /**
     * banners must not be null, since size() is called on it directly.
     */
    public void setNewsItem(List<BannerData> banners){
        this.mScrollData = banners;

        if (mScrollData.size() == 0)
            mViewPager.setVisibility(View.GONE);
        else
            mViewPager.setVisibility(View.VISIBLE);

        // A single banner cannot be swiped, and the timer also skips it because it needs more than
        // one item.
        if (mScrollData.size() > 1)
            mViewPager.setSlidingEnable(true);
        else
            mViewPager.setSlidingEnable(false);

        adapter.setItems(mScrollData);
        adapter.notifyDataSetChanged();
        // Padded index 1 is real item 0, so the carousel opens on the first banner rather than on
        // the padding copy of the last one.
        mViewPager.setCurrentItem(1, false);
    }

    /**
     * Refers to the page last reported by onPageSelected. Before any selection the stored position
     * is 0, which maps to the last banner. With an empty list it returns "" because getContent
     * gives null.
     */
    public String getUrl(){
        BannerData content = adapter.getContent();
        return content != null ? content.getCover() : "";
    }

    public String getID(){
        BannerData content = adapter.getContent();
        return content != null ? content.getId() : "";
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    public void setOnPageChangeListener(OnPageChangeListener onListener){
        this.onPageChangeListener = onListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The adapter constructor has already queued message 1, so this check keeps a second chain
        // from starting and doubling the advance rate.
        if(!adapter.mHandler.hasMessages(1))
            adapter.mHandler.sendEmptyMessageDelayed(1, 3000);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Each tick reschedules only from handleMessage, so removing the pending message ends the
        // chain until the view is attached again.
        adapter.mHandler.removeMessages(1);
        super.onDetachedFromWindow();
    }

    public class BannerPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

        /**
         * The last selected pager index, counted with the padding pages included; getContent maps
         * it back to a real item.
         */
        private int position = 0;
        /**
         * The latest pager scroll state; the timer reads it so that it advances only when idle.
         */
        private int scrollState = 0;
        private final static int MIN_SCROLL_SIZE = 1;
        private final AppCompatActivity context;
        private List<BannerData> items = new ArrayList<>();
        private List<ImageView> icons = new ArrayList<>();
        /**
         * Page views keyed by padded index, filled in instantiateItem and emptied in destroyItem,
         * so each index has at most one live view.
         */
        private SparseArray<BannerItemView> bufferedViews = new SparseArray<>();
        /**
         * The first tick fires 3 s after construction, then every 5 s, and the loop reschedules
         * itself while the view is attached. It advances only when the pager is idle and there are at least two
         * items.
         */
        private  Handler mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if(msg.what == 1){
                    if(scrollState == ViewPager.SCROLL_STATE_IDLE && items.size() > MIN_SCROLL_SIZE){
                        // next can be the trailing padding page. For example, with 3 items, 3
                        // becomes 4, and once scrolling goes idle onPageScrollStateChanged jumps
                        // to 1.
                        int next = mViewPager.getCurrentItem() + 1;
                        mViewPager.setCurrentItem(next, true);
                    }

                    sendEmptyMessageDelayed(1, 5000);
                }
            }
        };

        BannerPagerAdapter(){
            context = (AppCompatActivity) getContext();
            mHandler.sendEmptyMessageDelayed(1, 3000);
        }

        public void setItems(List<BannerData> items) {
            // The screen density converts dp to pixels. At density 2.0, each dot is 12 px square
            // with 4 px side margins.
            DisplayMetrics metric = new DisplayMetrics();
            context.getWindowManager().getDefaultDisplay().getMetrics(metric);
            float density = metric.density;

            this.items.clear();
            mViewPager.childranViewClear();
            this.items.addAll(items);
            icons.clear();
            llIcons.removeAllViews();

            // Dots are built only for two or more items. With one item, icons stays empty and
            // onPageSelected's size guard skips every update.
            if(this.items.size() > 1){
                for(int i = 0; i < this.items.size(); i++){
                    ImageView icon = new ImageView(context);
                    llIcons.addView(icon);
                    // addView must come first, because it gives the icon LinearLayout params from
                    // llIcons; without that, getLayoutParams would be null and the cast would
                    // fail.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) icon.getLayoutParams();
                    params.width = params.height = (int) (6 * density);
                    params.setMargins((int) (2 * density), 0, (int) (2 * density), 0);
                    icon.setLayoutParams(params);
                    icon.setImageResource(i == 0 ? R.drawable.dot_pager_sel : R.drawable.dot_pager);
                    icons.add(icon);
                }
            }
        }

        private BannerItemView newBannerImageView(int position){
            BannerItemView image = new BannerItemView(context);
            // The tag is the padded index, which isViewFromObject compares against the Integer
            // that instantiateItem returns.
            image.setTag(position);
            int realPosition = toRealPosition(position);
            BannerData banner = items.get(realPosition);
            ImageLoaderUtil.getImageLoader().loadImageView(context, banner.getCover(), image.getImageView());
            image.getTitle().setText(banner.getTitle());
            image.getTime().setText(banner.getCreateTime());

            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // listener is read at click time, so a listener set after the pages are built
                    // still gets the taps.
                    if(listener != null)
                        listener.onClick(BannerView.this, banner);
                }
            });
            return image;
        }

        /**
         * Maps a padded index to a list index. With 3 items: 0 gives 2, 4 gives 0, and 1 through 3
         * give 0 through 2. Any other index throws, and an empty list gives 0.
         */
        private int toRealPosition(int position){
            int realCount = items.size();
            if(realCount < 1)
                return 0;
            int realPosition = position;
            if(position == 0)
                realPosition = realCount - 1;
            else if(position == realCount + 1)
                realPosition = 0;
            else if(position > 0 && position < realCount + 1)
                realPosition = position - 1;
            else
                throw new RuntimeException("out of range: " + position + ", size " + realCount);
            return realPosition;
        }

        @Override
        public int getCount() {
            int count = items.size();
            if (count < 1)
                return count;
            // Two extra pages hold the wrap-around copies; an empty list stays at 0 pages.
            return count + 2;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            // If a view is already buffered for this index, it is reused and not added to the
            // container again.
            BannerItemView imageView = bufferedViews.get(position);

            if(imageView == null){
                imageView = newBannerImageView(position);
                bufferedViews.put(position, imageView);
                container.addView(imageView);
                mViewPager.setViewForPosition(imageView, position);
            }

            return position;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            Object tag = view.getTag();
            // Every page view gets a tag in newBannerImageView, so a null tag here means the view
            // did not come from this adapter.
            if (tag == null)
                throw new RuntimeException("tag of view cant be null");
            return tag.equals(object);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The view is looked up by index rather than by the key object, which carries that
            // same index.
            BannerItemView imageView = bufferedViews.get(position);
            if(imageView != null ){
                container.removeView(imageView);
                bufferedViews.remove(position);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if(onPageChangeListener != null){
                onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            mViewPager.resetHeight(position);
            this.position = position;
            int realPosition = toRealPosition(position);
            // The loop runs over items, but the icons bound guards the case where there is a
            // single item and no dots.
            for(int i = 0; i < items.size(); i++){
                int resId = (i == realPosition) ? R.drawable.dot_pager_sel : R.drawable.dot_pager;
                if(i < icons.size()){
                    icons.get(i).setImageResource(resId);
                }
            }
            if(onPageChangeListener != null){
                onPageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // The jump waits for the idle state so the animation onto a padding page finishes
            // first. With 3 items, 0 jumps to 3 and 4 jumps to 1.
            if(state == ViewPager.SCROLL_STATE_IDLE){
                int current = mViewPager.getCurrentItem();
                int ssize = items.size();
                if(ssize >= 1){
                    if(current == 0){
                        //第一项
                        mViewPager.setCurrentItem(ssize, false);
                    }else if(current == ssize + 1){
                        //最后一项
                        mViewPager.setCurrentItem(1, false);
                    }
                }
            }
            if(onPageChangeListener != null){
                onPageChangeListener.onPageScrollStateChanged(state);
            }
            // Stored after the jump and forwarding so that the timer sees the newest state on its
            // next tick.
            this.scrollState = state;
        }

        public BannerData getContent() {
            int realPosition = toRealPosition(this.position);
            // Returns null when the list is empty, which getUrl and getID turn into "".
            if(realPosition < 0 || realPosition >= items.size())
                return null;
            return items.get(realPosition);
        }

        /**
         * Because destroyItem removes each view from bufferedViews, the instantiateItem calls that
         * follow build new views from the current items.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            //notifyDataSetChanged 时重建所有页面
            return POSITION_NONE;
        }
    }
}
