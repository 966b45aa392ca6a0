/*
 * Lists favourited agenda items, showing each row's time, date, name and description. Tapping a
 * row's delete control sends a remove request through Retrofit and drops the row from the list at
 * once, without waiting for the server. The list is the caller's own instance, so removals also
 * change it. The server's answer only decides whether a "Deleted" toast appears.
 */
package com.prinotix.banner;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prinotix.R;
import com.prinotix.datatypes.PrefConstants;
import com.prinotix.network_manager.RetrofitApiManager;
import com.prinotix.network_manager.RetrofitApiServices;
import com.prinotix.network_manager.entities.chat_user.SendChat;
import com.prinotix.network_manager.entities.getFavAgenda.GetFavAgendaDatas;
import com.prinotix.utils.PrefManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FavAgendaAdapter  extends RecyclerView.Adapter<FavAgendaAdapter.MyViewHolder> {
    Context context;
    /**
     * Held by reference. Removing an item here also removes it from the list the caller passed in.
     */
    ArrayList<GetFavAgendaDatas> al;
    PrefManager prefManager;

    public FavAgendaAdapter(Context context, ArrayList<GetFavAgendaDatas> al) {
        this.context = context;
        this.al = al;
        prefManager = new PrefManager(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot set to false gives the row the parent's layout
        // params. RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.favagenda_fav,parent,false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // obj is final so the click listener removes the item that was bound here, and its id is
        // read when the click happens.
        final GetFavAgendaDatas obj = al.get(position);
        holder.time.setText(obj.getAgendaTime());
        holder.date.setText(obj.getAgendaDate());
        holder.title.setText(obj.getName());
        holder.desc.setText(obj.getAbout());
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Local removal does not depend on the request's outcome. A failed request still
                // leaves the item gone from the screen.
                removeAgenda(obj.getId());
                al.remove(position);
                // Rebinding every row gives each delete listener the position its row has after
                // the removal.
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return al.size();
    }

    private void removeAgenda(String agendaId)
    {
        RetrofitApiServices apiService =
                RetrofitApiManager.getClient().create(RetrofitApiServices.class);

        // Apart from agendaId, the arguments are fixed values or the stored user id, which is ""
        // when none is saved.
        Call<SendChat> call = apiService.removeFavAgenda("YOUR_APP_ID",  prefManager.getString(PrefConstants.USERID, ""),"27564",agendaId);

        call.enqueue(new Callback<SendChat>() {
            @Override
            public void onResponse(Call<SendChat> call, Response<SendChat> response) {
                // Only status "1" gives feedback; other statuses, an error status with no body
                // and network failures are silent.
                if(response.body() != null && response.body().getStatus().equals("1"))
                {
                    Toast.makeText(context,"Deleted",Toast.LENGTH_SHORT).show();
                }

                //no ops
            }

            @Override
            public void onFailure(Call<SendChat> call, Throwable t) {
                //no ops
            }
        });
    }

    /**
     * Each holder finds its views once, so rebinding a recycled row only sets text and the
     * listener.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView time,date,title,desc;
        LinearLayout delete;
        public MyViewHolder(View v) {
            super(v);
            time = (TextView)v.findViewById(R.id.fav_time);
            date = (TextView)v.findViewById(R.id.fav_date);
            title = (TextView)v.findViewById(R.id.fav_title);
            desc = (TextView)v.findViewById(R.id.fav_desc);
            delete = (LinearLayout) v.findViewById(R.id.fav_delete);
        }
    }

}
