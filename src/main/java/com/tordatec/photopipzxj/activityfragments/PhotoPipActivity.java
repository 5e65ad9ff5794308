/*
 * Screen that puts a photo under a chosen mask. One view shows the image, a second shows a blurred
 * copy whose radius comes from the selected mask, and a third shows the mask's icon, with both
 * values read from MaskResources arrays indexed by the mask entity's ID. initView restores the
 * last mask position, builds the horizontal mask list and the looping photo list, applies the
 * images, and subscribes to list-change events. The capture button renders the compressPhoto
 * layout to an image off the main thread and animates it into a thumbnail that opens a preview.
 * Other buttons open the gallery, the camera album, and a popup that routes to two other screens.
 */
package com.tordatec.photopipzxj.activityfragments;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tordatec.baselibrary.R;
import com.tordatec.baselibrary.baseviews.BaseActivity_VB;
import com.tordatec.baselibrary.livedatabus.LiveDataBus;
import com.tordatec.flipperrecyclerview.LayoutManager.LooperLayoutManager;
import com.tordatec.flipperrecyclerview.R.id;
import com.tordatec.flipperrecyclerview.view.FlipperRecyclerView;
import com.tordatec.gg.aop.backorexit.Appback;
import com.tordatec.photopipzxj.adapter.entity.MaskEntity;
import com.tordatec.photopipzxj.databinding.FragmentPhotopipBinding;

import utils.RouterUtils;
import utils.SpUtils;

import f7.PopupMenuDialog;
import f7.PopupMenuItem;

import anim.PreviewAnimator;
import capture.CaptureUtils;
import g6.GalleryLauncher;
import a6.AlbumLauncher;
import f6.ResultCallback;
import j5.PreviewItem;
import j6.AlbumFolder;
import i5.PhotoAdapter;
import w6.MaskAdapter;
import maskres.MaskResources;
import manager.AppManager;
import d5.BlurTransformationEdit;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import itemtype.ItemTypeEntity;
import jp.wasabeef.glide.transformations.BlurTransformation;

import v6.CameraAlbumCallback;

@Route(path ="/comcayerphotopipzxjactivityfragments/PhotoPipActivity")
public class PhotoPipActivity extends BaseActivity_VB<FragmentPhotopipBinding> {
    /**
     * Found by the ID from the flipper library's resources and kept invisible after initView.
     */
    public FlipperRecyclerView recyclerView;

    Matrix matrix = new Matrix();

    PointF startPoint = new PointF();

    PointF midPoint = new PointF();


    /**
     * Row in maskAdapter of the selected mask, persisted under curPhotoPipAdapterPosition. It is
     * an adapter row, not the entity ID that indexes MaskResources.
     */
    public int adapterPosition = 0;

    public PhotoAdapter photoAdapter;
    public MaskAdapter maskAdapter;

    /**
     * Uri of the last successful capture, opened by tapping the thumbnail; null until the first
     * save.
     */
    public Uri photoUri;

    public Uri blurUri;

