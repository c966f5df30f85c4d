/*
 * Shows the items stored for one date in a vertical list, or an empty state when the database
 * returns nothing for that date. initViews builds the list and loads the current date, which
 * defaults to today. changeDate switches the date and reloads it. A delete request from the list
 * reloads the same date. The empty-state button asks the hosting HomeActivity to select its first
 * tab.
 */
package com.android.project.ui.home.growTreeGroup.growingtree;

import android.annotation.SuppressLint;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.db.Util.home.DBDaKaItemUtil;
import com.android.project.db.bean.home.DaKaItemBean;
import com.android.project.pro.bean.home.WorkPictureBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.adapter.TaskListAdapter;
import com.android.project.ui.base.BaseFragment;
import com.android.project.ui.home.HomeActivity;
import com.android.project.ui.home.util.ClockWorkListHelper;
import com.android.project.util2.DateFormatUtil;

import java.util.List;

public class TimeTreeFragment extends BaseFragment implements ClockWorkListHelper.ItemActionListener {

	@BindView(R.id.fragment_timetree_taskRecycle)
	RecyclerView recyclerView;
	@BindView(R.id.fragment_timetree_empty)
	View emptyView;
	@BindView(R.id.empty_layout_btn)
	Button emptyBtn;
	/**
	 * Result of the most recent database query, replaced on every load.
	 */
	private List<DaKaItemBean> dakaItems;
	private TaskListAdapter adapter;

	/**
	 * Date string passed to the database query; setDate may set it before the views exist.
	 */
	private String date;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_timetree;
	}

	@SuppressLint("WrongConstant")
	@Override
	protected void initViews() {
		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
		recyclerView.setLayoutManager(layoutManager);
		layoutManager.setOrientation(layoutManager.VERTICAL);
		adapter = new TaskListAdapter(getContext(), false);
		recyclerView.setAdapter(adapter);
		// A date set earlier through setDate is kept; only an empty or null date falls back to
		// today.
		if (TextUtils.isEmpty(date)) {
			date = DateFormatUtil.getToday();
		}
		loadData(date);
	}

	/**
	 * Needs the bound views, so it must run after initViews. It does not store its argument, so
	 * only changeDate updates the date that onDeleteRequested later reloads.
	 */
	public void loadData(String date) {
		long start = System.currentTimeMillis();
		dakaItems = DBDaKaItemUtil.findAllDataByTodayTime(date);
		// Null and empty results are treated the same and both show the empty state.
		if (dakaItems == null || dakaItems.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
			// the shortcut button is offered only for the current day
			if (DateFormatUtil.isToday(date)) {
				emptyBtn.setVisibility(View.VISIBLE);
			} else {
				emptyBtn.setVisibility(View.GONE);
			}
			recyclerView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.GONE);
			recyclerView.setVisibility(View.VISIBLE);
			adapter.setItems(dakaItems);
		}
		// Logs how many milliseconds the query and view updates took.
		Log.e("qudakatime", "GrowingTreeFragment initData: time == " + (System.currentTimeMillis() - start));
	}

	public void changeDate(String date) {
		setDate(date);
		loadData(date);
	}


	/**
	 * Only stores the date; nothing reloads until loadData or changeDate runs.
	 */
	public void setDate(String date) {
		this.date = date;
	}

	@OnClick(R.id.empty_layout_btn)
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.empty_layout_btn:
				((HomeActivity) getActivity()).selectTab(0);
				break;
		}
	}

	@Override
	public void onMessage(Message message) {

	}

	@Override
	protected void handleEvent(EventCenter eventCenter) {

	}

	@Override
	protected boolean useEventBus() {
		return false;
	}

	@Override
	public void onVoiceStateChanged(int position) {

	}

	@Override
	public void onPictureClicked(List<WorkPictureBean> workPictureBeans, int position) {

	}

	@Override
	public void onDeleteRequested(int position) {
		// The position is not used; the whole list for the current date is queried again.
		changeDate(date);
	}
}
