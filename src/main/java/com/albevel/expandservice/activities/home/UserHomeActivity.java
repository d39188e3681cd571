/*
 * Home screen for a logged-in user. It reads the saved user, channel and API base URL from
 * LocalStorage and opens a DBHelper scoped to that channel and user. From that database it shows
 * the counts of open, in-progress and closed service requests and of today's visits, and it
 * recounts them on every resume. Cards and drawer items open the interaction, visit, settings and
 * notification screens, and logout clears local storage before returning to login. The activity is
 * also the Play in-app update listener: checkUpdate registers it and starts a flexible update,
 * onStateUpdate offers the install snackbar, onStop unregisters it and onResume registers it
 * again.
 */
package com.albevel.expandservice.activities.home;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.albevel.expandservice.R;
import com.albevel.expandservice.RetrofitClient.GetDataService;
import com.albevel.expandservice.RetrofitClient.RetrofitClientInstance;
import com.albevel.expandservice.activities.interaction.InteractionsActivity;
import com.albevel.expandservice.activities.login.UserLoginActivity;
import com.albevel.expandservice.activities.notification.NotificationActivity;
import com.albevel.expandservice.activities.uservisit.UserVisitActivity;
import com.albevel.expandservice.common.Constants;
import com.albevel.expandservice.db.DBHelper;
import com.albevel.expandservice.utility.ConnectionUtility;
import com.albevel.expandservice.helper.exception.CustomException;
import com.albevel.expandservice.listener.OnDialogClickListener;
import com.albevel.expandservice.listener.RetrofitListener;
import com.albevel.expandservice.model.Channel;
import com.albevel.expandservice.model.login.User;
import com.albevel.expandservice.model.response.CommonResponse;
import com.albevel.expandservice.model.response.RESPONSE;
import com.albevel.expandservice.model.status.InteractionStatus;
import com.albevel.expandservice.utility.Library;
import com.albevel.expandservice.utility.LocalStorage;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One instance serves as both the drawer's item listener and the update manager's install-state
 * listener, so both callbacks reach the same fields.
 */
public class UserHomeActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, InstallStateUpdatedListener {
    private static final String TAG = "UserHomeActivity";
    /**
     * Request code handed to startUpdateFlowForResult so the result of the update flow can be told
     * apart from other activity results.
     */
    private static final int RC_APP_UPDATE = 11;

    private LocalStorage localStorage;
    private CardView cvOpenSR;
    private CardView cvInprogressSR;
    private CardView cvClosedSR;
    private CardView cvVisitlog;
    private TextView tvUserName;
    private Channel mChannel = null;
    private TextView tvContactNo;
    /**
     * Base URL for the Retrofit client in logoutAPICall. It stays empty until initInstances reads
     * it from LocalStorage.
     */
    private String mApiUrl = "";
    private User user;
    private DBHelper dbHelper;
    /**
     * dNow, sDate and sDateFormat are set on each loadData call and hold the day used for the
     * visit count.
     */
    private Date dNow = null;
    private TextView tvOpenSR;
    private TextView tvInprogressSR;
    private TextView tvClosedSR;
    private TextView tvVisitlog;
    private String sDate;
    private SimpleDateFormat sTimeFormat = null;
    private SimpleDateFormat sDateFormat = null;
    ProgressDialog progressDialog;

