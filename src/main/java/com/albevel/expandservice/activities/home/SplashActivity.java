/*
 * Launch screen that stores the app's signature hash, loads the saved user and API base URL, and
 * then decides where to send the user. A logged-out user goes straight to the login screen. A
 * logged-in user triggers a server check of the device's login status. If that check returns
 * "200", the device's push token is registered and the home screen opens whatever the registration
 * outcome. Any other result shows a dialog whose only button closes the activity. The same login
 * and network branch runs from three places: startup below Android M, checkPermissions, and
 * onRequestPermissionsResult.
 */
package com.albevel.expandservice.activities.home;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.albevel.applibrary.helper.AppSignatureHelper;
import com.albevel.applibrary.helper.JsonParser;
import com.albevel.expandservice.R;
import com.albevel.expandservice.RetrofitClient.GetDataService;
import com.albevel.expandservice.RetrofitClient.RetrofitClientInstance;
import com.albevel.expandservice.utility.ConnectionUtility;
import com.albevel.expandservice.activities.login.UserLoginActivity;
import com.albevel.expandservice.common.Constants;
import com.albevel.expandservice.fcmservices.FCMInstanceService;
import com.albevel.expandservice.listener.RetrofitListener;
import com.albevel.expandservice.model.login.User;
import com.albevel.expandservice.model.notificationtokens.NotificationToken;
import com.albevel.expandservice.model.notificationtokens.NotificationTokensResponse;
import com.albevel.expandservice.model.response.RESPONSE;
import com.albevel.expandservice.utility.LocalStorage;
import com.albevel.expandservice.utility.ModalDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {

    private static final String TAG = "SplashActivity";
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; results
     * arriving with any other code are ignored there.
     */
    private static final int MULTIPLE_PERMISSIONS = 10;
    private TextView tvVerName;
    private LocalStorage mLocalStorage;
    /**
     * Loaded once in initInstances. Its user name, password and id are sent with both network
     * calls, so it must be set before either call is made.
     */
    private User mUser = null;
    /**
     * Filled by setConfiguration from local storage and used as the Retrofit base URL for both
     * calls.
     */
    private String mApiUrl = "";
    /**
     * Only the entries that are not yet granted get requested; already granted ones are skipped in
     * checkPermissions.
     */
    private String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Supplies the app signatures; the first one is persisted as the hash code used for OTP.
     */
    private AppSignatureHelper mSignatureHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Order matters: initInstances creates the storage and signature helper used by every
        // later step, and initViews must bind tvVerName before loadUiData sets its text.
        try {
            initInstances();
            initViews();
            loadUiData();
            setConfiguration();

            // An empty or null list throws below, so startup stops before any permission request
            // or navigation.
            ArrayList<String> appSignatures = mSignatureHelper.getAppSignatures();

            //Hash Code
            if (appSignatures != null && appSignatures.size() > 0) {
                Log.i(TAG, appSignatures.get(0));
                mLocalStorage.setHashCode(appSignatures.get(0));
            } else {
                throw new Exception("Unable to generate HASH KEY for OTP Api!!");
            }

            // On M and later, routing waits for the permission flow. Below M, permissions are
            // granted at install, so routing happens here directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                checkPermissions();
            } else {
                //Login has done
                if (mLocalStorage.getLoginStatus()) {
                    if (new ConnectionUtility(SplashActivity.this).isNetworkAvailable()) {
                        getUserMultipleLoginCheck(mLocalStorage.getImei());
                    } else {
                        showExitDialog(this, "Expand Service", getResources().getString(R.string.no_internet));
                    }
                } else {
                    Intent intent = new Intent(this, UserLoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        } catch (Exception e) {
            // Every exception from the steps above ends here, including a missing signature. A
            // toast is shown and the activity stays on the splash screen without navigating.
            Toast.makeText(getApplicationContext(), "OnCreate: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    private void initInstances() {
        mLocalStorage = new LocalStorage(this);
        mUser = mLocalStorage.getUserDetails();
        mSignatureHelper = new AppSignatureHelper(this);
    }

    private void initViews() {
        tvVerName = findViewById(R.id.tvVerName);

    }

    private void loadUiData() {
        tvVerName.setText("2.0");
    }

    private void setConfiguration() {

        //Api-Url_Load
        if (mLocalStorage.getApiBaseUrl().length() == 0) {
            // An empty stored URL is replaced once by this default and persisted, so later
            // launches read the stored value instead.
            mLocalStorage.setApiBaseUrl("https://api-server.example:8999/");
        }

        // Read back from storage rather than from the literal, so a previously saved URL always
        // wins.
        mApiUrl = mLocalStorage.getApiBaseUrl();

    }

    /**
     * Returns false when a request was issued and routing is deferred to
     * onRequestPermissionsResult; returns true after routing here. The caller ignores the result.
     */
    private boolean checkPermissions() {
        int result;
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String p : permissions) {
            result = ContextCompat.checkSelfPermission(this, p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        // Example: if only the two location permissions are granted, storage and phone state are
        // requested, and nothing else happens until the callback.
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), MULTIPLE_PERMISSIONS);
            return false;
        } else {
            //Login has done
            if (mLocalStorage.getLoginStatus()) {
                if (new ConnectionUtility(SplashActivity.this).isNetworkAvailable()) {
                    getUserMultipleLoginCheck(mLocalStorage.getImei());
                } else {
                    showExitDialog(this, "Expand Service", getResources().getString(R.string.no_internet));
                }
            } else {
                Intent intent = new Intent(this, UserLoginActivity.class);
                startActivity(intent);
                finish();
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MULTIPLE_PERMISSIONS: {
                // Only the array length is checked, not each result, so routing continues even
                // when permissions are denied. An empty array leaves the activity on the splash
                // screen.
                if (grantResults.length > 0) {

                    //Login has done
                    if (mLocalStorage.getLoginStatus()) {
                        if (new ConnectionUtility(SplashActivity.this).isNetworkAvailable()) {
                            getUserMultipleLoginCheck(mLocalStorage.getImei());
                        } else {
                            showExitDialog(this, "Expand Service", getResources().getString(R.string.no_internet));
                        }
                    } else {
                        Intent intent = new Intent(this, UserLoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }
            break;

        }
    }

    /**
     * Posts the push-token JSON together with the user's credentials while a progress dialog is
     * shown. The first RESPONSE entry's code and message go to the listener's onSuccess; a missing
     * body or an empty list goes to onFailure.
     */
    private void setNotification(String strJsonReq, RetrofitListener retrofitListener) {

        //progressDialog
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Please wait");
        progressDialog.setMessage("Updating device information...");

        //Set Parameters
        GetDataService service = RetrofitClientInstance.getRetrofitInstance(mApiUrl).create(GetDataService.class);
        // mUser comes from local storage and is only reached on the logged-in path, where stored
        // details are expected.
        Call<NotificationTokensResponse> call = service.setNotification(mUser.getUserName(), mUser.getPassword(), mUser.getMpId(), strJsonReq);

        //Start Progress
        progressDialog.show();
        // The window exists only after show(), so the keep-screen-on flag is added afterwards.
        progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        call.enqueue(new Callback<NotificationTokensResponse>() {
            @Override
            public void onResponse(Call<NotificationTokensResponse> call, Response<NotificationTokensResponse> response) {
                NotificationTokensResponse res = response.body();
                try {

                    // Only the first entry of the response list is reported; any further entries
                    // are ignored.
                    if (res != null && res.getResponseArrayList() != null && res.getResponseArrayList().size() > 0) {
                        RESPONSE notificationResponse = res.getResponseArrayList().get(0);
                        // An exception thrown inside the listener is caught below and reported
                        // again through onFailure.
                        retrofitListener.onSuccess(notificationResponse.getResponseCode(), notificationResponse.getResponseMessage());

                    } else {
                        retrofitListener.onFailure(new Exception("Response not available..."));
                    }


                } catch (Exception e) {
                    retrofitListener.onFailure(e);
                }

                // Dismissed after the listener runs, so it closes even though the listener has
                // already started the next screen.
                progressDialog.dismiss();

            }


            @Override
            public void onFailure(Call<NotificationTokensResponse> call, Throwable t) {
                // Dismissed before reporting so the dialog does not stay open over the next
                // screen.
                progressDialog.dismiss();
                retrofitListener.onFailure(new Exception(t));
            }
        });


    }

    /**
     * Asks the server whether this user and device may stay logged in, sending the device id and
     * package name. Navigation happens only from the callbacks below.
     */
    private void getUserMultipleLoginCheck(String strImei) {

        GetDataService service = RetrofitClientInstance.getRetrofitInstance(mApiUrl).create(GetDataService.class);
        Call<Object> call = service.getUserLoginStatus(mUser.getUserName(), mUser.getPassword(), mUser.getMpId(),
                strImei, Constants.AppInfo.PACKAGE_NAME, "1");

        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // The body arrives as an untyped object, so it is turned back into JSON text and
                // walked with org.json to read RESPONSE[0].ResponseCode and ResponseMessage.
                Gson gson = new GsonBuilder().serializeNulls().create();
                if (response.body() != null) {
                    String strJsonRes = gson.toJson(response.body());
                    try {
                        JSONObject jsonObj = new JSONObject(strJsonRes);
                        // A missing RESPONSE key or field throws JSONException, which the catch
                        // below turns into the exit dialog.
                        JSONArray jsonArray = jsonObj.getJSONArray("RESPONSE");
                        if (jsonArray.length() > 0) {
                            JSONObject jsonMessage = jsonArray.getJSONObject(0);
                            String responseMessage = jsonMessage.getString("ResponseMessage");
                            String responseCode = jsonMessage.getString("ResponseCode");
                            if (responseCode.equals("200")) {

                                //Login has done
                                if (mLocalStorage.getLoginStatus()) {
                                    if (new ConnectionUtility(SplashActivity.this).isNetworkAvailable()) {
                                        // Register this device's push token before opening the home screen
                                        String strImei = mLocalStorage.getImei();
                                        String strToken = FCMInstanceService.getNotificationToken(SplashActivity.this);
                                        // The payload combines the stored device id, the current
                                        // push token and fixed app constants, serialized to JSON
                                        // for setNotification.
                                        String strJsonReq = JsonParser.serializeJson(new NotificationToken(strImei, strToken, Constants.AppInfo.DEVICE_TYPE, Constants.AppInfo.PACKAGE_NAME));

                                        setNotification(strJsonReq, new RetrofitListener() {
                                            @Override
                                            public void onSuccess(String responseCode, String responseMessage) {
                                                // Every outcome opens the home screen. A non-200
                                                // code only adds a toast with the server message
                                                // first.
                                                if (responseCode.equals("200")) {
                                                    Intent intent = new Intent(SplashActivity.this, UserHomeActivity.class);
                                                    startActivity(intent);
                                                    finish();

                                                } else {
                                                    Toast.makeText(SplashActivity.this, responseMessage, Toast.LENGTH_LONG).show();
                                                    Intent intent = new Intent(SplashActivity.this, UserHomeActivity.class);
                                                    startActivity(intent);
                                                    finish();
                                                }
                                            }

                                            @Override
                                            public void onFailure(Exception e) {
                                                // A transport or parsing failure in the token step
                                                // shows its message but still continues to the home
                                                // screen.
                                                Toast.makeText(SplashActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                                                Intent intent = new Intent(SplashActivity.this, UserHomeActivity.class);
                                                startActivity(intent);
                                                finish();
                                            }
                                        });
                                    } else {
                                        // No network at this point: token registration is skipped
                                        // and the home screen opens directly.
                                        Intent intent = new Intent(SplashActivity.this, UserHomeActivity.class);
                                        startActivity(intent);

                                        finish();
                                    }
                                } else {
                                    // The stored login flag was cleared between calls, so the user
                                    // is sent back to the login screen.
                                    Intent intent = new Intent(SplashActivity.this, UserLoginActivity.class);
                                    startActivity(intent);
                                    finish();
                                }

                            } else if (responseCode.equals("401")) {
                                //Session Expired
                                ModalDialog.showLogoutDialog(SplashActivity.this, "onCreate",
                                        jsonMessage.getString("ResponseMessage"));
                            } else {
                                // Any code other than 200 or 401 is shown with its message, for
                                // example "500: " followed by the server text, and the user can
                                // only exit.
                                showExitDialog(SplashActivity.this, "Expand Service", responseCode + ": " + responseMessage);
                            }
                        } else {
                            // A present but empty RESPONSE array is treated the same as a missing
                            // body.
                            showExitDialog(SplashActivity.this, "Expand Service", "Response not available. Please try after some time...");
                        }


                    } catch (Exception e) {
                        // Parse errors are logged and shown with their message in the same exit
                        // dialog.
                        Log.e(TAG, e.toString());
                        showExitDialog(SplashActivity.this, "Expand Service", e.getMessage());
                    }


                } else {

                    // A null body, for example on an HTTP error status, gives the generic retry
                    // message.
                    showExitDialog(SplashActivity.this, "Expand Service", "Response not available. Please try after some time...");
                }


            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // Transport failures such as timeouts land here and end in the exit dialog with
                // the throwable's message.
                Log.e(TAG, t.toString());
                showExitDialog(SplashActivity.this, "Expand Service", t.getMessage());
            }
        });
    }


    /**
     * Shows a non-cancelable modal with the given message. Its only button, relabeled Exit,
     * finishes this activity, so no navigation follows from it.
     */
    private void showExitDialog(final Context context, String title, String msg) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.simple_modal_dialog);
        dialog.setTitle(title);
        TextView text = dialog.findViewById(R.id.dialog_info);
        text.setText(msg);
        dialog.show();
        // Set after show() and still applied, so back presses and outside taps cannot dismiss the
        // dialog.
        dialog.setCancelable(false);
        Button btnOk = dialog.findViewById(R.id.dialog_ok);
        btnOk.setText("Exit");
        // if button is clicked, close the activity
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes this activity itself, not the passed context, which is used only to
                // build the dialog.
                finish();
            }
        });
    }

}
