/*
 * Activity that lists the user's favourite agenda sessions. onCreate wires the RecyclerView to a
 * FavAgendaAdapter backed by agendaList, then requests the favourites once. On status "1" the
 * returned items are appended to that same list and the adapter redraws. Any other status swaps
 * the list for the empty layout.
 */
package com.prinotix.banner;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.prinotix.R;
import com.prinotix.datatypes.PrefConstants;
import com.prinotix.network_manager.RetrofitApiManager;
import com.prinotix.network_manager.RetrofitApiServices;
import com.prinotix.network_manager.entities.getFavAgenda.GetFavAgenda;
import com.prinotix.network_manager.entities.getFavAgenda.GetFavAgendaDatas;
import com.prinotix.utils.PrefManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AgendaFav extends AppCompatActivity {

    FavAgendaAdapter agendaAdapter;
    ArrayList<GetFavAgendaDatas> agendaList;
    RecyclerView rv;
    LinearLayout emptyLayout;
    PrefManager prefManager;

    /**
     * Must run before getAllFavAgenda: the request reads prefManager, and the callback uses rv,
     * emptyLayout, agendaList and agendaAdapter.
     */
    private void initialise() {
        rv = (RecyclerView) findViewById(R.id.favagenda_rv);
        agendaList = new ArrayList<>();
        // The adapter holds this same list instance, so a later addAll followed by
        // notifyDataSetChanged is enough to show new rows.
        agendaAdapter = new FavAgendaAdapter(AgendaFav.this,agendaList);
        emptyLayout = (LinearLayout) findViewById(R.id.favagenda_empty);
        prefManager = new PrefManager(this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setLayoutManager(mLayoutManager);
        rv.setAdapter(agendaAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getSupportActionBar must return an action bar here, so the activity's theme has to
        // provide one.
        getSupportActionBar().hide();
        setContentView(R.layout.activity_agenda_fav);
        initialise();

        getAllFavAgenda();
    }

    private void getAllFavAgenda() {
        RetrofitApiServices apiService = RetrofitApiManager.getClient().create(RetrofitApiServices.class);
        // The user id comes from PrefManager and is "" when none is stored.
        Call<GetFavAgenda> call = apiService.getAllFavAgenda("YOUR_API_KEY", prefManager.getString(PrefConstants.USERID, ""),"27564");
        call.enqueue(new Callback<GetFavAgenda>() {
            @Override
            public void onResponse(Call<GetFavAgenda> call, Response<GetFavAgenda> response) {
                // Any status other than "1" shows the empty layout. On network failure, or an
                // error status with no body, both views keep their layout defaults.
                if (response.body() == null) {
                    return;
                }
                if (response.body().getStatus().equals("1")) {

                    Log.d("agendamsg", "message: " + response.body().getData().size());
                    // Appends rather than replaces; since the request runs once per onCreate, each
                    // activity instance fills the list once. Status "1" with an empty data list
                    // still shows the empty RecyclerView rather than emptyLayout.
                    agendaList.addAll(response.body().getData());
                    rv.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    agendaAdapter.notifyDataSetChanged();

                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                    rv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<GetFavAgenda> call, Throwable t) {

            }
        });
    }
}
