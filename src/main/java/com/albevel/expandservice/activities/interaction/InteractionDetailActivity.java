/*
 * Shows one service request from the local database, chosen by the InterID intent extra, and lets
 * the user accept it, save the amount, happy code and comments, or close it. Each action writes
 * the request back through DBHelper and calls loadDocument to redraw the screen. Accept requires
 * the pre-checklist flag, and close the post-checklist flag, to read "1". Both also need a
 * location fix in mLocation: the GoogleApiClient connects in onStart, seeds mLocation in
 * onConnected, refreshes it in onLocationChanged and stops in onPause and onDestroy. The
 * attachment bottom sheet picks a gallery image or a camera photo, which is shown and encoded into
 * strBase64.
 */
package com.albevel.expandservice.activities.interaction;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albevel.expandservice.R;
import com.albevel.expandservice.UiHelper.ValidationHelper;
import com.albevel.expandservice.adapter.ServiceProductAdapter;
import com.albevel.expandservice.db.DBHelper;
import com.albevel.expandservice.helper.LocationHelper;
import com.albevel.expandservice.helper.location.PlayServiceLocation;
import com.albevel.expandservice.lib.GenericLibrary;
import com.albevel.expandservice.listener.OnDialogClickListener;
import com.albevel.expandservice.listener.OnLocationReadyListener;
import com.albevel.expandservice.model.ServiceRequest;
import com.albevel.expandservice.model.ServiceRequestProducts;
import com.albevel.expandservice.model.login.User;
import com.albevel.expandservice.utility.AttachmentBottomSheet;
import com.albevel.expandservice.utility.ConnectionUtility;
import com.albevel.expandservice.utility.Library;
import com.albevel.expandservice.utility.LocalStorage;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The bottom-sheet interface delivers onButtonClicked, the two GoogleApiClient interfaces receive
 * mGoogleApiClient's connection events, LocationListener receives fused location updates, and
 * OnLocationReadyListener is called on this same object through the listener field.
 */
public class InteractionDetailActivity extends AppCompatActivity implements AttachmentBottomSheet.BottomSheetListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener, OnLocationReadyListener {

    /**
     * Request code passed to the Play services error dialog; onActivityResult has no case for it,
     * so any result it returns falls into the default branch.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    private TextView tvServiceNo, tvOpenDate, tvCustomerName, tvContactPerson, tvPhoneNo, tvEmailID, tvAddress, tvDueDate, tvActionDate, tvCloseDate, tvInterStatusName;
    private TextView tvSRStatusName;
    private EditText et_amtCollected, et_happyCode, et_Comments;
    private MaterialButton btnSave, btnApply, btnClose;
    private LinearLayout buttonGroupLayout;
    private CoordinatorLayout rootLayout;
    private ImageView attachment;
    private TextView tvSiteNum, tvSiteName, tvsiteAddress;
    private LocationRequest mLocationRequest;
    private Location mLocation;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Milliseconds: the desired update interval is 15000 and the fastest accepted delivery is
     * 5000; both are read only by startLocationUpdates.
     */
    private long UPDATE_INTERVAL = 15 * 1000;
    private long FASTEST_INTERVAL = 5 * 1000;
    private ImageView ivAttachmentImage;
    /**
     * imageFilePath is set by createImageFile before the camera is launched and read back in
     * onActivityResult case 1; imageFileName is set by both the camera path and the gallery path.
     */
    private String imageFilePath = "", imageFileName;
    /**
     * Holds the Base64 text of the chosen attachment; it stays null until a gallery image decodes
     * or the camera file is encoded.
     */
    private String strBase64 = null;
    /**
     * Shared by the amount dialog and the checklist dialog; each button handler dismisses
     * whichever dialog was assigned last.
     */
    private AlertDialog alertDialog = null;
    private PlayServiceLocation serviceLocation = null;
    private Location bestLastLocation = null;
    private ConnectionUtility connectionUtility = null;
    private LocationHelper locationHelper = null;
    /**
     * Points at this activity, so onConnected can call onLocationReady through the listener
     * interface.
     */
    private OnLocationReadyListener listener = null;
    private RecyclerView recyclerProducts;

