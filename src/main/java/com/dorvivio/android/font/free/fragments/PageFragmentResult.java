/*
 * Ends the survey: it shows the result text in a font chosen from the running score and forwards
 * Apply and Done taps to the host activity, which must implement NavigationSurveyListener and
 * supplies the score. When an answer changes the score, onResultsChange redraws. onCreateView also
 * calls it, so a change that came before the view existed still shows.
 */
package com.dorvivio.android.font.free.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorvivio.android.font.free.MessageMakerActivity;
import com.dorvivio.android.font.free.R;
import com.dorvivio.android.font.free.listeners.NavigationSurveyListener;
import com.dorvivio.android.font.free.listeners.SurveyResultsListener;

import java.util.List;

/**
 * The last survey page: the score picks one of this app's fonts, and the result text is drawn in
 * it. Apply opens the font settings, Done leaves the survey.
 */
public class PageFragmentResult extends Fragment implements SurveyResultsListener {
    /**
     * Stays null until onCreateView, and onResultsChange uses that to tell whether there is a view
     * to draw in.
     */
    private TextView result;

    public static PageFragmentResult create() {
        return new PageFragmentResult();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_result, container, false);
        result = view.findViewById(R.id.result);
        view.findViewById(R.id.apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getNavigation().apply();
            }
        });
        view.findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getNavigation().done();
            }
        });
        onResultsChange();
        return view;
    }

    /**
     * Draws the result in the font at the score's index, wrapped by the font count. Before the
     * view is made there is nothing to draw; onCreateView draws it then.
     */
    @Override
    public void onResultsChange() {
        if (result == null) {
            return;
        }
        List<String> fonts = MessageMakerActivity.listFonts(requireContext());
        // The score wraps over the font list: with three fonts, a score of 2 picks index 2 and a
        // score of 4 picks index 1.
        String font = fonts.get(getNavigation().getResult() % fonts.size());
        result.setTypeface(Typeface.createFromAsset(requireContext().getAssets(), "fonts/" + font));
    }

    private NavigationSurveyListener getNavigation() {
        return (NavigationSurveyListener) getActivity();
    }
}
