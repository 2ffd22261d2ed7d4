/*
 * Fills list rows with a string item, a round letter icon and an animated arc chart. getView
 * inflates each row and sets the text. For a non-empty item it colors the icon by the item's
 * uppercased first letter and passes the row's DecoView to primeDecor. primeDecor rebuilds a gray
 * background track and one ring colored from a stored preference.
 */
package com.pelrevio.labs.copycat.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.pelrevio.labs.copycat.R;
import com.hookedonplay.decoviewlib.DecoView;
import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;

import java.util.List;

import net.margaritov.preference.colorpicker.ColorPickerPreference;

public class CustomAdapter extends ArrayAdapter {

    /**
     * Top of both series' range; the gray track starts at this value so it draws full, and the
     * last event drives the ring up to it.
     */
    final float mSeriesMax = 50f;
    private LayoutInflater inflater;
    private Context context;
    private int resource;
    private int mSeries1Index;

    public CustomAdapter(Context context, int resource, List objects) {
        super(context, resource, objects);
        this.resource = resource;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = inflater.inflate(resource, null);
        // Items are cast to String, so the list must hold only strings.
        String singleItem = (String) getItem(position);
        TextView txtItem = (TextView) v.findViewById(R.id.textView1);
        txtItem.setText(singleItem);

        ImageView imageView = (ImageView) v.findViewById(R.id.imageView1);
        DecoView decoView = (DecoView) v.findViewById(R.id.dynamicArcView);

        ColorGenerator colorGenerator = ColorGenerator.MATERIAL;
        int color;

        // A null or empty item leaves the icon and arc as inflated. The same letter always gets
        // the same color, e.g. "apple" and "Apple" both key on "A".
        if(!isEmpty(singleItem) && singleItem.length() > 0) {
            char firstLetter = singleItem.charAt(0);
            String firstLetterString = String.valueOf(firstLetter);
            firstLetterString = firstLetterString.toUpperCase();
            color = colorGenerator.getColor(firstLetterString);

            TextDrawable drawable = TextDrawable.builder().buildRound(firstLetterString, color);
            imageView.setImageDrawable(drawable);

            primeDecor(decoView);
        }
        return v;
    }

    private void primeDecor(DecoView decoView) {
        // deleteAll drops the earlier series before the two new ones are added.
        decoView.deleteAll();
        decoView.configureAngles(320, 180);
        //        Create background track
        SeriesItem seriesItem = new SeriesItem.Builder(Color.argb(255, 228, 228, 228))
                .setRange(0f, mSeriesMax, mSeriesMax).setLineWidth(12f).build();
        decoView.addSeries(seriesItem);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The ring color comes from default shared preferences and falls back to the ring_1 color
        // resource when the key is unset.
        int outerRingColor = sharedPreferences.getInt("preferences_bubble_ring_color_1",
                context.getResources().getColor(R.color.ring_1));
        SeriesItem seriesItem1 = new SeriesItem.Builder(Color.parseColor(ColorPickerPreference.convertToRGB(outerRingColor)))
                .setRange(0f, mSeriesMax, 0f)
                .setInterpolator(new BounceInterpolator())
                .setLineWidth(16f)
                .setSpinDuration(1300)
                .setSpinClockwise(false)
                .setCapRounded(true)
                .build();
        // The returned index is what the three events target; the field is overwritten for every
        // row.
        mSeries1Index = decoView.addSeries(seriesItem1);
        decoView.executeReset();
        // The ring starts at 0 and steps to 15, 40 and 50 of 50 after 1, 2 and 3 seconds, that is
        // 30%, 80% and full.
        decoView.addEvent(new DecoEvent.Builder(15f).setIndex(mSeries1Index).setDelay(1000).build());
        decoView.addEvent(new DecoEvent.Builder(40f).setIndex(mSeries1Index).setDelay(2000).build());
        decoView.addEvent(new DecoEvent.Builder(50f).setIndex(mSeries1Index).setDelay(3000).build());
    }

    public static boolean isEmpty(String string) {

        return string == null || string.length() == 0;
    }
}
