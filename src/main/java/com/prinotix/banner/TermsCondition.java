/*
 * Shows an event's terms and conditions as HTML. onCreateView binds the text view and reads the
 * arguments, then takes the tc field from the first data entry of the tab given by "tabPosition"
 * in the serialized event under "tabListResponseBundle".
 */
package com.prinotix.banner;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinotix.R;
import com.prinotix.network_manager.entities.get_single_event_new.GetSingleEventNew;
import com.prinotix.utils.QuicksandFontBold;

public class TermsCondition extends Fragment {

    QuicksandFontBold terms_text;

    GetSingleEventNew getSingleEventNew;
    Bundle responseBundle;

    private void initialise(View v) {
        getSingleEventNew = new GetSingleEventNew();
        terms_text = (QuicksandFontBold)v.findViewById(R.id.terms_text);
        // Makes links in the HTML terms text tappable.
        terms_text.setMovementMethod(LinkMovementMethod.getInstance());
        responseBundle = getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_terms_condition, container, false);
        initialise(v);
        getTermsAndConditions();
        return v;
    }

    private void getTermsAndConditions() {
        // The arguments must hold the event, and the tab index must be within the tab list, or the
        // lookups below throw.
        getSingleEventNew = (GetSingleEventNew) responseBundle.getSerializable("tabListResponseBundle");
        Log.d("atteneesPos","val :"+ getSingleEventNew.getMessage().getTabData().size());
        int TAB_POSITION = responseBundle.getInt("tabPosition");
        terms_text.setText(Html.fromHtml(getSingleEventNew.getMessage().getTabData().get(TAB_POSITION).getData().get(0).getTc()));
    }
}
