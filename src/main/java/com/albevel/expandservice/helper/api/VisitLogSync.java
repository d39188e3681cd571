/*
 * Synchronises visit logs in both directions between the local database and the server for one
 * user. sync first uploads all locally stored visit logs as one JSON string through setVisitLog.
 * Only after the server accepts the upload does it call getVisitLogs. That call clears the local
 * table and inserts each record the server returns, marking each as synced. With no local logs,
 * the upload is skipped and only the download runs. Each step reports to an inner listener, which
 * forwards the result to the caller's OnSyncFinishListener.
 */
package com.albevel.expandservice.helper.api;

import android.content.Context;
import android.util.Log;

import com.albevel.expandservice.helper.exception.CustomException;
import com.albevel.applibrary.helper.JsonParser;
import com.albevel.expandservice.R;
import com.albevel.expandservice.RetrofitClient.GetDataService;
import com.albevel.expandservice.RetrofitClient.RetrofitClientInstance;
import com.albevel.expandservice.common.Constants;
import com.albevel.expandservice.db.DBHelper;
import com.albevel.expandservice.listener.OnGetResponseListener;
import com.albevel.expandservice.listener.OnSyncFinishListener;
import com.albevel.expandservice.listener.api.OnSetResponseListener;
import com.albevel.expandservice.model.login.User;
import com.albevel.expandservice.model.response.CommonResponse;
import com.albevel.expandservice.model.response.RESPONSE;
import com.albevel.expandservice.model.visitlog.VisitLog;
import com.albevel.expandservice.model.visitlog.VisitLogResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VisitLogSync {
    private DBHelper mDBHelper = null;
    private Context mContext = null;
    private static final String TAG = "VisitLogSync";
    /**
     * The user's name, password and MpId are sent with every upload and download request.
     */
    private User mUser = null;

    public VisitLogSync(Context context, DBHelper mDBHelper, User user) {
        this.mContext = context;
        this.mDBHelper = mDBHelper;
        this.mUser = user;
    }

    /**
     * The base URL is given per call rather than stored, so each sync can target a different
     * server.
     */
    public void sync(final String baseUrl, final OnSyncFinishListener listener) {
        List<VisitLog> visitLogs = mDBHelper.getVisitLogs();
        // A null list and an empty list both skip the upload and go straight to the download.
        if (visitLogs != null && visitLogs.size() > 0) {
            // The whole list goes into one request body, so the server accepts or rejects all of
            // it together.
            String serialize = JsonParser.serializeJson(visitLogs);
            setVisitLog(serialize, baseUrl, new OnSetResponseListener() {
                @Override
                public void onSuccess(String msg) {
                    // The download must wait for a successful upload. It truncates the local
                    // table, so if it ran first, local logs not yet uploaded would be erased.
                    getVisitLogs(baseUrl, new OnGetResponseListener() {
                        @Override
                        public void onSuccess(String msg) {
                            listener.onSuccess(msg);
                        }

                        @Override
                        public void onRecordNotFound(String msg) {
                            listener.onRecordNotFound(msg);
                        }

                        @Override
                        public void onUnAuthorized(String msg) {
                            listener.onUnAuthorized(msg);
                        }

                        @Override
                        public void onFailure(String msg) {
                            listener.onFailure(msg);
                        }

                        @Override
                        public void onUnknownError(String msg) {
                            listener.onUnknownError(msg);
                        }
                    });
                }

                // If the upload is rejected or fails, the sync stops here without downloading, and
                // the local rows stay as they were.
                @Override
                public void onUnAuthorized(String msg) {
                    listener.onUnAuthorized(msg);
                }

                @Override
                public void onFailure(String msg) {
                    listener.onFailure(msg);
                }
            });
        } else {
            getVisitLogs(baseUrl, new OnGetResponseListener() {
                @Override
                public void onSuccess(String msg) {
                    listener.onSuccess(msg);
                }

                @Override
                public void onRecordNotFound(String msg) {
                    listener.onRecordNotFound(msg);
                }

                @Override
                public void onUnAuthorized(String msg) {
                    listener.onUnAuthorized(msg);
                }

                @Override
                public void onFailure(String msg) {
                    listener.onFailure(msg);
                }

                @Override
                public void onUnknownError(String msg) {
                    listener.onUnknownError(msg);
                }
            });
        }
    }

    /**
     * Public, so it can also be called without the follow-up download. On a "200" it reports the
     * app's data_imported string resource rather than the server's message.
     */
    public void setVisitLog(final String postData, String baseUrl, final OnSetResponseListener listener) {
        GetDataService apiService = RetrofitClientInstance.getRetrofitInstance(baseUrl).create(GetDataService.class);
        Call<CommonResponse> call = apiService.setVisitLogsNew(mUser.getUserName(), mUser.getPassword(), mUser.getMpId(), postData);
        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                try {
                    CommonResponse resp = response.body();
                    if (resp != null && resp.getResponses() != null && resp.getResponses().size() > 0) {
                        RESPONSE obj = resp.getResponses().get(0);
                        if (obj.getResponseCode().equals("200")) {
                            listener.onSuccess(mContext.getString(R.string.data_imported));
                        } else if (obj.getResponseCode().equals("401")) {
                            listener.onUnAuthorized(obj.getResponseMessage());
                        } else {
                            // Codes other than "200" and "401" become onFailure carrying the
                            // server's message.
                            throw new CustomException(obj.getResponseMessage());
                        }
                    } else {
                        throw new CustomException(Constants.Message.NO_RESP_MSG);
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                    listener.onFailure(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                Log.e(TAG, t.toString());
                listener.onFailure(t.getMessage());
            }
        });
    }

    private void getVisitLogs(String baseUrl, final OnGetResponseListener listener) {
        GetDataService apiService = RetrofitClientInstance.getRetrofitInstance(baseUrl).create(GetDataService.class);
        // The last argument is passed to the server exactly as written.
        Call<VisitLogResponse> call = apiService.getVisitLogs(mUser.getUserName(), mUser.getPassword(), mUser.getMpId(), "30");
        call.enqueue(new Callback<VisitLogResponse>() {
            @Override
            public void onResponse(Call<VisitLogResponse> call, Response<VisitLogResponse> response) {
                VisitLogResponse resp = response.body();
                try {
                    if (resp != null && resp.getResponses() != null && resp.getResponses().size() > 0) {
                        RESPONSE obj = resp.getResponses().get(0);
                        // Counts only rows the database reports as inserted with a positive id.
                        int updateCount = 0;
                        if (obj.getResponseCode().equals("200")) {
                            // The table is cleared before any insert. After a "200" it holds only
                            // the rows the loop below manages to insert, so the local data mirrors
                            // the server's list.
                            mDBHelper.truncateVisitLogData();
                            List<VisitLog> visitLogs = resp.getVisitLogs();
                            for (VisitLog visitLog : visitLogs) {
                                // "1" marks the record as synced
                                long visitLogId = mDBHelper.insertVisitLogData(visitLog, "1");
                                if (visitLogId > 0) {
                                    updateCount++;
                                }
                            }
                            // For example, 5 downloaded logs with 3 inserted gives onSuccess. An
                            // empty list, or one where no insert succeeds, leaves the count at 0
                            // and ends in onFailure with an already-cleared table.
                            if (updateCount > 0) {
                                listener.onSuccess(mContext.getString(R.string.data_imported));
                            } else {
                                throw new CustomException("Unable to sync one or more visit data.");
                            }
                        } else if (obj.getResponseCode().equals("401")) {
                            listener.onUnAuthorized(obj.getResponseMessage());
                        } else if (obj.getResponseCode().equals("204")) {
                            listener.onSuccess("No record found.");
                        } else {
                            throw new CustomException(obj.getResponseMessage());
                        }
                    } else {
                        throw new CustomException(Constants.Message.NO_RESP_MSG);
                    }
                } catch (Exception e) {
                    // Any exception here, including one raised by a database call or by the
                    // listener, reaches the caller as onFailure with the exception's message.
                    listener.onFailure(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<VisitLogResponse> call, Throwable t) {
                Log.e(TAG, t.toString());
                // Transport errors are logged and reported as onFailure. The local table is not
                // touched in this case.
                listener.onFailure(t.getMessage());
            }
        });
    }

}
