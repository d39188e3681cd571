/*
 * Settings screen that lets the user pick a channel and pull master data (products, contacts,
 * interaction statuses, and a group of source, stage and designation masters) from a Retrofit
 * service into the local database through DBHelper. onCreate reads the API base URL, stored
 * channel, user and channel details from LocalStorage, builds a DBHelper, requests the channel
 * list for the spinner and wires the listeners; a spinner selection then updates channelID,
 * LocalStorage and the DBHelper. Each sync button goes through onClick, which sets the shared
 * syncState flag, disables all four buttons, posts a notification and calls a sync method. That
 * method's RetrofitListener callbacks restore the button, clear the flag and show a toast. Every
 * sync method turns the untyped response body back into JSON text with Gson, reads RESPONSE[0] for
 * a code and message, truncates its target table and inserts each parsed row.
 */
package com.albevel.expandservice.activities.home;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.albevel.expandservice.R;
import com.albevel.expandservice.RetrofitClient.GetDataService;
import com.albevel.expandservice.RetrofitClient.RetrofitClientInstance;
import com.albevel.expandservice.db.DBHelper;
import com.albevel.expandservice.helper.NotificationHelper;
import com.albevel.expandservice.listener.RetrofitListener;
import com.albevel.expandservice.model.Channel;
import com.albevel.expandservice.model.Contact;
import com.albevel.expandservice.model.Designation;
import com.albevel.expandservice.model.Interaction;
import com.albevel.expandservice.model.Product;
import com.albevel.expandservice.model.Source;
import com.albevel.expandservice.model.Stages;
import com.albevel.expandservice.model.States;
import com.albevel.expandservice.model.login.User;
import com.albevel.expandservice.utility.ConnectivityChangeReceiver;
import com.albevel.expandservice.utility.JSONParser;
import com.albevel.expandservice.utility.LocalStorage;
import com.albevel.expandservice.utility.ModalDialog;
import com.albevel.expandservice.utility.NetworkUtility;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener so the four sync buttons share one onClick that dispatches on
 * the view id.
 */
