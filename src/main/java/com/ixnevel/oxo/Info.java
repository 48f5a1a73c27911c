/*
 * Shows a text page. The launching Intent supplies the heading in "mHeading" and an asset file
 * name in "mFile". The file is read line by line into the body view, with a newline after each
 * line. closeWindow just finishes the activity.
 */
package com.ixnevel.oxo;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import app.binding.InfoLayoutBinding;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class Info extends AppCompatActivity {

    public String heading;
    public TextView headingView;
    public TextView bodyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       InfoLayoutBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_info);
       binding.setInfo(this);
       headingView = binding.headingText;
       bodyView = binding.bodyText;
       Intent intent;
       String mFile;
       intent = getIntent();
       heading = intent.getStringExtra("mHeading");
       mFile = intent.getStringExtra("mFile");
       headingView.setText(heading);
       AssetManager asM = getAssets();
       try {
          BufferedReader in;
          StringBuilder buf;
          // If the asset can't be opened or read, the stack trace is printed and the body keeps
          // whatever the layout gave it. The heading has already been set by then.
          InputStream is = asM.open(mFile, AssetManager.ACCESS_BUFFER);
          in = new BufferedReader(new InputStreamReader(is));
          buf = new StringBuilder();
          String line;
          while ((line = in.readLine()) != null) {
              buf.append(line).append('\n');
          }
          is.close();
          bodyView.setText(buf);
       } catch (IOException e) {
          e.printStackTrace();
       }
    }

    public void closeWindow(View view) {
        finish();
    }
}
