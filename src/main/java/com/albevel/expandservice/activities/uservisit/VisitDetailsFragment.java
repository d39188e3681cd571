/*
 * Records one visit's check-in and check-out, each with a time, a place and (for check-in) a
 * purpose, on the local database. onCreate builds the helpers from the stored user and channel.
 * onCreateView then captures the current date and time once, and loads either a blank form or an
 * existing log, which sets visitStatus. The location tracker connects in onStart and pushes fixes
 * to onLocationReady, which resolves an address and lets updateUi fill the rows that match
 * visitStatus. The buttons check network, automatic time and location before saveData inserts or
 * updates the log and returns to the visit log list.
 */
package com.albevel.expandservice.activities.uservisit;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.albevel.applibrary.helper.activity.NavigationHelper;
import com.albevel.expandservice.utility.ConnectionUtility;
import com.albevel.applibrary.helper.ui.Utility;
import com.albevel.expandservice.utility.Library;
import com.albevel.expandservice.R;
import com.albevel.expandservice.common.Constants;
import com.albevel.expandservice.db.DBHelper;
import com.albevel.expandservice.helper.UiHelper;
import com.albevel.expandservice.helper.LocationHelper;
import com.albevel.expandservice.helper.location.PlayServiceLocation;
import com.albevel.expandservice.listener.OnLocationReadyListener;
import com.albevel.expandservice.model.Channel;
import com.albevel.expandservice.model.login.User;
import com.albevel.expandservice.model.visitlog.VisitLog;
import com.albevel.expandservice.utility.LocalStorage;
import com.albevel.expandservice.utility.ModalDialog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.material.snackbar.Snackbar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Implements OnLocationReadyListener so that locationTracker can hand each new fix back through
 * onLocationReady.
 */
public class VisitDetailsFragment extends Fragment implements OnLocationReadyListener {
    private LocationHelper locationHelper = null;
    private DBHelper dbHelper = null;
    private static final String TAG = "VisitDetails";
    private CoordinatorLayout rootLayout;
    private ConstraintLayout layoutInTime, layoutOutTime, layoutInLocation, layoutOutLocation;
    private EditText etPurpose;
    private TextView tvCheckInTime, tvCheckOutTime, tvInLocation, tvOutLocation;
    private Button btnCheckIn, btnCheckOut;
    /**
     * When non-null, check-in measures the straight-line distance in metres from this point to the
     * current fix.
     */
    private Location mLastVisitLocation;
    private PlayServiceLocation locationTracker;
    /**
     * Latest fix that passed the mock check; null until the first onLocationReady, and both
     * buttons refuse to save while it is null.
     */
    private Location mLocation;
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    /**
     * sDate and sTime are taken once, in processIntent, so a save records the moment the view was
     * created, not the moment of the click. strAddress is the last short address, or "" when
     * offline. visitLogId is set only when an existing log is opened.
     */
    private String strAddress, sDate, sTime, visitLogId = null;
    private User mUser = null;
    private Channel mChannel = null;
    /**
     * Chosen by loadData; updateUi uses it to decide which rows a new fix overwrites.
     */
    private int visitStatus;
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    private UiHelper mUiHelper;
    /**
     * Record loaded for an existing id; check-out in saveData requires it to be non-null with an
     * in-time.
     */
    private VisitLog visitLog = null;

    /**
     * Request code passed with the system date settings screen.
     */
    static final int REQUEST_CODE_DATE_SETTINGS = 1;

