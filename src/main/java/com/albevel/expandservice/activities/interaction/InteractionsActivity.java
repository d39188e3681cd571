/*
 * Shows the current month's service requests for the signed-in user and channel, read from the
 * local database and optionally filtered by an interaction status, and keeps that database in step
 * with the server. On start and on the sync button, if the network is up, locally held service
 * documents are first posted to the server. Only a 200 reply to that post leads on to downloading
 * the month's records, which replace the local service, product and file tables before the list is
 * reloaded. When offline, or after a download, loadData reads the summary for InterStatusID into
 * the adapter and refreshes the header and the empty-state view. Picking a status in the bottom
 * sheet comes back through onItemClick and reloads the list for that status from the database
 * alone.
 */
package com.albevel.expandservice.activities.interaction;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albevel.expandservice.R;
import com.albevel.expandservice.RetrofitClient.GetDataService;
import com.albevel.expandservice.RetrofitClient.RetrofitClientInstance;
import com.albevel.expandservice.utility.ConnectionUtility;
import com.albevel.expandservice.activities.home.UserHomeActivity;
import com.albevel.expandservice.adapter.ServiceListAdapter;
import com.albevel.expandservice.db.DBHelper;
import com.albevel.expandservice.lib.GenericLibrary;
import com.albevel.expandservice.listener.api.OnSetResponseListener;
import com.albevel.expandservice.listener.bottomsheet.OnInteractionStatusClickListener;
import com.albevel.expandservice.model.Channel;
import com.albevel.expandservice.model.ServiceRequest;
import com.albevel.expandservice.model.ServiceRequestFiles;
import com.albevel.expandservice.model.ServiceRequestProducts;
import com.albevel.expandservice.model.login.User;
import com.albevel.expandservice.model.response.CommonResponse;
import com.albevel.expandservice.model.response.RESPONSE;
import com.albevel.expandservice.model.status.InteractionStatus;
import com.albevel.expandservice.utility.JSONParser;
import com.albevel.expandservice.utility.Library;
import com.albevel.expandservice.utility.LocalStorage;
import com.albevel.expandservice.utility.ModalDialog;
import com.albevel.expandservice.utility.OnServiceListClickListener;
import com.albevel.expandservice.utils.LogHelper;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself as the status bottom sheet's listener, so the status the user picks arrives in
 * onItemClick.
 */
