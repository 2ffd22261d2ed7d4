/*
 * Shows one export button that shrinks under a spring while pressed and, on release, mails out the
 * saved text list. onCreateView builds the spring and the touch handling, and onResume and onPause
 * attach and detach the listener that turns the spring's value into the button's scale. On release
 * the list stored under the "mydata" key is read through Prefser, joined into one text and passed
 * to sendExportEmail, which opens a chooser for an email-style send.
 */
package com.pelrevio.labs.copycat;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.github.pwittchen.prefser.library.Prefser;
import com.pelrevio.labs.thecorelibrary.BaseFragment;

import java.util.ArrayList;

import mehdi.sakout.fancybuttons.FancyButton;

public class ExportFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Inflate the layout
        View rootView = inflater.inflate(R.layout.fragment_export, container, false);

        // Display menu actions
        setHasOptionsMenu(true);

        // The spring system and its spring are created for each new view, but the listener that
        // reads the spring is only added in onResume.
        mSpringSystem = SpringSystem.create();
        exportSpring = mSpringSystem.createSpring();
        SpringConfig config = new SpringConfig(TENSION,DAMPER);
        exportSpring.setSpringConfig(config);

        export = (FancyButton) rootView.findViewById(R.id.btn_export);

        export.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        // Pressing drives the spring toward 1.5, which the listener maps to a
                        // scale of 1 - 1.5 * 0.5 = 0.25. Driving it back to 0.0 restores full
                        // size.
                        exportSpring.setEndValue(1.5);
                        break;
                    // Release and cancel both spring back, but only a release opens the chooser.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        exportSpring.setEndValue(0.0);
                        if (event.getAction() == MotionEvent.ACTION_CANCEL) break;

                        Prefser prefser = new Prefser(getActivity());
                        ArrayList<String> list;
                        // With no saved data the list is empty, so the mail body is the empty
                        // string.
                        if (!prefser.contains("mydata")) {
                            list = new ArrayList<String>();
                        } else {
                            list = prefser.get("mydata", ArrayList.class, new ArrayList());
                        }

                        // Each entry is followed by a blank line, so ["a", "b"] becomes
                        // "a\n\nb\n\n".
                        String data = "";
                        for (String element : list) {
                            data += element + "\n\n";
                        }
                        sendExportEmail(data);
                        break;
                }
                // Returning true consumes every touch event, so the button's own click handling
                // never runs and both the press effect and the export live here.
                return true;
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        exportSpring.addListener(mGeneralSpringListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        exportSpring.removeListener(mGeneralSpringListener);
    }

    protected void sendExportEmail(String data) {
        Intent i = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type limits the chooser to apps that accept mail. If none can take
        // the intent, the catch shows a short toast instead of crashing.
        i.setType("message/rfc822");
        i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " - " + getString(R.string.export));
        i.putExtra(Intent.EXTRA_TEXT, data);
        try {
            startActivity(Intent.createChooser(i, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getActivity(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    private Spring exportSpring;

    private FancyButton export;

    private final GeneralSpringListener mGeneralSpringListener = new GeneralSpringListener();

    private class GeneralSpringListener extends SimpleSpringListener {
        @Override
        public void onSpringUpdate(Spring spring) {
            // Shrink the pressed button in proportion to the spring's current value.
            float mappedValue = (float) spring.getCurrentValue();
            float scale = 1f - (mappedValue * 0.5f);
            String springId = spring.getId();

            // Only the export spring's id is matched, so updates from any other spring are
            // ignored.
            if (springId.equals(exportSpring.getId())) {
                export.setScaleX(scale);
                export.setScaleY(scale);
            }
        }
    }
}
