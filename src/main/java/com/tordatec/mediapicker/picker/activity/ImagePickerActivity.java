/*
 * Reads the shared PickerConfig, loads image or video entries through MediaListHolder into items,
 * and shows them in a 4-column grid whose positions shift by one when a camera cell leads. Taps go
 * through item(): the camera cell starts a capture into a new MediaStore entry, and a media cell
 * opens the preview for a result. Every way out goes through finishWith, which calls the config's
 * callback once and clears the shared selection.
 */
package com.tordatec.mediapicker.picker.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordatec.baselibrary.baseviews.BaseActivity;
import com.tordatec.mediapicker.R;

import java.util.Collections;
import java.util.List;

import bean.HeaderItem;
import bean.MediaItem;
import data.MediaListHolder;
import selection.PickerConfig;
import selection.SelectionManager;
import utils.FileUtils;

/**
 * The picker: a grid of the device's photos (or videos), by day, with a camera cell first when
 * asked. A tap previews the item in ImagePreActivity, whose confirm hands it to PickerConfig's
 * callback; back cancels.
 */
public class ImagePickerActivity extends BaseActivity {
    /**
     * Columns of the grid; a header takes all of them, so each day starts on a new row.
     */
    public static final int SPAN = 4;
    public static final int REQUEST_PREVIEW = 1;
    public static final int REQUEST_CAMERA = 2;

    public PickerConfig config;
    /**
     * Starts empty so the adapter can count before loadMedia replaces the list.
     */
    public List<Object> items = Collections.emptyList();
    public RecyclerView recyclerView;
    /**
     * The entry the camera writes into; kept from takePhoto until its result arrives.
     */
    public Uri cameraUri;

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_picker;
    }

    @Override
    public void initView() {
        config = PickerConfig.getInstance();
        ((TextView) findViewById(R.id.tv_actionBar_title)).setText(config.title);
        recyclerView = findViewById(R.id.rv_picker_media);
        GridLayoutManager layoutManager = new GridLayoutManager(this, SPAN);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // E.g. a header takes 4 spans, a whole row; a media or camera cell takes 1.
                return item(position) instanceof HeaderItem ? SPAN : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new GridAdapter());
    }

    @Override
    public void initListener() {
        findViewById(R.id.iv_actionBar_back).setOnClickListener(view -> onBackPressed());
    }

    @Override
    public void initData() {
        loadMedia();
    }

    public void loadMedia() {
        int mediaType = config.showImage ? MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                : MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
        // The result replaces items wholesale, and the adapter is then told to rebind everything.
        items = MediaListHolder.getInstance().load(this, MediaStore.Files.FileColumns.MEDIA_TYPE + "=?",
                new String[]{String.valueOf(mediaType)});
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * The grid's entry at position: null for the camera cell.
     */
    public Object item(int position) {
        // With the camera cell, position 0 maps to index -1 and gives null, and position 3 maps to
        // items[2]; without it, positions and indexes match.
        int index = config.showCamera ? position - 1 : position;
        return index < 0 ? null : items.get(index);
    }

    public void onCellClick(int position) {
        // Header taps match neither branch and do nothing.
        Object item = item(position);
        if (item == null) {
            takePhoto();
        } else if (item instanceof MediaItem) {
            Intent intent = new Intent(this, ImagePreActivity.class)
                    .putExtra("FROM_ImagePickerActivity", true)
                    .putExtra("imageUri", ((MediaItem) item).getUri());
            // The answer arrives in onActivityResult, which treats every non-camera request the
            // same.
            startActivityForResult(intent, REQUEST_PREVIEW);
        }
    }

    /**
     * Has the camera app shoot into a new MediaStore entry.
     */
    public void takePhoto() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        // The entry is made before shooting so the camera has a target Uri; a cancelled shot
        // deletes it again.
        cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, cameraUri),
                REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == RESULT_OK) {
                // A shot ends the picker at once with just that Uri, not the selection.
                finishWith(Collections.singletonList(cameraUri));
            } else {
                FileUtils.deleteMedia(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cameraUri);
            }
        } else if (resultCode == RESULT_OK) {
            // A confirmed preview returns every Uri the shared selection holds.
            finishWith(SelectionManager.getInstance().getSelectedUris());
        } else if (resultCode == 5) {
            // Result code 5 carries the previewed Uri as currenturi; its entry is deleted and the
            // grid is reloaded so the cell goes.
            FileUtils.deleteMedia(this, MediaStore.Files.getContentUri("external"),
                    (Uri) data.getParcelableExtra("currenturi"));
            loadMedia();
        }
    }

    @Override
    public void onBackPressed() {
        // Back, and the bar's back button through it, cancels the pick.
        finishWith(null);
    }

    /**
     * Hands the picked Uris (null: cancelled) to the waiting callback and closes.
     */
    public void finishWith(List<Uri> picked) {
        if (config.callback != null) {
            if (picked == null) {
                config.callback.onCancel();
            } else {
                config.callback.onResult(picked);
            }
            // Cleared after one call, so a second finishWith reaches no callback.
            config.callback = null;
        }
        // The selection is cleared whether or not a callback was waiting.
        SelectionManager.getInstance().clear();
        finish();
    }

    /**
     * The grid's cells: the camera, a day's header, or a media thumbnail.
     */
    public class GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            // One extra position for the camera cell when it is shown.
            return items.size() + (config.showCamera ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            Object item = item(position);
            // 0 is the camera, 1 a header, 2 media; onCreateViewHolder builds cells by these
            // codes.
            return item == null ? 0 : item instanceof HeaderItem ? 1 : 2;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            if (viewType == 2) {
                view = new ImageView(parent.getContext());
            } else {
                TextView text = new TextView(parent.getContext());
                text.setGravity(Gravity.CENTER);
                if (viewType == 0) {
                    text.setText(R.string.picker_camera);
                    text.setBackgroundColor(Color.DKGRAY);
                    text.setTextColor(Color.WHITE);
                }
                view = text;
            }
            // Cells are as tall as a column is wide, e.g. 270 px on a 1080 px grid; headers take
            // their text's height.
            int cellSize = parent.getWidth() / SPAN;
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    viewType == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : cellSize));
            RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
            };
            // The position is read at click time, not fixed at creation, since holders are reused
            // for other positions.
            view.setOnClickListener(v -> onCellClick(holder.getAdapterPosition()));
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Object item = item(position);
            if (item instanceof HeaderItem) {
                ((TextView) holder.itemView).setText(((HeaderItem) item).getTitle());
            } else if (item instanceof MediaItem) {
                // Media cells need config.imageLoader, set through PickerBuilder.setImageLoader.
                config.imageLoader.loadThumbnail((ImageView) holder.itemView, ((MediaItem) item).getUri());
            }
        }
    }
}
