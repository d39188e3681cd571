/*
 * Exercises the service request list and detail screens against the test server. The @Before step
 * logs in and syncs the status master from Settings, since the lists need it. Each test then
 * reaches the list through the drawer or a home card, waits for its sync with synced, and lays it
 * out at a fixed size so that RecyclerView rows exist to read. Results are checked in three
 * places: on screen, in the local database through db(), and in the server's own copy through
 * serverRow. The fields home and list are shared with the helpers and are set as a test moves
 * between screens.
 */
package com.albevel.expandservice.activities.interaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.albevel.expandservice.AppTestBase;
import com.albevel.expandservice.R;
import com.albevel.expandservice.activities.home.SettingsActivity;
import com.albevel.expandservice.activities.home.UserHomeActivity;
import com.albevel.expandservice.db.DBHelper;
import com.albevel.expandservice.model.ServiceRequest;
import com.albevel.expandservice.model.ServiceRequestFiles;
import com.albevel.expandservice.model.login.User;
import com.albevel.expandservice.utility.LocalStorage;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/** Service requests of channel 101 (seed: 8001/8002 Open, 8003 In Progress, 8004 Closed). */
@RunWith(RobolectricTestRunner.class)
public class ServiceRequestTest extends AppTestBase {
    private UserHomeActivity home;
    /**
     * Set by a test or by detail(); rows and pickFilter read it, and the accept test taps its sync
     * button.
     */
    private InteractionsActivity list;

    /** Logged in, with the status master synced from the Settings screen. */
    @Before
    public void logInAndSyncStatuses() {
        home = logIn();
        SettingsActivity settings = drawer(SettingsActivity.class, R.id.nav_Settings);
        // Without this sync the home cards only toast and open nothing.
        click(settings.findViewById(R.id.ibStatusSync));
        await(() -> "Status synced successfully!".equals(lastToast()));
    }

    @Test
    public void listFromHomeCardPullsMonthAndShowsItsStatus() {
        click(home.findViewById(R.id.cv_openSR));
        // The Open card lists two rows. The pull itself stores all four requests of the month, one
        // product for 9001 and 15 rows of checklist type 2 for 9002.
        list = synced(follow(home, InteractionsActivity.class));
        assertEquals(header(2, "is Open"), text(list, R.id.tvSRCount));
        assertEquals(2, rows().getAdapter().getItemCount());
        assertEquals(4, db().getServiceSummary("").size());
        assertEquals(1, db().getServiceProductSummary("9001").size());
        assertEquals(15, db().getServiceRequestFiles("9002", "2", null).size());
    }

    @Test
    public void pullKeepsChecklistsOfRequestsWithoutProducts() throws Exception {
        reseed(seed -> {
            // Strips Products from every seeded request before the list opens, so the pull brings
            // no product rows but must still store the checklist rows.
            for (JsonElement request : seed.getAsJsonArray("serviceRequests")) request.getAsJsonObject().remove("Products");
        });
        list = synced(drawer(InteractionsActivity.class, R.id.nav_service));
        assertEquals(4, rows().getAdapter().getItemCount());
        assertEquals(15, db().getServiceRequestFiles("9002", "2", null).size());
    }

    @Test
    public void offlineListShowsWhatIsStored() {
        synced(drawer(InteractionsActivity.class, R.id.nav_service));
        // With the server stopped and no active network, the list opened again can only show the
        // four rows the first pull stored.
        server.stop();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        list = drawer(InteractionsActivity.class, R.id.nav_service);
        assertEquals(4, rows().getAdapter().getItemCount());
    }

    @Test
    public void filterPicksStatusOrAll() {
        list = synced(drawer(InteractionsActivity.class, R.id.nav_service));
        pickFilter("Closed");
        // Only SR-1004 has the Closed status.
        assertEquals(header(1, "is Closed"), text(list, R.id.tvSRCount));
        assertEquals("SR-1004", ((TextView) rows().getChildAt(0).findViewById(R.id.tvServiceNo)).getText().toString());
        assertEquals("S-02", text(rows().getChildAt(0), R.id.tv_contact_phone_value));
        // All drops the status filter, bringing back all four requests.
        pickFilter("All");
        assertEquals(4, rows().getAdapter().getItemCount());
    }

