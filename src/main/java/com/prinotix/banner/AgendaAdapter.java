/*
 * Binds a day's agenda sessions into rows showing time, HTML details, speaker and an optional
 * location. Tapping a row opens AgendaViewDialog, and a heart button toggles the session as a
 * favourite. A toggle first flips the flag on the row's AgendaDatum and on the matching entry in
 * PreEventTabs.getSingleEventNew, found through Agenta.TAB_POSITION, Agenta.DATE_POSITION and the
 * row's index in dayList. It then redraws and sends the change to the server. A successful add
 * stores the returned fav id on the row and schedules a local alarm under it, and a successful
 * remove cancels the alarm under the row's fav id.
 */
package com.prinotix.banner;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.prinotix.PreEvent.PreEventTabs;
import com.prinotix.R;
import com.prinotix.datatypes.PrefConstants;
import com.prinotix.fragments.AgendaViewDialog;
import com.prinotix.network_manager.RetrofitApiManager;
import com.prinotix.network_manager.RetrofitApiServices;
import com.prinotix.network_manager.entities.addFav.GetAddAgendaFav;
import com.prinotix.network_manager.entities.chat_user.SendChat;
import com.prinotix.network_manager.entities.get_single_event_new.AgendaDatum;
import com.prinotix.utils.AlarmManagerNotification;
import com.prinotix.utils.PrefManager;
import com.prinotix.utils.QuicksandFontBold;
import com.prinotix.utils.QuicksandFontRegular;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AgendaAdapter extends RecyclerView.Adapter<AgendaAdapter.MyViewHolder> {

    /**
     * Must be an AppCompatActivity: the row click casts it to reach the support fragment manager
     * for the dialog.
     */
    Context context;
    /**
     * Rows actually shown; adapter positions index this list, while dayList gives the index into
     * the shared event data.
     */
    ArrayList<AgendaDatum> agendaList;
    /**
     * The shown day's sessions before any filter, kept by Agenta; a row's place in the day is its
     * index here.
     */
    ArrayList<AgendaDatum> dayList;
    PrefManager prefManager;
    /**
     * Assigned anew inside each successful network callback just before use, so it holds no state
     * between calls.
     */
    AlarmManagerNotification alarmManagerNotification;

    public AgendaAdapter(Context _context, ArrayList<AgendaDatum> _agendaList, ArrayList<AgendaDatum> _dayList) {
        this.context = _context;
        this.agendaList = _agendaList;
        this.dayList = _dayList;
        prefManager = new PrefManager(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.agenta_recycle_view, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        final AgendaDatum obj = agendaList.get(position);
        String time = obj.getAgendaTime();
        String details = obj.getAboutAgenda();
        String speaker = obj.getSpeakerName();
        // Appending "" makes a String even when getLocation returns null, so the equals check
        // below cannot throw; only an exactly empty location hides the location row.
        String location = obj.getLocation() + "";

        holder.tv_time.setText(time);
        holder.tv_details.setText(Html.fromHtml(details));
        holder.tv_speaker.setText(speaker);


        if (!location.equals("")) {
            holder.locationLayout.setVisibility(View.VISIBLE);
            holder.location.setText(location);
        } else {
            holder.locationLayout.setVisibility(View.GONE);
        }

        holder.agendaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AgendaViewDialog dialog = new AgendaViewDialog();
                Bundle b = new Bundle();
                // The whole session goes to the dialog as a Serializable under the key
                // "speakerData".
                b.putSerializable("speakerData", obj);
                dialog.setArguments(b);
                dialog.setCancelable(true);
                // The tag "f" is the same for every row, and each tap shows a new dialog instance.
                dialog.show(((AppCompatActivity) context)
                        .getSupportFragmentManager(), "f");
            }
        });

        Log.d("favz:", "value adapter:" + obj.getIsFav());


        // Any isFav value other than "1", such as "0", counts as not a favourite; each branch
        // installs the listener for the opposite action.
        if (obj.getIsFav().equals("1")) {

            holder.favBtn.setImageResource(R.drawable.fav_fill);
            holder.favBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The row flag is flipped before the request. The next line needs obj to be in
                    // dayList: indexOf compares by equals and gives -1 otherwise, and get(-1)
                    // throws after obj has already changed.
                    obj.setIsFav("0");
                    // keep the shared event data in sync with this row
                    AgendaDatum temp_agenda = PreEventTabs.getSingleEventNew.getMessage().getTabData().get(Agenta.TAB_POSITION).getData().get(Agenta.DATE_POSITION).getData().get(dayList.indexOf(obj));
                    temp_agenda.setIsFav("0");
                    // notifyDataSetChanged rebinds every row, so this row now takes the add branch
                    // and its listener; the image set next gives feedback without waiting for the
                    // rebind.
                    notifyDataSetChanged();
                    holder.favBtn.setImageResource(R.drawable.fav_empty);
                    // Sends the row's fav id, the same id its alarm was scheduled under when it
                    // was added.
                    removeAgenda(obj.getFavId());
                }
            });


        } else {

            holder.favBtn.setImageResource(R.drawable.fav_empty);
            holder.favBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Mirrors the remove path: the row, the shared event data and the redraw all
                    // change before the server call.
                    obj.setIsFav("1");
                    // keep the shared event data in sync with this row
                    AgendaDatum temp_agenda = PreEventTabs.getSingleEventNew.getMessage().getTabData().get(Agenta.TAB_POSITION).getData().get(Agenta.DATE_POSITION).getData().get(dayList.indexOf(obj));
                    temp_agenda.setIsFav("1");

                    notifyDataSetChanged();
                    holder.favBtn.setImageResource(R.drawable.fav_fill);
                    // getSort is sent as the fullDate argument, and obj itself is passed so the
                    // callback can store the new fav id on it.
                    addtoFavorite(obj.getSort(), obj.getSpeakerName(), obj.getAboutAgenda(), obj.getAgendaTime(), obj.getAgendaData(), obj.getLocation(),obj.getCat(), obj);

                }
            });


        }


    }

    @Override
    public int getItemCount() {
        return agendaList.size();
    }


    /**
     * Looks up the row's views once per inflated row, so binding only sets values and listeners.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        QuicksandFontBold tv_time, location, tv_speaker;
        QuicksandFontRegular tv_details;
        LinearLayout agendaLayout, locationLayout;
        ImageView favBtn;


        public MyViewHolder(View v) {
            super(v);

            tv_time = (QuicksandFontBold) v.findViewById(R.id.agenta_time);
            tv_details = (QuicksandFontRegular) v.findViewById(R.id.agenta_details);
            location = (QuicksandFontBold) v.findViewById(R.id.agenda_location);
            tv_speaker = (QuicksandFontBold) v.findViewById(R.id.agenta_speakername);
            locationLayout = (LinearLayout) v.findViewById(R.id.agenda_locationLayout);
            favBtn = (ImageView) v.findViewById(R.id.agenda_fav);
            // Makes links in the HTML details text tappable.
            tv_details.setMovementMethod(LinkMovementMethod.getInstance());

            agendaLayout = (LinearLayout) v.findViewById(R.id.agenda_dialog_click);

        }
    }


    private void removeAgenda(final String agendaId) {
        RetrofitApiServices apiService = RetrofitApiManager.getClient().create(RetrofitApiServices.class);
        // The user id comes from PrefManager and is "" when none is stored.
        Call<SendChat> call = apiService.removeFavAgenda("YOUR_API_KEY", prefManager.getString(PrefConstants.USERID, ""), "27564", agendaId);
        call.enqueue(new Callback<SendChat>() {
            @Override
            public void onResponse(Call<SendChat> call, Response<SendChat> response) {
                // Only a non-null body with status "1" cancels the alarm; any other status, and
                // onFailure, leave the already-flipped flag and any alarm as they are.
                if (response.body() != null && response.body().getStatus().equals("1")) {

                    Log.d("requestCode", "value: removeAgenda:" + agendaId);
                    alarmManagerNotification = new AlarmManagerNotification(context);
                    // The alarm request code is the fav id parsed as an int, so "42" cancels alarm
                    // 42; a non-numeric id makes parseInt throw NumberFormatException.
                    alarmManagerNotification.cancelAlarm(context, Integer.parseInt(agendaId));


                }
            }

            @Override
            public void onFailure(Call<SendChat> call, Throwable t) {

            }
        });
    }


    /**
     * Adds a favourite on the server. On status "1" it gives the row the returned fav id and
     * schedules an alarm keyed by it, the same id removeAgenda later cancels.
     */
    private void addtoFavorite(String fullDate, String name, String about, String agendaTime, String agenta_Data, String location,String _cat, final AgendaDatum obj) {

        RetrofitApiServices apiService = RetrofitApiManager.getClient().create(RetrofitApiServices.class);
        Call<GetAddAgendaFav> call = apiService.addAgendaFav("YOUR_API_KEY", prefManager.getString(PrefConstants.USERID, ""), "27564", fullDate, name, about, agendaTime, agenta_Data, location,_cat);
        call.enqueue(new Callback<GetAddAgendaFav>() {
            @Override
            public void onResponse(Call<GetAddAgendaFav> call, Response<GetAddAgendaFav> response) {
                if (response.body() != null && response.body().getStatus().equals("1")) {

                    alarmManagerNotification = new AlarmManagerNotification(context);

                    // For example, fav id "42" becomes alarm 42, scheduled with the server's
                    // remaining time; a non-numeric id throws before the id is stored on the row.
                    int favId = Integer.parseInt(response.body().getFavId());
                    // Stored on the row so a later remove sends this id; until this callback runs,
                    // the row keeps whatever fav id it had.
                    obj.setFavId(response.body().getFavId());
                    long remainTime = response.body().getTimeRemain();
                    Log.d("notz  remainingTime", "" + remainTime);
                    Log.d("notz  favId", "" + favId);
                    alarmManagerNotification.setAlarm(context, favId, remainTime);
                    Log.d("favz message:", "value: " + response.body().getData());
                    Toast.makeText(context, "Added to favorite !", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GetAddAgendaFav> call, Throwable t) {

            }
        });
    }

}
