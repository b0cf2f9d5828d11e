/*
 * Shows a paged list of radio ids from local storage, 10 at a time, and once storage runs out
 * starts platform searches for the saved keywords, one at a time. onCreate registers for
 * dispatcher events 54 and 55, and onDestroy removes both. onCreateView builds the keyword queue
 * and loads the first page. Later pages come from load-more and from each successful search
 * response. Event 54 replies to the detail requests sent for each shown id and can open a radio.
 * Pull-to-refresh sends update requests, and event 55 records the refresh time and stops the
 * refresh spinner.
 */
package com.dorvinia.subfm.Sub.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvinia.subfm.App;
import com.dorvinia.subfm.AppComponents;
import com.dorvinia.subfm.LizhiFMApplication;
import com.dorvinia.subfm.R;
import com.dorvinia.subfm.Sub.views.SubTitleView;
import com.dorvinia.subfm.Sub.adapters.RadioListAdapter;
import com.dorvinia.subfm.Sub.search.PlatformSearchThread;
import com.dorvinia.subfm.Sub.startup.SearchCallback;
import com.dorvinia.subfm.Sub.startup.SearchResponse;
import com.dorvinia.subfm.activities.base.fragment.BaseFragment;
import com.dorvinia.subfm.network.NetworkEvent;
import com.dorvinia.subfm.network.RequestListener;
import com.dorvinia.subfm.network.params.RequestInfo;
import com.dorvinia.subfm.network.requests.RadioInfoRequest;
import com.dorvinia.subfm.network.requests.RadioUpdateRequest;
import com.dorvinia.subfm.network.responses.RequestResult;
import com.dorvinia.subfm.protocol.UserSettings;
import com.dorvinia.subfm.common.log.DebugLog;
import com.dorvinia.subfm.model.RadioInfo;
import com.dorvinia.subfm.model.SearchKeyword;
import com.dorvinia.subfm.util.NetworkConfig;
import com.dorvinia.subfm.views.PullRefreshListener;
import com.dorvinia.subfm.views.PullUpRefreshPullDownLoadingListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class RadioGroupFragment extends BaseFragment implements SearchCallback, RequestListener, PullRefreshListener {
	/**
	 * Holds the saved keywords still to be searched; each keyword is polled at most once, and only
	 * after storage paging has ended.
	 */
	private Queue<SearchKeyword> mPendingSearches;

	PullUpRefreshPullDownLoadingListView listView;
	RadioListAdapter adapter;
	/**
	 * Set when a PlatformSearchThread starts and cleared in onSearchResponse, so no more than one
	 * search runs at a time.
	 */
	private boolean searchInProgress;
	/**
	 * Storage offset for the next page, reset after every page to the adapter's item count.
	 */
	private int loadedCount;
	/**
	 * Starts true so the first loadNextPage reads storage; it turns false when a page returns
	 * fewer than 10 ids.
	 */
	private boolean hasMoreData = true;
	private SubTitleView titleView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.fragment_radio_grid, container, false);
		titleView = view.findViewById(R.id.titleView);
		titleView.setTitle(activity().getString(R.string.sub_radio_setting_home_title));
		listView = view.findViewById(R.id.listView);
		listView.setXListViewListener(this);
		// Load-more stays off until loadNextPage decides whether anything is left to load.
		listView.setPullLoadEnable(false);
		adapter = new RadioListAdapter(hostActivity);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new RadioItemClickListener(this));
		TextView mTvDev = view.findViewById(R.id.tvConfiguration);
		if (LizhiFMApplication.showEnvironment) {
			mTvDev.setVisibility(View.VISIBLE);
			switch (NetworkConfig.activeEnvironment) {
			case STAGING:
				mTvDev.setText(activity().getString(R.string.debug_staging_environment));
				break;
			case TESTING:
				mTvDev.setText(activity().getString(R.string.debug_testing_environment));
				break;
			case PRODUCTION:
				mTvDev.setText(activity().getString(R.string.debug_production_environment));
				break;
			default:
				break;
			}
			mTvDev.setOnClickListener(new EnvironmentClickListener(this));
		} else {
			mTvDev.setVisibility(View.GONE);
		}
		List<SearchKeyword> keywords = AppComponents.getStorage().searchKeywordStorage.getAll();
		// The queue must exist before loadNextPage runs, because its search branch and its final
		// check both read it.
		mPendingSearches = new LinkedList<SearchKeyword>(keywords);
		loadNextPage();
		return view;
	}

	@Override
	public void onNetworkEvent(int type, int op, String msg, NetworkEvent event) {
		// A null event is ignored, whatever type and op are.
		if (event == null) {
			return;
		}
		switch (event.getType()) {
		case 55: // latest radio updates
			// Stores the current time and reads it back, so the label shows the time just written,
			// for example "14:05".
			App.context.getSharedPreferences(App.getPreferencesName(), Context.MODE_PRIVATE).edit()
					.putLong("sub_home_radio_list_last_refresh_time", System.currentTimeMillis()).commit();
			Long lastRefreshTime = App.context.getSharedPreferences(App.getPreferencesName(), Context.MODE_PRIVATE).getLong(
					"sub_home_radio_list_last_refresh_time", 0l);
			Date date = new Date(lastRefreshTime);
			SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
			String text = dateFormat.format(date);
			listView.setRefreshTime(text);
			listView.stopRefresh();
			break;
		case 54: // radio details
			// The reply is only read when type is 0 or 4 and op is below 249.
			if ((type == 0 || type == 4) && op < 249) {
				RadioInfoRequest req = (RadioInfoRequest)event;
				RequestResult rs = (RequestResult) req.transaction.getResponse();
				UserSettings settings = rs.payload;
				RequestInfo ri = (RequestInfo) req.transaction.getRequest();
				long radioId = ri.radioId;
				// A missing payload or one with no type is dropped without navigating.
				if (settings == null || !settings.hasType())
					return;
				// Only type 0 opens the radio; any other type falls through without action.
				switch (settings.type) {
				case 0:
					RadioInfo radio = RadioInfo.fromId(radioId);
					AppComponents.getNavigator().openRadio(radio, null);
					break;
				}
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both registrations are paired with removals in onDestroy, so each fragment instance
		// receives these events only while it is alive.
		AppComponents.getDispatcher().addListener(54, this);
		AppComponents.getDispatcher().addListener(55, this);
		LizhiFMApplication.handler.postDelayed(new DelayedStartTask(this), 500);
	}

	@Override
	public void onSearchResponse(SearchResponse response) {
		DebugLog.debug("YKS onResponse  Response");
		// The flag is cleared even when the code is not 200, so the next load-more can poll the
		// next keyword. Storage paging resumes only on a 200.
		searchInProgress = false;
		if (response.code == 200) {
			hasMoreData = true;
			loadNextPage();
		}
	}

	private void loadNextPage() {
		if (hasMoreData) {	//Load data from disk first
			DebugLog.debug("YKS loadDataByPage mIsHasMoreData = true");
			// Reads up to 10 ids starting at loadedCount.
			List<Long> radios = AppComponents.getStorage().radioStorage.getRadioIds(loadedCount, 10);
			for (Long radio : radios) {
				adapter.radioIds.add(radio);
			}
			// The list is redrawn with the new ids before their detail requests go out.
			adapter.notifyDataSetChanged();
			for(Long radio : radios) {
				requestRadioDetail(radio);
			}
			// Example: with loadedCount 20 and 25 stored ids, this page returns 5, so hasMoreData
			// turns false and loadedCount becomes 25. The next load-more then moves on to the
			// keyword searches.
			if (radios.size() < 10) {
				hasMoreData = false;
				DebugLog.debug("YKS loadDataByPage mIsHasMoreData = false");
			}else{
				hasMoreData = true;
			}
			loadedCount = adapter.getCount();
		} else {
			// While a search is pending, this returns early and leaves load-more as it was.
			if (searchInProgress) {
				DebugLog.debug("YKS loadDataByPage mIsRequestingSearchingData = true");
				return;
			}
			// When the queue is empty, poll returns null and no search starts.
			SearchKeyword k = mPendingSearches.poll();
			DebugLog.debug("YKS loadDataByPage poll Quene" + mPendingSearches.size());
			if (k != null) {
				DebugLog.debug("YKS sendPlatSearchRequest");
				searchInProgress = true;
				new PlatformSearchThread(k, this).start();
			}
		}
		// Everything counts as loaded only when storage is exhausted, no keyword is left and no
		// search is pending. Right after the last keyword is polled, searchInProgress is still
		// true, so load-more stays enabled until a later call.
		boolean isHasLoadAllData = !hasMoreData && mPendingSearches.isEmpty() && !searchInProgress;
		if (isHasLoadAllData) {
			DebugLog.debug("YKS isHasLoadAllData = true");
		}
		if (isHasLoadAllData) {
			listView.setPullLoadEnable(false);
			DebugLog.debug("YKS HasLoadAllData");
		} else {
			listView.setPullLoadEnable(true);
		}
	}

	/**
	 * Sends a RadioInfoRequest only for a positive id whose stored radio exists with detailState
	 * 0; the reply comes back as event 54. It is static and uses no fragment state.
	 */
	private static void requestRadioDetail(long radioId) {
		// Skip invalid radio ids
		if (radioId <= 0) {
			return;
		}
		int radioCid = 0;
		RadioInfo radio = AppComponents.getStorage().radioStorage.getRadio(radioId);

		if (radio != null
				&& radio.detailState == 0) {
			radioCid = radio.cid;
			// Request the radio details because the radio details have not yet
			// been updated
			RadioInfoRequest r = new RadioInfoRequest(radioId, radioCid);
			AppComponents.getDispatcher().send(r);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AppComponents.getDispatcher().removeListener(54, this);
		AppComponents.getDispatcher().removeListener(55, this);
	}

	@Override
	public void onRefresh() {
		// Only the first 12 stored ids are checked for updates.
		List<Long> radios = AppComponents.getStorage().radioStorage.getRadioIds(0, 12);
		if (radios.size() == 0) {
			// With nothing to update, the spinner stops here; otherwise it stops when event 55
			// arrives.
			listView.stopRefresh();
		} else {
			for (Long radioId : radios) {
				RadioInfo radio = AppComponents.getStorage().radioStorage.getRadio(radioId);
				// The count of programs already stored is passed to RadioUpdateRequest together
				// with 10 and the radio's checkType.
				int hasLoaded = AppComponents.getStorage().programStorage.getPrograms(radioId).size();
				if (radio != null) {
					int checkType = radio.checkType;
					RadioUpdateRequest rq = new RadioUpdateRequest(radioId, hasLoaded, 10,
							checkType);
					AppComponents.getDispatcher().send(rq);
				}
			}
		}
		// Detail requests are sent again for every id in the adapter; requestRadioDetail skips ids
		// whose details are not pending.
		for(Long radio : adapter.radioIds) {
			requestRadioDetail(radio);
		}
	}

	@Override
	public void onLoadMore() {
		DebugLog.debug("YKS onLoadMore");
		loadNextPage();
	}


}
