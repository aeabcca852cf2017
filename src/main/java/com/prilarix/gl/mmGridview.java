/*
 * Shows the promoted apps stored by the last promotion download as a three-column grid of icons,
 * and a tap opens that app's store page. The package names from DownPhoto.getApps back the adapter
 * and also name the icon files the download saved in the app's private files. Grid position p
 * therefore means apps[p] for both the icon and the store link.
 */
package com.prilarix.gl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.prilarix.RateJar.DownPhoto;

/**
 * The promotion grid: the icons of the stored promoted apps. A tap opens that app's store page.
 */
public class mmGridview extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String[] apps = DownPhoto.getApps(this);
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        // Resource id 0 is never used because getView is overridden and never calls the superclass
        // to inflate a row. An empty list gives an empty grid.
        grid.setAdapter(new ArrayAdapter<String>(this, 0, apps) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView img = new ImageView(mmGridview.this);
                img.setImageDrawable(Drawable.createFromPath(
                        getFileStreamPath(apps[position] + ".png").getPath()));
                return img;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + apps[position])));
            }
        });
        setContentView(grid);
    }
}
