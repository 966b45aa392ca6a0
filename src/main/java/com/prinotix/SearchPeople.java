/*
 * Each text change shows or hides the clear button and, at two characters or more, calls
 * searchPeople. searchPeople switches the screen to its loading state and asks the Retrofit
 * service for people matching the keyword near the stored coordinates, within Attendees.EVENT_ID.
 * The reply refills the shared list al, which MyAdapter reads for its rows, and picks either the
 * results or the empty layout. Replies for a keyword no longer in the box are ignored, so a slow
 * answer to an earlier keyword does not replace the list. Tapping a row opens ProfileSlider for
 * that single user id.
 */
package com.prinotix;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinotix.ProfileSlider.ProfileSlider;
import com.prinotix.banner.Attendees;
import com.prinotix.datatypes.PrefConstants;
import com.prinotix.network_manager.RetrofitApiManager;
import com.prinotix.network_manager.RetrofitApiServices;
import com.prinotix.network_manager.entities.peopleAroundNew.PeopleAroundEntity;
import com.prinotix.network_manager.entities.peopleAroundNew.PeopleAroundNewDatas;
import com.prinotix.utils.PrefManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Searches the attendees of the event shown in Attendees by name, as SearchEvents searches events:
 * two typed characters start a search; a row opens that person's profile.
 */
public class SearchPeople extends AppCompatActivity implements View.OnClickListener {

    LinearLayout search_clear, backbutton_click;
    LinearLayout search_result_layout, search_loading_layout, search_empty_layout;
    EditText search_box;
    RecyclerView rv;
    /**
     * Backing list of MyAdapter, refilled in place on each accepted reply before the adapter is
     * notified.
     */
    ArrayList<PeopleAroundNewDatas> al;
    MyAdapter ma;
    PrefManager mprefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_search_people);
        mprefManager = new PrefManager(this);
        search_clear = (LinearLayout) findViewById(R.id.search_people_search_clear);
        search_result_layout = (LinearLayout) findViewById(R.id.search_people_recycleview_layout);
        search_loading_layout = (LinearLayout) findViewById(R.id.search_people_loading_layout);
        search_empty_layout = (LinearLayout) findViewById(R.id.search_people_empty_layout);
        search_box = (EditText) findViewById(R.id.search_people_search_box);
        backbutton_click = (LinearLayout) findViewById(R.id.search_people_backBtn);
        al = new ArrayList<>();
        rv = (RecyclerView) findViewById(R.id.search_people_recycleView);
        ma = new MyAdapter();
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(ma);

        search_box.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button appears with the first character, and a search waits for the
                // second: "a" only shows the button, "an" also searches.
                search_clear.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
                // Shortening the text below two characters starts no search and leaves the last
                // results on screen.
                if (s.length() >= 2) {
                    searchPeople(s.toString());
                }
            }
        });
        backbutton_click.setOnClickListener(this);
        search_clear.setOnClickListener(this);
    }

    private void searchPeople(final String keyword) {
        // Only the loading layout shows while a request is out; each keystroke past two characters
        // sends a new request.
        search_empty_layout.setVisibility(View.GONE);
        search_loading_layout.setVisibility(View.VISIBLE);
        search_result_layout.setVisibility(View.GONE);
        RetrofitApiServices apiService = RetrofitApiManager.getClient().create(RetrofitApiServices.class);
        // EVENT_ID is turned into a string by concatenation, and missing coordinates go as empty
        // strings.
        Call<PeopleAroundEntity> call = apiService.searchPeopleAround("YOUR_API_KEY", mprefManager.getString(PrefConstants.USERID, ""), "1",
                mprefManager.getString(PrefConstants.LATITUDE, ""), mprefManager.getString(PrefConstants.LONGITUDE, ""), keyword, "" + Attendees.EVENT_ID);
        call.enqueue(new Callback<PeopleAroundEntity>() {
            @Override
            public void onResponse(Call<PeopleAroundEntity> call, Response<PeopleAroundEntity> response) {
                // Answers to an older keyword are dropped.
                if (!keyword.equals(search_box.getText().toString())) {
                    return;
                }
                // The list is cleared even when the body or its data is null, so such a reply
                // shows the empty layout rather than old rows.
                al.clear();
                if (response.body() != null && response.body().getData() != null) {
                    al.addAll(response.body().getData());
                }
                ma.notifyDataSetChanged();
                search_loading_layout.setVisibility(View.GONE);
                // The empty and results layouts are shown one at a time, chosen from the new list
                // size.
                search_empty_layout.setVisibility(al.size() == 0 ? View.VISIBLE : View.GONE);
                search_result_layout.setVisibility(al.size() == 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onFailure(Call<PeopleAroundEntity> call, Throwable t) {
                // A failure shows the empty layout; the results layout stays hidden from the
                // loading state set in searchPeople.
                search_loading_layout.setVisibility(View.GONE);
                search_empty_layout.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == backbutton_click) {
            finish();
        } else if (v == search_clear) {
            // Setting empty text fires onTextChanged with length 0, which hides the clear button
            // and sends no search.
            search_box.setText("");
        }
    }

    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView name, designation;
            LinearLayout click;

            public ViewHolder(View v) {
                super(v);
                name = (TextView) v.findViewById(R.id.search_people_row_name);
                designation = (TextView) v.findViewById(R.id.search_people_row_designation);
                click = (LinearLayout) v.findViewById(R.id.search_people_row_click_layout);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(getLayoutInflater().inflate(R.layout.search_people_row, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The person is captured per bind, so the click opens the profile now shown in this
            // recycled row.
            final PeopleAroundNewDatas person = al.get(position);
            holder.name.setText(person.getName());
            // A designation D and company C show as "D, C"; a null value is printed as "null".
            holder.designation.setText(person.getDesignation() + ", " + person.getCompany());
            holder.click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(SearchPeople.this, ProfileSlider.class);
                    // Passing userId makes ProfileSlider show only this person instead of the
                    // nearby list.
                    in.putExtra("userId", person.getUserId());
                    startActivity(in);
                }
            });
        }

        @Override
        public int getItemCount() {
            return al.size();
        }
    }
}
