package app.game;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.appcompat.app.AlertController;

import com.ixnevel.oxo.R;
import com.google.android.material.snackbar.Snackbar;

import dialog.ThemedAlertDialog;

public class RateAppPrompt {
    /**
     * Shows a dialog asking the user to rate the app in the Play Store.
     */
    public void showRateDialog(final Context c, final View anchor, final boolean allowRate) {
        // Resolved once and reused for both the wrapper context and the dialog.
        var e = ThemedAlertDialog.resolveTheme(c, 0);
        // Building params on the themed wrapper makes the views they create use that theme.
        AlertController.AlertParams b = new AlertController.AlertParams(new ContextThemeWrapper(c, ThemedAlertDialog.resolveTheme(c, e)));
        b.mTitle = "Please Rate This App";
        b.mIconId = R.mipmap.ic_launcher;
        b.mMessage = "Thanks for using this application. If you like oXo please rate it! Your feedback is important.";
        b.mPositiveButtonText = "Rate it";
        b.mPositiveButtonListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface p1, int p2) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.oxo"));
                // The reviewed flag is written before the store is opened, so it stays set even if
                // startActivity throws; apply() saves in the background.
                SharedPreferences p = c.getSharedPreferences("OXOData", Context.MODE_PRIVATE);
                SharedPreferences.Editor ed = p.edit();
                ed.putBoolean("UserHasReviewed", true);
                ed.apply();
                {
                    try {
                        // Any launch failure, such as no app handling the URL, is shown on anchor
                        // instead of crashing.
                        c.startActivity(i);
                    } catch (Exception e) {
                        Snackbar.make(anchor, e.getMessage(), Snackbar.LENGTH_LONG).show();
                    }
                }
            }
        };
        b.mNegativeButtonText = "Not Now";
        b.mNegativeButtonListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface p1, int p2) {
                // allowRate picks the message; an indefinite snackbar stays until it is dismissed
                // or replaced.
                Snackbar.make(anchor, anchor.getResources().getText(allowRate ? R.string.maybe_next_time_plus_go : R.string.maybe_next_time), Snackbar.LENGTH_INDEFINITE).show();
            }
        };
        ThemedAlertDialog d = new ThemedAlertDialog(b.mContext, e);
        {
            // Copies title, icon, message and buttons into the dialog, so it must come before
            // show().
            b.apply(d.controller);
            d.setCancelable(true);
            d.setCanceledOnTouchOutside(true);
            d.setOnCancelListener(null);
            d.setOnDismissListener(null);
            // The key listener is set only when the params carry one.
            DialogInterface.OnKeyListener keyL = b.mOnKeyListener;
            if (keyL != null) {
                d.setOnKeyListener(keyL);
            }
            d.show();
        }
    }
}
