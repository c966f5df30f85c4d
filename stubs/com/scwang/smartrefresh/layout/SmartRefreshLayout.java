/*
 * Small stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout), which no Maven
 * repository serves any more. Only the members the app calls are here, under the library's names:
 * a container holding one content view (the list) that refreshes when pulled down and loads more
 * when pulled up or scrolled to its end, with a plain text header and footer.
 */
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int STATE_NONE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;

    /** Pull distance is half the finger's travel, as in the library's default drag rate. */
    private static final float DRAG_RATE = 0.5f;
    private static final int REBOUND_DURATION = 250;

    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    /** Set once setEnableLoadMore was called, so setOnLoadMoreListener no longer switches it on. */
    private boolean manualLoadMore = false;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    private int state = STATE_NONE;
    private final TextView headerView;
    private final TextView footerView;
    private final int headerHeight;
    private final int footerHeight;
    private final int touchSlop;

    private View contentView;
    private RecyclerView watchedList;
    private int offset;
    private float downY;
    private boolean dragging;
    private ValueAnimator reboundAnimator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        headerHeight = (int) (60 * density);
        footerHeight = (int) (50 * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // These are plain centred text only; the library's classic header and footer also show an
        // arrow and a progress icon, and its header also shows a last-update time.
        headerView = createIndicator(context);
        footerView = createIndicator(context);
        addView(headerView);
        addView(footerView);
        updateIndicators();
    }

    private static TextView createIndicator(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(14);
        textView.setTextColor(0xff666666);
        return textView;
    }

    // ---------------------------------------------------------------- RefreshLayout

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        // As in the library: giving a load-more listener turns load-more on unless the app chose.
        if (!manualLoadMore) {
            enableLoadMore = true;
        }
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // The header slides shut at once, whereas the library's classic header first shows a
        // finished text for a moment.
        if (state == STATE_REFRESHING) {
            state = STATE_NONE;
            updateIndicators();
            animateOffsetTo(0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        // Likewise, the footer closes without the finished text that the library's classic footer
        // shows.
        if (state == STATE_LOADING) {
            state = STATE_NONE;
            updateIndicators();
            animateOffsetTo(0);
        }
        return this;
    }

    /**
     * Starts a refresh as if the list had been pulled; false when refresh is off or something is
     * already running.
     */
    @Override
    public boolean autoRefresh() {
        if (!enableRefresh || state != STATE_NONE) {
            return false;
        }
        startRefresh();
        return true;
    }

    /**
     * Starts loading more as if the list had been pulled up; false when load-more is off or
     * something is already running.
     */
    @Override
    public boolean autoLoadMore() {
        if (!enableLoadMore || state != STATE_NONE) {
            return false;
        }
        startLoadMore();
        return true;
    }

    @Override
    public boolean isRefreshing() {
        return state == STATE_REFRESHING;
    }

    @Override
    public boolean isLoading() {
        return state == STATE_LOADING;
    }

    private void startRefresh() {
        state = STATE_REFRESHING;
        updateIndicators();
        animateOffsetTo(headerHeight);
        // The listener is called at once, while the header is still sliding open; the library
        // calls it only after the header has reached its refreshing height.
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        state = STATE_LOADING;
        updateIndicators();
        animateOffsetTo(-footerHeight);
        // As with refresh, the listener runs before the footer has finished sliding open.
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    private void updateIndicators() {
        if (state == STATE_REFRESHING) {
            headerView.setText("正在刷新...");
        } else {
            headerView.setText(offset >= headerHeight ? "释放立即刷新" : "下拉可以刷新");
        }
        if (state == STATE_LOADING) {
            footerView.setText("正在加载...");
        } else {
            footerView.setText(-offset >= footerHeight ? "释放立即加载" : "上拉加载更多");
        }
    }

    // ---------------------------------------------------------------- content and layout

    private View getContentView() {
        if (contentView == null || contentView.getParent() != this) {
            contentView = null;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != headerView && child != footerView) {
                    contentView = child;
                    break;
                }
            }
            watchContent();
        }
        return contentView;
    }

    /**
     * A RecyclerView content loads more by itself when scrolled to its end, as the library's
     * auto-load-more does.
     */
    private void watchContent() {
        if (contentView instanceof RecyclerView && contentView != watchedList) {
            watchedList = (RecyclerView) contentView;
            watchedList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        autoLoadMore();
                    }
                }
            });
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        getContentView();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sized by the content (the list), as a wrap_content frame would be; header and footer sit
        // outside and add nothing.
        View content = getContentView();
        int paddingWidth = getPaddingLeft() + getPaddingRight();
        int paddingHeight = getPaddingTop() + getPaddingBottom();
        int contentWidth = 0;
        int contentHeight = 0;
        if (content != null && content.getVisibility() != GONE) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            contentWidth = content.getMeasuredWidth();
            contentHeight = content.getMeasuredHeight();
        }
        int width = resolveSize(Math.max(contentWidth + paddingWidth, getSuggestedMinimumWidth()), widthMeasureSpec);
        int height = resolveSize(Math.max(contentHeight + paddingHeight, getSuggestedMinimumHeight()), heightMeasureSpec);
        int innerWidth = Math.max(0, width - paddingWidth);
        int innerHeight = Math.max(0, height - paddingHeight);
        if (content != null && content.getVisibility() != GONE
                && (content.getMeasuredWidth() != innerWidth || content.getMeasuredHeight() != innerHeight)) {
            // The content fills the container's inner area.
            content.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY));
        }
        headerView.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY));
        footerView.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(footerHeight, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = b - t - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == headerView) {
                child.layout(left, top - headerHeight, left + child.getMeasuredWidth(), top);
            } else if (child == footerView) {
                child.layout(left, bottom, left + child.getMeasuredWidth(), bottom + footerHeight);
            } else {
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
        }
        applyOffset();
    }

    private void setOffset(int value) {
        offset = value;
        applyOffset();
        updateIndicators();
    }

    private void applyOffset() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
    }

    private void animateOffsetTo(int target) {
        if (reboundAnimator != null) {
            reboundAnimator.cancel();
        }
        reboundAnimator = ValueAnimator.ofInt(offset, target);
        reboundAnimator.setDuration(REBOUND_DURATION);
        reboundAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        reboundAnimator.start();
    }

    // ---------------------------------------------------------------- pull gesture

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (state == STATE_NONE && !dragging) {
                    float dy = ev.getY() - downY;
                    View content = getContentView();
                    if (dy > touchSlop && enableRefresh && (content == null || !content.canScrollVertically(-1))) {
                        dragging = true;
                    } else if (dy < -touchSlop && enableLoadMore && (content == null || !content.canScrollVertically(1))) {
                        dragging = true;
                    }
                    if (dragging) {
                        downY = ev.getY();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && state == STATE_NONE) {
                    // Nothing inside took the touch: start the pull here.
                    onInterceptTouchEvent(ev);
                }
                if (dragging) {
                    // The pull follows the finger linearly, with no limit; the library damps it
                    // more and more once it passes the header height.
                    int pulled = (int) ((ev.getY() - downY) * DRAG_RATE);
                    // The pull stays on the side it started on.
                    if (pulled > 0 && !enableRefresh || pulled < 0 && !enableLoadMore) {
                        pulled = 0;
                    }
                    setOffset(pulled);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (offset >= headerHeight && enableRefresh) {
                        startRefresh();
                    } else if (-offset >= footerHeight && enableLoadMore) {
                        startLoadMore();
                    } else {
                        animateOffsetTo(0);
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
