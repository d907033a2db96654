/*
 * A single-choice picker over the media store. open starts it for a result with serialized
 * options; onCreate queries the store once for ids, newest first, and keeps their content uris in
 * a list that the grid adapter and the done button both read by position. The selected index is
 * shared by the grid's click handler, the adapter's highlight and the done button, which stays
 * disabled until a tap sets it.
 */
package com.nk.mediapicker.activities;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.nk.mediapicker.MediaItem;
import com.nk.mediapicker.MediaOptions;
import com.nk.mediapicker.R;
import com.nk.mediapicker.widget.PickerImageView;

import java.util.ArrayList;

/**
 * Lists the device's videos (MediaOptions.selectVideo) or images from the media store, newest
 * first. A tap marks one item; done returns RESULT_OK with it, read by getSelectedItems.
 */
public class MediaPickerActivity extends AppCompatActivity {
    private static final String EXTRA_OPTIONS = "extra_media_options";
    private static final String EXTRA_SELECTED = "extra_media_selected";

    private final ArrayList<Uri> uris = new ArrayList<>();
    /**
     * -1 means nothing picked; the done button is enabled only after a grid tap sets a real index,
     * so its handler does not read uris at -1.
     */
    private int selected = -1;

    public static void open(Activity activity, int requestCode, MediaOptions options) {
        Intent intent = new Intent(activity, MediaPickerActivity.class);
        intent.putExtra(EXTRA_OPTIONS, options);
        activity.startActivityForResult(intent, requestCode);
    }

    @SuppressWarnings("unchecked")
    public static ArrayList<MediaItem> getSelectedItems(Intent data) {
        // Reads back the list the done button put under EXTRA_SELECTED, which holds a single item;
        // the cast is unchecked because the serializable extra carries no generic type.
        return (ArrayList<MediaItem>) data.getSerializableExtra(EXTRA_SELECTED);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picker_grid);
        // Relies on the options extra that open puts into the intent.
        boolean video = ((MediaOptions) getIntent().getSerializableExtra(EXTRA_OPTIONS)).isVideo();
        Uri store = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Only the _ID column is read; each id is appended to the store's content uri to form the
        // item's uri. try-with-resources closes the cursor, and a null cursor leaves the list
        // empty.
        try (Cursor c = getContentResolver().query(store, new String[]{MediaStore.MediaColumns._ID}, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                uris.add(ContentUris.withAppendedId(store, c.getLong(0)));
            }
        }
        ((TextView) findViewById(R.id.picker_title)).setText(video ? R.string.picker_all_videos : R.string.picker_all_images);
        findViewById(R.id.picker_back).setOnClickListener(v -> finish());
        TextView btnOk = findViewById(R.id.picker_ok);
        btnOk.setText(R.string.picker_done);
        btnOk.setEnabled(false);
        btnOk.setOnClickListener(v -> {
            ArrayList<MediaItem> items = new ArrayList<>();
            items.add(new MediaItem(uris.get(selected)));
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_SELECTED, items));
            finish();
        });
        BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return uris.size();
            }

            @Override
            public Uri getItem(int position) {
                return uris.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled cell when the grid offers one; Glide's into replaces any
                // earlier load on that same image view.
                View view = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.picker_grid_item, parent, false);
                PickerImageView iv = view.findViewById(R.id.picker_image);
                Glide.with(MediaPickerActivity.this).load(uris.get(position)).into(iv);
                // The highlight follows selected, so the notifyDataSetChanged after a tap redraws
                // both the old and the new cell.
                iv.setSelected(position == selected);
                return view;
            }
        };
        GridView grid = findViewById(R.id.picker_grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            selected = position;
            btnOk.setEnabled(true);
            adapter.notifyDataSetChanged();
        });
    }
}