    public VisitDetailsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so mChannel, mUser, dbHelper and mUiHelper already exist when
        // the views are set up.
        initInstances();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_visit_details, container, false);
        // Views must be bound first because processIntent, through loadData, writes to them and
        // hides or shows them.
        initViews(view);
        mUiHelper.initProgressBar(getActivity());
        processIntent();
        createEvents();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (locationTracker != null) {
            // Connects while visible; onStop stops updates, so fixes arrive only between the two.
            locationTracker.connectAPI();
            // Prompts only when both the GPS and the network providers are off.
            if (!isLocationEnabled())
                showEnableLocationAlert();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (locationTracker != null) {
            locationTracker.stopLocationUpdates();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shown on every resume; hidden by updateUi when a fix arrives, or by either failing
        // branch below.
        mUiHelper.showProgressBar();
        if (!checkPlayServices()) {
            mUiHelper.hideProgressBar();
            ModalDialog.showDialog(getContext(), "Alert", "Please install Google Play services!");
        } else {
            if (!isAutoDateTime()) {
                mUiHelper.hideProgressBar();
                showDateTimeSettingsDialog();
            }
        }
    }

    @Override
    public void onLocationReady(Location location) {
        // A mock fix is rejected and mLocation keeps its previous value, so a mock position never
        // reaches saveData.
        if (Utility.isMockLocation(getContext(), location)) {
            mUiHelper.hideProgressBar();
            showFakeGPSDialog();
        } else {
            mLocation = location;
            // The address lookup runs only online; offline the address is "" but the coordinates
            // are still kept.
            if (new ConnectionUtility(getContext()).isNetworkAvailable()) {
                strAddress = locationHelper.getShortAddress(location);
            } else {
                strAddress = "";
            }
            updateUi();
        }
    }

    //region Initialize
    private void initInstances() {
        locationHelper = new LocationHelper(getContext());
        LocalStorage mLocalStorage = new LocalStorage(getContext());
        mUser = mLocalStorage.getUserDetails();
        mChannel = mLocalStorage.getChannel();
        // The database helper is scoped by channel id and user name, so stored user and channel
        // details must exist before this fragment is created.
        dbHelper = new DBHelper(getContext(), mChannel.getChannelID(), mUser.getUserName());
        mUiHelper = new UiHelper();
        locationTracker = new PlayServiceLocation(getContext());
        // Registered here, before onStart calls connectAPI, so no fix is missed.
        locationTracker.setOnLocationReadyListener(this);
    }

    private void processIntent() {
        // Both formats use the same Date, so date and time belong to one instant; for example
        // sTime reads "14:05:09".
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        sDate = dateFormat.format(date);
        sTime = timeFormat.format(date);
        // Without arguments loadData is never called and the rows keep their layout defaults.
        if (getArguments() != null) {
            boolean mIsNew = getArguments().getBoolean(Constants.IntentKey.IS_NEW);
            String mVisitLogId = getArguments().getString(Constants.IntentKey.VISIT_LOG_ID);
            try {
                // A new visit loads a blank check-in form. Otherwise only a non-empty id loads a
                // record, and a null or empty id leaves the screen unloaded.
                if (mIsNew) {
                    // strAddress is usually still unset here, since the tracker connects only in
                    // onStart; updateUi fills the address in when the first fix arrives.
                    loadData(null, sDate, sTime, strAddress);
                } else {
                    if (mVisitLogId != null && mVisitLogId.length() > 0) {
                        visitLogId = mVisitLogId;
                        loadData(mVisitLogId, sDate, sTime, strAddress);
                    }
                }
            } catch (Exception ex) {
                // Any failure while loading, such as from the database lookup, is shown as a short
                // toast instead of ending the screen.
                Toast.makeText(getContext(), ex.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void initViews(View view) {
        // The toolbar belongs to the host activity; the title, the channel subtitle and the Up
        // button are applied only when the activity has one.
        Toolbar mToolBar = getActivity().findViewById(R.id.toolbar);
        if (mToolBar != null) {
            mToolBar.setTitle("Visit Details");
            mToolBar.setSubtitle(mChannel.getChannelName());
            ((AppCompatActivity) getActivity()).setSupportActionBar(mToolBar);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setHasOptionsMenu(true);
        }
        rootLayout = view.findViewById(R.id.layout_root);
        etPurpose = view.findViewById(R.id.etPurpose);
        btnCheckIn = view.findViewById(R.id.btn_check_in);
        btnCheckOut = view.findViewById(R.id.btn_check_out);
        tvInLocation = view.findViewById(R.id.tvInLocation);
        tvOutLocation = view.findViewById(R.id.tvOutLocation);
        tvCheckInTime = view.findViewById(R.id.tvCheckInTime);
        tvCheckOutTime = view.findViewById(R.id.tvCheckOutTime);
        layoutInTime = view.findViewById(R.id.layout_in_time);
        layoutOutTime = view.findViewById(R.id.layout_out_time);
        layoutInLocation = view.findViewById(R.id.layout_in_location);
        layoutOutLocation = view.findViewById(R.id.layout_out_location);
    }

    private void createEvents() {
        btnCheckIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Check-in guards run in order: network, automatic date and time, location
                // providers, a current fix, then a non-empty purpose.
                if (new ConnectionUtility(getContext()).isNetworkAvailable()) {
                    if (!isAutoDateTime()) {
                        showDateTimeSettingsDialog();
                    } else {
                        if (isLocationEnabled()) {
                            if (mLocation == null) {
                                // Returning here leaves the form as it is; the user taps again
                                // once a fix has arrived.
                                Snackbar.make(rootLayout, "Location is not available yet. Please try again...", Snackbar.LENGTH_LONG).show();
                                return;
                            }
                            String strPurpose = etPurpose.getText().toString();
                            if (strPurpose.length() > 0) {
                                // Coordinates are kept as strings via String.valueOf and parsed
                                // back into a Location only for the distance check.
                                String strEnterLocationX = String.valueOf(mLocation.getLatitude());
                                String strEnterLocationY = String.valueOf(mLocation.getLongitude());
                                // Stays 0.0 when there is no previous visit location, so
                                // fDistance.toString() gives "0.0".
                                Float fDistance = 0.0f;
                                if (mLastVisitLocation != null) {
                                    Location mCheckVisitLocation = new Location("NewVisit");
                                    mCheckVisitLocation.setLatitude(Double.parseDouble(strEnterLocationX));
                                    mCheckVisitLocation.setLongitude(Double.parseDouble(strEnterLocationY));
                                    fDistance = mLastVisitLocation.distanceTo(mCheckVisitLocation);
                                }
                                // Only the entry fields are filled; every exit field is passed as
                                // null.
                                saveData(true, sDate, sTime, null, strAddress, null, strEnterLocationX, strEnterLocationY, null, null, strPurpose, fDistance.toString());
                            } else {
                                Snackbar.make(rootLayout, "Enter purpose for today's visit", Snackbar.LENGTH_LONG).show();
                            }
                        } else {
                            showEnableLocationAlert();
                        }
                    }
                } else {
                    // The same no-network dialog is used by both buttons; its only action closes
                    // it.
                    new AlertDialog.Builder(getContext())
                            .setTitle("No Internet")
                            .setMessage("Check Your Internet Connection and Try Again...")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            }).show();
                }
            }
        });

        btnCheckOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Check-out uses the same guards as check-in, except that no purpose is needed.
                if (new ConnectionUtility(getContext()).isNetworkAvailable()) {
                    if (!isAutoDateTime()) {
                        showDateTimeSettingsDialog();
                    } else {
                        if (isLocationEnabled()) {
                            if (mLocation == null) {
                                Snackbar.make(rootLayout, "Location is not available yet. Please try again...", Snackbar.LENGTH_LONG).show();
                                return;
                            }
                            String strExitLocationX = String.valueOf(mLocation.getLatitude());
                            String strExitLocationY = String.valueOf(mLocation.getLongitude());
                            // Only the exit fields are filled; saveData finds the record through
                            // visitLogId and sDate.
                            saveData(false, sDate, null, sTime, null, strAddress, null, null, strExitLocationX, strExitLocationY, null, null);
                        } else {
                            showEnableLocationAlert();
                        }
                    }
                } else {
                    new AlertDialog.Builder(getContext())
                            .setTitle("No Internet")
                            .setMessage("Check Your Internet Connection and Try Again...")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            }).show();
                }
            }
        });
    }

    private void showFakeGPSDialog() {
        // Layout-only dialog; the user can dismiss it, and nothing is saved from the mock fix.
        final Dialog dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.layout_mocklocation_alert);
        dialog.setCancelable(true);
        dialog.show();
    }
    //endregion

    //region Events
    private void saveData(boolean isCheckIn,
                          String strDate, String strEntryTime, String strExitTime,
                          String strEntryLocation, String strExitLocation,
                          String strEntryLocationX, String strEntryLocationY, String strExitLocationX, String strExitLocationY,
                          String strPurpose, String strDistance) {
        try {
            // Check-in builds a complete new record; check-out changes an existing one.
            if (isCheckIn) {
                VisitLog addVisitLog = new VisitLog();
                // A new id comes from Library.getGUID for each check-in.
                addVisitLog.setVisitLogId(Library.getGUID("62"));
                addVisitLog.setContactName(mUser.getUserName());
                addVisitLog.setContactId(mUser.getContactID());
                addVisitLog.setInTime(strEntryTime);
                addVisitLog.setOutTime(strExitTime);
                addVisitLog.setVisitDate(strDate);
                addVisitLog.setInTimeLocationAddress(strEntryLocation);
                addVisitLog.setOutTimeLocationAddress(strExitLocation);
                addVisitLog.setInTimeLocationX(strEntryLocationX);
                addVisitLog.setInTimeLocationY(strEntryLocationY);
                addVisitLog.setOutTimeLocationX(strExitLocationX);
                addVisitLog.setOutTimeLocationY(strExitLocationY);
                addVisitLog.setPurpose(strPurpose);

                // A result above zero is taken as a stored row; zero or less shows the failure
                // message below.
                long insertVisit = dbHelper.insertVisitLogData(addVisitLog, "0");
                if (insertVisit > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("IsSaved", true);
                    // Returns to the visit log list with IsSaved set, so that screen can tell a
                    // fresh check-in apart.
                    NavigationHelper.loadFragment(getContext(), new VisitLogsFragment(), bundle, R.id.layout_container, Constants.FragmentTag.VISIT_LOG, true);
                } else {
                    Snackbar.make(rootLayout, "Unable to saved Check-In data...", Snackbar.LENGTH_LONG).show();
                }
            } else {
                // Check-out needs a loaded log with a non-empty in-time; if an out-time already
                // exists, nothing is written.
                if (visitLog != null && visitLog.getInTime().length() > 0) {
                    if (visitLog.getOutTime() != null && visitLog.getOutTime().length() > 0) {
                        Snackbar.make(rootLayout, "Check-out time already logged!!!", Snackbar.LENGTH_LONG).show();
                    } else {
                        // The new object carries only the out-time fields; the update call gets
                        // the record id and the date separately.
                        visitLog = new VisitLog();
                        visitLog.setOutTime(strExitTime);
                        visitLog.setOutTimeLocationAddress(strExitLocation);
                        visitLog.setOutTimeLocationX(strExitLocationX);
                        visitLog.setOutTimeLocationY(strExitLocationY);

                        long updateVisit = dbHelper.updateVisitLogData(visitLog, visitLogId, strDate, "0");
                        if (updateVisit > 0) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("IsUpdated", true);
                            // Returns to the visit log list with IsUpdated set after a successful
                            // check-out.
                            NavigationHelper.loadFragment(getContext(), new VisitLogsFragment(), bundle, R.id.layout_container, Constants.FragmentTag.VISIT_LOG, true);
                        } else {
                            Snackbar.make(rootLayout, "Unable to saved Check-out.", Snackbar.LENGTH_LONG).show();
                        }
                    }
                } else {
                    Snackbar.make(rootLayout, "Today's check-in log not found!", Snackbar.LENGTH_LONG).show();
                }
            }
        } catch (Exception ex) {
            // Any exception during either save is reported by its message in a snackbar, and the
            // screen stays open.
            Snackbar.make(rootLayout, ex.getMessage(), Snackbar.LENGTH_LONG).show();
        }
    }

    private void loadData(String mVisitLogId, String mDate, String mTime, String mAddress) {
        if (mVisitLogId != null) {
            // Loads the record by id; the first argument is passed as null.
            visitLog = dbHelper.getVisitLog(null, mVisitLogId);
            // A log that already has an out-time is checked out: it is shown read-only with both
            // buttons hidden, and updateUi leaves its out-time and place alone.
            if (visitLog.getOutTime() != null && visitLog.getOutTime().length() > 0) {
                visitStatus = Constants.VisitStatus.CHECKED_OUT;
                tvCheckOutTime.setText(visitLog.getOutTime());
                tvOutLocation.setText(visitLog.getOutTimeLocationAddress());
                layoutInTime.setVisibility(View.VISIBLE);
                layoutInLocation.setVisibility(View.VISIBLE);
                layoutOutTime.setVisibility(View.VISIBLE);
                layoutOutLocation.setVisibility(View.VISIBLE);
                btnCheckIn.setVisibility(View.GONE);
                btnCheckOut.setVisibility(View.GONE);
                etPurpose.setEnabled(false);
            } else {
                visitStatus = Constants.VisitStatus.CHECKED_IN;
                // For a checked-in log the out-rows are filled with the current time and address,
                // showing what a check-out would record.
                tvCheckOutTime.setText(mTime);
                tvOutLocation.setText(mAddress);
                layoutInTime.setVisibility(View.VISIBLE);
                layoutInLocation.setVisibility(View.VISIBLE);
                layoutOutTime.setVisibility(View.VISIBLE);
                layoutOutLocation.setVisibility(View.VISIBLE);
                btnCheckIn.setVisibility(View.GONE);
                btnCheckOut.setVisibility(View.VISIBLE);
                etPurpose.setEnabled(false);
            }
            // In both record cases the in-time, the in-place and the purpose come from the stored
            // log.
            tvCheckInTime.setText(visitLog.getInTime());
            tvInLocation.setText(visitLog.getInTimeLocationAddress());
            etPurpose.setText(visitLog.getPurpose());
        } else {
            // PENDING marks a new check-in: only the in-rows are shown and the purpose field
            // is editable.
            visitStatus = Constants.VisitStatus.PENDING;
            // For a new check-in the in-rows show the current time and address, and the out-rows
            // stay hidden.
            layoutInTime.setVisibility(View.VISIBLE);
            layoutInLocation.setVisibility(View.VISIBLE);
            layoutOutTime.setVisibility(View.GONE);
            layoutOutLocation.setVisibility(View.GONE);
            etPurpose.setEnabled(true);
            tvCheckInTime.setText(mTime);
            tvInLocation.setText(mAddress);
            etPurpose.setText("");
        }
    }
    //endregion

    //region Methods
    private boolean isAutoDateTime() {
        // Both system settings are read as strings from Settings.Global.
        String auto_time = Settings.Global.getString(getActivity().getContentResolver(), Settings.Global.AUTO_TIME);
        String auto_time_zone = Settings.Global.getString(getActivity().getContentResolver(), Settings.Global.AUTO_TIME_ZONE);
        // True only when both automatic time and automatic time zone read "1".
        return auto_time.equals("1") && auto_time_zone.equals("1");
    }

    void showDateTimeSettingsDialog() {
        // The dialog cannot be dismissed by tapping outside it. Yes opens the system date
        // settings; No only closes it, and onResume checks again next time.
        new android.app.AlertDialog.Builder(getContext())
                .setCancelable(false)
                .setTitle("Expand Sales")
                .setMessage("You need to turn on Automatic Date & Time/ Time Zone. Open setting?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        startActivityForResult(new Intent(Settings.ACTION_DATE_SETTINGS), REQUEST_CODE_DATE_SETTINGS);
                        dialog.cancel();
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).show();
    }

    private void showEnableLocationAlert() {
        // Yes opens the location source settings; No closes the dialog and leaves location off.
        new android.app.AlertDialog.Builder(getContext())
                .setTitle("Please activate location")
                .setMessage("Click ok to goto settings else exit.")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .show();
    }

    public boolean isLocationEnabled() {
        // Either provider counts as enabled location.
        LocationManager lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;
        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
            // If a query throws, the error is logged and any provider not yet read counts as off.
            Log.e(TAG, ex.toString());
        }

        // For example, GPS off and network on gives true.
        return gps_enabled || network_enabled;
    }
    //endregion

    private void updateUi() {
        // PENDING refreshes the in-rows and CHECKED_IN the out-rows; a checked-out log is left as
        // loaded, and the progress bar is hidden in every case.
        if (visitStatus == Constants.VisitStatus.PENDING) {
            // Uses sTime from when the view was created, not the time of the fix.
            tvCheckInTime.setText(sTime);
            tvInLocation.setText(strAddress);
        } else if (visitStatus == Constants.VisitStatus.CHECKED_IN) {
            tvCheckOutTime.setText(sTime);
            tvOutLocation.setText(strAddress);
        }
        mUiHelper.hideProgressBar();
    }

    private boolean checkPlayServices() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(getContext());
        if (resultCode != ConnectionResult.SUCCESS) {
            // Resolvable errors show the Play services dialog with
            // PLAY_SERVICES_RESOLUTION_REQUEST as its request code; any result other than SUCCESS
            // returns false.
            if (apiAvailability.isUserResolvableError(resultCode)) {
                apiAvailability.getErrorDialog(getActivity(), resultCode, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            }
            return false;
        }
        return true;
    }
}
