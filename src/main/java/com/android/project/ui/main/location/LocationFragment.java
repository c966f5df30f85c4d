/*
 * Lets the user pick a location string from saved entries plus nearby place names, narrow them by
 * typing, create or delete entries, or set and clear a constant location, then hands the choice to
 * the hosting activity. initViews wires the list adapter, the search watcher, the set-button label
 * and the city picker. setType and onFirstInvisible rebuild locationList from the database plus
 * poiNames and show it unless a search is active. Typed text goes through filterLocations, which
 * replaces the adapter contents. Row taps return through onLocationAction, which saves, selects or
 * deletes and then empties the search box. finishWithLocation passes the result and targetType to
 * MainActivity or LocalEditActivity.
 */
package com.android.project.ui.main.location;

import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.application.BaseApplication;
import com.android.project.db.Util.DBLocationUtil;
import com.android.project.db.bean.LocationBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.Localalbum.LocalEditActivity;
import com.android.project.ui.base.BaseFragment;
import com.android.project.ui.gaodelbs.GaoDeLocationManager;
import com.android.project.ui.main.MainActivity;
import com.android.project.ui.main.location.adapter.LocationAdapter;
import com.android.project.ui.main.location.holder.LocationItemHolder;
import com.android.project.ui.main.watermark.dialog.StringListView;
import com.android.project.ui.main.watermark.util.LocationNameOptions;
import com.android.project.ui.main.watermark.view.BaseWaterMarkView;
import com.android.project.util2.DialogUtil;
import com.android.project.util2.KeyboardUtil;
import com.android.project.util2.PrefsManager;
import com.android.project.view.recycler.MyRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class LocationFragment extends BaseFragment implements LocationItemHolder.LocationItemListener {

    /**
     * Action codes that LocationItemHolder reports to onLocationAction.
     */
    public static final int ACTION_SELECT = 0;
    public static final int ACTION_ADD = 1;
    public static final int ACTION_DELETE = 2;

    @BindView(R.id.fragment_locationstreet_title)
    TextView title;
    @BindView(R.id.fragment_locationstreet_stringListView)
    StringListView stringListView;

    @BindView(R.id.fragment_locationstreet_searchEdit)
    EditText searchEdit;
    @BindView(R.id.fragment_locationstreet_searchDeleteImg)
    ImageView deleteImg;
    @BindView(R.id.fragment_locationstreet_locationRecyclerView)
    MyRecyclerView myRecyclerView;

    @BindView(R.id.fragment_locationstreet_setBtn)
    Button setBtn;

    private LocationAdapter adapter;
    /**
     * Full, unfiltered list: database entries first, then poiNames. saveAndSelect inserts at index
     * 0 and delete removes, so it can differ from what the adapter shows.
     */
    private List<LocationBean> locationList;
    /**
     * True while the search box holds text, so onFirstInvisible does not overwrite the filtered
     * results.
     */
    private boolean searching;
    /**
     * Stored by setType and forwarded unchanged to the host activity with every result.
     */
    private int targetType;

    @Override
    public void onMessage(Message message) {

    }

    @Override
    protected void handleEvent(EventCenter event) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_locationstreet;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void initViews() {
        setupRecyclerView();
        setupSearchWatcher();
        updateSetButtonText();
        setupStringListListener();
    }

    private void updateSetButtonText() {
        // The button label doubles as state, because onClick compares the label text to choose
        // between set and clear. An empty preference means no constant location, so the label
        // offers to set one.
        String constantLocation = PrefsManager.getInstance().getString("key_constant_location");
        if (TextUtils.isEmpty(constantLocation)) {
            setBtn.setText(BaseApplication.getResString(R.string.set_content_location));
            return;
        }
        setBtn.setText(BaseApplication.getResString(R.string.delete_content_location));
    }

    private void setupRecyclerView() {
        adapter = new LocationAdapter(this);
        myRecyclerView.setAdapter(adapter);

        // The list is a fixed local set, so pull-to-refresh, load-more and the footer are all off.
        myRecyclerView.setRefreshEnabled(false);
        myRecyclerView.setLoadMoreEnabled(false);
        myRecyclerView.setFooterEnabled(false);
    }

    private void setupSearchWatcher() {
        searchEdit.addTextChangedListener(new TextWatcher() {
            private long lastTime;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lastTime = System.currentTimeMillis();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only while there is text to clear.
                if (s.toString().length() > 0) {
                    deleteImg.setVisibility(View.VISIBLE);
                } else {
                    deleteImg.setVisibility(View.GONE);
                }
                // Every edit filters again against the full locationList, so deleting characters
                // widens the results.
                filterLocations(s.toString());
            }
        });
    }

    /**
     * Resets searching so the reload below always shows the full list, even if old text is still
     * in the search box.
     */
    public void setType(int type) {
        targetType = type;
        searching = false;
        onFirstInvisible();
    }

    public void onFirstInvisible() {
        updateTitle();

        // The list is rebuilt on each call, so poiNames are not added twice across calls. A null
        // result from the database becomes an empty list.
        locationList = DBLocationUtil.getLocationData();
        if (null == locationList) {
            locationList = new ArrayList<>();
        }
        if (null != GaoDeLocationManager.getInstance().locationInfo && null != GaoDeLocationManager.getInstance().locationInfo.poiNames) {
            // Place names become beans with only locationPath set; they are not saved until
            // selected as new entries.
            for (String item : GaoDeLocationManager.getInstance().locationInfo.poiNames) {
                LocationBean locationBean = new LocationBean();
                locationBean.locationPath = item;
                locationList.add(locationBean);
            }
        }
        if (!searching) {
            showLocations(locationList);
        }
    }

    private void updateTitle() {
        // With no selected city, the title keeps its previous text.
        if (!TextUtils.isEmpty(LocationNameOptions.getSelectedCityName())) {
            title.setText(LocationNameOptions.getSelectedCityName());
        }
    }

    private void filterLocations(String filterStr) {
        // Emptying the field hides the keyboard and restores the full list.
        if (TextUtils.isEmpty(filterStr)) {
            KeyboardUtil.hideKeyboard(getActivity());
            searching = false;
            showLocations(locationList);
            return;
        }

        List<LocationBean> paths = new ArrayList<>();

        // An exact match is shown alone; otherwise the typed text is offered as a new entry on top of the partial matches
        LocationBean oldLocation = findLocation(filterStr);
        if (oldLocation != null) {
            paths.add(oldLocation);
        } else {
            // Case-sensitive substring match. For example, with "Park Road" and "Parkside" saved,
            // typing "Park" gives ["Park" (new), "Park Road", "Parkside"].
            for (int i = 0; i < locationList.size(); i++) {
                String path = locationList.get(i).locationPath;
                if (path.contains(filterStr) || path.contains(filterStr)) {
                    paths.add(locationList.get(i));
                }
            }

            LocationBean locationBean = new LocationBean();
            // Type 1 makes the row show the add icon and the create prefix, and row taps on it
            // report position -1.
            locationBean.type = 1;
            locationBean.locationPath = filterStr;
            paths.add(0, locationBean);
        }

        searching = true;
        showLocations(paths);
    }

    private void showLocations(List<LocationBean> list) {
        // Replaces the adapter contents outright instead of diffing.
        adapter.clear();
        adapter.addAll(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * Exact, case-sensitive comparison that returns the first hit; every entry needs a non-null
     * locationPath.
     */
    private LocationBean findLocation(String locationPath) {
        for (int i = 0; i < locationList.size(); i++) {
            if (locationList.get(i).locationPath.equals(locationPath)) {
                return locationList.get(i);
            }
        }
        return null;
    }

    @OnClick({R.id.fragment_locationstreet_titleLinear, R.id.fragment_locationstreet_close,
            R.id.fragment_locationstreet_searchDeleteImg, R.id.fragment_locationstreet_setBtn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_locationstreet_titleLinear:
                loadLazily();
                break;
            case R.id.fragment_locationstreet_setBtn:
                // A "set" label opens the input dialog; any other label clears the stored
                // constant.
                if (setBtn.getText().toString().equals(BaseApplication.getResString(R.string.set_content_location))) {
                    DialogUtil.showLocationInputDialog(getActivity(), new DialogUtil.ConfirmCallback() {
                        @Override
                        public void onResult(boolean success) {
                            KeyboardUtil.hideKeyboard(getActivity());
                            if (success) {
                                // The callback carries only a success flag, so the value is read
                                // back from preferences before being sent to the host.
                                String constant = PrefsManager.getInstance().getString("key_constant_location");
                                finishWithLocation(constant);
                                updateSetButtonText();
                            }
                        }
                    });
                } else {
                    // Clearing stores an empty string, which updateSetButtonText reads as unset,
                    // and also drops the static watermark location.
                    PrefsManager.getInstance().putString("key_constant_location", "");
                    BaseWaterMarkView.location = null;
                    updateSetButtonText();
                }
                break;
            case R.id.fragment_locationstreet_searchDeleteImg:
                searchEdit.setText("");
                break;
            case R.id.fragment_locationstreet_close:
                searchEdit.setText("");
                // Closing reports a null location to the host.
                finishWithLocation(null);
                break;
        }
    }

    private void finishWithLocation(final String location) {
        // Hosts other than these two activities receive nothing.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setLocation(location, targetType);
        } else if (getActivity() instanceof LocalEditActivity) {
            ((LocalEditActivity) getActivity()).onLocationPicked(location, targetType);
        }
    }

    private void setupStringListListener() {
        stringListView.setClickListener(new StringListView.OnStringSelectedListener() {
            @Override
            public void onItemSelected(int position, int type) {
                // Type 2 is the city list opened by loadLazily. The chosen index is stored, and
                // updateTitle reads the city name through LocationNameOptions.
                if (type == 2) {
                    PrefsManager.getInstance().putLong("key_cityshowlist_position", position);
                    updateTitle();
                }
            }
        });
    }

    /**
     * Opens the city picker over the list; the title row triggers it.
     */
    public void loadLazily() {
        stringListView.setVisibility(View.VISIBLE);
        stringListView.setType(2);
    }

    @Override
    public void onLocationAction(LocationBean locationBean, int position, int action) {
        KeyboardUtil.hideKeyboard(getActivity());
        if (action == ACTION_SELECT) {
            // A negative position marks the typed, not yet saved entry
            if (position < 0) {
                saveAndSelect(locationBean);
            } else if (null != locationList && locationList.size() > 0 && position < locationList.size()) {
                finishWithLocation(locationBean.locationPath);
            }
        } else if (action == ACTION_ADD) {
            saveAndSelect(locationBean);
        } else if (action == ACTION_DELETE) {
            // Removed from both the database and the in-memory list; the adapter is refreshed by
            // the search reset below.
            DBLocationUtil.deleteItem(locationBean);
            this.locationList.remove(locationBean);
        }
        // Emptying the box runs the watcher, which shows the full, updated locationList again.
        searchEdit.setText("");
    }

    private void saveAndSelect(LocationBean locationBean) {
        // If the database returns no bean, nothing is added or selected.
        LocationBean item = DBLocationUtil.saveLocationPath(locationBean.locationPath);
        if (null != item) {
            locationList.add(0, item);
            finishWithLocation(item.locationPath);
        }
    }
}