    @Test
    public void detailShowsFieldsBadgeExpandableProductsAndAccept() throws Exception {
        reseed(seed -> {
            // Adds a second product, copied from the first with another name, so the detail's
            // product list has two rows to expand.
            JsonArray products = seed.getAsJsonArray("serviceRequests").get(0).getAsJsonObject().getAsJsonArray("Products");
            JsonObject second = products.get(0).getAsJsonObject().deepCopy();
            second.addProperty("ProdName", "Stabilizer 4 kVA");
            products.add(second);
        });
        InteractionDetailActivity detail = detail("SR-1001");
        assertEquals("Meera Shah", text(detail, R.id.tvCustomerName));
        TextView badge = detail.findViewById(R.id.tvSRStatusName);
        assertEquals("Open", badge.getText().toString());
        // The Open status badge uses the green background.
        assertEquals(R.drawable.customfillbackground_green, shadowOf(badge.getBackground()).getCreatedFromResId());
        // An open request offers Accept and hides the group of other buttons.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_apply).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.layout_btn_group).getVisibility());

        RecyclerView products = detail.findViewById(R.id.product_list);
        assertEquals("Split AC 1.5 Ton", text(products.getChildAt(0), R.id.tv_prodname));
        assertEquals(View.GONE, products.getChildAt(0).findViewById(R.id.tv_batchnum).getVisibility());
        // Tapping a row expands it. layOut after each tap rebinds the rows before their visibility
        // is read.
        click(products.getChildAt(0));
        layOut(detail);
        assertEquals(View.VISIBLE, products.getChildAt(0).findViewById(R.id.tv_batchnum).getVisibility());
        click(products.getChildAt(1));
        layOut(detail);
        assertEquals(View.VISIBLE, products.getChildAt(1).findViewById(R.id.tv_batchnum).getVisibility());
        // Expanding the second row collapses the first, so only one row is expanded at a time.
        assertEquals(View.GONE, products.getChildAt(0).findViewById(R.id.tv_batchnum).getVisibility());
    }

