package com.albevel.expandservice.activities.uservisit;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.albevel.expandservice.R;
import com.albevel.expandservice.common.Constants;

/**
 * Visit log host: starts with VisitLogsFragment; VisitDetailsFragment opens in the same
 * container. Up goes back a fragment, or closes the screen when there is none.
 */
public class UserVisitActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_visit);
        setSupportActionBar(findViewById(R.id.toolbar));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.layout_container, new VisitLogsFragment(), Constants.FragmentTag.VISIT_LOG)
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