public class SettingsActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "SettingsActivity";
    /**
     * Holds channels in the same order as the spinner adapter's names, so a spinner position
     * indexes straight into this list. getChannel replaces it with an empty list before its
     * request and with the parsed list when the response arrives.
     */
    List<Channel> channelList = null;
    private TextView nointernetmsg, tvDeviceId;
    private int pos = 0;
    private Spinner spChannel;
    private ImageButton ibProdSync, ibContSync, ibStatusSync, ibOthersSync, ibStateSync;
    /**
     * While a sync runs, pbg1, pbg2, pbg3 and pbg6 take the place of the product, contact, status
     * and others buttons.
     */
    private ProgressBar pbg1, pbg2, pbg3, pbg6;
    private TextView tvMode;
    private CardView cvServer;
    private LinearLayout rootLayout;
    /**
     * statusCount and othersCount count onSuccess callbacks of the running status or others sync.
     * onClick zeroes each one before starting, and a run finishes when its count reaches the
     * number of requests it made: 1 for status, 3 for others.
     */
    private int statusCount = 0, reportCount = 0, othersCount = 0;
    /**
     * Registered in onCreate and unregistered in onDestroy, so the registration spans the
     * activity's lifetime.
     */
    private ConnectivityChangeReceiver connectivityChangeReceiver = null;
    /**
     * channelID and channelName start as empty strings, are filled from LocalStorage's channel
     * details in onCreate, and are then overwritten by spinner selections. channelID goes into the
     * product and contact requests; mApiUrl is the base URL for every Retrofit instance built
     * here.
     */
    private String channelID = "", channelName = "", mApiUrl = "";
    /**
     * A separate id per sync keeps the notifications apart, so each listener's cancelNotification
     * removes only the notification its own run created.
     */
    private static final int NOTIFICATION_ID_PROD = 1;
    private static final int NOTIFICATION_ID_CONTACT = 2;
    private static final int NOTIFICATION_ID_STATUS = 3;
    private static final int NOTIFICATION_ID_OTHERS = 4;

    private NotificationHelper mNotificationHelper;
    /**
     * One guard shared by all sync buttons: set to true when a sync starts and back to false in
     * that sync's listener. onClick only shows a toast instead of starting another sync while it
     * is true.
     */
    private boolean syncState = false;
    /**
     * Supplies the user name, password and MpId that every request in this class sends.
     */
    private User user = null;
    private String userName;
    /**
     * Stored channel read at startup; here only its name is used, as the toolbar subtitle.
     */
    private Channel mChannel = null;
    private LocalStorage localStorage = null;
    private JSONParser parser = null;
    /**
     * Built with a channel id and a user name, and replaced on each spinner selection. The sync
     * callbacks read this field when their response arrives, so they write through whichever
     * helper is current at that moment.
     */
    private DBHelper dbHelper = null;


    /**
     * Order matters here. localStorage must exist before the URL, channel and user are read, and
     * initViews must run before the connectivity callback and createEvents touch view fields. user
     * must also be set before getChannel builds its request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);


        localStorage = new LocalStorage(this);
        mApiUrl = localStorage.getApiBaseUrl();
        mChannel = localStorage.getChannel();
        mNotificationHelper = new NotificationHelper(this);


        // The toolbar is looked up defensively; when the layout has it, it becomes the action bar,
        // with the channel name as subtitle and an up button.
        Toolbar appBar = findViewById(R.id.appBar);
        if (appBar != null) {
            appBar.setTitle("Settings");
            appBar.setSubtitle(mChannel.getChannelName());
            setSupportActionBar(appBar);
            //noinspection ConstantConditions
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        initViews();
        parser = new JSONParser();
        // The receiver reports connectivity changes through the NetworkUtility callback, which
        // only shows or hides the no-internet banner. Sync requests are not blocked by it.
        connectivityChangeReceiver = new ConnectivityChangeReceiver();
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityChangeReceiver, intentFilter);
        connectivityChangeReceiver.bindListener(new NetworkUtility() {
            @Override
            public void checkConnectionStatus(boolean isConnected) {
                if (isConnected) {
                    nointernetmsg.setVisibility(View.GONE);
                } else {
                    nointernetmsg.setVisibility(View.VISIBLE);
                }
            }
        });
        user = localStorage.getUserDetails();
        // The channel details array is read as id at index 0 and name at index 1. When the array
        // is empty, channelID and channelName stay empty strings.
        if (localStorage.getChannelDetails().length > 0) {
            channelID = localStorage.getChannelDetails()[0];
            channelName = localStorage.getChannelDetails()[1];
        }
        // Assumes getUserDetails returned a user; its user name is passed to DBHelper together
        // with channelID.
        userName = user.getUserName();
        // DBHelper receives the channel id as it is at this point; a spinner selection rebuilds it
        // with the chosen channel.
        dbHelper = new DBHelper(this, channelID, userName);
        // Asynchronous: the spinner is filled later in the response callback. Once the spinner
        // reports a selection, onItemSelected replaces the DBHelper built just above.
        getChannel();
        createEvents();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    /**
     * Each branch runs the same sequence: hide the button and show its progress bar, set
     * syncState, disable all buttons, post a notification, then start the sync. Both listener
     * outcomes undo those steps and show a toast. When syncState is already true, nothing starts
     * and only a warning toast appears.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibProdSync:
                if (!syncState) {
                    ibProdSync.setVisibility(View.GONE);
                    pbg1.setVisibility(View.VISIBLE);
                    syncState = true;
                    // Any value from 1 to 6 disables all four buttons, and the listeners pass 0 to
                    // re-enable them; which button was pressed makes no difference.
                    setSyncDisable(1);
                    // Posts the in-progress notification under this sync's id; both listener
                    // outcomes cancel it with the same id.
                    mNotificationHelper.createNotification("Product", NOTIFICATION_ID_PROD, new SettingsActivity(), "Sync", "Updating Product Master");
                    // Retrofit on Android delivers enqueue callbacks on the main thread, which is
                    // why these listener bodies can change views and show toasts directly.
                    syncProductMaster(new RetrofitListener() {
                        @Override
                        public void onSuccess(String responseCode, String responseMessage) {
                            ibProdSync.setVisibility(View.VISIBLE);
                            pbg1.setVisibility(View.GONE);
                            syncState = false;
                            mNotificationHelper.cancelNotification(NOTIFICATION_ID_PROD);
                            Toast.makeText(SettingsActivity.this, "Product synced successfully!", Toast.LENGTH_LONG).show();
                            setSyncDisable(0);
                        }

                        @Override
                        public void onFailure(Exception e) {
                            ibProdSync.setVisibility(View.VISIBLE);
                            pbg1.setVisibility(View.GONE);
                            syncState = false;
                            mNotificationHelper.cancelNotification(NOTIFICATION_ID_PROD);
                            Toast.makeText(SettingsActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                            setSyncDisable(0);
                        }
                    });
                } else {
                    Toast.makeText(this, "Another synchronization is already in progress!", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ibContSync:
                if (!syncState) {
                    ibContSync.setVisibility(View.GONE);
                    pbg2.setVisibility(View.VISIBLE);
                    syncState = true;
                    setSyncDisable(2);
                    mNotificationHelper.createNotification("Contact", NOTIFICATION_ID_CONTACT, new SettingsActivity(), "Sync", "Updating Contact Master");
                    syncContactMaster(new RetrofitListener() {
                        @Override
                        public void onSuccess(String responseCode, String responseMessage) {
                            ibContSync.setVisibility(View.VISIBLE);
                            pbg2.setVisibility(View.GONE);
                            syncState = false;
                            mNotificationHelper.cancelNotification(NOTIFICATION_ID_CONTACT);
                            Toast.makeText(SettingsActivity.this, "Contact synced successfully!", Toast.LENGTH_LONG).show();
                            setSyncDisable(0);
                        }

                        @Override
                        public void onFailure(Exception e) {
                            ibContSync.setVisibility(View.VISIBLE);
                            pbg2.setVisibility(View.GONE);
                            syncState = false;
                            mNotificationHelper.cancelNotification(NOTIFICATION_ID_CONTACT);
                            Toast.makeText(SettingsActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                            setSyncDisable(0);
                        }
                    });
                } else {
                    Toast.makeText(this, "Another synchronization is already in progress!", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ibStatusSync:
                if (!syncState) {
                    // Zeroed before each run because the field keeps its value across runs; a
                    // leftover count from an earlier run would make the completion check miss.
                    statusCount = 0;
                    ibStatusSync.setVisibility(View.GONE);
                    pbg3.setVisibility(View.VISIBLE);
                    syncState = true;
                    setSyncDisable(3);
                    mNotificationHelper.createNotification("Status", NOTIFICATION_ID_STATUS, new SettingsActivity(), "Sync", "Updating Status Master");
                    syncStatusMaster(new RetrofitListener() {
                        @Override
                        public void onSuccess(String responseCode, String responseMessage) {
                            // syncStatusMaster makes a single request, so its first success
                            // completes the run.
                            statusCount++;
                            if (statusCount == 1) {
                                ibStatusSync.setVisibility(View.VISIBLE);
                                pbg3.setVisibility(View.GONE);
                                syncState = false;
                                mNotificationHelper.cancelNotification(NOTIFICATION_ID_STATUS);
                                Toast.makeText(SettingsActivity.this, "Status synced successfully!", Toast.LENGTH_LONG).show();
                                setSyncDisable(0);
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            // One failure ends the run at once: the button comes back, the flag
                            // clears and the exception message is shown.
                            ibStatusSync.setVisibility(View.VISIBLE);
                            pbg3.setVisibility(View.GONE);
                            syncState = false;
                            mNotificationHelper.cancelNotification(NOTIFICATION_ID_STATUS);
                            Toast.makeText(SettingsActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                            setSyncDisable(0);
                        }
                    });
                } else {
                    Toast.makeText(this, "Another synchronization is already in progress!", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.ibOthersSync:
                if (!syncState) {
                    // Zeroed before each run for the same reason as statusCount: the three
                    // responses of this run must be counted from 0.
                    othersCount = 0;
                    ibOthersSync.setVisibility(View.GONE);
                    pbg6.setVisibility(View.VISIBLE);
                    syncState = true;
                    // The argument only needs to be non-zero to disable the buttons; this branch
                    // passes 5.
                    setSyncDisable(5);
                    mNotificationHelper.createNotification("Others", NOTIFICATION_ID_OTHERS, new SettingsActivity(), "Sync", "Updating Others Master");
                    syncOthersMaster(new RetrofitListener() {
                        @Override
                        public void onSuccess(String responseCode, String responseMessage) {
                            othersCount++;
                            // done once the source, stage and designation masters have all succeeded
                            if (othersCount == 3) {
                                ibOthersSync.setVisibility(View.VISIBLE);
                                pbg6.setVisibility(View.GONE);
                                syncState = false;
                                mNotificationHelper.cancelNotification(NOTIFICATION_ID_OTHERS);
                                Toast.makeText(SettingsActivity.this, "Others synced successfully!", Toast.LENGTH_LONG).show();
                                setSyncDisable(0);
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            // Any one of the three requests failing restores the UI immediately.
                            // Because each request reports only once, the count can no longer
                            // reach 3 in this run. For example, one failure plus two successes
                            // leaves othersCount at 2, so the success branch does not run
                            // afterwards.
                            ibOthersSync.setVisibility(View.VISIBLE);
                            pbg6.setVisibility(View.GONE);
                            syncState = false;
                            mNotificationHelper.cancelNotification(NOTIFICATION_ID_OTHERS);
                            Toast.makeText(SettingsActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                            setSyncDisable(0);
                        }
                    });
                } else {
                    Toast.makeText(this, "Another synchronization is already in progress!", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Binds the view fields from activity_settings. Must run before createEvents and the
     * connectivity callback, which dereference these fields.
     */
    private void initViews() {
        rootLayout = findViewById(R.id.rootLayout);
        nointernetmsg = findViewById(R.id.nointernetmsg);
        spChannel = findViewById(R.id.spChannel);
        tvMode = findViewById(R.id.tvMode);
        cvServer = findViewById(R.id.cvServer);
        ibProdSync = findViewById(R.id.ibProdSync);
        ibContSync = findViewById(R.id.ibContSync);
        ibStatusSync = findViewById(R.id.ibStatusSync);
        ibOthersSync = findViewById(R.id.ibOthersSync);
        pbg1 = findViewById(R.id.pgb1);
        pbg2 = findViewById(R.id.pgb2);
        pbg3 = findViewById(R.id.pgb3);
        pbg6 = findViewById(R.id.pgb6);
        tvDeviceId = findViewById(R.id.tv_device_id);
    }

    /**
     * Attaches the spinner selection listener and the shared click listener for the four sync
     * buttons. It also shows the value returned by localStorage.getFcmToken() in tvDeviceId.
     */
    private void createEvents() {
        spChannel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position is valid for channelList because both the list and the adapter's
                // strings come from the same response, in the same order. The chosen channel is
                // saved to LocalStorage, and a fresh DBHelper for its id replaces the old one, so
                // later syncs send and store under the new channel.
                channelID = channelList.get(position).getChannelID();
                channelName = channelList.get(position).getChannelName();
                localStorage.setChannel(channelList.get(position));
                dbHelper = new DBHelper(SettingsActivity.this, channelID, userName);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        ibProdSync.setOnClickListener(this);
        ibContSync.setOnClickListener(this);
        ibStatusSync.setOnClickListener(this);
        ibOthersSync.setOnClickListener(this);

        tvDeviceId.setText(localStorage.getFcmToken());
    }

    /**
     * Requests the channel master with the user's credentials and fills the spinner with channel
     * names in response order. An empty or unparsable reply shows a "Channel not available!"
     * alert; a transport failure is logged and its message is shown in an alert.
     */
    public void getChannel() {
        channelList = new ArrayList<>();
        GetDataService getData = RetrofitClientInstance.getRetrofitInstance(mApiUrl).create(GetDataService.class);
        Call<Object> call = getData.getChannelMaster(user.getUserName(), user.getPassword(), user.getMpId());

        call.enqueue(new Callback<Object>() {

            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // jsonParse returns a list and never throws on malformed JSON, so a bad body lands
                // in the empty-list alert branch below.
                channelList = jsonParse(response.body());
                ArrayList<String> stringArrayList = new ArrayList<>();
                for (Channel channel : channelList) {
                    stringArrayList.add(channel.getChannelName());
                }
                if (channelList.size() > 0) {
                    ArrayAdapter<String> channelAdapter = new ArrayAdapter<>(SettingsActivity.this, R.layout.layout_spinner_line_1, stringArrayList);
                    spChannel.setAdapter(channelAdapter);
                    //noinspection SuspiciousMethodCalls
                    int mIndex = channelAdapter.getPosition(channelName);
                    spChannel.setSelection(mIndex);
                } else {
                    ModalDialog.showDialog(SettingsActivity.this, "Alert", "Channel not available!");
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                Log.e(TAG, t.toString());
                ModalDialog.showDialog(SettingsActivity.this, "Alert", t.getMessage());
            }
        });
    }

    /**
     * Serialises the untyped Retrofit body back to JSON text, parses it as a JSONObject and
     * converts each element of CHANNELMASTER with the shared JSONParser. On a JSONException it
     * returns whatever was parsed so far. For example, if the third element is not a JSON object,
     * the first two channels are kept; if CHANNELMASTER is missing, the list is empty.
     */
    public List<Channel> jsonParse(Object json) {
        // Uses a default Gson, which leaves out null-valued fields. The sync methods instead build
        // theirs with serializeNulls, so their nulls stay in the JSON text.
        String message = new Gson().toJson(json);
        Channel channel = null;
        List<Channel> channelList = new ArrayList<>();

        try {
            JSONObject dataObject = new JSONObject(message);
            JSONArray responseArray = dataObject.getJSONArray("CHANNELMASTER");
            for (int cnt = 0; cnt < responseArray.length(); cnt++) {
                JSONObject channelObject = responseArray.getJSONObject(cnt);
                channel = parser.convertJSONtoChannel(channelObject);
                channelList.add(channel);
            }
            return channelList;
        } catch (JSONException e) {
            return channelList;
        }
    }

    /**
     * Fetches the products for the current channelID and replaces the local product table with
     * them. Unlike the other sync methods it never checks ResponseCode. Success depends only on a
     * non-empty PRODUCTS array and a positive return from the last insert, and the code and
     * message from RESPONSE[0] are passed to onSuccess.
     */
    public void syncProductMaster(final RetrofitListener retrofitListener) {
        GetDataService getData = RetrofitClientInstance.getRetrofitInstance(mApiUrl).create(GetDataService.class);
        // channelID is read when the call is built. A spinner change while the request is in
        // flight changes which DBHelper the response writes through, but not which channel was
        // requested.
        Call<Object> call = getData.getProductMaster(user.getUserName(), user.getPassword(), user.getMpId(), channelID, "application/json");

        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {
                Object products = response.body();
                long result = 0;
                Product product;
                JSONObject productObject;
                // serializeNulls keeps null fields in the JSON text, so JSONParser finds those
                // keys present with a JSON null value rather than missing.
                final GsonBuilder builder = new GsonBuilder();
                builder.serializeNulls();
                final Gson gson = builder.create();

                String message = gson.toJson(products);
                JSONObject dataObject;
                try {
                    // A missing RESPONSE or PRODUCTS key, or an empty RESPONSE array
                    // (getJSONObject(0) then throws), ends in the catch below and is reported
                    // through onFailure.
                    dataObject = new JSONObject(message);
                    JSONArray responseArray = dataObject.getJSONArray("RESPONSE");
                    String responseCode = responseArray.getJSONObject(0).getString("ResponseCode");
                    String responseMessage = responseArray.getJSONObject(0).getString("ResponseMessage");

                    JSONArray jsonArray = dataObject.getJSONArray("PRODUCTS");
                    // The table is truncated only when the server sent at least one product, so an
                    // empty list leaves the existing rows untouched.
                    if (jsonArray.length() > 0) {
                        dbHelper.truncateProductMaster();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            productObject = jsonArray.getJSONObject(i);
                            product = parser.convertJSONtoProduct(productObject);
                            result = dbHelper.insertProduct(product);
                        }
                        // result holds only the return of the last insertProduct call, so success
                        // is reported when that final insert returns a positive value, and
                        // failure when it does not.
                        if (result > 0) {
                            retrofitListener.onSuccess(responseCode, responseMessage);
                        } else {
                            retrofitListener.onFailure(new Exception("No records available in 'Product Master'!"));
                        }
                    } else {
                        // An empty PRODUCTS array fails with the same message as a non-positive
                        // last insert, so the toast does not tell the two cases apart.
                        retrofitListener.onFailure(new Exception("No records available in 'Product Master'!"));
                    }

                } catch (JSONException e) {
                    Log.e(TAG, e.toString());
                    retrofitListener.onFailure(e);
                }
            }

            @Override
            public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {
                Log.e(TAG, t.toString());
                retrofitListener.onFailure(new Exception(t));
            }
        });
    }

    /**
     * Replaces the interaction status table from the interaction master endpoint; unlike the
     * product and contact syncs, this request sends no channel id. A non-200 code fails with
     * "code- message"; for example, code "401" with message "Invalid" gives "401- Invalid".
     */
    public void syncStatusMaster(final RetrofitListener retrofitListener) {


        GetDataService getData = RetrofitClientInstance.getRetrofitInstance(mApiUrl).create(GetDataService.class);
        Call<Object> call = getData.getInteractionMaster(user.getUserName(), user.getPassword(), user.getMpId());

        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {
                Object statusList = response.body();


                long result = 0;
                Interaction interaction;
                JSONObject interactionObject;
                final GsonBuilder builder = new GsonBuilder();
                builder.serializeNulls();
                final Gson gson = builder.create();

                String message = gson.toJson(statusList);
                JSONObject dataObject;
                try {
                    dataObject = new JSONObject(message);
                    JSONArray responseArray = dataObject.getJSONArray("RESPONSE");
                    String responseCode = responseArray.getJSONObject(0).getString("ResponseCode");
                    String responseMessage = responseArray.getJSONObject(0).getString("ResponseMessage");

                    // The code is compared as a string. With "200" and an empty array the table is
                    // emptied, result stays 0 and failure is reported.
                    if (responseCode.equals("200")) {
                        // InteractionStatus is read only after the code check, so a non-200 reply
                        // that lacks this key still fails with the server's code and message
                        // rather than a JSONException.
                        JSONArray jsonArray = dataObject.getJSONArray("InteractionStatus");
                        dbHelper.truncateInteractionStatusMaster();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            interactionObject = jsonArray.getJSONObject(i);
                            interaction = parser.convertJSONtoInteraction(interactionObject);
                            result = dbHelper.insertInteraction(interaction);
                        }
                        if (result > 0) {
                            retrofitListener.onSuccess(responseCode, responseMessage);
                        } else {
                            retrofitListener.onFailure(new Exception("No records available in 'Status Master'!"));
                        }
                    } else {
                        retrofitListener.onFailure(new Exception(responseCode + "- " + responseMessage));
                    }

                } catch (JSONException e) {
                    Log.e(TAG, e.toString());
                    retrofitListener.onFailure(e);
                }
            }

            @Override
            public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {
                Log.e(TAG, t.toString());
                retrofitListener.onFailure(new Exception(t));
            }
        });
    }


    /**
     * Follows the same pattern as syncStatusMaster for the state master, inserting each STATES
     * element through insertStatesMaster.
     */
    public void syncStatesMaster(final RetrofitListener retrofitListener) {


        GetDataService getData = RetrofitClientInstance.getRetrofitInstance(mApiUrl).create(GetDataService.class);
        Call<Object> call = getData.getStateMaster(user.getUserName(), user.getPassword(), user.getMpId());

        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {
                Object stateList = response.body();


                long result = 0;
                States state;
                JSONObject stateObject;
                final GsonBuilder builder = new GsonBuilder();
                builder.serializeNulls();
                final Gson gson = builder.create();

                String message = gson.toJson(stateList);
                JSONObject dataObject;
                try {
                    dataObject = new JSONObject(message);
                    JSONArray responseArray = dataObject.getJSONArray("RESPONSE");
                    String responseCode = responseArray.getJSONObject(0).getString("ResponseCode");
                    String responseMessage = responseArray.getJSONObject(0).getString("ResponseMessage");

                    // STATES is read before the code check, so a reply without it fails through
                    // JSONException even when its code is not 200, and the server's message is not
                    // shown.
                    JSONArray jsonArray = dataObject.getJSONArray("STATES");
                    if (responseCode.equals("200")) {
                        // Truncation happens only on a 200 code; with an empty STATES array the
                        // table is left empty, result stays 0 and failure is reported.
                        dbHelper.truncateStatesMaster();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            stateObject = jsonArray.getJSONObject(i);
                            state = parser.convertJSONtoState(stateObject);
                            result = dbHelper.insertStatesMaster(state);
                        }
                        if (result > 0) {
                            retrofitListener.onSuccess(responseCode, responseMessage);
                        } else {
                            retrofitListener.onFailure(new Exception("No records available in 'States Master'!"));
                        }
                    } else {
                        retrofitListener.onFailure(new Exception(responseCode + "- " + responseMessage));
                    }

                } catch (JSONException e) {
                    Log.e(TAG, e.toString());
                    retrofitListener.onFailure(e);
                }
            }

            @Override
            public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {
                Log.e(TAG, t.toString());
                retrofitListener.onFailure(new Exception(t));
            }
        });
    }


    /**
     * Starts three independent requests (source, stage and designation masters) one after another
     * without waiting for any reply. Each callback reports to the same listener once, through
     * either onSuccess or onFailure. The reply order is not fixed, so each handler works only on
     * its own table. The caller counts successes to know when all three are done.
     */
    public void syncOthersMaster(final RetrofitListener retrofitListener) {


        // Each of the three requests builds its own service from the same base URL and sends the
        // same credentials.
        GetDataService sourceService = RetrofitClientInstance.getRetrofitInstance(mApiUrl).create(GetDataService.class);
        Call<Object> sourceCall = sourceService.getSourceMaster(user.getUserName(), user.getPassword(), user.getMpId(), "application/json");

        sourceCall.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {
                Object sourceList = response.body();


                long result = 0;
                Source source;
                JSONObject sourceObject;
                final GsonBuilder builder = new GsonBuilder();
                builder.serializeNulls();
                final Gson gson = builder.create();

                String message = gson.toJson(sourceList);
                JSONObject dataObject;
                try {
                    dataObject = new JSONObject(message);
                    JSONArray responseArray = dataObject.getJSONArray("RESPONSE");
                    String responseCode = responseArray.getJSONObject(0).getString("ResponseCode");
                    String responseMessage = responseArray.getJSONObject(0).getString("ResponseMessage");

                    if (responseCode.equals("200")) {
                        // DocumentSource is read after the code check, as in syncStatusMaster, so
                        // a rejected reply reports the server's code and message.
                        JSONArray jsonArray = dataObject.getJSONArray("DocumentSource");
                        // The old source rows are cleared only after a 200 code, so a rejected
                        // request keeps them; a 200 reply with an empty array leaves the table
                        // empty and reports failure.
                        dbHelper.truncateSourceMaster();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            sourceObject = jsonArray.getJSONObject(i);
                            source = parser.convertJSONtoSource(sourceObject);
                            result = dbHelper.insertSourceMaster(source);
                        }
                        if (result > 0) {
                            retrofitListener.onSuccess(responseCode, responseMessage);
                        } else {
                            retrofitListener.onFailure(new Exception("No records available in 'Source Master'!"));
                        }
                    } else {
                        retrofitListener.onFailure(new Exception(responseCode + "- " + responseMessage));
                    }

                } catch (JSONException e) {
                    Log.e(TAG, e.toString());
                    retrofitListener.onFailure(e);
                }
            }

            @Override
            public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {
                Log.e(TAG, t.toString());
                retrofitListener.onFailure(new Exception(t));
            }
        });


        GetDataService stageService = RetrofitClientInstance.getRetrofitInstance(mApiUrl).create(GetDataService.class);
        Call<Object> stageCall = stageService.getStageMaster(user.getUserName(), user.getPassword(), user.getMpId(), "application/json");

        stageCall.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {
                Object stageList = response.body();


                long result = 0;
                Stages stages;
                JSONObject stageObject;
                final GsonBuilder builder = new GsonBuilder();
                builder.serializeNulls();
                final Gson gson = builder.create();

                String message = gson.toJson(stageList);
                JSONObject dataObject;
                try {
                    dataObject = new JSONObject(message);
                    JSONArray responseArray = dataObject.getJSONArray("RESPONSE");
                    String responseCode = responseArray.getJSONObject(0).getString("ResponseCode");
                    String responseMessage = responseArray.getJSONObject(0).getString("ResponseMessage");

                    if (responseCode.equals("200")) {
                        // Same handling as the source request, reading the Stages array into the
                        // stages table.
                        JSONArray jsonArray = dataObject.getJSONArray("Stages");
                        dbHelper.truncateStagesMaster();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            stageObject = jsonArray.getJSONObject(i);
                            stages = parser.convertJSONtoStages(stageObject);
                            result = dbHelper.insertStagesMaster(stages);
                        }
                        if (result > 0) {
                            retrofitListener.onSuccess(responseCode, responseMessage);
                        } else {
                            retrofitListener.onFailure(new Exception("No records available in 'Stages Master'!"));
                        }
                    } else {
                        retrofitListener.onFailure(new Exception(responseCode + "- " + responseMessage));
                    }

                } catch (JSONException e) {
                    Log.e(TAG, e.toString());
                    retrofitListener.onFailure(e);
                }
            }

            @Override
            public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {
                Log.e(TAG, t.toString());
                retrofitListener.onFailure(new Exception(t));
            }
        });

        GetDataService designationService = RetrofitClientInstance.getRetrofitInstance(mApiUrl).create(GetDataService.class);
        Call<Object> designationCall = designationService.getDesignationMaster(user.getUserName(), user.getPassword(), user.getMpId(), "application/json");

        designationCall.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {
                Object designationList = response.body();


                long result = 0;
                Designation designation;
                JSONObject designationObject;
                final GsonBuilder builder = new GsonBuilder();
                builder.serializeNulls();
                final Gson gson = builder.create();

                String message = gson.toJson(designationList);
                JSONObject dataObject;
                try {
                    dataObject = new JSONObject(message);
                    JSONArray responseArray = dataObject.getJSONArray("RESPONSE");
                    String responseCode = responseArray.getJSONObject(0).getString("ResponseCode");
                    String responseMessage = responseArray.getJSONObject(0).getString("ResponseMessage");

                    if (responseCode.equals("200")) {
                        // Same handling again, reading the Designation array into the designation
                        // table; it is the last of the three replies that the caller's count waits
                        // for, whichever order they arrive in.
                        JSONArray jsonArray = dataObject.getJSONArray("Designation");
                        dbHelper.truncateDesignationMaster();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            designationObject = jsonArray.getJSONObject(i);
                            designation = parser.convertJSONtoDesignation(designationObject);
                            result = dbHelper.insertDesignation(designation);
                        }
                        if (result > 0) {
                            retrofitListener.onSuccess(responseCode, responseMessage);
                        } else {
                            retrofitListener.onFailure(new Exception("No records available in 'Designation Master'!"));
                        }
                    } else {
                        retrofitListener.onFailure(new Exception(responseCode + "- " + responseMessage));
                    }

                } catch (JSONException e) {
                    Log.e(TAG, e.toString());
                    retrofitListener.onFailure(e);
                }
            }

            @Override
            public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {
                Log.e(TAG, t.toString());
                retrofitListener.onFailure(new Exception(t));
            }
        });
    }

    /**
     * Fetches the customers for the current channelID into the contacts table, inserting each one
     * with a second argument of "1". A non-200 code fails with the same "No records available in
     * Contacts!" message as an empty result, so the server's own message is not shown.
     */
    public void syncContactMaster(final RetrofitListener retrofitListener) {


        GetDataService getData = RetrofitClientInstance.getRetrofitInstance(mApiUrl).create(GetDataService.class);
        Call<Object> call = getData.getCustomerMaster(user.getUserName(), user.getPassword(), user.getMpId(), channelID, "application/json");

        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {
                Object contactList = response.body();


                long result = 0;
                Contact contact;
                JSONObject contactObject;
                final GsonBuilder builder = new GsonBuilder();
                builder.serializeNulls();
                final Gson gson = builder.create();

                String message = gson.toJson(contactList);
                JSONObject dataObject;
                try {
                    dataObject = new JSONObject(message);
                    JSONArray responseArray = dataObject.getJSONArray("RESPONSE");
                    String responseCode = responseArray.getJSONObject(0).getString("ResponseCode");
                    String responseMessage = responseArray.getJSONObject(0).getString("ResponseMessage");

                    // CUSTOMERS is read before the code check, so a reply without that key fails
                    // through JSONException whatever its code.
                    JSONArray jsonArray = dataObject.getJSONArray("CUSTOMERS");
                    if (responseCode.equals("200")) {
                        // Truncation runs only after a 200 code; the table is cleared before the
                        // loop, so an empty CUSTOMERS array leaves it empty, with result 0 and
                        // failure reported.
                        dbHelper.truncateContactsMaster();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            contactObject = jsonArray.getJSONObject(i);
                            contact = parser.convertJSONtoContact(contactObject);
                            result = dbHelper.insertContact(contact, "1");
                        }
                        if (result > 0) {
                            retrofitListener.onSuccess(responseCode, responseMessage);
                        } else {
                            retrofitListener.onFailure(new Exception("No records available in Contacts!"));
                        }
                    } else {
                        retrofitListener.onFailure(new Exception("No records available in Contacts!"));
                    }

                } catch (JSONException e) {
                    Log.e(TAG, e.toString());
                    retrofitListener.onFailure(e);
                }
            }

            @Override
            public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {
                Log.e(TAG, t.toString());
                retrofitListener.onFailure(new Exception(t));
            }
        });
    }


    /**
     * Unregisters the receiver registered in onCreate. Enqueued Retrofit calls are not cancelled
     * here, so their callbacks can still run after this point.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(connectivityChangeReceiver);
        Log.i(TAG, "onDestroy called");
    }

    /**
     * Maps a sync position to the enabled state of all four buttons: every value from 1 to 6
     * disables them all, and any other value, including the 0 the listeners pass, enables them
     * all. The argument chooses only between these two outcomes.
     */
    public void setSyncDisable(int position) {
        switch (position) {
            case 1:
                ibProdSync.setEnabled(false);
                ibContSync.setEnabled(false);
                ibStatusSync.setEnabled(false);
                ibOthersSync.setEnabled(false);
                break;
            case 2:
                ibProdSync.setEnabled(false);
                ibContSync.setEnabled(false);
                ibStatusSync.setEnabled(false);
                ibOthersSync.setEnabled(false);
                break;
            case 3:
                ibProdSync.setEnabled(false);
                ibContSync.setEnabled(false);
                ibStatusSync.setEnabled(false);
                ibOthersSync.setEnabled(false);
                break;
            case 4:
                ibProdSync.setEnabled(false);
                ibContSync.setEnabled(false);
                ibStatusSync.setEnabled(false);
                ibOthersSync.setEnabled(false);
                break;
            case 5:
                ibProdSync.setEnabled(false);
                ibContSync.setEnabled(false);
                ibStatusSync.setEnabled(false);
                ibOthersSync.setEnabled(false);
                break;
            case 6:
                ibProdSync.setEnabled(false);
                ibContSync.setEnabled(false);
                ibStatusSync.setEnabled(false);
                ibOthersSync.setEnabled(false);
                break;
            default:
                ibProdSync.setEnabled(true);
                ibContSync.setEnabled(true);
                ibStatusSync.setEnabled(true);
                ibOthersSync.setEnabled(true);
                break;
        }
    }
}
