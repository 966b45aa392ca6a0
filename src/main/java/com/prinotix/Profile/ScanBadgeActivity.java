/*
 * Shows the current user's badge collection in a list and lets the user add a badge by scanning a
 * code. On start it fetches the collection. The scan button opens QRScanner for a result, and the
 * returned text goes to the server through addBadge, which reloads the whole collection through
 * getAllbadges when the badge is accepted. The badge list is shared with the adapter, so each
 * reload clears and refills that same list. Three layouts stand for the screen state: loading,
 * loaded and empty. Each reply or failure of the collection request leaves only one of them
 * visible.
 */
package com.prinotix.Profile;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.prinotix.R;
import com.prinotix.adapter.ScanBadgeAdapter;
import com.prinotix.datatypes.PrefConstants;
import com.prinotix.network_manager.RetrofitApiManager;
import com.prinotix.network_manager.RetrofitApiServices;
import com.prinotix.network_manager.entities.chat_user.SendChat;
import com.prinotix.network_manager.entities.getMyBadge.GetBadgeCollection;
import com.prinotix.network_manager.entities.getMyBadge.GetBadgeCollectionData;
import com.prinotix.utils.PrefManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScanBadgeActivity extends AppCompatActivity implements View.OnClickListener {
    RecyclerView rv;
    PrefManager prefManager;
    ArrayList<GetBadgeCollectionData> badgeList;
    ProgressDialog progressDialog;
    FloatingActionButton scanFab;
    ScanBadgeAdapter scanBadgeAdapter;
    LinearLayout loadingLayout, loadedLayout, emptyLayout, backBtn;
    /**
     * Request code that links the scanner's result back to onActivityResult; results with any
     * other request code are ignored there.
     */
    private final int INTENT_SCAN = 463;

    /**
     * Must run after setContentView, since every view lookup here searches the inflated layout.
     * The adapter is built over badgeList itself, so later changes to that list appear after
     * notifyDataSetChanged without a new adapter.
     */
    private void initialise() {
        prefManager = new PrefManager(this);
        rv = (RecyclerView) findViewById(R.id.scanBadge_recyclerview);
        badgeList = new ArrayList<>();
        backBtn = (LinearLayout) findViewById(R.id.scannedBadge_backbutton);
        backBtn.setOnClickListener(this);
        progressDialog = new ProgressDialog(this);

        loadingLayout = (LinearLayout) findViewById(R.id.scannedbadge_loader);
        loadedLayout = (LinearLayout) findViewById(R.id.scannedBadge_cardlist);
        emptyLayout = (LinearLayout) findViewById(R.id.scannedBadgeEmpty);

        scanBadgeAdapter = new ScanBadgeAdapter(ScanBadgeActivity.this, badgeList, ScanBadgeActivity.this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setLayoutManager(mLayoutManager);
        rv.setAdapter(scanBadgeAdapter);

        scanFab = (FloatingActionButton) findViewById(R.id.scan_fab);
        scanFab.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_scan_badge);
        initialise();
        // Nothing else updates the three layouts until this request's callback runs.
        getAllbadges();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a finished scan started from the scan button is handled; a cancelled scan, or any
        // other result code, does nothing. The scanned text is read from the "result" extra.
        if (requestCode == INTENT_SCAN) {
            if (resultCode == RESULT_OK) {
                String scannedCodeResult = data.getStringExtra("result");
                addBadge(scannedCodeResult);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity because the scan button and the back layout share this one
        // listener.
        if (v == scanFab) {
            Intent in = new Intent(this, QRScanner.class);
            startActivityForResult(in, INTENT_SCAN);
        } else if (v == backBtn) {
            finish();
        }
    }

    private void addBadge(String badgeId) {
        // A dialog that cannot be cancelled keeps the user from starting another scan while the
        // server checks the code; both callbacks dismiss it.
        progressDialog.setMessage("Checking the Badge..");
        progressDialog.setCancelable(false);
        progressDialog.show();
        RetrofitApiServices apiService =
                RetrofitApiManager.getClient().create(RetrofitApiServices.class);
        // Sends the user id stored in preferences, or an empty string if none is stored, together
        // with the scanned code; only the reply's status is used.
        Call<SendChat> call = apiService.addBadgeByCode("YOUR_API_KEY", prefManager.getString(PrefConstants.USERID, ""), "27564", badgeId);
        call.enqueue(new Callback<SendChat>() {
            @Override
            public void onResponse(Call<SendChat> call, Response<SendChat> response) {
                progressDialog.dismiss();
                // Status "1" means the badge was accepted. The whole collection is then fetched
                // again instead of appending a single row. An error status has no body.
                if (response.body() == null) {
                    Toast.makeText(ScanBadgeActivity.this, "Something went wrong !", Toast.LENGTH_SHORT).show();
                } else if (response.body().getStatus().equals("1")) {
                    getAllbadges();
                } else {
                    Toast.makeText(ScanBadgeActivity.this, "Invalid Badge", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SendChat> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(ScanBadgeActivity.this, "Something went wrong !", Toast.LENGTH_SHORT).show();

            }
        });
    }

    private void getAllbadges() {
        RetrofitApiServices apiService =
                RetrofitApiManager.getClient().create(RetrofitApiServices.class);
        // Uses the same user id and fixed arguments as addBadge; the reply's status decides
        // between the list and the empty view.
        Call<GetBadgeCollection> call = apiService.getBadgeCollection("YOUR_API_KEY", prefManager.getString(PrefConstants.USERID, ""), "27564");
        call.enqueue(new Callback<GetBadgeCollection>() {
            @Override
            public void onResponse(Call<GetBadgeCollection> call, Response<GetBadgeCollection> response) {
                // The list is cleared before any branch, so a failed or non-matching reply also
                // leaves the shared list empty.
                badgeList.clear();
                if (response.body() == null) {
                    // An error status has no body: shown as a failure.
                    onFailure(call, new Throwable("HTTP " + response.code()));
                } else if (response.body().getStatus().equals("1")) {
                    badgeList.addAll(response.body().getData());
                    scanBadgeAdapter.notifyDataSetChanged();
                    emptyLayout.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.GONE);
                    loadedLayout.setVisibility(View.VISIBLE);
                } else {
                    // Any status other than "1" counts as an empty collection, not an error, so no
                    // toast is shown.
                    emptyLayout.setVisibility(View.VISIBLE);
                    loadingLayout.setVisibility(View.GONE);
                    loadedLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<GetBadgeCollection> call, Throwable t) {
                // Reached both on a network failure and, through the branch above, on a reply
                // without a body.
                emptyLayout.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
                loadedLayout.setVisibility(View.GONE);
                Toast.makeText(ScanBadgeActivity.this, "Something went wrong !", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