    private DBHelper dbHelper = null;
    /**
     * Both come from intent extras: InterID selects the ServiceRequest row, and DocID selects the
     * product summary and is forwarded to ChecklistActivity.
     */
    private String InterID = null, DocID = null;
    /**
     * Filled by onLocationReady with a short address, and only when a network is available.
     */
    private String strAddress = "";
    /**
     * Set true in onConnected once a last known location exists, and reset in stopLocationUpdates.
     */
    private boolean isLocationReady = false;

    /**
     * Product lines for DocID, replaced by each call to loadDocument.
     */
    List<ServiceRequestProducts> serviceRequestProducts = new ArrayList<>();

    /**
     * The request currently on screen; it stays null until loadDocument finds a row, and every
     * button handler checks for null before confirming.
     */
    private ServiceRequest serviceRequest = null;
    /**
     * Reads the MediaStore DATA column of the first row for the uri. The result is "Not found"
     * when the cursor is null, has no rows, or holds a null value. The caller takes the text after
     * the last '/', so "Not found" has no slash and is used whole as the file name.
     */
    public String getPath(Context context, Uri uri) {
        String result = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
        if(cursor != null){
            if(cursor.moveToFirst()){
                int column_index = cursor.getColumnIndexOrThrow(proj[0]);
                result = cursor.getString(column_index);
            }
            cursor.close();
        }
        if(result == null) {
            result = "Not found";
        }
        return result;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interaction_detail);
        // Keeps the soft keyboard hidden on entry even though the screen has editable fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        LocalStorage localStorage = new LocalStorage(this);

        serviceLocation = new PlayServiceLocation(this);
        locationHelper = new LocationHelper(this);
        connectionUtility = new ConnectionUtility(this);
        listener = this;


        User user = localStorage.getUserDetails();
        // getChannelDetails returns an array: index 0 is the channel id and index 1 the channel
        // name.
        String channelID = localStorage.getChannelDetails()[0];
        String channelName = localStorage.getChannelDetails()[1];

