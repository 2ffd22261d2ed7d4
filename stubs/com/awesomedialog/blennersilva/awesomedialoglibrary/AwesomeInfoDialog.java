/*
 * Replacement for AwesomeDialog's info dialog, a library published outside the registries reachable
 * here. Written from this app's calls: a dialog with an icon in a coloured circle, a title and a
 * message.
 */
package com.awesomedialog.blennersilva.awesomedialoglibrary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AwesomeInfoDialog {
    private final Context context;
    private final Dialog dialog;
    private final GradientDrawable circle = new GradientDrawable();
    private final ImageView icon;
    private final TextView title;
    private final TextView message;

    public AwesomeInfoDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

        circle.setShape(GradientDrawable.OVAL);
        icon = new ImageView(context);
        icon.setBackground(circle);
        icon.setPadding(padding, padding, padding, padding);
        title = new TextView(context);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextSize(20);
        message = new TextView(context);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(icon, new LinearLayout.LayoutParams(padding * 5, padding * 5));
        LinearLayout.LayoutParams wrap = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.addView(title, wrap);
        layout.addView(message, new LinearLayout.LayoutParams(wrap));
        dialog.setContentView(layout);
    }

    /**
     * Returns nothing in this stub, unlike AwesomeDialog, whose setters return the dialog so that
     * calls can be chained.
     */
    public void setTitle(String text) {
        title.setText(text);
    }

    public void setMessage(String text) {
        message.setText(text);
    }

    public void setColoredCircle(int colorResId) {
        circle.setColor(context.getResources().getColor(colorResId));
    }

    public void setDialogIconAndColor(int drawableResId, int colorResId) {
        icon.setImageResource(drawableResId);
        icon.setColorFilter(context.getResources().getColor(colorResId));
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void show() {
        dialog.show();
    }

    public void hide() {
        dialog.dismiss();
    }
}
