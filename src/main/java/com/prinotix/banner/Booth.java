/*
 * Shows a fixed list of exhibitor booth entries in a vertical RecyclerView. When the view is
 * created, initialise wires the RecyclerView to a BoothAdapter that holds the very ArrayList this
 * fragment fills. addDatas then appends 39 GetBoothDatas records built from string literals and
 * signals one data change. Because the adapter keeps the list by reference, entries added after it
 * was built still reach it through getItemCount and onBindViewHolder. The call order matters:
 * addDatas writes to items and notifies boothAdapter, and both stay null until initialise has run.
 */
package com.prinotix.banner;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinotix.R;
import com.prinotix.network_manager.entities.getBoothDatas.GetBoothDatas;

import java.util.ArrayList;

/**
 * All three fields are set together in initialise on every onCreateView and are null before the
 * first call, so no method here may run earlier.
 */
public class Booth extends Fragment {
    /**
     * Found by the id booth_rv in the inflated fragment_booth layout; if that layout lacks the id,
     * findViewById returns null and the first rv call in initialise throws.
     */
    RecyclerView rv;
    /**
     * Backing list for the adapter; insertion order is display order, so index 0 is the top row.
     */
    ArrayList<GetBoothDatas> items;
    /**
     * Reads items directly, so it must be notified after the list changes.
     */
    BoothAdapter boothAdapter;

    /**
     * Builds a fresh empty list on each call, so when the view is recreated the old rows are
     * dropped and addDatas refills from zero instead of appending a second set of 39.
     */
    private void initialise(View v) {
        rv = (RecyclerView) v.findViewById(R.id.booth_rv);
        items = new ArrayList<GetBoothDatas>();
        // Passes the list itself, not a copy, so later items.add calls are what getItemCount and
        // onBindViewHolder see.
        boothAdapter = new BoothAdapter(getContext(),items);
        // A LinearLayoutManager built from a Context alone lays rows out vertically, one booth per
        // row.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setLayoutManager(mLayoutManager);
        rv.setAdapter(boothAdapter);
    }

