/*
 * Lists the stored log at once, then, when a network is available, asks the server for the log
 * with the stored user name, password, MP id and IMEI. Retrofit delivers the reply on the main
 * thread. On code 200 the rows go through onSuccess into the table and the list is rebuilt; 204
 * changes nothing; other codes and transport errors end in a toast. A tap calls onClick, which
 * writes the read flag and rebuilds the list.
 */
package com.albevel.expandservice.activities.notification;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albevel.expandservice.R;
import com.albevel.expandservice.RetrofitClient.GetDataService;
import com.albevel.expandservice.RetrofitClient.RetrofitClientInstance;
import com.albevel.expandservice.adapter.NotificationAdapter;
import com.albevel.expandservice.common.Constants;
import com.albevel.expandservice.db.DBHelper;
import com.albevel.expandservice.helper.ui.AlertHelper;
import com.albevel.expandservice.listener.OnNotificationClickListener;
import com.albevel.expandservice.listener.OnNotificationResponseListener;
import com.albevel.expandservice.model.login.User;
import com.albevel.expandservice.model.notificationlog.Notification;
import com.albevel.expandservice.model.notificationlog.NotificationResponse;
import com.albevel.expandservice.model.response.RESPONSE;
import com.albevel.expandservice.utility.ConnectionUtility;
import com.albevel.expandservice.utility.LocalStorage;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The device's notification log: fetched from the server into the local table, listed from it,
 * and marked read when tapped. Offline it lists what is stored.
 */
public class NotificationActivity extends AppCompatActivity implements OnNotificationClickListener, OnNotificationResponseListener {
    /**
     * Scoped to the stored channel and user; loadData, onSuccess and onClick all share it.
     */
    private DBHelper dbHelper;
    private RecyclerView rvNotification;
    private TextView tvNoNotification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Notifications");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> finish());
        rvNotification = findViewById(R.id.rvNotification);
        rvNotification.setLayoutManager(new LinearLayoutManager(this));
        tvNoNotification = findViewById(R.id.tvNoNotification);

        LocalStorage localStorage = new LocalStorage(this);
        User user = localStorage.getUserDetails();
        // Expects a stored user and channel; both are dereferenced without a null check.
        dbHelper = new DBHelper(this, localStorage.getChannel().getChannelID(), user.getUserName());
        // Runs before the request, so stored rows show even offline or while the reply is pending.
        loadData();
        if (new ConnectionUtility(this).isNetworkAvailable()) {
            GetDataService service = RetrofitClientInstance.getRetrofitInstance(localStorage.getApiBaseUrl()).create(GetDataService.class);
            service.getNotificationData(user.getUserName(), user.getPassword(), user.getMpId(), localStorage.getImei(),
                    Constants.AppInfo.PACKAGE_NAME).enqueue(new Callback<NotificationResponse>() {
                @Override
                public void onResponse(Call<NotificationResponse> call, Response<NotificationResponse> response) {
                    NotificationResponse resp = response.body();
                    // A null body or an empty RESPONSE list gets the generic no-response message.
                    if (resp == null || resp.getResponses() == null || resp.getResponses().isEmpty()) {
                        NotificationActivity.this.onFailure(Constants.CommonMessage.NO_RESP_MSG);
                        return;
                    }
                    // Only the first RESPONSE entry decides the outcome.
                    RESPONSE obj = resp.getResponses().get(0);
                    // Code 200 with a null NotificationLog falls to the next branch and shows its
                    // message as an error, since "200" is not "204".
                    if (obj.getResponseCode().equals("200") && resp.getNotifications() != null) {
                        onSuccess(resp.getNotifications());
                    } else if (!obj.getResponseCode().equals("204")) {
                        NotificationActivity.this.onFailure(obj.getResponseMessage(), obj.getResponseCode());
                    }
                }

                @Override
                public void onFailure(Call<NotificationResponse> call, Throwable t) {
                    // The activity must be named here because inside the Callback a bare onFailure
                    // resolves only among the Callback's own methods.
                    NotificationActivity.this.onFailure(t.getMessage());
                }
            });
        }
    }

    /**
     * Builds a new adapter from the table each time, so every change is shown by calling this
     * again.
     */
    private void loadData() {
        ArrayList<Notification> notifications = dbHelper.getNotificationLog();
        rvNotification.setAdapter(new NotificationAdapter(this, notifications, this));
        tvNoNotification.setVisibility(notifications.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSuccess(ArrayList<Notification> notificationList) {
        // Rows are inserted one by one; a failing row does not stop the rest.
        for (Notification notification : notificationList) {
            try {
                dbHelper.addNotificationLog(notification);
            } catch (Exception e) {
                // Already stored: it keeps its read mark.
            }
        }
        // Rebuilds the list once, after all inserts.
        loadData();
    }

    @Override
    public void onFailure(String msg, String errCode) {
        // The error code is dropped; only the message is shown.
        onFailure(msg);
    }

    @Override
    public void onFailure(String msg) {
        AlertHelper.showErrorToast(this, msg);
    }

    @Override
    public void onClick(String notificationLogId) {
        // Writes "1" as the read value for this log id, then rebuilds the list so the change
        // shows.
        dbHelper.updateNotificationLog("1", notificationLogId);
        loadData();
    }
}
