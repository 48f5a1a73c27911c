package app.game;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.ixnevel.oxo.R;
import com.google.android.material.snackbar.Snackbar;

public class RateAppPrompt {
    /**
     * Shows a dialog asking the user to rate the app in the Play Store.
     */
    public void showRateDialog(final Context c, final View anchor, final boolean suggestGo) {
        // The builder resolves the dialog theme from c, as the views it creates use it.
        AlertDialog.Builder b = new AlertDialog.Builder(c);
        b.setTitle("Please Rate This App");
        b.setIcon(R.mipmap.ic_launcher);
        b.setMessage("Thanks for using this application. If you like oXo please rate it! Your feedback is important.");
        b.setPositiveButton("Rate it", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface p1, int p2) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.oxo"));
                // The reviewed flag is written before the store is opened, so it stays set even if
                // startActivity throws; apply() saves in the background.
                SharedPreferences p = c.getSharedPreferences("EdLOXOData", Context.MODE_PRIVATE);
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
        });
        b.setNegativeButton("Not Now", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface p1, int p2) {
                // suggestGo adds "Press Go to play again."; an indefinite snackbar stays until it
                // is dismissed or replaced.
                Snackbar.make(anchor, anchor.getResources().getText(suggestGo ? R.string.maybe_next_time_plus_go : R.string.maybe_next_time), Snackbar.LENGTH_INDEFINITE).show();
            }
        });
        // create() copies title, icon, message and buttons into the dialog.
        AlertDialog d = b.create();
        {
            d.setCancelable(true);
            d.setCanceledOnTouchOutside(true);
            d.setOnCancelListener(null);
            d.setOnDismissListener(null);
            d.show();
        }
    }
}
