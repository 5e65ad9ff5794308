/*
 * Shows a swipeable preview of the media in MediaListHolder, starting at the item whose Uri
 * arrives in the "imageUri" extra. Header entries are dropped from a private copy of the list.
 * initView finds the views and sets the select label from PickerConfig, initData builds the pager
 * and reads those views, so initView must run first. initListener wires paging, selection,
 * sharing, deleting and video playback. Each page change refreshes the counter title, the play
 * button and the check icon from SelectionManager. Leaving returns the current Uri to the caller.
 */
package com.tordatec.mediapicker.picker.activity;

import android.app.SharedElementCallback;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import adapter.PreviewPagerAdapter;

import bean.HeaderItem;
import bean.MediaItem;

import com.tordatec.baselibrary.baseviews.BaseActivity;
import com.tordatec.mediapicker.R;
import com.tordatec.mediapicker.picker.view.HackyViewPager;

import data.MediaListHolder;

import selection.PickerConfig;
import selection.SelectionManager;

import utils.FileUtils;

import video.VideoViewFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Full-screen pager over the media held by MediaListHolder. Finishing reports back through result
 * codes: 7 for a normal exit, 5 to ask the picker to delete, and RESULT_OK for a single-pick confirm.
 */
public class ImagePreActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_pre_image;
    }

    @Override
    public void finishAfterTransition() {
        // The caller gets the Uri of the page showing at exit under "currenturi", tagged with
        // "from", whether the exit came from the back button or the toolbar arrow.
        int currentPos = viewPager.getCurrentItem();
        Uri currentUri = ((MediaItem) items.get(currentPos)).getUri();
        Intent intent = new Intent();
        intent.putExtra("currenturi", currentUri);
        intent.putExtra("from", "ImagePreActivity");
        setResult(7, intent);
        super.finishAfterTransition();
    }

    public ImageView checkView, playView;
    public TextView titleView;
    public LinearLayout selectLayout;
    public TextView checkText, deleteView;
    public HackyViewPager viewPager;
    public LinearLayout shareLayout;

    public boolean fromPicker;

    public PreviewPagerAdapter adapter;
    public List<Object> items;



    @Override
    public void initData() {
        // Outside the picker there is nothing to select or hand back, so the check icon, its label
        // and the delete button are hidden.
        fromPicker = getIntent().getBooleanExtra("FROM_ImagePickerActivity", false);
        if (fromPicker) {
            checkText.setVisibility(View.VISIBLE);
        } else {
            checkText.setVisibility(View.GONE);
            checkView.setVisibility(View.GONE);
            deleteView.setVisibility(View.GONE);
        }

        // Copying into a new ArrayList means that removing headers, or deleting later, changes
        // only this activity's list and not the holder's.
        List loadedObjects = MediaListHolder.getInstance().getMediaList();
        items = new ArrayList<>();
        items.addAll(loadedObjects);
        // Only media entries are shown in the preview
        Iterator<Object> iterator = items.iterator();
        while (iterator.hasNext()) {
            if (iterator.next() instanceof HeaderItem) {
                iterator.remove();
            }
        }

        // findPosition falls back to 0, so a missing or unmatched Uri opens the first page. With
        // items [A, B, C] and imageUri B, initPos is 1 and the title reads "2/3".
        int initPos = 0;
        Uri firstUri = getIntent().getParcelableExtra("imageUri");
        if (firstUri != null) {
            initPos = findPosition(items, firstUri);
        }

        adapter = new PreviewPagerAdapter(this, items);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(initPos);
        titleView.setText(String.format("%d/%d", (initPos + 1), items.size()));

        // A positive duration marks the item as a video. The same test runs in onPageSelected.
        long duration = ((MediaItem) items.get(initPos)).getDuration();

        if (duration > 0) {
            playView.setVisibility(View.VISIBLE);
        } else {
            playView.setVisibility(View.GONE);
        }

        updateCheckIcon((MediaItem) items.get(initPos));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Resumes the enter transition postponed in initListener once the pager is about to
            // draw. Removing the listener first makes it fire only once, and returning true lets
            // that frame draw.
            viewPager.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                @Override
                public boolean onPreDraw() {
                    viewPager.getViewTreeObserver().removeOnPreDrawListener(this);
                    startPostponedEnterTransition();
                    return true;
                }
            });
        }

    }

    @Override
    public void initListener() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The transition waits until the pager has its adapter and first page, which initData
            // provides.
            postponeEnterTransition();
            setEnterSharedElementCallback(new SharedElementCallback() {
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                    // Whatever names the caller offered are replaced by one entry, the whole pager
                    // under the name "any", so the shared-element animation targets the pager
                    // whichever page is shown.
                    ViewCompat.setTransitionName(viewPager, "any");
                    names.clear();
                    sharedElements.clear();
                    names.add(viewPager.getTransitionName());
                    sharedElements.put(viewPager.getTransitionName(), viewPager);
                }
            });
        }

        findViewById(R.id.iv_actionBar_back).setOnClickListener(view -> {
            finishAfterTransition();
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based, so page 0 of 5 shows "1/5".
                titleView.setText(String.format("%d/%d", (position + 1), items.size()));
                long duration = ((MediaItem) items.get(position)).getDuration();
                if (duration > 0) {
                    playView.setVisibility(View.VISIBLE);
                } else {
                    playView.setVisibility(View.GONE);
                }

                updateCheckIcon((MediaItem) items.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        selectLayout.setOnClickListener(view -> {
            // toggleSelect returning false means the selection was refused; the toast then shows
            // SelectionManager's max count.
            if (SelectionManager.getInstance().toggleSelect((MediaItem) items.get(viewPager.getCurrentItem()))) {
                // In single-pick mode a successful toggle ends the preview at once with RESULT_OK
                // and an empty Intent.
                if (PickerConfig.getInstance().getMaxCount() == 1) {
                    setResult(RESULT_OK, new Intent());
                    finish();
                }
                updateCheckIcon((MediaItem) items.get(viewPager.getCurrentItem()));
            } else {
                Toast.makeText(this, String.format(getString(R.string.select_image_max), SelectionManager.getInstance().getMaxCount()), Toast.LENGTH_SHORT).show();
            }
        });

        shareLayout.setOnClickListener(view -> {
            MediaItem image = (MediaItem) items.get(viewPager.getCurrentItem());
            shareImage(image.getUri(), image.getType());
        });

        deleteView.setOnClickListener(view -> {

            int currentIndex = viewPager.getCurrentItem();
            MediaItem currentImage = (MediaItem) items.get(currentIndex);
            // In picker mode nothing is deleted here: result code 5 carries the Uri under
            // "currenturi" so the picker can do the removal.
            if (fromPicker) {
                Uri currentDeleteUri = ((MediaItem) items.get(currentIndex)).getUri();
                Intent intent = new Intent();
                intent.putExtra("currenturi", currentDeleteUri);
                setResult(5, intent);
                finish();
            } else {
                // delete from MediaStore
                if (currentImage.getType() == 2) {
                    // Type 2 goes to the images table and type 3 to the video table. Any other
                    // type is not deleted from MediaStore but is still removed from the list
                    // below.
                    FileUtils.deleteMedia(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, currentImage.getUri());
                } else if (currentImage.getType() == 3) {
                    FileUtils.deleteMedia(this, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, currentImage.getUri());
                }

                items.remove(currentIndex);
                finish();
            }
        });

        playView.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            // VideoViewFragment reads the Uri under "currentUri", which has different casing from
            // the "currenturi" result extra.
            bundle.putParcelable("currentUri", ((MediaItem) items.get(viewPager.getCurrentItem())).getUri());
            Fragment videoViewFragment = new VideoViewFragment();
            videoViewFragment.setArguments(bundle);
            showFragment(videoViewFragment, "VideoViewFragment");
        });

    }

    @Override
    public void initView() {
        titleView = findViewById(R.id.tv_actionBar_title);

        deleteView = findViewById(R.id.tv_common_del);
        deleteView.setEnabled(true);
        playView = findViewById(R.id.iv_main_play);
        viewPager = findViewById(R.id.vp_main_preImage);

        shareLayout = findViewById(R.id.ll_pre_share);

        selectLayout = findViewById(R.id.ll_actionBar_select);
        selectLayout.setVisibility(View.VISIBLE);
        checkView = findViewById(R.id.iv_item_check);
        checkText = findViewById(R.id.tv_item_check);

        // Single-pick mode hides the check icon and relabels the button as a confirm action,
        // matching the immediate RESULT_OK exit in initListener.
        if (PickerConfig.getInstance().getMaxCount() == 1) {
            checkView.setVisibility(View.GONE);
            checkText.setText("确定");
            deleteView.setVisibility(View.VISIBLE);
            deleteView.setVisibility(View.GONE);
        } else {
            checkView.setVisibility(View.VISIBLE);
            checkText.setText("选择");
            deleteView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        finishAfterTransition();
    }


    /**
     * Linear scan that returns the first index whose MediaItem has an equal Uri; entries of any
     * other type and null entries are skipped. uri must not be null, since equals is called on it,
     * and the initData caller checks for this.
     */
    public int findPosition(List objects, Uri uri) {
        int defaultPos = 0;

        for (int i = 0; i < objects.size(); i++) {
            if (objects.get(i) instanceof MediaItem) {
                MediaItem img = (MediaItem) objects.get(i);
                if (img != null && uri.equals(img.getUri())) {
                    return i;
                }
            }
        }
        return defaultPos;
    }

    public final void shareImage(Uri imageUri, int type) {
        String mimeType = null;
        if (type == 2) {
            mimeType = "image/*";
        } else if (type == 3) {
            mimeType = "video/*";
        }
        e7.a.b builder = new e7.a.b(this);
        builder.k(mimeType);
        builder.l(imageUri);
        builder.m("Share Image");
        builder.j().c();
    }

    public final void updateCheckIcon(MediaItem current) {
        // Reflects SelectionManager state for the given item, so it must be called again after
        // each toggle or page change.
        if (SelectionManager.getInstance().isSelected(current)) {
            checkView.setImageDrawable(getResources().getDrawable(R.mipmap.icon_image_checked));
        } else {
            checkView.setImageDrawable(getResources().getDrawable(R.mipmap.icon_image_check));
        }
    }



}