public class InteractionsActivity extends AppCompatActivity implements
        OnInteractionStatusClickListener {
    private static final String TAG = "InteractionsActivity";
    private User user = null;
    private Channel mChannel = null;

    /**
     * Scoped to the channel ID and user name and built in initInstances; every local read and
     * write on this screen goes through this helper.
     */
    private DBHelper dbHelper;

    /**
     * Status rows read once at creation; the shown code uses them only to find the position of the
     * status passed in the launching intent.
     */
    private List<InteractionStatus> list = null;
    private ServiceListAdapter mAdapter = null;

    private InteractionFunctions interactionFunctions = null;

    private CoordinatorLayout rootLayout;
    private LinearLayout noRecordLayout;
    private RecyclerView recyclerServices;
    private MaterialButton btnSync;
    private SwipeRefreshLayout layoutSwpRef;
    private ProgressBar pbInteractionSync;
    /**
     * Position in list of the status whose InterStatusIndex matches the intent extra; it stays 0
     * when nothing matches.
     */
    private int statusListPos = 0;
    private TextView tvSRCount, tvFilter;

    private String mApiUrl = "";
    private LocalStorage localStorage;
    private JSONParser parser;

    private boolean isFirstLoad = true;
    /**
     * True when the running sync came from pull-to-refresh. sync uses it to decide whether to show
     * the progress bar, and swipeRefreshFalse uses it to decide whether to clear the swipe spinner
     * or hide the bar.
     */
    private boolean isSwipeCalled = false;

    /**
     * Status filter passed to getServiceSummary and handed to the bottom sheet. It is the empty
     * string until the intent or a status pick sets it.
     */
    private String InterStatusID = "";
    /**
     * Empty means the header leaves out the "is <status>" phrase.
     */
    private String interStatusName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interactions);
        initInstances();
        initViews();
        processIntent();
        createEvents();

        initRV();
        loadServiceData();

        updateHeader();
    }

    @Override
    public void onBackPressed() {
        // Back opens the home screen with a new intent. The superclass handler is not called, so
        // this method does not finish the activity itself.
        startActivity(new Intent(this, UserHomeActivity.class));

    }

    @Override
    public void onItemClick(InteractionStatus mItem) {
        // Stores both the id and the name so later reloads and the header use the picked status.
        // The reload reads only the local database; no network sync happens here.
        InterStatusID = mItem.getInterStatusID();
        interStatusName = mItem.getInterStatusName();
        loadData(InterStatusID);
    }


    private void initInstances() {
        // The API base URL, user and channel all come from LocalStorage. The user and channel are
        // dereferenced straight away, so both must already be stored when this screen opens.
        localStorage = new LocalStorage(this);
        mApiUrl = localStorage.getApiBaseUrl();
        user = localStorage.getUserDetails();
        mChannel = localStorage.getChannel();
        dbHelper = new DBHelper(this, mChannel.getChannelID(), user.getUserName());
        interactionFunctions = new InteractionFunctions(this, dbHelper);
        parser = new JSONParser();
        list = dbHelper.getInteractionStatusList();
    }

    private void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("*Service Request* Summary");
            toolbar.setSubtitle(mChannel.getChannelName());
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        rootLayout = findViewById(R.id.rootLayout);
        noRecordLayout = findViewById(R.id.layout_no_record);
        btnSync = findViewById(R.id.btn_sync);
        tvSRCount = findViewById(R.id.tvSRCount);
        tvFilter = findViewById(R.id.txt_filter);
        layoutSwpRef = findViewById(R.id.layout_swp_ref);
        pbInteractionSync = findViewById(R.id.pb_interaction_sync);
        recyclerServices = findViewById(R.id.list_service);
        // A grid with a span count of 1 puts one item per row, so the list reads like a vertical
        // list, with dividers between rows.
        recyclerServices.setLayoutManager(new GridLayoutManager(this, 1));
        DividerItemDecoration itemDecor = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        recyclerServices.setItemAnimator(new DefaultItemAnimator());
        recyclerServices.addItemDecoration(itemDecor);
    }

    private void processIntent() {
        // The name and index extras are read only when the caller supplied InterStatusID. Without
        // it, the filter stays the empty string and statusListPos stays 0.
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("InterStatusID")) {
                InterStatusID = intent.getStringExtra("InterStatusID");
                String interStatusIndex = intent.getStringExtra("InterStatusIndex");
                interStatusName = intent.getStringExtra("InterStatusName");
                statusListPos = getSelectedStatusPos(list, interStatusIndex);
            }
        }
    }

    private void createEvents() {
        layoutSwpRef.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When online, pull-to-refresh syncs with isSwipeCalled set to true, so the swipe
                // spinner rather than the progress bar marks the work. When offline, it only
                // reloads local rows for the current filter.
                if (new ConnectionUtility(InteractionsActivity.this).isNetworkAvailable()) {
                    isSwipeCalled = true;
                    sync();
                } else {
                    Snackbar.make(rootLayout, "No internet available.", Snackbar.LENGTH_LONG).show();
                    loadData(InterStatusID);
                }
            }
        });

        btnSync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through loadServiceData, which resets isSwipeCalled to false, so a
                // button-started sync shows the progress bar.
                loadServiceData();
            }
        });

        tvFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current status id goes to the sheet in its arguments, and this activity
                // registers to receive the status the user picks.
                ServiceStatusBottomSheetDialog serviceStatusBottomSheetDialog = ServiceStatusBottomSheetDialog.newInstance(InterStatusID);
                serviceStatusBottomSheetDialog.addOnInteractionStatusClickListener(InteractionsActivity.this);
                serviceStatusBottomSheetDialog.show(getSupportFragmentManager(), "Service_Status_Bottom_Sheet");
            }
        });
    }

    private void initRV() {
        // Tapping a row opens InteractionDetailActivity, passing the row's InterID and DocID as
        // extras.
        mAdapter = new ServiceListAdapter(InteractionsActivity.this, new OnServiceListClickListener() {
            @Override
            public void onItemClick(ServiceRequest mItem) {
                Intent intent = new Intent(InteractionsActivity.this, InteractionDetailActivity.class);
                intent.putExtra("InterID", mItem.getInterID());
                intent.putExtra("DocID", mItem.getDocID());
                startActivity(intent);
            }
        });
        recyclerServices.setAdapter(mAdapter);

        // At this point the adapter has no data loaded yet, so the header shows its initial count
        // until loadData runs.
        updateHeader();
    }

    private void loadServiceData() {
        // isSwipeCalled is set to false here so that startup and button syncs show the progress
        // bar. Offline, the screen falls back to local data for the current filter.
        if (new ConnectionUtility(InteractionsActivity.this).isNetworkAvailable()) {
            isSwipeCalled = false;
            sync();
        } else {
            Snackbar.make(rootLayout, "No internet available.", Snackbar.LENGTH_LONG).show();
            loadData(InterStatusID);
        }
    }

    private void sync() {
        // The progress bar appears only for startup and button syncs; pull-to-refresh already
        // shows its own spinner.
        if (!isSwipeCalled) {
            pbInteractionSync.setVisibility(View.VISIBLE);
        } else {
            pbInteractionSync.setVisibility(View.GONE);
        }

        try {
            // Local service documents that are waiting to be sent are serialised to JSON and
            // uploaded first. The download runs only from onSuccess, or directly when nothing is
            // waiting.
            ArrayList<ServiceRequest> mListAdd = interactionFunctions.getServiceDocuments();
            if (mListAdd != null && mListAdd.size() > 0) {
                String postServiceString = GenericLibrary.serviceObjectToJSON(mListAdd);
                importInteractions(postServiceString, new OnSetResponseListener() {
                    @Override
                    public void onSuccess(String message) {
                        getServiceRecordsFromERP();
                    }

                    @Override
                    public void onUnAuthorized(String message) {
                        // On 401, on a failure, or on the exception caught below, the download
                        // never runs. The truncation in getServiceRecordsFromERP therefore does
                        // not happen, and local rows stay as they were.
                        swipeRefreshFalse();
                        Toast.makeText(InteractionsActivity.this, message, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onFailure(String message) {
                        LogHelper.writeExceptionLog(new Exception(message));
                        swipeRefreshFalse();
                        Toast.makeText(InteractionsActivity.this, message, Toast.LENGTH_LONG).show();
                    }
                });
            } else {
                // Nothing is waiting to be uploaded, so the download starts straight away.
                getServiceRecordsFromERP();
            }
        } catch (Exception e) {
            LogHelper.writeExceptionLog(e);
            swipeRefreshFalse();
            Toast.makeText(InteractionsActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }


    private void loadData(String InterStatusID) {
        // Reads the summary rows for the given status. A null or empty result swaps in the
        // no-record layout. The header is refreshed after the adapter, so its count matches what
        // is shown.
        ArrayList<ServiceRequest> mLists = dbHelper.getServiceSummary(InterStatusID);
        mAdapter.refreshData(mLists);
        updateHeader();
        if (mLists != null && mLists.size() > 0)
            showNoService(false);
        else showNoService(true);
    }

    private void importInteractions(String postServiceString, OnSetResponseListener mResponseListener) {
        // Posts the JSON together with the user's credentials, MP id and channel ID, and gets the
        // answer asynchronously through the Retrofit callback.
        String userName = user.getUserName();
        String password = user.getPassword();

        GetDataService service = RetrofitClientInstance.getRetrofitInstance(mApiUrl).create(GetDataService.class);
        service.setServiceRequest(userName, password, user.getMpId(), mChannel.getChannelID(), postServiceString)
                .enqueue(new Callback<CommonResponse>() {
                    @Override
                    public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                        try {
                            CommonResponse res = response.body();
                            // Only the first RESPONSE entry is examined. "200" goes to onSuccess
                            // and "401" goes to onUnAuthorized. Any other code, or a missing or
                            // empty body, is thrown and ends in onFailure carrying the message.
                            if (res != null && res.getResponses() != null && res.getResponses().size() > 0) {
                                RESPONSE mResponse = res.getResponses().get(0);
                                if (mResponse.getResponseCode().equals("200")) {
                                    mResponseListener.onSuccess(mResponse.getResponseMessage());
                                } else if (mResponse.getResponseCode().equals("401")) {
                                    mResponseListener.onUnAuthorized(mResponse.getResponseMessage());
                                } else {
                                    throw new Exception(mResponse.getResponseMessage());
                                }
                            } else {
                                throw new Exception(getString(R.string.no_response));
                            }
                        } catch (Exception e) {
                            mResponseListener.onFailure(e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonResponse> call, Throwable t) {
                        // Transport errors, such as no connection or a timeout, reach the same
                        // onFailure path with the throwable's message.
                        mResponseListener.onFailure(t.getMessage());
                    }
                });
    }

    private void getServiceRecordsFromERP() {
        String userName = user.getUserName();
        String password = user.getPassword();
        // The request covers the current month, from its first to its last day, with both ends
        // formatted as yyyy-MM-dd.
        String startDate = Library.getFormattedDate(Library.getFirstDateOfCurrentMonth(), "yyyy-MM-dd");
        String endDate = Library.getFormattedDate(Library.getLastDateOfCurrentMonth(), "yyyy-MM-dd");

        GetDataService service = RetrofitClientInstance.getRetrofitInstance(mApiUrl).create(GetDataService.class);
        service.getServiceRecords(userName, password, user.getMpId(), mChannel.getChannelID(), startDate, endDate)
                .enqueue(new Callback<Object>() {
                    @Override
                    public void onResponse(Call<Object> call, Response<Object> response) {

                        // The body arrives as an untyped Object. It is written back to JSON text
                        // with Gson, keeping null fields, and then read by key with org.json. A
                        // null body becomes text that is not a JSON object, so it lands in the
                        // catch below.
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        String message = gson.toJson(response.body());
                        try {
                            JSONObject object = new JSONObject(message);

                            // The reply is expected to hold a RESPONSE array whose first element
                            // carries ResponseCode and ResponseMessage, plus ServiceRequest,
                            // ServiceRequestProducts and ServiceRequestFiles arrays. If any of
                            // these keys is missing, a JSONException is thrown and handled in the
                            // catch.
                            JSONArray resParams = object.getJSONArray("RESPONSE");
                            if (resParams.length() > 0) {
                                JSONObject objRes = resParams.getJSONObject(0);
                                String responseMessage = objRes.getString("ResponseMessage");
                                String responseCode = objRes.getString("ResponseCode");

                                if (responseCode.equals("200")) {

                                    //delete all existing records
                                    dbHelper.truncateServiceRecords();
                                    // All three local tables are emptied before any insert, so
                                    // after a 200 reply the local copy is replaced in full by the
                                    // server's records for the month.
                                    dbHelper.truncateServiceRequestProducts();
                                    dbHelper.truncateServiceRequestFiles();

                                    JSONArray objServiceRequest = object.getJSONArray("ServiceRequest");

                                    if (objServiceRequest.length() > 0) {
                                        // Counts the service requests that were actually inserted.
                                        // Products and files are imported only when at least one
                                        // request row went in.
                                        long localFlag = 0;

                                        for (int i = 0; i < objServiceRequest.length(); i++) {
                                            JSONObject objReq = objServiceRequest.getJSONObject(i);

                                            //convert json to object
                                            ServiceRequest mReq = parser.convertJSONtoService(objReq);

                                            //insert service request records to the database
                                            boolean isInserted = dbHelper.insertServiceRequest(mReq, "1");

                                            if (isInserted)
                                                localFlag = localFlag + 1;
                                        }

                                        // If no request row was inserted, the product and file
                                        // arrays are not read at all. Only the "No new records"
                                        // toast appears before the list is reloaded.
                                        if (localFlag > 0) {
                                            JSONArray objServiceRequestProducts = object.getJSONArray("ServiceRequestProducts");

                                            // From here on localFlag holds the value returned by
                                            // insertServiceRequestProducts rather than a count.
                                            // Files are imported when the value left by the
                                            // product loop is above zero, or when there are no
                                            // products.
                                            localFlag = 0;
                                            if (objServiceRequestProducts.length() > 0) {
                                                for (int i = 0; i < objServiceRequestProducts.length(); i++) {
                                                    JSONObject objProd = objServiceRequestProducts.getJSONObject(i);

                                                    //convert json to object
                                                    ServiceRequestProducts mProd = parser.convertJSONtoServiceProducts(objProd);

                                                    //insert service product records to the database
                                                    localFlag = dbHelper.insertServiceRequestProducts(mProd, "1");
                                                }
                                            }

                                            if (localFlag > 0 || objServiceRequestProducts.length() == 0) {
                                                JSONArray objServiceRequestFiles = object.getJSONArray("ServiceRequestFiles");
                                                if (objServiceRequestFiles.length() > 0) {
                                                    for (int i = 0; i < objServiceRequestFiles.length(); i++) {
                                                        JSONObject objFile = objServiceRequestFiles.getJSONObject(i);

                                                        //convert json to object
                                                        ServiceRequestFiles mFile = parser.convertJSONtoServiceRequestFiles(objFile);

                                                        //insert service files records to the database
                                                        dbHelper.insertServiceRequestFiles(mFile, "1");
                                                    }
                                                }

                                                Toast.makeText(getApplicationContext(), "Service Records synced!", Toast.LENGTH_SHORT).show();
                                            } else
                                                Toast.makeText(getApplicationContext(), "DB: No new records available !", Toast.LENGTH_LONG).show();

                                            Toast.makeText(getApplicationContext(), "Service Records synced!", Toast.LENGTH_SHORT).show();
                                        } else
                                            Toast.makeText(getApplicationContext(), "DB: No new records available !", Toast.LENGTH_LONG).show();
                                    }
                                    // Runs for every 200 reply, including one whose ServiceRequest
                                    // array is empty. In that case the tables were just emptied,
                                    // and the reload shows the empty-state layout.
                                    loadData(InterStatusID);
                                    swipeRefreshFalse();
                                } else if (responseCode.equals("204")) {
                                    //delete all existing records
                                    dbHelper.truncateServiceRecords();
                                    // A 204 reply is treated as no records for the month, so the
                                    // local tables are emptied as well. The reload below then
                                    // shows the empty-state layout.
                                    dbHelper.truncateServiceRequestProducts();
                                    dbHelper.truncateServiceRequestFiles();

                                    Toast.makeText(getApplicationContext(), "DB: No new records available !", Toast.LENGTH_LONG).show();

                                    swipeRefreshFalse();
                                    loadData(InterStatusID);
                                } else {
                                    // Any other code leaves the local tables untouched and shows
                                    // "<code>: <message>" in a dialog, without reloading the list.
                                    swipeRefreshFalse();
                                    ModalDialog.showDialog(InteractionsActivity.this, "Expand Sales", responseCode + ": " + responseMessage);
                                }
                            } else {
                                // An empty RESPONSE array gives a dialog and no reload, so the
                                // list keeps its earlier content.
                                swipeRefreshFalse();
                                ModalDialog.showDialog(InteractionsActivity.this, "Expand Sales", "Response not available!");
                            }
                        } catch (Exception e) {
                            // Parse and database errors stop the indicator, show the error text,
                            // and reload the list from whatever the tables now hold.
                            swipeRefreshFalse();
                            Log.e(TAG, e.toString());
                            ModalDialog.showDialog(InteractionsActivity.this, "Expand Sales", e.toString());
                            loadData(InterStatusID);
                        }
                    }

                    @Override
                    public void onFailure(Call<Object> call, Throwable t) {
                        // On a transport failure the tables are untouched and no reload happens,
                        // so the list keeps its earlier content.
                        swipeRefreshFalse();
                        Log.e(TAG, t.toString());
                        ModalDialog.showDialog(InteractionsActivity.this, "Error", t.toString());
                    }
                });
    }

    private void showNoService(boolean isShow) {
        // INVISIBLE hides a view but keeps its space in the layout, unlike GONE.
        if (isShow) {
            recyclerServices.setVisibility(View.INVISIBLE);
            noRecordLayout.setVisibility(View.VISIBLE);
        } else {
            recyclerServices.setVisibility(View.VISIBLE);
            noRecordLayout.setVisibility(View.INVISIBLE);
        }
    }

    private void swipeRefreshFalse() {
        // Must clear the same indicator that sync showed. It relies on isSwipeCalled still having
        // the value it had when the sync started.
        if (isSwipeCalled) {
            layoutSwpRef.setRefreshing(false);
        } else {
            pbInteractionSync.setVisibility(View.GONE);
        }
    }

    private void updateHeader() {
        // Example: with 4 adapter items and the status name "Open", the header reads "4 Request is
        // Open  for " followed by the current month in MMM form. With no status name, only the
        // count and month appear.
        String status = "";
        if (interStatusName.length() > 0) {
            status = "is " + interStatusName;
        }
        tvSRCount.setText(mAdapter.getItemCount() + " Request " + status + "  for " + Library.getCurMonth("MMM"));
    }

    /**
     * Scans the list in order and returns the index of the first status whose non-null
     * InterStatusIndex equals the given value. For indexes "1", "2", "3", asking for "3" returns
     * 2. No match, or a null argument, returns 0, the same as a match on the first item.
     */
    private int getSelectedStatusPos(List<InteractionStatus> list, String interStatusIndex) {
        boolean itemFound = false;
        int pos = 0;
        for (InteractionStatus mStatus : list) {
            if (mStatus.getInterStatusIndex() != null && mStatus.getInterStatusIndex().equals(interStatusIndex)) {
                itemFound = true;
                break;
            } else pos++;
        }

        if (itemFound) return pos;
        else return 0;
    }

}
