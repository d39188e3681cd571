/*
 * Shows either an 11-item pre checklist or a 15-item post checklist for one document, chosen by
 * the IsPre intent extra, and returns the result to the calling activity. onCreate reads the user
 * and channel from LocalStorage and builds the DBHelper. It then runs initViews, processIntent and
 * createEvents in that order, because the later two use the views bound first. When a DocID is
 * supplied, saved rows fill the boxes' labels and ticks. A save button turns the visible boxes
 * into ServiceRequestFiles rows, replaces that type's stored rows in one transaction and returns
 * an int array of ticks.
 */
package com.albevel.expandservice.activities.interaction;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.albevel.expandservice.R;
import com.albevel.expandservice.db.DBHelper;
import com.albevel.expandservice.model.ServiceRequestFiles;
import com.albevel.expandservice.model.login.User;
import com.albevel.expandservice.utility.LocalStorage;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;

import java.util.ArrayList;

public class ChecklistActivity extends AppCompatActivity {


    //Controls
    private MaterialCheckBox cbPre1, cbPre2, cbPre3, cbPre4, cbPre5, cbPre6, cbPre7, cbPre8, cbPre9, cbPre10, cbPre11;
    private MaterialCheckBox cbPost1, cbPost2, cbPost3, cbPost4, cbPost5, cbPost6, cbPost7, cbPost8, cbPost9, cbPost10, cbPost11, cbPost12, cbPost13, cbPost14, cbPost15;
    private MaterialButton btnPreChkLstSave, btnPostChkLstSave;
    private ScrollView scrollv, scrollvPost;

    //Variables
    private String isPre = "";
    /**
     * Sized to the 11 pre and 15 post checkboxes. collectCheckedStatus writes index i for box i+1,
     * so adding a box means enlarging the matching array too.
     */
    private int[] preChecked = new int[11], postChecked = new int[15];

