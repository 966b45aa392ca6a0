/*
 * Builds answer widgets at runtime for each question, choosing them by the question's type string,
 * and writes input back with setAnswer as the user types or chooses. Dropdown, radio and checkbox
 * choices come from splitting the question's data string on commas. Phone questions inflate a
 * country-code layout and store the picker's code directly followed by the typed number. The
 * edttext, spinner and phone-string fields are shared by all rows and overwritten on every bind.
 * Each listener instead reads the widgets and question object created in its own bind. A type
 * matching none of the six strings leaves the answer area empty.
 */
package com.prinotix.bookingTicket;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.prinotix.R;
import com.prinotix.network_manager.entities.get_SingleEvent.TicketdataUsersQuestions;
import com.hbb20.CountryCodePicker;

import java.util.ArrayList;
import java.util.List;

public class UserDetailsQuestionAdapter extends RecyclerView.Adapter<UserDetailsQuestionAdapter.MyViewHolder> {
    Context context;
    List<TicketdataUsersQuestions> questionList;
    /**
     * Compared with String.equals in onBindViewHolder, so a question's type must match one of
     * these exactly, including case.
     */
    String ACTION_DROPDOWN = "dropdown";
    String ACTION_TEXT = "text";
    String ACTION_RADIO = "radio";
    String ACTION_CHECKBOX = "checkbox";
    String ACTION_PHONE = "phone";
    String ACTION_EMAIL = "email";
    int TEXT_ID = 567;
    int DROPDOWN_ID = 456;
    int RADIO_ID = 876;
    int CHECKBOX_ID = 943;
    /**
     * Hold only the most recently built text or dropdown widget; no listener reads these fields.
     */
    EditText edttext;
    Spinner spinner;
    /**
     * These are adapter fields that every phone question writes; each question's answer is built
     * from its own picker and number field.
     */
    String selectedCountryCode;
    String selectedMobileNumber, mobilewithCountryCode;

    /**
     * Both phone strings start empty; each phone bind then overwrites selectedCountryCode with the
     * picker's default code.
     */
    public UserDetailsQuestionAdapter(Context context, List<TicketdataUsersQuestions> list) {
        this.questionList = list;
        this.context = context;
        selectedCountryCode = "";
        selectedMobileNumber = "";
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView question;
        LinearLayout answerType;
        ViewGroup validationForms;// has similar feature to linear layout

        public MyViewHolder(View view) {
            super(view);
            question = (TextView) view.findViewById(R.id.question_text_question);
            answerType = (LinearLayout) view.findViewById(R.id.question_text_answer);
            // Uses the same view id as answerType, so phone widgets added here land in the
            // container that removeAllViews clears on rebind.
            validationForms = (ViewGroup) view.findViewById(R.id.question_text_answer);
        }
    }