        // The database helper is scoped to the channel id and the user name from local storage.
        dbHelper = new DBHelper(this, channelID, user.getUserName());

        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("Service Details");
            toolbar.setSubtitle(channelName);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            tvSRStatusName = toolbar.findViewById(R.id.tvSRStatusName);

        }

        // Only builds the client here; the connection starts in onStart, and its callbacks come
        // back to this activity.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();


        initViews();
        createEvents();

        processIntent();
        // The return value is discarded here; the accept and close handlers call it again and act
        // on the result.
        GenericLibrary.isLocationEnabled(this);

    }

    private void initViews() {
        buttonGroupLayout = findViewById(R.id.layout_btn_group);
        btnSave = findViewById(R.id.btn_save);
        btnApply = findViewById(R.id.btn_apply);
        btnClose = findViewById(R.id.btn_close);
        rootLayout = findViewById(R.id.rootLayout);
        attachment = findViewById(R.id.ivAttachment);
        ivAttachmentImage = findViewById(R.id.ivAttachmentImage);
        tvServiceNo = findViewById(R.id.tvServiceNo);
        tvOpenDate = findViewById(R.id.tvOpenDate);
        tvCustomerName = findViewById(R.id.tvCustomerName);
        tvContactPerson = findViewById(R.id.tvContactPerson);
        tvPhoneNo = findViewById(R.id.tvPhoneNo);
        tvEmailID = findViewById(R.id.tvEmailID);
        tvAddress = findViewById(R.id.tvAddress);
        tvDueDate = findViewById(R.id.tvDueDate);
        tvActionDate = findViewById(R.id.tvActionDate);
        tvCloseDate = findViewById(R.id.tvCloseDate);
        tvInterStatusName = findViewById(R.id.tvLeaveStatusName);
        et_amtCollected = findViewById(R.id.et_amtCollected);
        et_happyCode = findViewById(R.id.et_happyCode);
        et_Comments = findViewById(R.id.et_Comments);
        tvSiteNum = findViewById(R.id.tvSiteNum);
        tvSiteName = findViewById(R.id.tvSiteName);
        tvsiteAddress = findViewById(R.id.tvsiteAddress);

    }

    /**
     * Wires the accept, save, close and attachment handlers. Accept and close go through checklist
     * and location gates before a confirm dialog, and all database writes happen inside that
     * dialog's onOkClick.
     */
    private void createEvents() {
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quotes are doubled so the id stays inside the SQL literal
                String sql = "SELECT IFNULL(IsPreChecked,'0') AS IsPreChecked FROM ServiceRequest WHERE InterId = '" + String.valueOf(InterID).replace("'", "''") + "'";
                // IFNULL turns an unset flag into '0', so only an exact "1" passes. A null result,
                // for example when no row matches, also falls to the checklist dialog.
                String isPreChecked = dbHelper.getSingleValue(sql);
                // Example: the stored flag is "0", so the else branch offers the pre-checklist
                // with isPre "1".
                if (isPreChecked != null && isPreChecked.equals("1")) {
                    if (GenericLibrary.isLocationEnabled(InteractionDetailActivity.this)) {


                        if (serviceRequest != null) {
                            // The work runs only on OK; cancel leaves the request untouched.
                            Library.showDialog(InteractionDetailActivity.this, "Expand Service", "Are you sure you want to Accept ?", R.drawable.ic_info_black_24dp, true, new OnDialogClickListener() {
                                @Override
                                public void onOkClick(View v) {
                                    // mLocation stays null until onConnected finds a last location
                                    // or the first update arrives, so a quick tap after opening
                                    // can land here.
                                    if (mLocation == null) {
                                        Toast.makeText(InteractionDetailActivity.this, "Location is not available. Please try again...", Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                    String currentDate = Library.getCurrentDate("yyyy-MM-dd");
                                    // Looks up the status id by exact name 'In Progress'.
                                    // loadDocument matches names case-insensitively, so the two
                                    // lookups can differ if the stored casing differs.
                                    String InterStatusID = dbHelper.getSingleValue("select InterStatusID from InteractionStatus where InterStatusName ='In Progress'");
                                    // The coordinates come from the newest fix, kept by
                                    // onConnected and onLocationChanged.
                                    String InterInLat = String.valueOf(mLocation.getLatitude());
                                    String InterInLong = String.valueOf(mLocation.getLongitude());
                                    serviceRequest.setActionDate(currentDate);
                                    serviceRequest.setDocStatusIndex("2");
                                    serviceRequest.setInterStatusID(InterStatusID);
                                    serviceRequest.setInterInLat(InterInLat);
                                    serviceRequest.setInterInLong(InterInLong);
                                    // A positive update count counts as success. The reload then
                                    // reads the new status back; if it matches In Progress, apply
                                    // is hidden and the save/close group is shown.
                                    if (dbHelper.updateServiceRequestForAccept(serviceRequest) > 0) {
                                        Library.showSimpleDialog(InteractionDetailActivity.this, "Expand Service", "Interaction accepted successfully!!", R.drawable.ic_check_circle_black_24dp);
                                        loadDocument(InterID);
                                    } else {
                                        Library.showSimpleDialog(InteractionDetailActivity.this, "Expand Service", "Unable to update interaction status!!", R.drawable.ic_remove_circle_outline_black_24dp);
                                    }

                                }

                                @Override
                                public void onCancelClick(View v) {

                                }
                            });
                        } else {
                            Library.showSimpleDialog(InteractionDetailActivity.this, "Expand Service", "Interaction data is not available!!", R.drawable.ic_block_black_24dp);
                        }
                    } else
                        showEnableLocationAlert();
                } else {
                    // On yes, ChecklistActivity opens with IsPre "1" and request code 2.
                    showChecklistDialog(getResources().getString(R.string.dialog_title_sales_pre_msg), "1");
                }
            }
        });
        // Save needs neither a location nor a checklist flag; it only rewrites the three editable
        // fields.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (serviceRequest != null) {
                    Library.showDialog(InteractionDetailActivity.this, "Expand Service", "Are you sure you want update data ?", R.drawable.ic_info_black_24dp, true, new OnDialogClickListener() {
                        @Override
                        public void onOkClick(View v) {

                            String AmtCollected = et_amtCollected.getText().toString();
                            String HappyCode = et_happyCode.getText().toString();
                            String Comments = et_Comments.getText().toString();
                            // Returns before any setter runs, so an invalid amount leaves
                            // serviceRequest unchanged.
                            if (!ValidationHelper.isValidNumeric(AmtCollected)) {
                                Snackbar.make(rootLayout, "Enter a valid amount, If no amount is required, put 0", Snackbar.LENGTH_LONG).show();
                                return;
                            }
                            serviceRequest.setInterResourceExpAmount(AmtCollected);
                            serviceRequest.setHappyCode(HappyCode);
                            serviceRequest.setInterResourceComments(Comments);

                            // On success the reload puts the stored values back into the fields.
                            if (dbHelper.updateServiceRequest(serviceRequest) > 0) {
                                Library.showSimpleDialog(InteractionDetailActivity.this, "Expand Service", "Interaction status updated successfully!!", R.drawable.ic_check_circle_black_24dp);
                                loadDocument(InterID);
                            } else {
                                Library.showSimpleDialog(InteractionDetailActivity.this, "Expand Service", "Unable to update interaction status!!", R.drawable.ic_remove_circle_outline_black_24dp);
                            }

                        }

                        @Override
                        public void onCancelClick(View v) {

                        }
                    });
                } else {
                    Library.showSimpleDialog(InteractionDetailActivity.this, "Expand Service", "Interaction data is not available!!", R.drawable.ic_block_black_24dp);
                }
            }
        });
        // Checks run in this order: location enabled, amount non-empty, comments non-empty,
        // post-check flag "1", request loaded, then the confirm dialog and finally a location fix.
        // Happy code may be left empty.
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quotes are doubled so the id stays inside the SQL literal
                String sql = "SELECT IFNULL(IsPostChecked,'0') AS IsPreChecked FROM ServiceRequest WHERE InterId = '" + String.valueOf(InterID).replace("'", "''") + "'";
                String isPostChecked = dbHelper.getSingleValue(sql);
                if (GenericLibrary.isLocationEnabled(InteractionDetailActivity.this))
                {

                    // This step only tests that the amount is non-empty;
                    // ValidationHelper.isValidNumeric is applied in the save handler.
                    if (!TextUtils.isEmpty(et_amtCollected.getText().toString()))
                    {

                        if (!TextUtils.isEmpty(et_Comments.getText().toString())) {
                            if (isPostChecked != null && isPostChecked.equals("1")) {


                                if (serviceRequest != null) {
                                    Library.showDialog(InteractionDetailActivity.this, "Expand Service", "Are you sure you want update data ?", R.drawable.ic_info_black_24dp, true, new OnDialogClickListener() {
                                        @Override
                                        public void onOkClick(View v) {
                                            if (mLocation == null) {
                                                Toast.makeText(InteractionDetailActivity.this, "Location is not available. Please try again...", Toast.LENGTH_LONG).show();
                                                return;
                                            }
                                            String currentDate = Library.getCurrentDate("yyyy-MM-dd");
                                            String InterStatusID = dbHelper.getSingleValue("select InterStatusID from InteractionStatus where InterStatusName ='Closed'");
                                            String InterOutLat = String.valueOf(mLocation.getLatitude());
                                            String InterOutLong = String.valueOf(mLocation.getLongitude());
                                            serviceRequest.setCloseDate(currentDate);
                                            serviceRequest.setInterStatusID(InterStatusID);//Closed interaction status
                                            serviceRequest.setInterOutLat(InterOutLat);
                                            serviceRequest.setInterOutLong(InterOutLong);
                                            serviceRequest.setInterResourceExpAmount(et_amtCollected.getText().toString());
                                            serviceRequest.setHappyCode(et_happyCode.getText().toString());
                                            serviceRequest.setInterResourceComments(et_Comments.getText().toString());

                                            // On success the screen reloads and then
                                            // InteractionsActivity is started; this activity is
                                            // not finished, so it stays on the back stack.
                                            if (dbHelper.updateServiceRequestForClose(serviceRequest) > 0) {
                                                Library.showSimpleDialog(InteractionDetailActivity.this, "Expand Service", "Interaction closed successfully!!", R.drawable.ic_check_circle_black_24dp);
                                                loadDocument(InterID);
                                                Intent intent = new Intent(InteractionDetailActivity.this, InteractionsActivity.class);
                                                startActivity(intent);
                                            } else {
                                                Library.showSimpleDialog(InteractionDetailActivity.this, "Expand Service", "Unable to update interaction status!!", R.drawable.ic_remove_circle_outline_black_24dp);
                                            }

                                        }

                                        @Override
                                        public void onCancelClick(View v) {

                                        }
                                    });
                                } else {
                                    Library.showSimpleDialog(InteractionDetailActivity.this, "Expand Service", "Interaction data is not available!!", R.drawable.ic_block_black_24dp);
                                }
                            } else {
                                // Passes isPre "0", but the dialog always launches with request
                                // code 2, while the menu's post-checklist item uses 3.
                                showChecklistDialog(getResources().getString(R.string.dialog_title_sales_post_msg), "0");
                            }
                        } else {

                            Library.showSimpleDialog(InteractionDetailActivity.this, "Expand Service", "Please enter comments!!", R.drawable.ic_comment_black_24dp);
                        }


                    } else {

                        // Stored in alertDialog so that its own OK button can dismiss it;
                        // setCancelable(false) blocks dismissal by the back key.
                        alertDialog = new AlertDialog.Builder(InteractionDetailActivity.this).setTitle(R.string.dialog_title_service).setMessage("Please Enter Amount !").setCancelable(false).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                alertDialog.dismiss();
                            }
                        }).show();
                    }
                }
                else
                    showEnableLocationAlert();
            }
        });
        // The user's choice comes back through onButtonClicked.
        attachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AttachmentBottomSheet bottomSheet = new AttachmentBottomSheet();
                bottomSheet.show(getSupportFragmentManager(), "exampleBottomSheet");

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.checklist_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_preChecklist) {
            Intent intent = new Intent(InteractionDetailActivity.this, ChecklistActivity.class);
            intent.putExtra("IsPre", "1");
            intent.putExtra("DocID", DocID);
            intent.putExtra("InterID", InterID);
            startActivityForResult(intent, 2);

            return true;
        } else if (id == R.id.action_postChecklist) {
            Intent intent = new Intent(InteractionDetailActivity.this, ChecklistActivity.class);
            intent.putExtra("IsPre", "0");
            intent.putExtra("DocID", DocID);
            intent.putExtra("InterID", InterID);
            startActivityForResult(intent, 3);

            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onButtonClicked(int index) {
        if (index == 1) {
            Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(galleryIntent, 0);
        } else {
            openCameraIntent();
        }
    }

    /**
     * Does nothing when no app handles image capture. The target file is created first, so
     * imageFilePath is set before launch, and the camera writes its full-size photo there through
     * the content URI.
     */
    private void openCameraIntent() {
        Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (pictureIntent.resolveActivity(getPackageManager()) != null) {
            //Create a file to store the image
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                ex.printStackTrace();
                return;
            }

            try {
                // The authority is the package name plus ".provider". FileProvider throws when no
                // provider with that authority is configured; the catch below turns that into a
                // toast.
                Uri photoURI = FileProvider.getUriForFile(this, getPackageName() + ".provider", photoFile);

                pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

                startActivityForResult(pictureIntent, 1);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * File.createTempFile inserts generated characters between the prefix and ".jpg", so the real
     * file name is longer than imageFileName, which holds only prefix plus ".jpg". imageFilePath
     * keeps the real path.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String filePrefix = "IMG_" + timeStamp  ;
        imageFileName = filePrefix+ ".jpg";

        // An app-specific pictures folder; if this returns null, createTempFile falls back to the
        // system temp directory.
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                filePrefix,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        imageFilePath = image.getAbsolutePath();
        return image;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) {
                    final Uri imageUri = data.getData();
                    String selectedImage = getPath(this, imageUri);
                    // The file name is the text after the last '/' of the resolved path, or the
                    // whole string when it contains no slash.
                    imageFileName = selectedImage.substring(selectedImage.lastIndexOf("/") + 1);

                    Bitmap bmap = uriToBitmap(imageUri);
                    if (bmap == null) {
                        Snackbar.make(rootLayout, "Invalid file!", Snackbar.LENGTH_LONG).show();
                        // An image that fails to decode leaves the previous strBase64 in place.
                        break;
                    }
                    ivAttachmentImage.setImageBitmap(bmap);

                    ByteArrayOutputStream bao = new ByteArrayOutputStream();
                    // Quality 5 on JPEG's 0–100 scale gives a much smaller byte array, and so a
                    // shorter Base64 string, than high settings.
                    bmap.compress(Bitmap.CompressFormat.JPEG, 5, bao);
                    byte[] imgByte = bao.toByteArray();
                    // Base64.DEFAULT wraps the output with a line break every 76 characters.
                    strBase64 = Base64.encodeToString(imgByte, Base64.DEFAULT);

                }
                break;
            case 1:
                if (resultCode == RESULT_OK) {
                    // The camera wrote into imageFilePath, the file created before launch.
                    ivAttachmentImage.setImageURI(Uri.parse(imageFilePath));//Parse uri to selfie

                    try {
                        // The result can be null, as described for the method, and it replaces any
                        // earlier attachment string.
                        strBase64 = encodeFileToBase64Binary(imageFilePath);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the content read-only and decodes it. The result is null when an IOException is caught
     * or when BitmapFactory cannot decode the data.
     */
    public Bitmap uriToBitmap(Uri selectedFileUri) {
        Bitmap image = null;

        try {
            ParcelFileDescriptor parcelFileDescriptor =
                    getContentResolver().openFileDescriptor(selectedFileUri, "r");
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            image = BitmapFactory.decodeFileDescriptor(fileDescriptor);

            parcelFileDescriptor.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return image;
    }

    /**
     * Returns null when the file is missing, empty or any exception is caught, which is logged
     * under tag "File". Quality follows Library.sizeOf of the decoded bitmap: above 6144 a "too
     * large" Snackbar and no compression; 2049–6144 gives 60; 1025–2048 gives 70; 1–1024 gives 80;
     * 0 or less gives an "Invalid file" Snackbar. Example: sizeOf returns 1500, so quality is 70.
     * In both Snackbar branches the stream stays empty and an empty byte array is encoded.
     */
    public String encodeFileToBase64Binary(String fileName) throws IOException {
        String encodedBase64 = null;
        try {
            if (new File(fileName).exists()) {

                if (new File(fileName).length() > 0) {
                    Bitmap bmap = BitmapFactory.decodeFile(new File(fileName).getAbsolutePath());
                    ByteArrayOutputStream bao = new ByteArrayOutputStream();
                    int sizeInBytes = Library.sizeOf(bmap);
                    if (sizeInBytes > 1024 * 6)
                        Snackbar.make(rootLayout, "File is too large!", Snackbar.LENGTH_LONG).show();
                    else if (sizeInBytes > 1024 * 2)
                        bmap.compress(Bitmap.CompressFormat.JPEG, 60, bao);
                    else if (sizeInBytes <= 1024 * 2 && sizeInBytes > 1024)
                        bmap.compress(Bitmap.CompressFormat.JPEG, 70, bao);
                    else if (sizeInBytes <= 1024 && sizeInBytes > 0)
                        bmap.compress(Bitmap.CompressFormat.JPEG, 80, bao);
                    else
                        Snackbar.make(rootLayout, "Invalid file!", Snackbar.LENGTH_LONG).show();

                    byte[] imgByte = bao.toByteArray();

                    encodedBase64 = Base64.encodeToString(imgByte, Base64.DEFAULT);
                }
            }
        } catch (Exception e) {
            Log.e("File", e.toString());
        }
        return encodedBase64;
    }

    /**
     * Loads only when the InterID extra is present; DocID is read as well and is null if absent.
     * Without InterID, serviceRequest stays null and the buttons report that no data is available.
     */
    private void processIntent() {
        Intent data = getIntent();
        if (data != null) {
            if (data.hasExtra("InterID")) {

                InterID = data.getStringExtra("InterID");
                DocID = data.getStringExtra("DocID");
                loadDocument(InterID);
            }
        }
    }

    /**
     * isPre is forwarded to ChecklistActivity; yes always launches with request code 2, and no
     * only dismisses the dialog.
     */
    private void showChecklistDialog(String msg, String isPre) {
        alertDialog = new AlertDialog.Builder(InteractionDetailActivity.this).setTitle(R.string.dialog_title_service)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        alertDialog.dismiss();
                        Intent intent = new Intent(InteractionDetailActivity.this, ChecklistActivity.class);
                        intent.putExtra("IsPre", isPre);
                        intent.putExtra("InterID", InterID);
                        intent.putExtra("DocID", DocID);
                        startActivityForResult(intent, 2);
                    }
                }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                    }
                }).show();
    }


    /**
     * Reloads the request and redraws everything, so it is safe to call after each update. A null
     * row leaves the screen untouched. The open and in-progress status ids are looked up by
     * lowercased name, then the views, the status badge, the button visibility and the product
     * list are filled.
     */
    private void loadDocument(String InterID) {
        serviceRequest = dbHelper.getServiceRequest(InterID);
        if (serviceRequest != null) {
            String InterStatusCodeOpen = dbHelper.getSingleValue("select InterStatusID from InteractionStatus where LOWER(InterStatusName) ='open'");
            String InterStatusCodeInProgress = dbHelper.getSingleValue("select InterStatusID from InteractionStatus where LOWER(InterStatusName) ='in progress'");


            tvServiceNo.setText(serviceRequest.getDocNum());
            tvOpenDate.setText(serviceRequest.getSRDate());
            tvCustomerName.setText(serviceRequest.getContactname());
            tvContactPerson.setText(serviceRequest.getContactPersonName());
            tvPhoneNo.setText(serviceRequest.getContactPersonPhone());
            tvEmailID.setText(serviceRequest.getContactPersonEmail());
            tvAddress.setText(serviceRequest.getContAddDetails());
            tvDueDate.setText(serviceRequest.getDueDate());
            tvActionDate.setText(serviceRequest.getActionDate());
            tvCloseDate.setText(serviceRequest.getCloseDate());
            tvInterStatusName.setText(serviceRequest.getInterStatusName());
            tvSiteNum.setText(serviceRequest.getSiteNumber());
            tvSiteName.setText(serviceRequest.getSiteName());
            tvsiteAddress.setText(serviceRequest.getSiteAddress());
            et_amtCollected.setText(serviceRequest.getInterResourceExpAmount());
            et_happyCode.setText(serviceRequest.getHappyCode());
            et_Comments.setText(serviceRequest.getInterResourceComments());
            // The badge colour follows the lowercased status name: green for open, gray for in
            // progress, red for closed, orange for anything else.
            switch (serviceRequest.getInterStatusName().toLowerCase()) {
                case "open":
                    tvSRStatusName.setBackground(getDrawable(R.drawable.customfillbackground_green));
                    break;
                case "in progress":
                    tvSRStatusName.setBackground(getDrawable(R.drawable.customfillbackground_gray));
                    break;
                case "closed":
                    tvSRStatusName.setBackground(getDrawable(R.drawable.customfillbackground_red));
                    break;
                default:
                    tvSRStatusName.setBackground(getDrawable(R.drawable.customfillbackground_orange));
                    break;
            }
            tvSRStatusName.setText(serviceRequest.getInterStatusName());

            // The status id is compared with the ids looked up above; a null lookup never matches,
            // so the next branch is tried. Open shows only accept, in progress shows only the
            // save/close group, and any other status shows no actions and disables the inputs.
            // Inputs are never re-enabled here.
            if (serviceRequest.getInterStatusID().equals(InterStatusCodeOpen)) {
                btnApply.setVisibility(View.VISIBLE);
                buttonGroupLayout.setVisibility(View.GONE);
            } else if (serviceRequest.getInterStatusID().equals(InterStatusCodeInProgress)) {
                btnApply.setVisibility(View.GONE);
                buttonGroupLayout.setVisibility(View.VISIBLE);
            } else {
                btnApply.setVisibility(View.GONE);
                buttonGroupLayout.setVisibility(View.GONE);
                et_amtCollected.setEnabled(false);
                et_happyCode.setEnabled(false);
                et_Comments.setEnabled(false);
            }
            // Products are keyed by DocID, not InterID.
            serviceRequestProducts = dbHelper.getServiceProductSummary(DocID);
            recyclerProducts = findViewById(R.id.product_list);


            // A one-span grid lays items out as a single column; the layout manager and adapter
            // are replaced on each reload.
            recyclerProducts.setLayoutManager(new GridLayoutManager(this, 1));

            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);

            recyclerProducts.setItemAnimator(new DefaultItemAnimator());
            if (recyclerProducts.getItemDecorationCount() == 0)
                recyclerProducts.addItemDecoration(dividerItemDecoration);    // one divider, however often the request is reloaded
            recyclerProducts.setAdapter(new ServiceProductAdapter(this, serviceRequestProducts));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!checkPlayServices()) {
            Library.showSimpleDialog(InteractionDetailActivity.this, "Expand Service", "Please install Google Play services!", R.drawable.ic_warning_black_24dp);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopLocationUpdates();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopLocationUpdates();
    }

    @Override
    public void onLocationReady(Location location) {
        if (isLocationReady) {
            if (connectionUtility.isNetworkAvailable()) {
                strAddress = locationHelper.getShortAddress(mLocation);
            } else {
                Toast.makeText(this, "Internet is not available...", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, "Location is not available. Please try again...", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        if ((ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) || (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED)) {
            mLocation = LocationServices.FusedLocationApi.getLastLocation(
                    mGoogleApiClient);
            if (mLocation != null) {
                isLocationReady = true;
                listener.onLocationReady(mLocation);
            }

            startLocationUpdates();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        mLocation = location;
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Returns true only on SUCCESS. A resolvable error shows Google's dialog with request code
     * 9000; otherwise the activity is finished. Both failure paths return false.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(this);
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog(this, result, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                finish();
            }
            return false;
        }
        return true;
    }

    /**
     * Requests high-accuracy updates every 15 s, no faster than every 5 s. Without either location
     * permission a toast is shown, and the request call still follows.
     */
    protected void startLocationUpdates() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(UPDATE_INTERVAL);
        mLocationRequest.setFastestInterval(FASTEST_INTERVAL);

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "Enable Permissions", Toast.LENGTH_LONG).show();
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(
                mGoogleApiClient, mLocationRequest, this);

    }

    /**
     * Updates are removed before disconnecting, because removal goes through the connected client;
     * isLocationReady is cleared with them.
     */
    private void stopLocationUpdates() {
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(
                    mGoogleApiClient, this);
            mGoogleApiClient.disconnect();
            isLocationReady = false;
        }
    }

    /**
     * Uses the platform AlertDialog rather than the androidx one used elsewhere. Yes opens the
     * system location settings and no cancels the dialog; nothing is rechecked on return, so the
     * user taps the action again.
     */
    private void showEnableLocationAlert() {
        new android.app.AlertDialog.Builder(InteractionDetailActivity.this)
                .setTitle("Please activate location")
                .setMessage("Click ok to goto settings else exit.")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .show();
    }

}