    private DBHelper helper = null;
    private LocalStorage storage = null;
    private User user = null;
    private String[] channels = null;
    /**
     * DocID stays null and InterID stays empty unless the intent carries DocID. Once processIntent
     * runs, typeIndex is "1" for pre or "2" for post, replacing the "0" default.
     */
    private String DocID = null, InterID = "", typeIndex = "0";
    /**
     * Shared by loadData, which fills it from the database, and collectCheckedStatus, which
     * replaces it with a fresh list before addChecklistValues writes it out.
     */
    private ArrayList<ServiceRequestFiles> files = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checklist);
        storage = new LocalStorage(this);
        user = storage.getUserDetails();
        channels = storage.getChannelDetails();
        // channels[0] and the user name select what DBHelper works on, and channels[1] becomes the
        // toolbar subtitle, so getChannelDetails must return at least two entries.
        helper = new DBHelper(this, channels[0], user.getUserName());
        // Starts as an empty list, so files is never null even if no DocID is given.
        files = new ArrayList<ServiceRequestFiles>();

        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("Check-List");
            toolbar.setSubtitle(channels[1]);
            // setSupportActionBar must run before getSupportActionBar, or the latter would not
            // return this toolbar's action bar.
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Views must be bound before processIntent, which hides one scroll view and may fill the
        // checkboxes, and before createEvents attaches the save handlers.
        initViews();
        processIntent();
        createEvents();
    }

    @Override
    public void onBackPressed() {
        // Leaving without saving reports RESULT_CANCELED with an empty Intent, the same as the Up
        // arrow below.
        Intent output = new Intent();
        setResult(RESULT_CANCELED, output);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the Up arrow enabled in onCreate, and it cancels exactly like the
        // back button.
        if (item.getItemId() == android.R.id.home) {
            Intent output = new Intent();
            setResult(RESULT_CANCELED, output);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //<editor-fold defaultstate="collapsed" desc="Methods">
    private void initViews() {

        // Pre and post checkboxes are bound by number, and that number is the row position used by
        // loadData and collectCheckedStatus.
        scrollv = findViewById(R.id.scrollv);
        scrollvPost = findViewById(R.id.scrollvPost);
        btnPreChkLstSave = findViewById(R.id.btn_save);
        btnPostChkLstSave = findViewById(R.id.btn_postsave);
        //<editor-fold defaultstate="collapsed" desc="Pre Checklist">
        cbPre1 = findViewById(R.id.cbPre1);
        cbPre2 = findViewById(R.id.cbPre2);
        cbPre3 = findViewById(R.id.cbPre3);
        cbPre4 = findViewById(R.id.cbPre4);
        cbPre5 = findViewById(R.id.cbPre5);
        cbPre6 = findViewById(R.id.cbPre6);
        cbPre7 = findViewById(R.id.cbPre7);
        cbPre8 = findViewById(R.id.cbPre8);
        cbPre9 = findViewById(R.id.cbPre9);
        cbPre10 = findViewById(R.id.cbPre10);
        cbPre11 = findViewById(R.id.cbPre11);
        //</editor-fold>

        //<editor-fold defaultstate="collapsed" desc="Post Checklist">
        cbPost1 = findViewById(R.id.cbPost1);
        cbPost2 = findViewById(R.id.cbPost2);
        cbPost3 = findViewById(R.id.cbPost3);
        cbPost4 = findViewById(R.id.cbPost4);
        cbPost5 = findViewById(R.id.cbPost5);
        cbPost6 = findViewById(R.id.cbPost6);
        cbPost7 = findViewById(R.id.cbPost7);
        cbPost8 = findViewById(R.id.cbPost8);
        cbPost9 = findViewById(R.id.cbPost9);
        cbPost10 = findViewById(R.id.cbPost10);
        cbPost11 = findViewById(R.id.cbPost11);
        cbPost12 = findViewById(R.id.cbPost12);
        cbPost13 = findViewById(R.id.cbPost13);
        cbPost14 = findViewById(R.id.cbPost14);
        cbPost15 = findViewById(R.id.cbPost15);
        //</editor-fold>
    }

    private void processIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // The IsPre extra is required, because equals is called on it directly. "1" shows the
            // pre list as type "1", and any other value shows the post list as type "2".
            isPre = getIntent().getStringExtra("IsPre");
            if (isPre.equals("1")) {
                typeIndex = "1";
                scrollv.setVisibility(View.VISIBLE);
                scrollvPost.setVisibility(View.GONE);
            } else {
                typeIndex = "2";
                scrollv.setVisibility(View.GONE);
                scrollvPost.setVisibility(View.VISIBLE);
            }

            // Without DocID nothing is loaded, so the boxes keep what the layout defines and rows
            // built later carry a null DocID.
            if (intent.hasExtra("DocID")) {
                DocID = intent.getStringExtra("DocID");
                InterID = intent.getStringExtra("InterID");
                loadData(DocID, typeIndex);
            }
        }
    }


    /**
     * Both handlers follow the same order: rebuild files from the visible boxes, store them, then
     * finish. The result is RESULT_OK only if addChecklistValues reported a full save and
     * RESULT_CANCELED otherwise, and the tick array is returned either way.
     */
    private void createEvents() {
        btnPreChkLstSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // collectCheckedStatus must come first, because addChecklistValues writes whatever is
                // in files.
                collectCheckedStatus(true);
                // "1" here must match the type code used in collectCheckedStatus(true), so the right
                // rows are cleared and the pre flag is set.
                boolean isSaved = addChecklistValues("1");
                Intent returnIntent = new Intent();
                // The 11-int array goes back under PreCheckList even when the save failed, so a
                // caller should check the result code before trusting it.
                returnIntent.putExtra("PreCheckList", preChecked);
                setResult(isSaved ? RESULT_OK : RESULT_CANCELED, returnIntent);
                finish();
            }
        });

        btnPostChkLstSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectCheckedStatus(false);
                boolean isSaved = addChecklistValues("2");
                Intent returnIntent = new Intent();
                // The post handler returns its 15-int array under PostCheckList, and its type code
                // "2" matches the one set by collectCheckedStatus(false).
                returnIntent.putExtra("PostCheckList", postChecked);
                setResult(isSaved ? RESULT_OK : RESULT_CANCELED, returnIntent);
                finish();
            }
        });
    }


    /**
     * Rebuilds files from scratch, one row per box of the chosen list, in box order. Each row gets
     * DocID, the box's current text as its label, "1" or "0" for its tick, and type "1" or "2".
     * Rows loaded by loadData are dropped, so what is stored is exactly what is on screen. The
     * boolean parameter shadows the String field isPre. Example: with only cbPre1 and cbPre3
     * ticked, preChecked becomes {1,0,1,0,0,0,0,0,0,0,0}.
     */
    private void collectCheckedStatus(boolean isPre) {
        ServiceRequestFiles file;
        files = new ArrayList<ServiceRequestFiles>();
        if (isPre) {
            file = new ServiceRequestFiles(DocID, cbPre1.getText().toString(), cbPre1.isChecked() ? "1" : "0", "1", "", "");
            files.add(file);

            file = new ServiceRequestFiles(DocID, cbPre2.getText().toString(), cbPre2.isChecked() ? "1" : "0", "1", "", "");
            files.add(file);

            file = new ServiceRequestFiles(DocID, cbPre3.getText().toString(), cbPre3.isChecked() ? "1" : "0", "1", "", "");
            files.add(file);

            file = new ServiceRequestFiles(DocID, cbPre4.getText().toString(), cbPre4.isChecked() ? "1" : "0", "1", "", "");
            files.add(file);

            file = new ServiceRequestFiles(DocID, cbPre5.getText().toString(), cbPre5.isChecked() ? "1" : "0", "1", "", "");
            files.add(file);

            file = new ServiceRequestFiles(DocID, cbPre6.getText().toString(), cbPre6.isChecked() ? "1" : "0", "1", "", "");
            files.add(file);

            file = new ServiceRequestFiles(DocID, cbPre7.getText().toString(), cbPre7.isChecked() ? "1" : "0", "1", "", "");
            files.add(file);

            file = new ServiceRequestFiles(DocID, cbPre8.getText().toString(), cbPre8.isChecked() ? "1" : "0", "1", "", "");
            files.add(file);

            file = new ServiceRequestFiles(DocID, cbPre9.getText().toString(), cbPre9.isChecked() ? "1" : "0", "1", "", "");
            files.add(file);

            file = new ServiceRequestFiles(DocID, cbPre10.getText().toString(), cbPre10.isChecked() ? "1" : "0", "1", "", "");
            files.add(file);

            file = new ServiceRequestFiles(DocID, cbPre11.getText().toString(), cbPre11.isChecked() ? "1" : "0", "1", "", "");
            files.add(file);
        } else {
            file = new ServiceRequestFiles(DocID, cbPost1.getText().toString(), cbPost1.isChecked() ? "1" : "0", "2", "", "");
            files.add(file);

            file = new ServiceRequestFiles(DocID, cbPost2.getText().toString(), cbPost2.isChecked() ? "1" : "0", "2", "", "");
            files.add(file);

            file = new ServiceRequestFiles(DocID, cbPost3.getText().toString(), cbPost3.isChecked() ? "1" : "0", "2", "", "");
            files.add(file);

            file = new ServiceRequestFiles(DocID, cbPost4.getText().toString(), cbPost4.isChecked() ? "1" : "0", "2", "", "");
            files.add(file);

            file = new ServiceRequestFiles(DocID, cbPost5.getText().toString(), cbPost5.isChecked() ? "1" : "0", "2", "", "");
            files.add(file);

            file = new ServiceRequestFiles(DocID, cbPost6.getText().toString(), cbPost6.isChecked() ? "1" : "0", "2", "", "");
            files.add(file);

            file = new ServiceRequestFiles(DocID, cbPost7.getText().toString(), cbPost7.isChecked() ? "1" : "0", "2", "", "");
            files.add(file);

            file = new ServiceRequestFiles(DocID, cbPost8.getText().toString(), cbPost8.isChecked() ? "1" : "0", "2", "", "");
            files.add(file);

            file = new ServiceRequestFiles(DocID, cbPost9.getText().toString(), cbPost9.isChecked() ? "1" : "0", "2", "", "");
            files.add(file);

            file = new ServiceRequestFiles(DocID, cbPost10.getText().toString(), cbPost10.isChecked() ? "1" : "0", "2", "", "");
            files.add(file);

            file = new ServiceRequestFiles(DocID, cbPost11.getText().toString(), cbPost11.isChecked() ? "1" : "0", "2", "", "");
            files.add(file);

            file = new ServiceRequestFiles(DocID, cbPost12.getText().toString(), cbPost12.isChecked() ? "1" : "0", "2", "", "");
            files.add(file);

            file = new ServiceRequestFiles(DocID, cbPost13.getText().toString(), cbPost13.isChecked() ? "1" : "0", "2", "", "");
            files.add(file);

            file = new ServiceRequestFiles(DocID, cbPost14.getText().toString(), cbPost14.isChecked() ? "1" : "0", "2", "", "");
            files.add(file);

            file = new ServiceRequestFiles(DocID, cbPost15.getText().toString(), cbPost15.isChecked() ? "1" : "0", "2", "", "");
            files.add(file);
        }
        // The returned array holds 1 for each ticked box, in the same order.
        for (int i = 0; i < files.size(); i++)
            (isPre ? preChecked : postChecked)[i] = files.get(i).getCheckedStatus().equals("1") ? 1 : 0;
    }

    /**
     * Reads the stored rows for DocID and type, passing null as the third argument, and copies row
     * i's label and tick onto box i+1. A null or empty result leaves the boxes untouched. A
     * non-empty result must hold at least 11 rows for pre or 15 for post, because each index is
     * read without a size check and a shorter list throws IndexOutOfBoundsException. Any extra
     * rows are ignored.
     */
    private void loadData(String DocID, String typeIndex) {
        files = helper.getServiceRequestFiles(DocID, typeIndex, null);
        if (files != null && files.size() > 0) {
            if (typeIndex.equals("1")) {
                cbPre1.setText(files.get(0).getCheckBoxLable());
                // A box is ticked only when the stored status is exactly "1"; any other value
                // leaves it unticked.
                cbPre1.setChecked(files.get(0).getCheckedStatus().equals("1"));

                cbPre2.setText(files.get(1).getCheckBoxLable());
                cbPre2.setChecked(files.get(1).getCheckedStatus().equals("1"));

                cbPre3.setText(files.get(2).getCheckBoxLable());
                cbPre3.setChecked(files.get(2).getCheckedStatus().equals("1"));

                cbPre4.setText(files.get(3).getCheckBoxLable());
                cbPre4.setChecked(files.get(3).getCheckedStatus().equals("1"));

                cbPre5.setText(files.get(4).getCheckBoxLable());
                cbPre5.setChecked(files.get(4).getCheckedStatus().equals("1"));

                cbPre6.setText(files.get(5).getCheckBoxLable());
                cbPre6.setChecked(files.get(5).getCheckedStatus().equals("1"));

                cbPre7.setText(files.get(6).getCheckBoxLable());
                cbPre7.setChecked(files.get(6).getCheckedStatus().equals("1"));

                cbPre8.setText(files.get(7).getCheckBoxLable());
                cbPre8.setChecked(files.get(7).getCheckedStatus().equals("1"));

                cbPre9.setText(files.get(8).getCheckBoxLable());
                cbPre9.setChecked(files.get(8).getCheckedStatus().equals("1"));

                cbPre10.setText(files.get(9).getCheckBoxLable());
                cbPre10.setChecked(files.get(9).getCheckedStatus().equals("1"));

                cbPre11.setText(files.get(10).getCheckBoxLable());
                cbPre11.setChecked(files.get(10).getCheckedStatus().equals("1"));

            } else {
                cbPost1.setText(files.get(0).getCheckBoxLable());
                cbPost1.setChecked(files.get(0).getCheckedStatus().equals("1"));

                cbPost2.setText(files.get(1).getCheckBoxLable());
                cbPost2.setChecked(files.get(1).getCheckedStatus().equals("1"));

                cbPost3.setText(files.get(2).getCheckBoxLable());
                cbPost3.setChecked(files.get(2).getCheckedStatus().equals("1"));

                cbPost4.setText(files.get(3).getCheckBoxLable());
                cbPost4.setChecked(files.get(3).getCheckedStatus().equals("1"));

                cbPost5.setText(files.get(4).getCheckBoxLable());
                cbPost5.setChecked(files.get(4).getCheckedStatus().equals("1"));

                cbPost6.setText(files.get(5).getCheckBoxLable());
                cbPost6.setChecked(files.get(5).getCheckedStatus().equals("1"));

                cbPost7.setText(files.get(6).getCheckBoxLable());
                cbPost7.setChecked(files.get(6).getCheckedStatus().equals("1"));

                cbPost8.setText(files.get(7).getCheckBoxLable());
                cbPost8.setChecked(files.get(7).getCheckedStatus().equals("1"));

                cbPost9.setText(files.get(8).getCheckBoxLable());
                cbPost9.setChecked(files.get(8).getCheckedStatus().equals("1"));

                cbPost10.setText(files.get(9).getCheckBoxLable());
                cbPost10.setChecked(files.get(9).getCheckedStatus().equals("1"));

                cbPost11.setText(files.get(10).getCheckBoxLable());
                cbPost11.setChecked(files.get(10).getCheckedStatus().equals("1"));

                cbPost12.setText(files.get(11).getCheckBoxLable());
                cbPost12.setChecked(files.get(11).getCheckedStatus().equals("1"));

                cbPost13.setText(files.get(12).getCheckBoxLable());
                cbPost13.setChecked(files.get(12).getCheckedStatus().equals("1"));

                cbPost14.setText(files.get(13).getCheckBoxLable());
                cbPost14.setChecked(files.get(13).getCheckedStatus().equals("1"));

                cbPost15.setText(files.get(14).getCheckBoxLable());
                cbPost15.setChecked(files.get(14).getCheckedStatus().equals("1"));
            }
        }
    }


    /**
     * Replaces the stored rows of one checklist type in a single transaction. Afterwards it marks
     * the interaction InterID as pre- or post-checked, and returns whether all of it was stored.
     */
    private boolean addChecklistValues(String typeIndex) {
        // Stays false unless the commit branch is reached, so an exception or a failed insert
        // reports the save as not done.
        boolean isSaved = false;
        int iCount = 0;
        SQLiteDatabase db = helper.openWritableConn();
        try {
            // Because the transaction starts here, the delete and all the inserts below either
            // commit together or are rolled back together.
            db.beginTransaction();
            // Deleting this type's rows for DocID first makes a save replace the previous set
            // instead of adding duplicates. The delete is undone if the transaction is not marked
            // successful.
            helper.truncateServiceRequestFiles(db, typeIndex, DocID);
            for (ServiceRequestFiles file : files) {
                // A failed insert only leaves iCount short, and the loop goes on, so every row is
                // attempted before the commit decision. The "0" argument is passed through as is.
                if (helper.insertServiceRequestFiles(db, file, "0")) {
                    iCount += 1;
                }
            }

            // Commit only when every row was inserted
            if (files.size() == iCount) {
                // Example: 11 pre rows with one failed insert give iCount 10, so nothing below
                // runs, endTransaction rolls back the delete as well, and the method returns
                // false. An empty files list gives 0 == 0, so the delete and the flag are
                // committed.
                if (typeIndex.equals("1")) {
                    // The interaction flag is written inside the same transaction, so it is stored
                    // only together with the rows.
                    helper.updatePreChecked(db, 1, InterID);
                } else if (typeIndex.equals("2")) {
                    helper.updatePostChecked(db, 1, InterID);
                }
                db.setTransactionSuccessful();
                isSaved = true;
            }
        } catch (Exception ex) {
            // Any exception from the helper calls is shown as a short toast with its message and
            // leaves isSaved false, so the transaction is rolled back.
            Toast.makeText(getApplicationContext(), "addChecklistValues: " + ex.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached. closeConn then
            // runs whichever way the try block ended.
            db.endTransaction();
            helper.closeConn();
        }
        return isSaved;
    }
    //</editor-fold>
}