    @Override
    public UserDetailsQuestionAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_user_info_question, parent, false);
        return new UserDetailsQuestionAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final UserDetailsQuestionAdapter.MyViewHolder holder, int position) {
        // Captured as final so every listener created below writes to this position's question
        // object.
        final   TicketdataUsersQuestions obj = questionList.get(position);

        holder.question.setText(obj.getQuestion());
        // A recycled holder still holds the widgets of the question it showed before.
        holder.answerType.removeAllViews();
        // A question whose getType returns null throws NullPointerException here, since equals is
        // called on the type.
        if (obj.getType().equals(ACTION_TEXT)) {
            edttext = new EditText(context);
            edttext.setMaxLines(1);
            edttext.setHint("" + obj.getQuestion());

            edttext.setHintTextColor(Color.parseColor("#d1dde0"));

            holder.answerType.addView(edttext);
            edttext.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Stores the whole current text on each change, so typing "Al" sets the answer
                    // to "A" and then to "Al".
                    obj.setAnswer("" + charSequence);
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        } else if (obj.getType().equals(ACTION_DROPDOWN)) {
            // A data string "S,M,L" gives the choices "S", "M" and "L"; spaces are kept, so "S, M"
            // gives " M".
            final String[] choiceItems = obj.getData().split(",");
            ArrayList<String> spinnerArray = new ArrayList<>();
            for (int i = 0; i < choiceItems.length; i++) {
                spinnerArray.add("" + choiceItems[i]);
            }
            spinner = new Spinner(context);
            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(context,
                    android.R.layout.simple_spinner_dropdown_item, spinnerArray);
            spinner.setAdapter(spinnerArrayAdapter);
            holder.answerType.addView(spinner);

            // An Android Spinner normally reports its initial selection once laid out, so the
            // first choice becomes the answer even if the user never opens the list.
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // The spinner index lines up with choiceItems, because spinnerArray was filled
                    // in the same order.
                    obj.setAnswer(choiceItems[i]);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

        } else if (obj.getType().equals(ACTION_RADIO)) {
            RadioGroup rg = new RadioGroup(context); //create the RadioGroup
            rg.setOrientation(RadioGroup.VERTICAL);
            final String[] choiceItems = obj.getData().split(",");
            // create the RadioButtons
            RadioButton[] rb = new RadioButton[choiceItems.length];
            for (int index = 0; index < choiceItems.length; index++) {
                rb[index] = new RadioButton(context);
                rb[index].setText(choiceItems[index]);
                // Each button's id is its choice index, so the checkedId passed to the group
                // listener indexes choiceItems directly; with data "Yes,No", checking No gives id
                // 1 and the answer "No".
                rb[index].setId(index);
                rg.addView(rb[index]);
            }
            holder.answerType.addView(rg);

            rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    obj.setAnswer(choiceItems[checkedId]);
                }
            });
        } else if (obj.getType().equals(ACTION_CHECKBOX)) {
            // Created on each bind, so the selection starts empty whenever the row is rebuilt.
            final ArrayList<String> checkboxSelected = new ArrayList<>();
            String[] choiceItems = obj.getData().split(",");
            CheckBox[] cb = new CheckBox[choiceItems.length];
            for (int index = 0; index < choiceItems.length; index++) {
                cb[index] = new CheckBox(context);
                cb[index].setText("" + choiceItems[index]);
                holder.answerType.addView(cb[index]);
                cb[index].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Toggles by whether the label is already in the list, so the list keeps
                        // click order: checking B then A stores "B,A", and then unchecking B
                        // stores "A".
                        if (checkboxSelected.contains(buttonView.getText())) {
                            checkboxSelected.remove("" + buttonView.getText());
                        } else {
                            checkboxSelected.add("" + buttonView.getText());
                        }
                        String finalCheckBoxvalue = TextUtils.join(",", checkboxSelected);
                        obj.setAnswer(finalCheckBoxvalue);
                    }
                });
            }
        } else if (obj.getType().equals(ACTION_PHONE)) {
            // Inflated against the answer container so it gets that container's layout params, but
            // not attached until the listeners are set.
            final View view = LayoutInflater.from(context).inflate(R.layout.countrycodelayout, holder.validationForms, false);
            final EditText countryPhone = (EditText) view.findViewById(R.id.countrycode_mobile);
            final CountryCodePicker countryCodePicker = (CountryCodePicker) view.findViewById(R.id.contrycode_code);
            // The picker starts with its default code, so a number typed before any country change
            // still gets a prefix.
            selectedCountryCode = countryCodePicker.getDefaultCountryCode();
            countryPhone.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    selectedMobileNumber = "" + s;
                    // Concatenates with no separator, so if the picker reports "44" and the number
                    // is "7700", the answer is "447700".
                    obj.setAnswer(countryCodePicker.getSelectedCountryCode() + selectedMobileNumber);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            countryCodePicker.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
                @Override
                public void onCountrySelected() {
                    // This first write is replaced at once by the write below, which stores the
                    // new code followed by the current number text.
                    obj.setAnswer(countryCodePicker.getSelectedCountryCode());
                    // Later keystrokes read the new code from this question's picker.
                    selectedCountryCode = countryCodePicker.getSelectedCountryCode();
                    obj.setAnswer(selectedCountryCode + countryPhone.getText());
                }
            });
            holder.validationForms.addView(view);
        } else if (obj.getType().equals(ACTION_EMAIL)) {
            edttext = new EditText(context);
            edttext.setMaxLines(1);
            // The answer is the raw typed text; no email format is checked here.
            edttext.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            edttext.setHint("" + obj.getQuestion());
            edttext.setHintTextColor(Color.parseColor("#d1dde0"));
            holder.answerType.addView(edttext);
            edttext.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    obj.setAnswer("" + charSequence);
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }
    }

    /**
     * Returns the raw question as Object, so callers must cast it to TicketdataUsersQuestions.
     */
    public Object getItem(int position) {
        return questionList.get(position);
    }

    @Override
    public int getItemCount() {
        return questionList.size();
    }

}
