/*
 * Shows the current channel's visit logs in a list and opens a details screen for a new or
 * existing visit. onCreate reads the API URL, user and channel from LocalStorage and builds the
 * database helper and sync helper from them. onCreateView then wires the views and starts
 * loadData. Online it runs a server sync, and every sync outcome redraws the list from the local
 * database. Offline it warns and shows what is stored locally. The isSwipeCalled flag decides
 * whether a pull-to-refresh spinner or a full progress bar marks the work.
 */
package com.albevel.expandservice.activities.uservisit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albevel.applibrary.helper.activity.NavigationHelper;
import com.albevel.expandservice.utility.ConnectionUtility;
import com.albevel.expandservice.R;
import com.albevel.expandservice.adapter.VisitLogAdapter;
import com.albevel.expandservice.common.Constants;
import com.albevel.expandservice.db.DBHelper;
import com.albevel.expandservice.helper.UiHelper;
import com.albevel.expandservice.helper.api.VisitLogSync;
import com.albevel.expandservice.helper.ui.AlertHelper;
import com.albevel.expandservice.listener.OnSyncFinishListener;
import com.albevel.expandservice.listener.OnVisitItemClickListener;
import com.albevel.expandservice.model.Channel;
import com.albevel.expandservice.model.login.User;
import com.albevel.expandservice.model.visitlog.VisitLog;
import com.albevel.expandservice.utility.LocalStorage;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;

public class VisitLogsFragment extends Fragment {

    private CoordinatorLayout rootLayout;
    private FloatingActionButton fabNewVisit;
    private RecyclerView rvVisitLogListing;
    private SwipeRefreshLayout layoutSwpRef;
    private TextView tvMsg;

    /**
     * Read once in onCreate from LocalStorage. initViews uses the channel name, so onCreate must
     * run before onCreateView, which the fragment lifecycle ensures.
     */
    private Channel mChannel = null;
    private String mApiUrl;
    /**
     * Built from the stored channel ID and user name. loadLocalData reads through it, and
     * mVisitLogSync is handed the same instance.
     */
    private DBHelper dbHelper = null;
    private VisitLogSync mVisitLogSync = null;
    private UiHelper mUiHelper = null;

    /**
     * Chooses which indicator a sync uses: true after a pull-to-refresh (the swipe spinner), false
     * for the first load (the UiHelper progress bar). After a swipe it stays true until loadData
     * resets it.
     */
    private boolean isSwipeCalled = false;

