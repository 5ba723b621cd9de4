/*
 * Shows one survey question with an answer button for each choice and reports the tapped answer's
 * index to the host activity. The question row travels as JSON text in the fragment arguments and
 * is parsed again whenever the view is made.
 */
package com.dorvivio.android.font.free.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorvivio.android.font.free.R;
import com.dorvivio.android.font.free.listeners.NavigationSurveyListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One survey page: the row's question and a button for each of its answers.
 */
public class PageFragmentQuestion extends Fragment {
    private static final String ARG_ROW = "row";

    public static PageFragmentQuestion create(JSONObject row) {
        PageFragmentQuestion fragment = new PageFragmentQuestion();
        Bundle args = new Bundle();
        // A Bundle can't hold a JSONObject, so the row is stored as its text; arguments are kept
        // when the fragment is recreated.
        args.putString(ARG_ROW, row.toString());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.fragment_question, container, false);
        try {
            // The row must have "question" as a string and "answers" as an array of strings.
            JSONObject row = new JSONObject(getArguments().getString(ARG_ROW));
            ((TextView) view.findViewById(R.id.question)).setText(row.getString("question"));
            JSONArray answers = row.getJSONArray("answers");
            for (int i = 0; i < answers.length(); i++) {
                // The listener needs a final copy of the loop index.
                final int answer = i;
                Button button = new Button(getContext());
                button.setText(answers.getString(i));
                // Each tap casts the host to NavigationSurveyListener, which throws
                // ClassCastException if the activity doesn't implement it.
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((NavigationSurveyListener) getActivity()).nextFragment(answer);
                    }
                });
                // Buttons follow the question text, so with only the question in the layout answer
                // i sits at child i+1.
                view.addView(button);
            }
        } catch (JSONException e) {
            // A malformed row leaves the page showing whatever was added before the error.
            e.printStackTrace();
        }
        return view;
    }
}
