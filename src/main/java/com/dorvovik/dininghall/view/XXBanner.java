/*
 * Carousel built from a ViewPager inside a RelativeLayout. setData copies the models and item
 * layout, attaches the built-in adapter once and refreshes it on later calls. Each page is
 * inflated from itemLayout, given a click listener and filled by the listener set through
 * loadImage. A posted Runnable advances one page every 3 seconds while auto play is on and there
 * are at least two models. It pauses on touch down and on detach, and restarts on touch up,
 * cancel, attach or a data or setting change.
 */
package com.dorvovik.dininghall.view;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播：每页由 itemLayout 填充，内容交给 XXBannerAdapterListener 加载
 */
public class XXBanner extends RelativeLayout {

    private static final long AUTO_PLAY_INTERVAL = 3000;

    private final ViewPager viewPager;
    /**
     * The banner's own copy, so later changes to the caller's list reach the pager only through
     * another setData.
     */
    private final List<Object> models = new ArrayList<>();
    private int itemLayout;
    private boolean autoPlayAble;
    private XXBannerAdapterListener adapterListener;
    private OnItemClickListener onItemClickListener;

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            // Wraps after the last page: with 4 models, item 3 goes to (3+1)%4 = 0. Only setData
            // changes models, and it removes the pending task first, so size is never zero here.
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % models.size());
            postDelayed(this, AUTO_PLAY_INTERVAL);
        }
    };

    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return models.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The container is passed only for layout params; the view is added by hand below, as
            // PagerAdapter requires.
            View view = LayoutInflater.from(getContext()).inflate(itemLayout, container, false);
            Object model = models.get(position);
            view.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(XXBanner.this, model, v, position);
                }
            });
            if (adapterListener != null) {
                adapterListener.loadBanner(XXBanner.this, model, view, position);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes every notifyDataSetChanged destroy and recreate the live pages,
            // which is how new models or a new adapterListener reach pages already shown.
            return POSITION_NONE;
        }
    };

    public XXBanner(Context context) {
        this(context, null);
    }

    public XXBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * tips 为每页的提示文字，可为 null
     */
    public void setData(@LayoutRes int itemLayout, List<?> models, List<String> tips) {
        this.itemLayout = itemLayout;
        this.models.clear();
        if (models != null) {
            this.models.addAll(models);
        }
        // The adapter is attached only once; later calls just notify it.
        if (viewPager.getAdapter() == null) {
            viewPager.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        startAutoPlay();
    }

    public void loadImage(XXBannerAdapterListener adapterListener) {
        this.adapterListener = adapterListener;
        adapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setAutoPlayAble(boolean autoPlayAble) {
        this.autoPlayAble = autoPlayAble;
        startAutoPlay();
    }

    /**
     * 开启后相邻页露出在两侧
     */
    public void setIsClipChildrenMode(boolean clipChildrenMode) {
        // Turning clipping off on this layout and on the pager lets page content outside the
        // pager's bounds be drawn. The 10 dp margin separates adjacent pages.
        setClipChildren(!clipChildrenMode);
        viewPager.setClipChildren(!clipChildrenMode);
        viewPager.setPageMargin(clipChildrenMode ? (int) (10 * getResources().getDisplayMetrics().density) : 0);
    }

    private void startAutoPlay() {
        // Removing first keeps at most one pending task, however often this is called.
        removeCallbacks(autoPlayTask);
        if (autoPlayAble && models.size() > 1) {
            postDelayed(autoPlayTask, AUTO_PLAY_INTERVAL);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Stops the timer while a finger is down, so a page change does not happen in the middle
        // of a drag.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            removeCallbacks(autoPlayTask);
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            startAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoPlayTask);
        super.onDetachedFromWindow();
    }

    public interface XXBannerAdapterListener {
        void loadBanner(XXBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XXBanner banner, Object model, View view, int position);
    }
}
