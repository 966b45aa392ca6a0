/*
 * Edits two tag lists, interests and skills, each capped at ten entries, and saves them as
 * comma-joined strings. initialise reads the stored strings and sets up two horizontal grids whose
 * adapters read selected_interest_list and selected_skill_list directly. onCreate then splits the
 * stored strings into those lists and wires up autocomplete fields and add buttons that insert new
 * tags at the front. Each row's remove button deletes its entry. Save joins both lists and sends
 * them through Retrofit; only a successful HTTP reply writes the joined strings back to
 * preferences and closes the screen.
 */
package com.prinotix.ProfileEdit;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prinotix.R;
import com.prinotix.datatypes.PrefConstants;
import com.prinotix.network_manager.RetrofitApiManager;
import com.prinotix.network_manager.RetrofitApiServices;
import com.prinotix.network_manager.entities.update_user.UpdateUserEntity;
import com.prinotix.utils.PrefManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileEdit3 extends AppCompatActivity {
    LinearLayout backbtn;
    InterestAdapter ma_interest;
    SkillAdapter ma_skills;
    Button save;
    ImageView add_interest,add_skills;
    RecyclerView rv_interest,rv_skills;
    /**
     * These two lists feed both the grids and the save request. The adapters keep no copy, so
     * replacing a list field is enough for its grid to show the new list on the next layout or
     * refresh.
     */
    ArrayList<String> selected_interest_list,selected_skill_list;
    PrefManager mprefManager;
    ProgressDialog progressDialog;
    /**
     * Both start as the stored strings and are overwritten by the save click. The response
     * callback stores these fields, not the request arguments.
     */
    String TInterest,TSkills;
    ArrayList<String> suggestion_list,suggestion_skill_list;
    ArrayAdapter<String> interest_search_adapter,skill_search_adapter;

    public void initialise(){
        mprefManager = new PrefManager(this);
        progressDialog =  new ProgressDialog(this);

        TInterest = mprefManager.getString(PrefConstants.INTERESTS,"");
        TSkills = mprefManager.getString(PrefConstants.SKILLS,"");

        backbtn = (LinearLayout) findViewById(R.id.editprofile3_backbtn);
        save = (Button) findViewById(R.id.profile3_save);
        add_interest = (ImageView) findViewById(R.id.add_interest_btn);
        selected_interest_list = new ArrayList<>();
        rv_interest = (RecyclerView) findViewById(R.id.profileedit_interest_rv);
        // The adapter is attached while the list is still empty. onCreate may later swap in the
        // loaded list, and because the adapter reads the field, it shows that list when the view
        // lays out.
        ma_interest = new InterestAdapter();
        // In HORIZONTAL orientation the span count of 4 means four rows, with the tags scrolling
        // sideways in columns of four.
        StaggeredGridLayoutManager gaggeredGridLayoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.HORIZONTAL);
        rv_interest.setLayoutManager(gaggeredGridLayoutManager);
        rv_interest.setAdapter(ma_interest);

        add_skills = (ImageView) findViewById(R.id.add_skill_btn);
        selected_skill_list = new ArrayList<>();
        rv_skills = (RecyclerView) findViewById(R.id.profileedit_skill_rv);
        ma_skills = new SkillAdapter();
        StaggeredGridLayoutManager gaggeredGridLayoutManager1 = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.HORIZONTAL);
        rv_skills.setLayoutManager(gaggeredGridLayoutManager1);
        rv_skills.setAdapter(ma_skills);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        overridePendingTransition(R.anim.fadein,R.anim.fadeout);
        setContentView(R.layout.activity_profile_edit3);

        // Must run first, because it creates the preferences, the lists and the adapters that the
        // rest of onCreate fills and that every listener below uses.
        initialise();

        // Only interest_list and skill_list reach the autocomplete adapters below; each is a
        // growable copy of its string-array resource.
        List<String> interest_list = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.interestTagsList)));
        suggestion_list = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.interestTagsList)));
        suggestion_skill_list = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.interestTagsList)));
        Collections.sort(suggestion_list, String.CASE_INSENSITIVE_ORDER);

        final List<String> skill_list = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.skillTagsList)));
        suggestion_list = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.skillTagsList)));
        suggestion_skill_list = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.skillTagsList)));
        Collections.sort(suggestion_list, String.CASE_INSENSITIVE_ORDER);

        if(!TInterest.equals("") && !TInterest.equals(null)){
            // The split drops spaces around commas, so "Music , Art,Chess" becomes Music, Art and
            // Chess. The result is wrapped in an ArrayList because Arrays.asList is fixed-size and
            // the add and remove handlers change these lists. An empty stored string keeps the
            // empty list from initialise.
            selected_interest_list = new ArrayList<String>(Arrays.asList(TInterest.split("\\s*,\\s*")));
        }

        if(!TSkills.equals("") && !TSkills.equals(null)){
            selected_skill_list = new ArrayList<String>(Arrays.asList(TSkills.split("\\s*,\\s*")));
        }

        final AutoCompleteTextView interestSearch = (AutoCompleteTextView) findViewById(R.id.input_search);
        interest_search_adapter = new ArrayAdapter<>(this,android.R.layout.simple_list_item_1,interest_list);
        interestSearch.setAdapter(interest_search_adapter);

        final AutoCompleteTextView skillSearch = (AutoCompleteTextView) findViewById(R.id.input_search_skills);
        skill_search_adapter = new ArrayAdapter<>(this,android.R.layout.simple_list_item_1,skill_list);
        skillSearch.setAdapter(skill_search_adapter);

        skillSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Takes the tag from the adapter item at the tapped position in the filtered
                // dropdown, not from the text field, and then clears the field.
                String skill = skill_search_adapter.getItem(position);
                skillSearch.setText("");

                if(!skill.equals("") && !skill.equals(null)){
                    // The size check caps the list at ten. contains is exact and case-sensitive,
                    // so "Art" and "art" are both accepted, and a new tag goes to index 0 so the
                    // newest shows first.
                    if(selected_skill_list.size()<10){
                        if(!selected_skill_list.contains(skill)){
                            selected_skill_list.add(0, skill);
                            ma_skills.notifyDataSetChanged();
                            Toast.makeText(ProfileEdit3.this,skill+" Added",Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(ProfileEdit3.this,"Item Already added",Toast.LENGTH_LONG).show();
                        }
                    }else{
                        Toast.makeText(ProfileEdit3.this,"Maximum 10 Interest can be added",Toast.LENGTH_LONG).show();
                    }
                }else{
                    Toast.makeText(ProfileEdit3.this,"Type Interest",Toast.LENGTH_LONG).show();
                }
            }
        });

        interestSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the field, which holds the chosen suggestion after the tap, trims it and
                // clears it. Unlike the skill path, a successful add shows no toast.
                String interest = interestSearch.getText().toString().trim();
                interestSearch.setText("");

                if(!interest.equals("") && !interest.equals(null)){
                    if(selected_interest_list.size()<10){
                        if(!selected_interest_list.contains(interest)){
                            selected_interest_list.add(0, interest);
                            ma_interest.notifyDataSetChanged();
                        }else{
                            Toast.makeText(ProfileEdit3.this,"Item Already added",Toast.LENGTH_LONG).show();
                        }
                    }else{
                        Toast.makeText(ProfileEdit3.this,"Maximum 10 Interest can be added",Toast.LENGTH_LONG).show();
                    }
                }else{
                    Toast.makeText(ProfileEdit3.this,"Type Hobbies",Toast.LENGTH_LONG).show();
                }
            }
        });

        add_interest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Also accepts typed text that is not in the suggestion list. Because of the trim,
                // input made only of spaces becomes "" and is rejected.
                String interest = interestSearch.getText().toString().trim();
                interestSearch.setText("");

                if(!interest.equals("") && !interest.equals(null)){
                    if(selected_interest_list.size()<10){
                        if(!selected_interest_list.contains(interest)){
                            selected_interest_list.add(0, interest);
                            ma_interest.notifyDataSetChanged();
                        }else{
                            Toast.makeText(ProfileEdit3.this,"Item Already added",Toast.LENGTH_LONG).show();
                        }
                    }else{
                        Toast.makeText(ProfileEdit3.this,"Maximum 10 Interest can be added",Toast.LENGTH_LONG).show();
                    }
                }else{
                    Toast.makeText(ProfileEdit3.this,"Type Interest",Toast.LENGTH_LONG).show();
                }
            }
        });

        add_skills.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follows the same rules as the interest button, but on the skill list and its
                // adapter.
                String skill = skillSearch.getText().toString().trim();
                skillSearch.setText("");
                if(!skill.equals("") && !skill.equals(null)){
                    if(selected_skill_list.size()<10){
                        if(!selected_skill_list.contains(skill)){
                            selected_skill_list.add(0, skill);
                            ma_skills.notifyDataSetChanged();
                        }else{
                            Toast.makeText(ProfileEdit3.this,"Item Already added",Toast.LENGTH_LONG).show();
                        }
                    }else{
                        Toast.makeText(ProfileEdit3.this,"Maximum 10 Interest can be added",Toast.LENGTH_LONG).show();
                    }
                }else{
                    Toast.makeText(ProfileEdit3.this,"Type Interest",Toast.LENGTH_LONG).show();
                }
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins without spaces: [Chess, Art] gives "Chess,Art" and an empty list gives "",
                // which the split in onCreate reads back. The call takes skills first, then
                // interests.
                TInterest = TextUtils.join(",", selected_interest_list);
                TSkills = TextUtils.join(",",selected_skill_list);
                updateHobbiesSkills(TSkills,TInterest);
            }
        });

        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void updateHobbiesSkills(String skills,String hobbies) {
        progressDialog.setMessage("Updating Profile...");
        progressDialog.setCancelable(true);
        // Shown before the asynchronous call and dismissed in both callbacks. Because it is
        // cancelable, back can hide it while the request keeps running.
        progressDialog.show();

        // A service proxy is created from the shared client on every save.
        RetrofitApiServices apiService = RetrofitApiManager.getClient().create(RetrofitApiServices.class);

        Call<UpdateUserEntity> call = apiService.updateSkillsHobbies("YOUR_API_KEY",mprefManager.getString(PrefConstants.USERID,""),skills,hobbies,"1");

        // enqueue runs the request off the main thread. On Android, Retrofit delivers these
        // callbacks on the main thread, so they may touch the dialog, show toasts and call finish.
        call.enqueue(new Callback<UpdateUserEntity>() {
            @Override
            public void onResponse(Call<UpdateUserEntity> call, Response<UpdateUserEntity> response) {
                // Runs for any HTTP reply. An error status is reported like a failure; otherwise
                // the body is not read, and the joined strings from the save click are stored
                // locally.
                progressDialog.dismiss();
                if (!response.isSuccessful()) {
                    Toast.makeText(ProfileEdit3.this,"Something went wrong, Please try again later",Toast.LENGTH_SHORT).show();
                    return;
                }
                mprefManager.setString(PrefConstants.SKILLS,TSkills);
                mprefManager.setString(PrefConstants.INTERESTS,TInterest);
                Toast.makeText(ProfileEdit3.this,"Profile Updated",Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onFailure(Call<UpdateUserEntity> call, Throwable t) {
                // Log error here since request failed
                Log.d("errors",""+t.getMessage());
                progressDialog.dismiss();
                Toast.makeText(ProfileEdit3.this,"Something went wrong, Please try again later",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows selected_skill_list as removable rows in the same row layout that InterestAdapter
     * uses. As an inner class it reaches the activity's list fields, getLayoutInflater and
     * ma_skills.
     */
    private class SkillAdapter extends RecyclerView.Adapter<SkillAdapter.ViewHolder> {

        public SkillAdapter(){

        }

        public  class ViewHolder extends RecyclerView.ViewHolder{
            TextView interest_tv;
            LinearLayout interest_remove;
            public ViewHolder(View v) {
                super(v);
                interest_tv = (TextView) v.findViewById(R.id.profile_edit_interest_tv);
                interest_remove = (LinearLayout) v.findViewById(R.id.profileedit_interst_remove_btn);
            }
        }

        @Override
        public SkillAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // create a new view
            View v = getLayoutInflater().inflate(R.layout.profileedit_interest_row, parent, false);
            ViewHolder vh = new ViewHolder(v);
            return vh;

        }

        @Override
        public void onBindViewHolder(SkillAdapter.ViewHolder holder, final int position) {

            final String skill_text = selected_skill_list.get(position);

            holder.interest_tv.setText(skill_text);
            holder.interest_remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selected_skill_list.remove(position);
                    ma_skills.notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reads the live field, so the count follows any edit or replacement of the list.
            return selected_skill_list.size();
        }
    }

    /**
     * Works like SkillAdapter but is bound to selected_interest_list and refreshes through
     * ma_interest.
     */
    private class InterestAdapter extends RecyclerView.Adapter<InterestAdapter.ViewHolder> {

        public InterestAdapter(){

        }

        public  class ViewHolder extends RecyclerView.ViewHolder{
            TextView interest_tv;
            LinearLayout interest_remove;
            public ViewHolder(View v) {
                super(v);
                interest_tv = (TextView) v.findViewById(R.id.profile_edit_interest_tv);
                interest_remove = (LinearLayout) v.findViewById(R.id.profileedit_interst_remove_btn);
            }
        }

        @Override
        public InterestAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // create a new view
            View v = getLayoutInflater().inflate(R.layout.profileedit_interest_row, parent, false);
            ViewHolder vh = new ViewHolder(v);
            return vh;

        }

        @Override
        public void onBindViewHolder(InterestAdapter.ViewHolder holder, final int position) {

            final String interest_text = selected_interest_list.get(position);

            holder.interest_tv.setText(interest_text);
            holder.interest_remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selected_interest_list.remove(position);
                    ma_interest.notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Like the skill count, this reads the current field, so it reflects the list loaded
            // in onCreate as well as later adds and removals.
            return selected_interest_list.size();
        }
    }
}