    /**
     * Null until checkUpdate runs, which is why onStateUpdate, onStop, onResume and the snackbar
     * action all check it before use.
     */
    private AppUpdateManager mAppUpdateManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_home);
        initInstances();
        // initInstances must run first because it assigns localStorage. Element 1 of the stored
        // channel details becomes the toolbar subtitle.
        String strSubTitle = localStorage.getChannelDetails()[1];
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("Home");
            toolbar.setSubtitle(strSubTitle);
            setSupportActionBar(toolbar);
        }

        // The toggle links the toolbar's navigation icon to the drawer. syncState sets the icon to
        // match the drawer's current open or closed state.
        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        // initViews must precede createEvents and loadData, which set listeners and text on the
        // views it looks up.
        initViews();
        createEvents();
        loadData();

        // For app update check
        checkUpdate();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back closes an open drawer first. Only with the drawer closed does it ask for
        // confirmation to exit.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            Library.showDialog(UserHomeActivity.this, "Confirm",
                    "Are you sure you want to exit?", R.drawable.ic_info_black_24dp, true, new OnDialogClickListener() {
                        @Override
                        public void onOkClick(View v) {
                            // moveTaskToBack(true) sends the whole task to the background instead
                            // of finishing, so this activity and its loaded state survive.
                            moveTaskToBack(true);
                        }

                        @Override
                        public void onCancelClick(View v) {
                        }
                    });
        }
    }

    @Override
    public void onStateUpdate(InstallState state) {
        // A finished download prompts the user to install, and a finished install ends listening.
        // Every other status, such as pending or downloading, is only logged.
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            popupSnackBarForCompleteUpdate();
        } else if (state.installStatus() == InstallStatus.INSTALLED) {
            if (mAppUpdateManager != null) {
                mAppUpdateManager.unregisterListener(this);
            }
        } else {
            Log.i(TAG, "InstallStateUpdatedListener: state: " + state.installStatus());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the registration in onResume, so install states arrive only while the
        // activity is visible.
        if (mAppUpdateManager != null) {
            mAppUpdateManager.unregisterListener(this);
        }
    }

    private void initInstances() {
        localStorage = new LocalStorage(this);
        mApiUrl = localStorage.getApiBaseUrl();
        user = localStorage.getUserDetails();
        mChannel = localStorage.getChannel();
        // Local data is partitioned by channel ID and user name. If LocalStorage returns a null
        // channel or user, this line throws a NullPointerException and onCreate fails.
        dbHelper = new DBHelper(this, mChannel.getChannelID(), user.getUserName());
    }

    private void initViews() {
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Header view 0 is the drawer header that holds the name and contact-number text views.
        View hView = navigationView.getHeaderView(0);
        tvUserName = hView.findViewById(R.id.tvUserName);
        tvContactNo = hView.findViewById(R.id.tvContactNo);

        tvOpenSR = findViewById(R.id.tvOpenSR);
        tvInprogressSR = findViewById(R.id.tvInprogressSR);
        tvClosedSR = findViewById(R.id.tvClosedSR);
        tvVisitlog = findViewById(R.id.tvVisitlog);

        cvOpenSR = findViewById(R.id.cv_openSR);
        cvInprogressSR = findViewById(R.id.cv_inprogressSR);
        cvClosedSR = findViewById(R.id.cv_closedSR);
        cvVisitlog = findViewById(R.id.cv_visitlog);
    }

    private void createEvents() {
        cvOpenSR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These status indexes match the counts shown in loadData. A null status
                // means the status master table has not been synced yet.
                InteractionStatus interactionStatus = dbHelper.getInteractionStatus(Constants.InterStatusIndex.OPEN);
                if (interactionStatus != null) {
                    Intent intent = new Intent(UserHomeActivity.this, InteractionsActivity.class);
                    // The three extras tell InteractionsActivity which status to list. The
                    // in-progress and closed cards below follow the same lookup, differing only in
                    // the status index.
                    intent.putExtra("InterStatusID", interactionStatus.getInterStatusID());
                    intent.putExtra("InterStatusIndex", interactionStatus.getInterStatusIndex());
                    intent.putExtra("InterStatusName", interactionStatus.getInterStatusName());
                    startActivity(intent);
                } else {
                    Toast.makeText(getApplicationContext(), "Pls sync Status Master from Settings...", Toast.LENGTH_SHORT).show();
                }
            }
        });
        cvInprogressSR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InteractionStatus interactionStatus = dbHelper.getInteractionStatus(Constants.InterStatusIndex.IN_PROGRESS);
                if (interactionStatus != null) {
                    Intent intent = new Intent(UserHomeActivity.this, InteractionsActivity.class);
                    intent.putExtra("InterStatusID", interactionStatus.getInterStatusID());
                    intent.putExtra("InterStatusIndex", interactionStatus.getInterStatusIndex());
                    intent.putExtra("InterStatusName", interactionStatus.getInterStatusName());
                    startActivity(intent);
                } else {
                    Toast.makeText(getApplicationContext(), "Pls sync Status Master from Settings...", Toast.LENGTH_SHORT).show();
                }
            }
        });
        cvClosedSR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InteractionStatus interactionStatus = dbHelper.getInteractionStatus(Constants.InterStatusIndex.CLOSED);
                if (interactionStatus != null) {
                    Intent intent = new Intent(UserHomeActivity.this, InteractionsActivity.class);
                    intent.putExtra("InterStatusID", interactionStatus.getInterStatusID());
                    intent.putExtra("InterStatusIndex", interactionStatus.getInterStatusIndex());
                    intent.putExtra("InterStatusName", interactionStatus.getInterStatusName());
                    startActivity(intent);
                } else {
                    Toast.makeText(getApplicationContext(), "Pls sync Status Master from Settings...", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The visit card needs no status lookup, so it opens the visit screen directly.
        cvVisitlog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserHomeActivity.this, UserVisitActivity.class);
                startActivity(intent);
            }
        });
    }

    private void loadData() {
        tvUserName.setText(user.getContactName());
        tvContactNo.setText(user.getPhoneTelNo());

        dNow = new Date();
        // The pattern gives a four-digit year, two-digit month and two-digit day joined by
        // hyphens, in the device's default time zone. getTotalVisitCount receives that string, so
        // only visits for the current local day are counted.
        sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        sDate = sDateFormat.format(dNow);

        // All four counts come from the local database with no network call. Because onCreate and
        // then onResume both call loadData, the counts are also recomputed after returning from
        // any other screen.
        int intOpenSR = dbHelper.getServiceRequestCount(Constants.InterStatusIndex.OPEN);
        int intInprogressSR = dbHelper.getServiceRequestCount(Constants.InterStatusIndex.IN_PROGRESS);
        int intClosedSR = dbHelper.getServiceRequestCount(Constants.InterStatusIndex.CLOSED);
        int intTotalLog = dbHelper.getTotalVisitCount(sDate);

        // Each label is fixed text with the count appended. For example, a count of 3 shows "Open
        // Service Request : 3".
        tvOpenSR.setText("Open Service Request : " + intOpenSR);
        tvInprogressSR.setText("Inprogress Service Request : " + intInprogressSR);
        tvClosedSR.setText("Closed Service Request : " + intClosedSR);
        tvVisitlog.setText("Total Visit(s) Today : " + intTotalLog);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.user_home, menu);
        // Returning true makes the inflated menu, including the notification action, visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // Only the notification item is handled here. Any other item id is passed to the
        // superclass, which returns its own result.
        if (id == R.id.action_notification) {
            startActivity(new Intent(UserHomeActivity.this, NotificationActivity.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    @SuppressWarnings("StatementWithEmptyBody")
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Unlike the status cards, this entry opens InteractionsActivity without status extras.
        if (id == R.id.nav_service) {
            startActivity(new Intent(UserHomeActivity.this, InteractionsActivity.class));
        } else if (id == R.id.nav_Settings) {
            startActivity(new Intent(UserHomeActivity.this, SettingsActivity.class));
        } else if (id == R.id.nav_visitlog) {
            startActivity(new Intent(UserHomeActivity.this, UserVisitActivity.class));
        } else if (id == R.id.nav_logout) {
            // Drawer logout only clears local data after confirmation; it makes no server call.
            Library.showDialog(UserHomeActivity.this, "Confirm",
                    "Are you sure you want to logout?", R.drawable.ic_info_black_24dp, true, new OnDialogClickListener() {
                        @Override
                        public void onOkClick(View v) {
                            // Storage is cleared before the login screen starts. finish then
                            // removes this activity, so Back from the login screen does not return
                            // to a home screen built from the cleared data.
                            localStorage.clear();
                            Toast.makeText(UserHomeActivity.this.getApplicationContext(), "Logged-out successfully.", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(UserHomeActivity.this, UserLoginActivity.class);
                            UserHomeActivity.this.startActivity(intent);
                            UserHomeActivity.this.finish();
                        }

                        @Override
                        public void onCancelClick(View v) {
                        }
                    });
        } else if (id == R.id.nav_about) {
            // An ACTION_VIEW intent with a web URI is opened by whichever installed app handles
            // links.
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("https://vendor.example/"));
            startActivity(i);
        }

        // The drawer closes for every item, including logout, even while its dialog is still
        // waiting for an answer. Returning true marks the item as selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Network availability is checked before calling the server. On success the flow matches
     * drawer logout: clear storage, show the server's message, open login and finish. On failure
     * it only shows the exception message.
     */
    private void logoutWithServer() {
        if (new ConnectionUtility(this).isNetworkAvailable()) {
            logoutAPICall(new RetrofitListener() {
                @Override
                public void onSuccess(String responseMessage, String responseCode) {
                    localStorage.clear();
                    Toast.makeText(UserHomeActivity.this.getApplicationContext(), responseMessage, Toast.LENGTH_SHORT).show();

                    Intent intent = new Intent(UserHomeActivity.this, UserLoginActivity.class);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onFailure(Exception e) {
                    Toast.makeText(UserHomeActivity.this.getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else
            Toast.makeText(getApplicationContext(), "Internet is not available", Toast.LENGTH_SHORT).show();
    }

    public void logoutAPICall(final RetrofitListener listener) {
        // A service is built against the stored base URL on every call. The logout request carries
        // the stored user's name, password and MpId.
        GetDataService service = RetrofitClientInstance.getRetrofitInstance(mApiUrl).create(GetDataService.class);
        Call<CommonResponse> call = service.processApiLogOut(user.getUserName(), user.getPassword(), user.getMpId(), "1");

        // enqueue runs the request off the main thread. Retrofit on Android delivers onResponse
        // and onFailure back on the main thread, so the listener may show toasts and start
        // activities.
        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                try {
                    CommonResponse commonResponse = response.body();
                    // A missing body, which Retrofit yields for non-2xx replies, or an empty
                    // response list becomes a CustomException. The catch below passes it to the
                    // listener's onFailure.
                    if (commonResponse == null || commonResponse.getResponses() == null || commonResponse.getResponses().size() <= 0)
                        throw new CustomException(Constants.Message.NO_RESP_MSG);
                    // Only the first entry is read.
                    RESPONSE logoutResult = commonResponse.getResponses().get(0);
                    // Only response code "200" reaches the listener. Any other code matches no
                    // case and falls through, so neither onSuccess nor onFailure is called.
                    switch (logoutResult.getResponseCode()) {
                        case "200":
                            listener.onSuccess(logoutResult.getResponseMessage(), logoutResult.getResponseCode());
                            break;
                    }
                } catch (Exception e) {
                    // This also catches exceptions thrown inside listener.onSuccess, so an error
                    // during the success handling is reported as a failure.
                    listener.onFailure(e);
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                // Transport errors such as timeouts or no connection arrive here. They are wrapped
                // in an Exception so the listener sees one failure type.
                listener.onFailure(new Exception(t));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recounts the service requests and visits, since the other screens may have changed them
        // while this one was hidden.
        loadData();
        // onStop let the update manager go; a download still running reports here again.
        if (mAppUpdateManager != null)
            mAppUpdateManager.registerListener(this);
    }

    /*
     * This code is for checking app-update from PlayStore
     * */
    private void checkUpdate() {
        // A new manager is made on each onCreate. The listener is registered before the info
        // request so that state updates from an update already in progress are not missed.
        mAppUpdateManager = AppUpdateManagerFactory.create(this);
        mAppUpdateManager.registerListener(this);

        // Requests the current update info from the Play Store.
        Task<AppUpdateInfo> appUpdateInfoTask = mAppUpdateManager.getAppUpdateInfo();

        // Checks that the platform will allow the specified type of update.
        appUpdateInfoTask.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                // Only flexible updates are started. If an update is available but the flexible
                // type is not allowed, and no download is pending, control reaches the final log
                // branch.
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                        && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                    // Request the update.
                    try {
                        mAppUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, UserHomeActivity.this, RC_APP_UPDATE);
                    } catch (IntentSender.SendIntentException e) {
                        // A failed launch is only printed, and nothing retries it until the next
                        // onCreate.
                        e.printStackTrace();
                    }
                } else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                    // This branch covers a download that finished earlier, for example before the
                    // activity was recreated, so the user is offered the install again.
                    popupSnackBarForCompleteUpdate();
                } else {
                    Log.e(TAG, "checkForAppUpdateAvailability: something else");
                }
            }
        });
    }

    /**
     * The snackbar stays until the user acts on it or it is dismissed. It is anchored to the
     * layout_root view, which must exist in activity_user_home.
     */
    private void popupSnackBarForCompleteUpdate() {
        Snackbar snackbar =
                Snackbar.make(findViewById(R.id.layout_root), "New app is ready!", Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("Install", view -> {
            if (mAppUpdateManager != null) {
                // completeUpdate installs the downloaded update, and Play Core restarts the app
                // when the install finishes.
                mAppUpdateManager.completeUpdate();
            }
        });
        snackbar.setActionTextColor(getResources().getColor(R.color.colorAccent));
        snackbar.show();
    }
}