    /**
     * Reapplied to the photo view in onTouchEvent; it takes effect because initView sets that
     * view's scale type to MATRIX.
     */
    public Matrix imageMatrix = new Matrix();




    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        binding.photoopipBack.setOnClickListener(v->{
            onBackPressed();
        });
        binding.photoopipAlbum.setOnClickListener(v->{
            // Shared-element transitions need API 21, so older versions open the gallery without
            // one.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                GalleryLauncher.openWithTransition(this, binding.photoopipAlbum);
            }else {
                GalleryLauncher.open(this);
            }
        });

        binding.photoopipSwitchPhoto.setOnClickListener(v-> {
            AlbumLauncher.with(PhotoPipActivity.this)
                    .startToCameraAlbumForResult(new CameraAlbumCallback(this));
        });

        binding.imageV.setOnClickListener(v -> {

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                // The transition name must be set before makeSceneTransitionAnimation reads it
                // back below.
                ViewCompat.setTransitionName(binding.imageV, "any");
                ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(
                        this, binding.imageV, binding.imageV.getTransitionName()
                );
                // 跳转到预览页
                AlbumLauncher.with(PhotoPipActivity.this)
                        .openWithTransition(photoUri, optionsCompat);
            } else {
                AlbumLauncher.with(PhotoPipActivity.this)
                        .openPhoto(photoUri);
            }

        });

        binding.btPhoto.setOnClickListener(v -> {
            _captureSave();
        });

        binding.btnOther.setOnClickListener(v -> {
            showMoreMenu();
        });


    }

    @Override
    public void initView() {
        // Read before the lists are built, so it may point past the current mask list; the check
        // after initPhotoList handles that.
        adapterPosition = (int) SpUtils.get("curPhotoPipAdapterPosition", 0);

        // Must be assigned before initPhotoList, which sets its adapter; maskAdapter in turn must
        // exist before the range check, so this call order matters.
        recyclerView = findViewById(id.recyclerview_flipper);
        recyclerView.setVisibility(View.INVISIBLE);

        initMaskList();
        initPhotoList();
        // A saved position past the end of the current list falls back to the first mask.
        if (adapterPosition >= maskAdapter.getItemCount()) {
            adapterPosition = 0;
        }

        // With an empty list, entry 0 of MaskResources is used. Otherwise the selected row's
        // entity ID picks the entries: saved row 2 holding entity 5 uses blurRadii[5] and
        // iconResIds[5].
        if (AppManager.getInstance().getMaskList().isEmpty() ) {
            updateImages(blurUri, MaskResources.blurRadii[0], MaskResources.iconResIds[0]);
        }else {
            int position = ((MaskEntity) maskAdapter.getItem(adapterPosition)).getEntityId();
            updateImages(blurUri, MaskResources.blurRadii[position], MaskResources.iconResIds[position]);
        }
        observeMaskChange();

        binding.imagePhoto.setScaleType(ImageView.ScaleType.MATRIX);
    }



    /**
     * The same Uri feeds both the sharp and the blurred view; only the blur radius and icon depend
     * on the mask.
     */
    public final void updateImages(@Nullable Uri uri, int radius, int logo) {
        loadMainImage(binding.imagePhoto, uri);
        loadBlurImage(binding.imageBlur, uri, radius);
        loadIconImage(binding.imageIcon, logo);
    }

    public void observeMaskChange() {
        // Each list change reloads the adapter and reapplies the saved position, or the first mask
        // if the new list is shorter (entry 0 of MaskResources if it is empty).
        LiveDataBus.get().with("key_PhotopipListChange", Boolean.class).observe(this, value -> {
            maskAdapter.setData(AppManager.getInstance().getMaskList());
            if (adapterPosition >= maskAdapter.getItemCount()) {
                adapterPosition = 0;
            }
            int position = maskAdapter.getItemCount() == 0 ? 0 : ((MaskEntity) maskAdapter.getItem(adapterPosition)).getEntityId();
            updateImages(blurUri, MaskResources.blurRadii[position], MaskResources.iconResIds[position]);
        });
    }

    /**
     * Both items navigate by route path and finish this activity from the navigation callback.
     */
    public final void showMoreMenu() {
        PopupMenuDialog.Builder builder = new PopupMenuDialog.Builder(this);

        builder.addItem(new PopupMenuItem("美美相框", () -> {
            RouterUtils.navigate("/comcayerxiangkuangzxjactivityfragments/XiangkuangActivity",postcard -> {
                finish();
            });
        }));

        builder.addItem(new PopupMenuItem("视频画中画", () -> {
            openVideoPip();
        }));

        // Dismissed by touching outside, with the background dimmed to half alpha, as wide as the
        // screen and as tall as its items.
        builder.setTouchOutsideDismiss(true);
        builder.setBackgroundAlpha(0.5f);
        builder.setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        builder.build().showPopup();
    }

    public final void openVideoPip() {
        RouterUtils.navigate("/comcayervideopipzxjactivityfragments/TexturePipActivity", postcard -> {
            finish(); // Close the current page
        });
    }

    /**
     * Glide applies the two transformations in the order given: a fixed BlurTransformation(3, 12),
     * then BlurTransformationEdit with the mask's radius. The same placeholder image shows while
     * loading and on error.
     */
    public final void loadBlurImage(ImageView imageView, Uri uri, int radius) {
        // Blurred copy of the photo behind the mask
        RequestOptions options = new RequestOptions()
                .clone()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.mipmap.huanghl)
                .placeholder(R.mipmap.huanghl)
                .transform(new BlurTransformation(3, 12), new BlurTransformationEdit(radius));

        Glide.with(PhotoPipActivity.this).asBitmap().load(uri).apply(options).into(imageView);
    }

    /**
     * Loads a drawable resource ID as a bitmap, with no placeholder or caching options.
     */
    public final void loadIconImage(ImageView imageView, int drawableId) {
        Glide.with(PhotoPipActivity.this).asBitmap()
                .load(drawableId)
                .into(imageView);
    }

    public final void loadMainImage(ImageView imageView, Uri uri) {
        RequestOptions options = new RequestOptions()
                .clone()
                .centerCrop()
                .placeholder(R.mipmap.huanghl);
        Glide.with(PhotoPipActivity.this)
                .load(uri)
                .apply(options)
                .into(imageView);
    }

    /**
     * Save photos
     */
    public void _captureSave() {
        binding.imageV.setVisibility(View.VISIBLE);    //先把缩略图设置成显示
        // captureView runs on an io thread through subscribeOn. The result is observed on the main
        // thread, where photoUri and the views are updated.
        Observable.just(binding.compressPhoto)
                .map(relativeLayout -> CaptureUtils.captureView(PhotoPipActivity.this, relativeLayout))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(uri -> {
                    // Save successfully and get the result URI
                    if (uri != null) {
                        photoUri = uri; //更新保存的图片Uri  用于图片库预览和更新
                        // Start saving the animation
                        PreviewAnimator.animate(uri, binding.compressPhoto, binding.imageV, 1500);
                    }
                }, error -> {
                    // A failed save (no Uri to map) leaves photoUri unchanged.
                });
    }


    /**
     * Activity.onTouchEvent gets only touches that no view consumed, so the matrix is reapplied
     * only for those.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        binding.imagePhoto.setImageMatrix(imageMatrix);
        return super.onTouchEvent(event);
    }


    /**
     * super is not called, so the default back behaviour does not run from this body.
     */
    @Appback
    @Override
    public void onBackPressed() {
        // Handled by the Appback aspect
    }

    /**
     * The result arrives asynchronously and replaces the adapter data with one preview item per
     * folder. Cancelling leaves the empty list created in initPhotoList.
     */
    public final void setupFolderPicker(PhotoAdapter photoAdapter) {
        AlbumLauncher albumLauncher = AlbumLauncher.with(PhotoPipActivity.this);
        albumLauncher.setFolderName("Tordatec"); // 文件夹名称
        albumLauncher.startForFolderResult(new ResultCallback<AlbumFolder>() {
                    @Override
                    public void onResult(List<AlbumFolder> result) {
                        List<PreviewItem> previewItems = toPreviewItems(result);
                        photoAdapter.setData(previewItems);
                        photoAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Keeps folder order, one item per folder path; an empty input gives an empty list.
     */
    public List<PreviewItem> toPreviewItems(List<AlbumFolder> folderList) {
        List<PreviewItem> previewList = new ArrayList<>();
        for (AlbumFolder albumFolder : folderList) {
            previewList.add(new PreviewItem(albumFolder.getFolderPath()));
        }
        return previewList;
    }

    public final void initPhotoList() {
        // 初始化Adapter
        photoAdapter = new PhotoAdapter(new ArrayList<>());

        photoAdapter.setOnItemClickListener(new o7.b.h() {
            @Override
            public void a(o7.b adapter, View view, int position) {
                // Only items of type 2 react; they show their fragment in the home_container view.
                if (((ItemTypeEntity) adapter.getItem(position)).getItemType() == 2) {
                    AlbumLauncher.with(PhotoPipActivity.this).showFragment(com.tordatec.photopipzxj.R.id.home_container, ((PreviewItem) adapter.getItem(position)).getFragment());
                }
            }
        });

        recyclerView.setAdapter(photoAdapter);
        recyclerView.setLayoutManager(new LooperLayoutManager());

        setupFolderPicker(photoAdapter);
    }

    public final void initMaskList() {
        // 初始化Adapter
        maskAdapter = new MaskAdapter(AppManager.getInstance().getMaskList());

        maskAdapter.setOnItemClickListener(new o7.b.h() {
            @Override
            public void a(o7.b adapter, View view, int position) {
                // Only items of type 2 are selectable. The row is saved at once, so the next
                // initView restores it, and its entity ID picks the blur radius and icon.
                if (((ItemTypeEntity) adapter.getItem(position)).getItemType() == 2) {
                    adapterPosition = position;
                    SpUtils.put("curPhotoPipAdapterPosition", adapterPosition);
                    int positionId = ((MaskEntity) adapter.getItem(adapterPosition)).getEntityId();
                    // Update the image
                    updateImages(blurUri, MaskResources.blurRadii[positionId], MaskResources.iconResIds[positionId]);

                }
            }
        });

        binding.rvMaskCheckedList.setAdapter(maskAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rvMaskCheckedList.setLayoutManager(layoutManager);
        // Refresh after the layout manager is set, so the list draws with its current data.
        maskAdapter.notifyDataSetChanged();
    }





}
