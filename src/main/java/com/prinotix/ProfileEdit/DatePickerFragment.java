package com.prinotix.ProfileEdit;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Date picker dialog opened on the "year", "month" and "day" arguments; the chosen date goes to
 * the listener given by setCallBack.
 */
public class DatePickerFragment extends DialogFragment {
    DatePickerDialog.OnDateSetListener ondateSet;

    public void setCallBack(DatePickerDialog.OnDateSetListener ondate) {
        ondateSet = ondate;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        return new DatePickerDialog(getActivity(), ondateSet, args.getInt("year"), args.getInt("month"), args.getInt("day"));
    }
}