    public VisitLogsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initInstances();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_visit_logs, container, false);

        // initViews must run first because processIntent needs rootLayout for its Snackbar and
        // loadData needs the list views. The progress bar is set up before loadData because sync
        // may show it at once.
        initViews(view);
        mUiHelper.initProgressBar(getActivity());
        processIntent();
        createEvents();
        // The layout manager is set before loadData, so the adapter that loadLocalData attaches
        // can lay out its rows.
        initRecyclerView();
        loadData();
        return view;
    }

    private void initInstances() {
        LocalStorage ls = new LocalStorage(getContext());
        mApiUrl = ls.getApiBaseUrl();
        User user = ls.getUserDetails();
        mChannel = ls.getChannel();
        dbHelper = new DBHelper(getContext(), mChannel.getChannelID(), user.getUserName());
        mVisitLogSync = new VisitLogSync(getContext(), dbHelper, user);
        mUiHelper = new UiHelper();
    }

    private void initViews(View view) {
        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("Visit Logs");
            toolbar.setSubtitle(mChannel.getChannelName());
            ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        rootLayout = view.findViewById(R.id.layout_root);
        fabNewVisit = view.findViewById(R.id.fab_new_visit);
        rvVisitLogListing = view.findViewById(R.id.rvVisitLogListing);
        tvMsg = view.findViewById(R.id.txt_msg);
        layoutSwpRef = view.findViewById(R.id.layout_swp_ref);
    }

    private void processIntent() {
        if (getArguments() != null) {
            // IsSaved is checked first, so if both flags are true only the check-in message
            // appears.
            if (getArguments().getBoolean("IsSaved")) {
                Snackbar.make(rootLayout, "Check-in successfully!", Snackbar.LENGTH_LONG).show();
            } else if (getArguments().getBoolean("IsUpdated")) {
                Snackbar.make(rootLayout, "Check-out successfully!", Snackbar.LENGTH_LONG).show();
            }
        }
    }

    private void createEvents() {
        fabNewVisit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                // IS_NEW true with no visit log ID opens the details screen for a new visit. Row
                // taps in loadLocalData pass false plus the tapped log's ID.
                args.putBoolean(Constants.IntentKey.IS_NEW, true);
                NavigationHelper.loadFragment(getContext(), new VisitDetailsFragment(), args, R.id.layout_container, Constants.FragmentTag.VISIT_DETAILS, false);
            }
        });
        layoutSwpRef.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isSwipeCalled = true;
                // Offline, the spinner is stopped at once and the list falls back to locally
                // stored data.
                if (new ConnectionUtility(getContext()).isNetworkAvailable()) {
                    sync();
                } else {
                    swipeRefreshFalse();
                    AlertHelper.showNoInternet(getActivity());
                    loadLocalData();
                }
            }
        });
    }

    private void initRecyclerView() {
        rvVisitLogListing.setLayoutManager(new GridLayoutManager(getContext(), 1));
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        rvVisitLogListing.setItemAnimator(new DefaultItemAnimator());
        rvVisitLogListing.addItemDecoration(itemDecoration);
    }

    private void loadData() {
        if (new ConnectionUtility(getContext()).isNetworkAvailable()) {
            // Reset so that sync and swipeRefreshFalse use the progress bar rather than the swipe
            // spinner.
            isSwipeCalled = false;
            sync();
        } else {
            AlertHelper.showNoInternet(getActivity());
            loadLocalData();
        }
    }

    private void sync() {
        // A swipe already shows its own spinner, so the progress bar is used only when the load
        // was not swipe-started.
        if (!isSwipeCalled) {
            mUiHelper.showProgressBar();
        }
        // Every outcome stops the indicator and reloads the local list.
        mVisitLogSync.sync(mApiUrl, new OnSyncFinishListener() {
            @Override
            public void onSuccess(String message) {
                swipeRefreshFalse();
                // The success toast appears only for a user-started refresh. The first load
                // finishes without one.
                if (isSwipeCalled) {
                    Toast.makeText(getContext(), "Data synced successfully.", Toast.LENGTH_SHORT).show();
                }
                loadLocalData();
            }

            @Override
            public void onUnAuthorized(String message) {
                swipeRefreshFalse();
                Snackbar.make(rootLayout, message, Snackbar.LENGTH_LONG).show();
                loadLocalData();
            }

            @Override
            public void onRecordNotFound(String message) {
                swipeRefreshFalse();
                Snackbar.make(rootLayout, message, Snackbar.LENGTH_LONG).show();
                loadLocalData();
            }

            @Override
            public void onFailure(String message) {
                swipeRefreshFalse();
                Snackbar.make(rootLayout, message, Snackbar.LENGTH_LONG).show();
                loadLocalData();
            }

            @Override
            public void onUnknownError(String message) {
                swipeRefreshFalse();
                Snackbar.make(rootLayout, message, Snackbar.LENGTH_LONG).show();
                loadLocalData();
            }
        });
    }

    private void loadLocalData() {
        // Called after every sync outcome and on both offline paths, so the screen always shows
        // the local database copy.
        List<VisitLog> visitLogs = dbHelper.getVisitLogList();
        // A null list and an empty list both lead to the no-visit message. Each call attaches a
        // fresh adapter instead of updating the old one.
        if (visitLogs != null && visitLogs.size() > 0) {
            rvVisitLogListing.setAdapter(new VisitLogAdapter(getContext(), visitLogs, new OnVisitItemClickListener() {
                @Override
                public void onItemClick(VisitLog visitLog) {
                    Bundle args = new Bundle();
                    args.putBoolean(Constants.IntentKey.IS_NEW, false);
                    args.putString(Constants.IntentKey.VISIT_LOG_ID, visitLog.getVisitLogId());
                    NavigationHelper.loadFragment(getContext(), new VisitDetailsFragment(), args, R.id.layout_container, Constants.FragmentTag.VISIT_DETAILS, false);
                }
            }));
            showNoVisit(false);
        } else {
            showNoVisit(true);
        }
    }

    private void swipeRefreshFalse() {
        // Example: on the first load (false) this hides the progress bar. After a swipe (true) it
        // stops the swipe spinner and leaves the progress bar alone.
        if (isSwipeCalled) {
            layoutSwpRef.setRefreshing(false);
        } else {
            mUiHelper.hideProgressBar();
        }
    }

    /**
     * After each call exactly one of the list and the message text is visible.
     */
    private void showNoVisit(boolean show) {
        if (show) {
            rvVisitLogListing.setVisibility(View.GONE);
            tvMsg.setVisibility(View.VISIBLE);
            tvMsg.setText(getString(R.string.no_visit_text));
        } else {
            rvVisitLogListing.setVisibility(View.VISIBLE);
            tvMsg.setVisibility(View.GONE);
        }
    }
}