    /**
     * Inflates without attaching to container because the fragment manager adds the returned view
     * itself; attaching here as well would try to add it twice.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_booth, container, false);
        initialise(v);
        // Runs after initialise because it needs items and boothAdapter to exist.
        addDatas();
        return v;
    }

    /**
     * Appends the records in written order, obj at index 0 through obj38 at index 38, so the entry
     * built as obj13 is bound at position 13. Every record sets all four fields that
     * onBindViewHolder reads, and each string is stored exactly as written, since nothing here
     * trims or checks it.
     */
    private void addDatas() {
        GetBoothDatas obj = new GetBoothDatas();
        obj.setTitle("Exhibitor Company 00");
        obj.setName("Contact Person 00");
        obj.setEmail("contact00@exhibitor00.example");
        obj.setWebsite("www.exhibitor00.example");
        items.add(obj);
        GetBoothDatas obj1 = new GetBoothDatas();
        obj1.setTitle("Exhibitor Company 01");
        obj1.setName("Contact Person 01");
        obj1.setEmail("contact01@exhibitor01.example");
        obj1.setWebsite("www.exhibitor01.example");
        items.add(obj1);
        GetBoothDatas obj2 = new GetBoothDatas();
        obj2.setTitle("Exhibitor Company 02");
        obj2.setName("Contact Person 02");
        obj2.setEmail("contact02@exhibitor02.example");
        // With a scheme present, the row shows it as part of the text; records with and without a
        // scheme sit side by side in the list.
        obj2.setWebsite("https://www.exhibitor02.example");
        items.add(obj2);
        GetBoothDatas obj3 = new GetBoothDatas();
        obj3.setTitle("Exhibitor Company 03");
        obj3.setName("Contact Person 03");
        obj3.setEmail("contact03@exhibitor03.example");
        obj3.setWebsite("www.exhibitor03.example");
        items.add(obj3);
        GetBoothDatas obj4 = new GetBoothDatas();
        obj4.setTitle("Exhibitor Company 04");
        obj4.setName("Contact Person 04");
        obj4.setEmail("contact04@exhibitor04.example");
        obj4.setWebsite("www.exhibitor04.example");
        items.add(obj4);
        GetBoothDatas obj5 = new GetBoothDatas();
        obj5.setTitle("Exhibitor Company 05");
        obj5.setName("Contact Person 05");
        obj5.setEmail("contact05@exhibitor05.example");
        // The trailing slash is kept in the displayed text.
        obj5.setWebsite("https://exhibitor05.example/");
        items.add(obj5);
        GetBoothDatas obj6 = new GetBoothDatas();
        obj6.setTitle("Exhibitor Company 06");
        obj6.setName("Contact Person 06");
        obj6.setEmail("contact06@exhibitor06.example");
        obj6.setWebsite("www.exhibitor06.example");
        items.add(obj6);
        GetBoothDatas obj7 = new GetBoothDatas();
        obj7.setTitle("Exhibitor Company 07");
        // The name field holds two contacts joined by a slash; there is one name field per record,
        // so both are shown together in the single name TextView.
        obj7.setName("Contact Person 07 / Contact Person 07b");
        obj7.setEmail("contact07@exhibitor07.example");
        obj7.setWebsite("http://exhibitor07.example/");
        items.add(obj7);
        GetBoothDatas obj8 = new GetBoothDatas();
        obj8.setTitle("Exhibitor Company 08");
        obj8.setName("Contact Person 08");
        obj8.setEmail("contact08@exhibitor08.example");
        obj8.setWebsite("www.exhibitor08.example");
        items.add(obj8);
        GetBoothDatas obj9 = new GetBoothDatas();
        obj9.setTitle("Exhibitor Company 09");
        obj9.setName("Contact Person 09");
        obj9.setEmail("contact09@exhibitor09.example");
        obj9.setWebsite("www.exhibitor09.example");
        items.add(obj9);
        GetBoothDatas obj10 = new GetBoothDatas();
        obj10.setTitle("Exhibitor Company 10");
        obj10.setName("Contact Person 10");
        obj10.setEmail("contact10@exhibitor10.example");
        // Two addresses share one website string, separated by a comma and space; the row shows
        // them together as one text in the website TextView.
        obj10.setWebsite("www.exhibitor10.example, www.exhibitor10b.example");
        items.add(obj10);
        GetBoothDatas obj11 = new GetBoothDatas();
        obj11.setTitle("Exhibitor Company 11");
        obj11.setName("Contact Person 11");
        obj11.setEmail("contact11@exhibitor11.example");
        obj11.setWebsite("www.exhibitor11.example");
        items.add(obj11);
        GetBoothDatas obj12 = new GetBoothDatas();
        obj12.setTitle("Exhibitor Company 12");
        obj12.setName("Contact Person 12");
        obj12.setEmail("contact12@exhibitor12.example");
        // Same two-address form as position 10.
        obj12.setWebsite("www.exhibitor12.example, www.exhibitor12b.example");
        items.add(obj12);
        GetBoothDatas obj13 = new GetBoothDatas();
        obj13.setTitle("Exhibitor Company 13");
        obj13.setName("Contact Person 13");
        obj13.setEmail("contact13@exhibitor13.example");
        obj13.setWebsite("www.exhibitor13.example");
        items.add(obj13);
        GetBoothDatas obj14 = new GetBoothDatas();
        obj14.setTitle("Exhibitor Company 14");
        obj14.setName("Contact Person 14");
        obj14.setEmail("contact14@exhibitor14.example");
        obj14.setWebsite("www.exhibitor14.example");
        items.add(obj14);
        GetBoothDatas obj15 = new GetBoothDatas();
        obj15.setTitle("Exhibitor Company 15");
        obj15.setName("Contact Person 15");
        obj15.setEmail("contact15@exhibitor15.example");
        obj15.setWebsite("www.exhibitor15.example");
        items.add(obj15);
        GetBoothDatas obj16 = new GetBoothDatas();
        obj16.setTitle("Exhibitor Company 16");
        obj16.setName("Contact Person 16");
        obj16.setEmail("contact16@exhibitor16.example");
        obj16.setWebsite("www.exhibitor16.example");
        items.add(obj16);
        GetBoothDatas obj17 = new GetBoothDatas();
        obj17.setTitle("Exhibitor Company 17");
        obj17.setName("Contact Person 17");
        obj17.setEmail("contact17@exhibitor17.example");
        obj17.setWebsite("www.exhibitor17b.example");
        items.add(obj17);
        GetBoothDatas obj18 = new GetBoothDatas();
        obj18.setTitle("Exhibitor Company 18");
        obj18.setName("Contact Person 18");
        obj18.setEmail("contact18@exhibitor18.example");
        obj18.setWebsite("http://exhibitor18.example/");
        items.add(obj18);
        GetBoothDatas obj19 = new GetBoothDatas();
        obj19.setTitle("Exhibitor Company 19");
        obj19.setName("Contact Person 19");
        // The email domain here differs from the website; email and website are separate fields
        // and nothing ties one to the other.
        obj19.setEmail("contact19@mail.example");
        obj19.setWebsite("www.exhibitor19.example");
        items.add(obj19);
        GetBoothDatas obj20 = new GetBoothDatas();
        obj20.setTitle("Exhibitor Company 20");
        obj20.setName("Contact Person 20");
        obj20.setEmail("contact20@exhibitor20.example");
        obj20.setWebsite("www.exhibitor20b.example");
        items.add(obj20);
        GetBoothDatas obj21 = new GetBoothDatas();
        obj21.setTitle("Exhibitor Company 21");
        obj21.setName("Contact Person 21");
        obj21.setEmail("contact21@exhibitor21.example");
        obj21.setWebsite("www.exhibitor21.example");
        items.add(obj21);
        GetBoothDatas obj22 = new GetBoothDatas();
        obj22.setTitle("Exhibitor Company 22");
        obj22.setName("Contact Person 22");
        obj22.setEmail("contact22@exhibitor22.example");
        obj22.setWebsite("www.exhibitor22.example");
        items.add(obj22);
        GetBoothDatas obj23 = new GetBoothDatas();
        obj23.setTitle("Exhibitor Company 23");
        obj23.setName("Contact Person 23");
        obj23.setEmail("contact23@mail.example");
        obj23.setWebsite("http://exhibitor23.example/");
        items.add(obj23);
        GetBoothDatas obj24 = new GetBoothDatas();
        obj24.setTitle("Exhibitor Company 24");
        obj24.setName("Contact Person 24");
        obj24.setEmail("contact24@exhibitor24.example");
        obj24.setWebsite("www.exhibitor24.example");
        items.add(obj24);
        GetBoothDatas obj25 = new GetBoothDatas();
        obj25.setTitle("Exhibitor Company 25");
        obj25.setName("Contact Person 25");
        obj25.setEmail("contact25@exhibitor25.example");
        obj25.setWebsite("www.exhibitor25.example");
        items.add(obj25);
        GetBoothDatas obj26 = new GetBoothDatas();
        obj26.setTitle("Exhibitor Company 26");
        obj26.setName("Contact Person 26");
        obj26.setEmail("contact26@exhibitor26.example");
        obj26.setWebsite("exhibitor26.example");
        items.add(obj26);
        GetBoothDatas obj27 = new GetBoothDatas();
        obj27.setTitle("Exhibitor Company 27");
        obj27.setName("Contact Person 27");
        obj27.setEmail("contact27@exhibitor27.example");
        obj27.setWebsite("www.exhibitor27.example");
        items.add(obj27);
        GetBoothDatas obj28 = new GetBoothDatas();
        obj28.setTitle("Exhibitor Company 28");
        obj28.setName("Contact Person 28");
        obj28.setEmail("contact28@mail.example");
        obj28.setWebsite("exhibitor28.example");
        items.add(obj28);
        GetBoothDatas obj29 = new GetBoothDatas();
        obj29.setTitle("Exhibitor Company 29");
        obj29.setName("Contact Person 29");
        obj29.setEmail("contact29@exhibitor29.example");
        obj29.setWebsite("exhibitor29b.example");
        items.add(obj29);
        GetBoothDatas obj30 = new GetBoothDatas();
        obj30.setTitle("Exhibitor Company 30");
        obj30.setName("Contact Person 30");
        obj30.setEmail("contact30@exhibitor30.example");
        // Third record with two comma-separated websites, after positions 10 and 12.
        obj30.setWebsite("www.exhibitor30.example, www.exhibitor30b.example");
        items.add(obj30);
        GetBoothDatas obj31 = new GetBoothDatas();
        obj31.setTitle("Exhibitor Company 31");
        obj31.setName("Contact Person 31");
        obj31.setEmail("contact31@exhibitor31.example");
        obj31.setWebsite("www.exhibitor31.example");
        items.add(obj31);
        GetBoothDatas obj32 = new GetBoothDatas();
        obj32.setTitle("Exhibitor Company 32");
        obj32.setName("Contact Person 32");
        obj32.setEmail("contact32@mail.example");
        obj32.setWebsite("www.exhibitor32.example");
        items.add(obj32);
        GetBoothDatas obj33 = new GetBoothDatas();
        obj33.setTitle("Exhibitor Company 33");
        obj33.setName("Contact Person 33");
        obj33.setEmail("contact33@exhibitor33.example");
        obj33.setWebsite("www.exhibitor33.example");
        items.add(obj33);
        GetBoothDatas obj34 = new GetBoothDatas();
        obj34.setTitle("Exhibitor Company 34");
        obj34.setName("Contact Person 34");
        obj34.setEmail("contact34@exhibitor34.example");
        obj34.setWebsite("www.exhibitor34.example");
        items.add(obj34);
        GetBoothDatas obj35 = new GetBoothDatas();
        obj35.setTitle("Exhibitor Company 35");
        obj35.setName("Contact Person 35");
        obj35.setEmail("contact35@mail.example");
        obj35.setWebsite("www.exhibitor35.example");
        items.add(obj35);
        GetBoothDatas obj36 = new GetBoothDatas();
        obj36.setTitle("Exhibitor Company 36");
        obj36.setName("Contact Person 36");
        obj36.setEmail("contact36@exhibitor36.example");
        obj36.setWebsite("http://www.exhibitor36.example");
        items.add(obj36);
        GetBoothDatas obj37 = new GetBoothDatas();
        obj37.setTitle("Exhibitor Company 37");
        obj37.setName("Contact Person 37");
        obj37.setEmail("contact37@exhibitor37.example");
        obj37.setWebsite("www.exhibitor37.example");
        items.add(obj37);
        // Last record, at index 38; once it is added, items.size() is 39, the count getItemCount
        // returns.
        GetBoothDatas obj38 = new GetBoothDatas();
        obj38.setTitle("Exhibitor Company 38");
        obj38.setName("Contact Person 38");
        obj38.setEmail("contact38@mail.example");
        obj38.setWebsite("www.exhibitor38.example");
        items.add(obj38);
        // One notifyDataSetChanged after all 39 adds, rather than one per add, tells the adapter
        // its whole data set may have changed, so the RecyclerView rebinds every row from the
        // filled list in a single pass.
        boothAdapter.notifyDataSetChanged();
    }
}
