// Stand-in for the com.hbb20 country code picker (served only for AndroidX): shows the selected phone code,
// India's 91 by default, and lets the user pick another from a list, telling its listener.
package com.hbb20;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CountryCodePicker extends RelativeLayout {
    private static final String DEFAULT_CODE = "91";
    /**
     * Only ten countries here, where the hbb20 library offers the full country list.
     */
    private static final String[][] COUNTRIES = {
            {"91", "India"}, {"1", "United States"}, {"44", "United Kingdom"}, {"61", "Australia"},
            {"65", "Singapore"}, {"971", "United Arab Emirates"}, {"49", "Germany"}, {"33", "France"},
            {"81", "Japan"}, {"86", "China"}};
    private final TextView codeView;
    private String selectedCode = DEFAULT_CODE;
    private OnCountryChangeListener listener;

    public CountryCodePicker(Context context) {
        this(context, null);
    }

    public CountryCodePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * XML attributes are passed up but never read, so a default country set in a layout is
     * ignored, unlike in the library.
     */
    public CountryCodePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        codeView = new TextView(context);
        codeView.setText("+" + selectedCode);
        addView(codeView);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showList();
            }
        });
    }

    private void showList() {
        String[] items = new String[COUNTRIES.length];
        for (int i = 0; i < COUNTRIES.length; i++) {
            items[i] = COUNTRIES[i][1] + " (+" + COUNTRIES[i][0] + ")";
        }
        new AlertDialog.Builder(getContext()).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                select(COUNTRIES[which][0]);
                if (listener != null) {
                    listener.onCountrySelected();
                }
            }
        }).show();
    }

    private void select(String code) {
        selectedCode = code;
        codeView.setText("+" + code);
    }

    public String getSelectedCountryCode() {
        return selectedCode;
    }

    public String getDefaultCountryCode() {
        return DEFAULT_CODE;
    }

    public void setCountryForPhoneCode(int code) {
        select(String.valueOf(code));
    }

    public void setOnCountryChangeListener(OnCountryChangeListener listener) {
        this.listener = listener;
    }

    public interface OnCountryChangeListener {
        void onCountrySelected();
    }
}
