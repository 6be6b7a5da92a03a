/*
 * Builds the rating dialog in code from the arguments Bundle that Builder fills: a coloured header
 * with icon and app name, a five-star bar and OK and Cancel buttons. OK hands the chosen star
 * count to rate, which opens either the store page or a feedback mail and then marks rating as
 * done in RateHelper. Because every setting lives in the arguments, the dialog can be rebuilt from
 * them when the fragment is recreated.
 */
package com.welnera.musicplayer.utils.rate;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import unnamed.RateHelper;

/**
 * Asks for a rating: four stars or more open the store page, fewer open a feedback mail.
 */
public class RateMeDialog extends DialogFragment {

    /**
     * Keys of the arguments Bundle shared by Builder and onCreateDialog; a colour key that was
     * never set reads as 0 from getInt.
     */
    private static final String PACKAGE = "package", APP_NAME = "appName", EMAIL = "email", ICON = "icon",
            HEADER_TEXT = "headerText", HEADER_BACKGROUND = "headerBackground", STARS = "stars",
            CLOSE_TEXT = "closeText", RATE_BUTTON = "rateButton";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = getArguments();
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout header = new LinearLayout(getActivity());
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setBackgroundColor(args.getInt(HEADER_BACKGROUND));
        ImageView icon = new ImageView(getActivity());
        // 0 means no icon was set, since getInt returns 0 for a missing key; the empty ImageView
        // is still added to the header.
        if (args.getInt(ICON) != 0) {
            icon.setImageResource(args.getInt(ICON));
        }
        TextView title = new TextView(getActivity());
        title.setText(args.getString(APP_NAME));
        title.setTextColor(args.getInt(HEADER_TEXT));
        header.addView(icon);
        header.addView(title);
        final RatingBar stars = new RatingBar(getActivity());
        stars.setNumStars(5);
        // Whole steps only, so getRating yields a value from 0 to 5 that rate compares against 4.
        stars.setStepSize(1f);
        // Tints the whole star drawable with the configured stars colour.
        stars.getProgressDrawable().setColorFilter(args.getInt(STARS), PorterDuff.Mode.SRC_ATOP);
        content.addView(header);
        content.addView(stars, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(content)
                .setPositiveButton(android.R.string.ok, (d, which) -> rate(args, stars.getRating()))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        // The buttons exist only once the dialog is shown, so their text colours are set in the
        // show listener.
        dialog.setOnShowListener(d -> {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(args.getInt(RATE_BUTTON));
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(args.getInt(CLOSE_TEXT));
        });
        return dialog;
    }

    private void rate(Bundle args, float rating) {
        // For example 4 or 5 stars go to the store, while 0 to 3, including OK with no star
        // picked, go to mail.
        if (rating >= 4) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + args.getString(PACKAGE))));
        } else {
            // The app name becomes the subject of the feedback mail.
            startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + args.getString(EMAIL)))
                    .putExtra(Intent.EXTRA_SUBJECT, args.getString(APP_NAME)));
        }
        // Runs after either branch, so any OK press counts as done.
        RateHelper.setDone();
    }

    public static class Builder {

        /**
         * The setters write straight into this Bundle, and build hands it over as the dialog's
         * arguments.
         */
        private final Bundle args = new Bundle();

        /**
         * Package and app name are required: the store link and the mail subject and header title
         * come from them.
         */
        public Builder(String packageName, String appName) {
            args.putString(PACKAGE, packageName);
            args.putString(APP_NAME, appName);
        }

        public Builder setHeaderTextColor(int color) {
            args.putInt(HEADER_TEXT, color);
            return this;
        }

        public Builder setHeaderBackgroundColor(int color) {
            args.putInt(HEADER_BACKGROUND, color);
            return this;
        }

        public Builder setStarsColor(int color) {
            args.putInt(STARS, color);
            return this;
        }

        public Builder setFeedbackEmail(String email) {
            args.putString(EMAIL, email);
            return this;
        }

        public Builder setIcon(int icon) {
            args.putInt(ICON, icon);
            return this;
        }

        /** The dialog is rebuilt from its arguments after a rotation, so rotation is always allowed. */
        public Builder allowRotation(boolean allow) {
            return this;
        }

        public Builder setCloseButtonTextColor(int color) {
            args.putInt(CLOSE_TEXT, color);
            return this;
        }

        public Builder setRateButtonColor(int color) {
            args.putInt(RATE_BUTTON, color);
            return this;
        }

        public RateMeDialog build() {
            RateMeDialog dialog = new RateMeDialog();
            dialog.setArguments(args);
            return dialog;
        }
    }
}
