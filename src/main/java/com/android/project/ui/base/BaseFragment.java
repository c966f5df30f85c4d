/*
 * Base for fragments: it inflates getLayoutId, binds views, creates a SafeHandler and calls
 * initViews once the view exists. It also turns visibility hints and resume/pause into onVisible
 * and onInvisible callbacks. Lazy loading waits for two signals, onActivityCreated and the first
 * visible hint, and onLazyLoad runs on whichever comes second. EventBus registration lives from
 * onCreate to onDestroy, while the view binding lives from onViewCreated to onDestroyView.
 */
package com.android.project.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.project.util2.KeyboardUtil;
import com.android.project.util2.ImageLoader;
import com.android.project.util2.SafeHandler;
import com.android.project.pro.eventbus.EventCenter;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;


/**
 * BaseFragment
 *
 * 封装Fragment的公共功能
 */
public abstract class BaseFragment extends Fragment implements SafeHandler.MessageListener, ActiveGuard {
    public SafeHandler handler;
    /**
     * Static, so it holds the simple name of whichever fragment last ran onCreate, shared by all
     * subclasses.
     */
    protected static String className;

    protected Activity activity;
    protected Context context = null;
    protected Unbinder unbinder;

    /**
     * Set by the first call to loadLazily; later calls run onLazyLoad.
     */
    private boolean lazyLoaded;
    /**
     * Cleared on the first resume, so that resume does not fire onVisible.
     */
    private boolean firstResume = true;
    /**
     * Routes the first true hint into the lazy-load path instead of onVisible.
     */
    private boolean firstVisible = true;
    /**
     * Routes the first false hint to onFirstInvisible instead of onInvisible.
     */
    private boolean firstInvisible = true;

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        className = getClass().getSimpleName();
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
        // Captured once in onCreate; isAlive also checks isAdded, so a stale reference after
        // detach does not count as alive.
        activity = getActivity();

    }

    protected abstract int getLayoutId();

    /**
     * 是否使用EventBus
     *
     * @return
     */
    protected abstract boolean useEventBus();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        KeyboardUtil.hideKeyboard(activity);
        if (getLayoutId() != 0) {
            // Inflated with a null parent, so the layout params of the XML root are not applied.
            return inflater.inflate(getLayoutId(), null);
        }
        // With a zero layout id the superclass decides the view, and no error is raised.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // Created per view, after binding, so initViews can use both the views and the handler.
        handler = new SafeHandler(this);
        initViews();
    }

    protected abstract void initViews();

    @Override
    public void onResume() {
        super.onResume();
        // The first resume returns early, skipping onVisible; the page start is still sent, as
        // onPause sends its page end every time.
        if (firstResume) {
            firstResume = false;
            MobclickAgent.onPageStart(getClass().getName());
            return;
        }
        // Later resumes fire onVisible only while the visible hint is true.
        if (getUserVisibleHint()) {
            onVisible();
        }

        MobclickAgent.onPageStart(getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        KeyboardUtil.hideKeyboard(activity);
        // Pairs with onResume: onInvisible fires only when the fragment was marked visible.
        if (getUserVisibleHint()) {
            onInvisible();
        }

        MobclickAgent.onPageEnd(getClass().getName());
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // The old support-library workaround that set mChildFragmentManager to null here is gone:
        // androidx.fragment (1.2.5) replaces the child manager itself right after onDetach, and
        // reads it first, so a null there throws a NullPointerException.
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //如果setUserVisibleHint()在rootView创建前调用时，那么
        //就等到rootView创建完后才回调onLazyLoad()
        loadLazily();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (firstVisible) {
                firstVisible = false;
                //如果setUserVisibleHint()在rootView创建前调用时，那么
                //就等到rootView创建完后才回调onLazyLoad()
                loadLazily();
            } else {
                onVisible();
            }
        } else {
            if (firstInvisible) {
                firstInvisible = false;
                onFirstInvisible();
            } else {
                onInvisible();
            }
        }
    }

    /**
     * Suppose onActivityCreated calls this first: the flag is set and nothing loads. The first
     * visible hint then calls onLazyLoad; the order can also be reversed. Any later
     * onActivityCreated, for example after the view is recreated, runs onLazyLoad again. Without a
     * visible hint, onLazyLoad never runs on first display.
     */
    private synchronized void loadLazily() {
        if (lazyLoaded) {
            onLazyLoad();
        } else {
            lazyLoaded = true;
        }
    }

    @Override
    public boolean isAlive() {
        // Returns false when the activity is missing, the activity is finishing, or the fragment
        // is not added.
        return !(activity == null || activity.isFinishing() || !isAdded());
    }

    /**
     * 设置是否使用 懒加载模式
     *
     * @return
     */
    public boolean useLazyLoad() {
        return false;
    }

    /**
     * 保持视图不被回收
     *
     * @return
     */
    public boolean useKeepAlive() {
        return false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The keyboard is hidden only when the fragment becomes hidden, not when it is shown
        // again.
        if (hidden) {
            KeyboardUtil.hideKeyboard(activity);
        }
    }

    public void loadImage(String url, ImageView imageView) {
        ImageLoader.loadInto(url, imageView);
    }


    /**
     * 第一次fragment不可见（不建议在此处理事件）
     */
    private void onFirstInvisible() {
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 解除绑定
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same useEventBus check as onCreate, so the result must not change between the
        // two calls.
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }

    }


    /**
     * 可见
     */
    protected void onVisible() {
    }

    /**
     * 不可见
     */
    protected void onInvisible() {
    }

    /**
     * 处理事件
     *
     * @param event
     */
    protected abstract void handleEvent(EventCenter event);

    /**
     * 接收到分发到事件
     *
     * @param event 事件
     */
    @Subscribe
    public void onEventMainThread(EventCenter event) {
        // Null events are filtered out before reaching handleEvent.
        if (event != null) {
            handleEvent(event);
        }
    }

    protected void onLazyLoad() {
    }
}