    @Test
    public void acceptNeedsPreChecklistAndFixAndTheSyncButtonSendsIt() throws Exception {
        InteractionDetailActivity detail = detail("SR-1002");
        click(detail.findViewById(R.id.btn_apply));
        // The first Accept asks for the pre checklist; the helper answers yes, ticks every box and
        // saves.
        checklistFromPrompt(detail, R.string.dialog_title_sales_pre_msg, R.id.scrollv, R.id.btn_save);

        // GPS is enabled but no fix has arrived yet, so Accept is refused and status 7001 stays.
        locationOn();
        click(detail.findViewById(R.id.btn_apply));
        ok();
        assertEquals("Location is not available. Please try again...", lastToast());
        assertEquals("7001", db().getServiceRequest("8002").getInterStatusID());

        // The fix is fed straight into the activity's location callback.
        detail.onLocationChanged(fix(19.1, 72.8));
        click(detail.findViewById(R.id.btn_apply));
        ok();
        ServiceRequest stored = db().getServiceRequest("8002");
        // Accept sets status 7002, today's action date and the in-coordinates, then shows the
        // button group.
        assertEquals("7002", stored.getInterStatusID());
        assertEquals(today(), stored.getActionDate());
        assertEquals("19.1", stored.getInterInLat());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_btn_group).getVisibility());

        // list is the list detail() opened; its sync button sends the change, and synced waits for
        // the sync to end.
        click(list.findViewById(R.id.btn_sync));
        synced(list);
        JsonObject sent = serverRow("8002");
        assertEquals("7002", sent.get("InterStatusID").getAsString());
        assertEquals(today(), sent.get("ActionDate").getAsString());
        assertEquals("72.8", sent.get("InterInLong").getAsString());
        // Index 10 is the last of the 11 type-1 checklist rows, which checklistFromPrompt ticked.
        assertEquals("1", db().getServiceRequestFiles("9002", "1", null).get(10).getCheckedStatus());
    }

    @Test
    public void saveStoresNumericAmountHappyCodeAndComments() {
        InteractionDetailActivity detail = detail("SR-1003");
        type(detail, R.id.et_amtCollected, "abc");
        click(detail.findViewById(R.id.btn_save));
        ok();
        // A non-numeric amount is not stored, so the seeded 250 remains.
        assertEquals("250", db().getServiceRequest("8003").getInterResourceExpAmount());

        type(detail, R.id.et_amtCollected, "300");
        type(detail, R.id.et_happyCode, "4321");
        type(detail, R.id.et_Comments, "Mount fixed");
        click(detail.findViewById(R.id.btn_save));
        ok();
        ServiceRequest stored = db().getServiceRequest("8003");
        assertEquals("300", stored.getInterResourceExpAmount());
        assertEquals("4321", stored.getHappyCode());
        assertEquals("Mount fixed", stored.getInterResourceComments());
    }

    @Test
    public void closeWithoutAmountOrCommentsIsRefused() {
        InteractionDetailActivity detail = detail("SR-1003");
        locationOn();
        detail.onLocationChanged(fix(19.2, 72.9));
        // The amount is checked before the comments. With only the comments empty, the comments
        // message shows (the amount still holds 250). With both empty, the amount message shows
        // instead, in a dialog of another layout.
        type(detail, R.id.et_Comments, "");
        click(detail.findViewById(R.id.btn_close));
        assertEquals("Please enter comments!!", text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_msg)));
        type(detail, R.id.et_amtCollected, "");
        click(detail.findViewById(R.id.btn_close));
        assertEquals("Please Enter Amount !", text(ShadowDialog.getLatestDialog().findViewById(android.R.id.message)));
        // Both refusals leave status 7002 unchanged.
        assertEquals("7002", db().getServiceRequest("8003").getInterStatusID());
    }

    @Test
    public void closeNeedsPostChecklistKeepsTheTypedValuesAndTheOpenedListSendsThem() throws Exception {
        InteractionDetailActivity detail = detail("SR-1003");
        locationOn();
        detail.onLocationChanged(fix(19.2, 72.9));
        click(detail.findViewById(R.id.btn_close));
        // The first Close asks for the post checklist, using its own scroll view and save button.
        checklistFromPrompt(detail, R.string.dialog_title_sales_post_msg, R.id.scrollvPost, R.id.btn_postsave);

        type(detail, R.id.et_amtCollected, "320");
        type(detail, R.id.et_happyCode, "5150");
        type(detail, R.id.et_Comments, "Mount tightened");
        // Values typed before Close must survive the checklist trip and be stored with status
        // 7003, today's close date and the out-coordinates.
        click(detail.findViewById(R.id.btn_close));
        ok();
        ServiceRequest stored = db().getServiceRequest("8003");
        assertEquals("320", stored.getInterResourceExpAmount());
        assertEquals("5150", stored.getHappyCode());
        assertEquals("Mount tightened", stored.getInterResourceComments());
        assertEquals("7003", stored.getInterStatusID());
        assertEquals(today(), stored.getCloseDate());
        assertEquals("19.2", stored.getInterOutLat());
        assertEquals("72.9", stored.getInterOutLong());
        // A closed request's comments can no longer be edited.
        assertFalse(detail.findViewById(R.id.et_Comments).isEnabled());

        // Closing moves to the list, whose sync sends the closed request; serverRow then confirms
        // that each field reached the server.
        synced(follow(detail, InteractionsActivity.class));
        JsonObject sent = serverRow("8003");
        assertEquals("7003", sent.get("InterStatusID").getAsString());
        assertEquals(today(), sent.get("CloseDate").getAsString());
        assertEquals("19.2", sent.get("InterOutLat").getAsString());
        assertEquals("72.9", sent.get("InterOutLong").getAsString());
        assertEquals("320", sent.get("InterResourceExpAmount").getAsString());
        assertEquals("Mount tightened", sent.get("InterResourceComments").getAsString());
        assertEquals("5150", sent.get("HappyCode").getAsString());
    }

    @Test
    public void checklistFromMenuLoadsAndSavesThisRequestsRowsOnly() {
        InteractionDetailActivity detail = detail("SR-1002");
        shadowOf(detail).clickMenuItem(R.id.action_postChecklist);
        ChecklistActivity checklist = follow(detail, ChecklistActivity.class);
        // Opened for the post checklist, the screen hides the pre section.
        assertEquals(View.GONE, checklist.findViewById(R.id.scrollv).getVisibility());
        assertEquals("Fault rectified", text(checklist, R.id.cbPost1));
        click(checklist.findViewById(R.id.cbPost1));
        click(checklist.findViewById(R.id.btn_postsave));
        // Saving returns one entry per row, with 1 for ticked and 0 for not ticked: the first row
        // is ticked and the second is not.
        int[] ticked = shadowOf(checklist).getResultIntent().getIntArrayExtra("PostCheckList");
        assertEquals(15, ticked.length);
        assertEquals(1, ticked[0]);
        assertEquals(0, ticked[1]);

        ArrayList<ServiceRequestFiles> post = db().getServiceRequestFiles("9002", "2", null);
        assertEquals(15, post.size());
        assertEquals("1", post.get(0).getCheckedStatus());
        assertEquals("0", post.get(1).getCheckedStatus());
        // Saving also marks request 8002 as post-checked.
        assertEquals("1", db().getSingleValue("SELECT IsPostChecked FROM ServiceRequest WHERE InterID='8002'"));
        // Other requests' post rows and this request's 11 type-1 rows are left as they were.
        assertEquals(15, db().getServiceRequestFiles("9003", "2", null).size());
        assertEquals(11, db().getServiceRequestFiles("9002", "1", null).size());
    }

    @Test
    public void pictureFromGalleryOrCameraShowsOnDetail() throws Exception {
        InteractionDetailActivity detail = detail("SR-1001");
        ImageView shownImage = detail.findViewById(R.id.ivAttachmentImage);
        Intent pick = attach(detail, R.id.tvGallery);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A picked file that does not exist is refused with a snackbar.
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(app.getCacheDir(), "gone.png"))));
        assertEquals("Invalid file!", snackbarText(detail));
        pick = attach(detail, R.id.tvGallery);
        File picture = new File(app.getCacheDir(), "site.png");
        try (OutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // An 8 by 6 PNG is picked; the shown bitmap's width of 8 proves it reached the image view.
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals(8, ((BitmapDrawable) shownImage.getDrawable()).getBitmap().getWidth());

        // A camera app is installed; it writes its shot to the Uri the app hands it.
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        // Registering the activity and its intent filter lets the capture intent resolve to it.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, capture);
        Intent shot = attach(detail, R.id.tvCamera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        // The app hands its own output Uri to the camera. The test writes a 5 by 3 JPEG there, and
        // the result carries no data because the picture is already at that Uri.
        Uri output = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
            Bitmap.createBitmap(5, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(detail).receiveResult(shot, Activity.RESULT_OK, null);
        assertEquals(5, ((BitmapDrawable) shownImage.getDrawable()).getBitmap().getWidth());
    }

    // ---- helpers ---------------------------------------------------------------------------

    private <T extends Activity> T drawer(Class<T> screen, int item) {
        NavigationView nav = home.findViewById(R.id.nav_view);
        // The drawer menu action starts the screen from home, and follow returns it.
        nav.getMenu().performIdentifierAction(item, 0);
        return follow(home, screen);
    }

    /** Waits for the list's sync to end (its progress bar hides). */
    private static <T extends Activity> T synced(T list) {
        // The list's progress bar hides when its sync ends.
        await(() -> list.findViewById(R.id.pb_interaction_sync).getVisibility() == View.GONE);
        layOut(list);
        return list;
    }

    private static void layOut(Activity a) {
        View root = a.getWindow().getDecorView();
        // Measures and lays out the decor view at exactly 1080 by 4000 px, which is tall enough
        // for the RecyclerView to bind every seeded row. idle then runs the work the layout
        // posted.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        idle();
    }

    /** Opens the list from the drawer and taps the request's row. */
    private InteractionDetailActivity detail(String docNum) {
        list = synced(drawer(InteractionsActivity.class, R.id.nav_service));
        // getChildCount counts only rows that are bound, which is why synced lays out the tall
        // window first.
        for (int i = 0; i < rows().getChildCount(); i++) {
            if (docNum.equals(text(rows().getChildAt(i), R.id.tvServiceNo))) {
                click(rows().getChildAt(i));
                InteractionDetailActivity detail = follow(list, InteractionDetailActivity.class);
                layOut(detail);
                return detail;
            }
        }
        // Thrown when no row carries the document number.
        throw new AssertionError("no row " + docNum);
    }

    private void pickFilter(String name) {
        click(list.findViewById(R.id.txt_filter));
        // The filter sheet is found by its tag, and statuses are matched by their toString.
        ListView statuses = shown(list, "Service_Status_Bottom_Sheet").getView().findViewById(R.id.list_status);
        for (int i = 0; i < statuses.getAdapter().getCount(); i++) {
            if (name.equals(statuses.getAdapter().getItem(i).toString())) {
                // A null view still triggers the list's item listener for position i.
                statuses.performItemClick(null, i, i);
                layOut(list);
                return;
            }
        }
        throw new AssertionError("no status " + name);
    }

    /** Answers yes to the checklist prompt, ticks every box and saves. */
    private static void checklistFromPrompt(Activity detail, int message, int boxesId, int saveId) {
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(detail.getString(message), text(prompt.findViewById(android.R.id.message)));
        click(prompt.getButton(DialogInterface.BUTTON_POSITIVE));
        ChecklistActivity checklist = follow(detail, ChecklistActivity.class);
        // The boxes sit in the first child of the scroll view; children that are not CheckBoxes
        // are skipped.
        ViewGroup boxes = (ViewGroup) ((ViewGroup) checklist.findViewById(boxesId)).getChildAt(0);
        for (int i = 0; i < boxes.getChildCount(); i++) {
            if (boxes.getChildAt(i) instanceof CheckBox) ((CheckBox) boxes.getChildAt(i)).setChecked(true);
        }
        click(checklist.findViewById(saveId));
    }

    private static Intent attach(Activity detail, int choice) {
        click(detail.findViewById(R.id.ivAttachment));
        // Opens the attachment sheet and picks gallery or camera. The returned intent was started
        // for a result, so the test can feed a result back to it.
        click(shown((InteractionDetailActivity) detail, "exampleBottomSheet").getView().findViewById(choice));
        return shadowOf(detail).getNextStartedActivityForResult().intent;
    }

    private void locationOn() {
        // Only enables the provider; no fix exists until onLocationChanged is called.
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    private static Location fix(double lat, double lng) {
        Location location = new Location("fused");
        location.setLatitude(lat);
        location.setLongitude(lng);
        return location;
    }

    private static void ok() {
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok));
    }

    private RecyclerView rows() {
        return list.findViewById(R.id.list_service);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    private static String text(View parent, int id) {
        return text(parent.findViewById(id));
    }

    private static String header(int count, String status) {
        // Builds the list header from the count, the status and the current month's short name in
        // the default locale. header(2, "is Open") gives "2 Request is Open  for " followed by
        // that name, with two spaces before "for".
        return count + " Request " + status + "  for " + new SimpleDateFormat("MMM").format(new Date());
    }

    private static String today() {
        // Stored and sent dates are compared in the yyyy-MM-dd form.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** The request as the server now holds it, asked for with the user's headers. */
    private JsonObject serverRow(String interId) throws Exception {
        User user = new LocalStorage(app).getUserDetails();
        // Sends the stored user's username, password and mpid, with channel 101, as request
        // headers.
        HttpURLConnection c = (HttpURLConnection) new URL(serverUrl() + "api/Process/RequestForGetServiceRequestDataJson").openConnection();
        c.setRequestProperty("username", user.getUserName());
        c.setRequestProperty("password", user.getPassword());
        c.setRequestProperty("mpid", user.getMpId());
        c.setRequestProperty("ChannelID", "101");
        JsonObject reply = new Gson().fromJson(new InputStreamReader(c.getInputStream()), JsonObject.class);
        // The reply's ServiceRequest array is searched by InterID.
        for (JsonElement row : reply.getAsJsonArray("ServiceRequest")) {
            if (interId.equals(row.getAsJsonObject().get("InterID").getAsString())) return row.getAsJsonObject();
        }
        throw new AssertionError("server has no " + interId);
    }

    private DBHelper db() {
        // A new helper is made on each call for channel 101 and user asha, so each read sees what
        // the app last wrote.
        return new DBHelper(app, "101", "asha");
    }
}
