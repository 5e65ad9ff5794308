/*
 * Combines two user-picked photos with a frame image chosen from a horizontal list, and saves a
 * capture of the combined layout. Each photo can be dragged, pinch-zoomed and rotated. Photos are
 * loaded into iv1 and iv2, and only then does this activity become their touch listener; onTouch
 * edits a per-image Matrix pair and creates, on first touch, an action popup for that image whose
 * buttons rotate, re-pick or hide through the same matrix. The frame list comes from AppManager's
 * mask entities, and the chosen position is persisted through SpUtils, restored in initData and
 * refreshed through a LiveDataBus key. A capture stores a Uri that previewImage needs before it
 * opens anything.
 */
package com.tordatec.xiangkuangzxj.activityfragments;

import android.Manifest;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.tordatec.baselibrary.baseviews.BaseActivity_VB;
import com.tordatec.baselibrary.livedatabus.LiveDataBus;
import com.tordatec.gg.AdGGExt;
import com.tordatec.gg.aop.backorexit.Appback;
import com.tordatec.mediapicker.extension.utils.GlideLoader;
import com.tordatec.xiangkuangzxj.R;
import com.tordatec.xiangkuangzxj.adapter.entity.MaskEntity;
import com.tordatec.xiangkuangzxj.databinding.ActivityXiangkuangzxjBinding;

import a6.AlbumLauncher;
import a6.PickerBuilder;

import adapter.MaskAdapter;

import anim.PreviewAnimator;

import capture.CaptureUtils;

import f6.ResultCallback;

import f7.PopupMenuDialog;
import f7.PopupMenuItem;
import f7.ScreenUtils;

import g6.GalleryLauncher;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import itemtype.ItemTypeEntity;

import java.util.List;

import listener.ReselectImageListener;

import manager.AppManager;

import permission.NeedPermission;

import resources.FrameResources;

import utils.RouterUtils;

import utils.SpUtils;

/**
 * Routing path registered with ARouter; a caller must use this exact string to open this screen.
 */
@Route(path = "/comcayerxiangkuangzxjactivityfragments/XiangkuangActivity")
public class XiangkuangActivity extends BaseActivity_VB<ActivityXiangkuangzxjBinding>
        implements View.OnTouchListener {

    /**
     * 两个 ImageView 的矩阵（平移、缩放）
     */
    public Matrix imageMatrix1 = new Matrix();
    /**
     * Snapshot of imageMatrix1 taken when a drag or pinch starts; each move rebuilds imageMatrix1
     * from it, so offsets never pile up across events.
     */
    public Matrix savedMatrix1 = new Matrix();
    /**
     * Separate pair for the second image, so gestures on one image leave the other's matrix
     * untouched.
     */
    public Matrix imageMatrix2 = new Matrix();
    public Matrix savedMatrix2 = new Matrix();

    /**
     * 手势相关临时变量
     */
    public int touchMode = 0;               // 0=NONE,1=DRAG,2=ZOOM
    /**
     * Where the first finger went down; shared by both images, and reset by ACTION_DOWN on either
     * of them.
     */
    public PointF lastTouchPoint = new PointF();
    /**
     * Pivot for pinch scaling, fixed when the second finger lands rather than following the
     * fingers.
     */
    public PointF midPoint = new PointF();
    /**
     * Finger distance when the pinch started; zoom mode is entered only when it exceeds 10, so it
     * is a safe divisor for the scale.
     */
    public float initialSpacing = 1f;

    /**
     * 相册 / 预览
     */
    public Uri selectedUri = null;

    /**
     * PopupWindow 变量
     * 分别对应两张图片的操作弹窗
     */
    public PopupMenuDialog firstPopup;
    /**
     * Created on the first touch of iv2 and then reused; its close button hides it rather than
     * dismissing it.
     */
    public PopupMenuDialog secondPopup;

    /**
     * RecyclerView Adapter
     */
    public MaskAdapter maskAdapter;

    /**
     * 当前选中的位置（索引）
     * 从 SharedPreferences 中读取，
     * 保证下次打开 Activity 时仍然选中同一个 position。
     */
    public int selectedPosition = 0;

    // AOP：截图保存（需要存储权限）
    @NeedPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void _captureSave() {
        // imageV is made visible before the capture starts, so it shows even if the capture later
        // fails.
        binding.imageV.setVisibility(View.VISIBLE);
        // The layout is captured on an IO thread and the result handled on the main thread; the
        // cast means ll2 must stay a RelativeLayout, or the map step fails into the error handler.
        Observable.just(binding.ll2)
                .map(view -> CaptureUtils.captureView(this, (RelativeLayout) view))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(uri -> {
                    if (uri != null) {
                        // selectedUri is set only here, so previewImage stays inert until a
                        // capture succeeds.
                        selectedUri = uri;
                        // Hands the Uri, the captured layout and imageV to PreviewAnimator with a
                        // 1500 ms duration.
                        PreviewAnimator.animate(uri, binding.ll2, binding.imageV, 1500L);
                    }
                }, error -> {
                    // A failed capture (no Uri to map) also leaves selectedUri unchanged.
                });
    }

    // AOP：系统返回键逻辑
    @Appback
    @Override
    public void onBackPressed() {
        // 返回逻辑由 @Appback 切面处理
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // showToolsPopup loads ads with this activity's lifecycle; the shared AdGGExt instance is
        // released once the activity is destroyed.
        AdGGExt.getInstance().release();
        // The image popups are only hidden while the screen is open; they close with it.
        if (firstPopup != null) {
            firstPopup.getPopupWindow().dismiss();
        }
        if (secondPopup != null) {
            secondPopup.getPopupWindow().dismiss();
        }
    }

    @Override
    public void initView() {
    }

    @Override
    public void initListener() {
        // 对“选择第一张图”按钮，调用 pickFirstImage()
        binding.iv1.setOnClickListener(view -> pickFirstImage());

        // 对“选择第二张图”按钮，调用 pickSecondImage()
        binding.iv2.setOnClickListener(view -> pickSecondImage());

        // 对“返回”按钮，调用 onBackPressed()
        binding.xiangkuangBack.setOnClickListener(view -> onBackPressed());

        // 对“选择相册图片”按钮，调用 openAlbum()
        binding.xiangkuangAlbum.setOnClickListener(view -> openAlbum());

        // 对“预览图层”按钮，调用 previewImage()
        binding.imageV.setOnClickListener(view -> previewImage());

        // 对“拍照（保存）”按钮，调用 _captureSave()
        binding.btPhoto.setOnClickListener(view -> _captureSave());
        // Opens the tools popup, which holds the ad area, the frame list and the two
        // picture-in-picture entries.
        binding.btnOther.setOnClickListener(view -> showToolsPopup());
    }

    @Override
    public void initData()  { // 读取选中位置，加载相框，并观察列表改变
        // The stored value is cast to Integer, so this key must only ever hold an int; 0 is the
        // default on first launch.
        selectedPosition = (Integer) SpUtils.get("curXiangkuangAdapterPosition", 0);
        setupAdapter();
        // A saved position past the end of the current list falls back to the first frame.
        if (selectedPosition >= maskAdapter.getItemCount()) {
            selectedPosition = 0;
        }

        // Checks AppManager's list directly; when it is empty, the first frame is shown without
        // reading the adapter.
        if (AppManager.getInstance().getMaskEntities().isEmpty()) {
            // 如果图层列表为空，就默认加载第 0 个相框
            Glide.with(this)
                    .load(FrameResources.FRAMES[0])
                    .into(binding.xiangkuangImg);
        }
        else {
            // 如果列表不为空，就加载选中项对应的相框
            int entityId = ((MaskEntity) maskAdapter.getItem(selectedPosition)).getEntityId();
            // entityId indexes FrameResources.FRAMES, so every MaskEntity id must be a valid index
            // into it; e.g. an entity with id 3 at position 0 shows FRAMES[3].
            Glide.with(this)
                    .load(FrameResources.FRAMES[entityId])
                    .into(binding.xiangkuangImg);
        }
        // Registered last, after setupAdapter, because the observer calls maskAdapter.setData.
        observeListChanges();
    }
    // ----------------------------
    // 选择第一张图
    // ----------------------------
    public void pickFirstImage() {
        // The picker reports back through ResultCallback, and only the first Uri in the list is
        // used.
        AlbumLauncher.with(this).startToCameraAlbumForResult(new ResultCallback<Uri>() {
            @Override
            public void onResult(List<Uri> uris) {
                loadImageInto(binding.iv1, uris.get(0));
                // Touch handling is attached only after a photo is chosen, so gestures and the
                // action popup never apply to an empty slot.
                binding.iv1.setOnTouchListener(XiangkuangActivity.this);
            }

            // Cancelling keeps any earlier photo and its listener.
            @Override
            public void onCancel() {
                // 取消时无需处理
            }
        });
    }

    // ----------------------------
    // 选择第二张图
    // ----------------------------
    public void pickSecondImage() {
        // Same flow as pickFirstImage, but for iv2.
        AlbumLauncher.with(this).startToCameraAlbumForResult(new ResultCallback<Uri>() {
            @Override
            public void onResult(List<Uri> uris) {
                loadImageInto(binding.iv2, uris.get(0));
                // imageMatrix2 is not reset here, so a new photo keeps the previous drag, zoom and
                // rotation.
                binding.iv2.setOnTouchListener(XiangkuangActivity.this);
            }

            @Override
            public void onCancel() {
                // 取消时无需处理
            }
        });
    }

    // ----------------------------
    // 刷新图片到 ImageView
    // ----------------------------
    public final void loadImageInto(ImageView iv, Uri uri) {
        // A null Uri leaves the view as it is.
        if (uri == null) return;
        // The same mipmap is shown while loading and on failure; ALL keeps both the source data
        // and the decoded result in the disk cache.
        RequestOptions reqOp = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(com.tordatec.baselibrary.R.mipmap.huanghl)
                .placeholder(com.tordatec.baselibrary.R.mipmap.huanghl);

        // asBitmap decodes a single static Bitmap, so animated sources show one frame.
        Glide.with(this).asBitmap().load(uri).apply(reqOp).into(iv);
    }

    // ----------------------------
    // 预览所有图层（ImageView 本身视为“预览布局”）
    // ----------------------------
    public void previewImage() {
        // There is nothing to preview until a capture has produced selectedUri.
        if (selectedUri == null) return;
        // Shared-element transitions need API 21; older devices open the photo without the
        // animation.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The name is passed to makeSceneTransitionAnimation, and the opened screen must use
            // the same name for imageV to animate into it.
            ViewCompat.setTransitionName(binding.imageV, "any");
            ActivityOptionsCompat options = ActivityOptionsCompat
                    .makeSceneTransitionAnimation(this,
                            binding.imageV,
                            binding.imageV.getTransitionName());
            AlbumLauncher.with(this).openWithTransition(selectedUri, options);
        } else {
            AlbumLauncher.with(this).openPhoto(selectedUri);
        }
    }

    // ----------------------------
    // 打开相册
    // ----------------------------
    public void openAlbum() {
        // Same API 21 split as previewImage, with xiangkuangAlbum as the shared element.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            GalleryLauncher.openWithTransition(this, binding.xiangkuangAlbum);
        } else {
            GalleryLauncher.open(this);
        }
    }

    // ----------------------------
    // onTouch 支持双指缩放 & 拖拽，并在按下时显示对应 PopupWindow
    // ----------------------------
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only iv1 and iv2 get this listener, so the cast holds; any other view matches neither
        // branch but still consumes the event.
        ImageView target = (ImageView) v;
        if (target == binding.iv1) {
            // ACTION_MASK strips the pointer index, so second-finger events arrive as
            // ACTION_POINTER_DOWN and ACTION_POINTER_UP.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // Takes a snapshot and an anchor point, so the drag is measured from where the
                    // finger went down.
                    savedMatrix1.set(imageMatrix1);
                    lastTouchPoint.set(event.getX(), event.getY());
                    // Built once, on the first press, and only re-shown after that, so its buttons
                    // stay bound to iv1 and imageMatrix1.
                    if (firstPopup == null) {
                        firstPopup = createImagePopup(binding.iv1, imageMatrix1);
                        // Moves the popup to x = first element of ScreenUtils.getScreenSize, y =
                        // 0; the two -1 values keep its current width and height.
                        firstPopup.getPopupWindow().update(ScreenUtils.getScreenSize(this)[0], 0, -1, -1);
                    }
                    // Shows the content again if the close button hid it.
                    firstPopup.getPopupWindow().getContentView().setVisibility(View.VISIBLE);
                    touchMode = 1;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // Measured between pointers 0 and 1; at 10 or less no zoom starts, and the
                    // mode stays as it was.
                    initialSpacing = computeSpacing(event);
                    if (initialSpacing > 10f) {
                        savedMatrix1.set(imageMatrix1);
                        computeMidpoint(midPoint, event);
                        touchMode = 2;
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // Lifting either finger ends the gesture; the finger still down does nothing
                    // until a new ACTION_DOWN starts another drag.
                    touchMode = 0;
                    break;
                case MotionEvent.ACTION_UP:
                    touchMode = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (touchMode == 1) {
                        // Rebuilt from the snapshot on each move: a finger going from (100,100) to
                        // (130,80) adds a translation of (30,-20) to the saved matrix.
                        imageMatrix1.set(savedMatrix1);
                        imageMatrix1.postTranslate(
                                event.getX() - lastTouchPoint.x,
                                event.getY() - lastTouchPoint.y
                        );
                    } else if (touchMode == 2) {
                        float spacing = computeSpacing(event);
                        if (spacing > 10f) {
                            imageMatrix1.set(savedMatrix1);
                            // E.g. fingers 200 apart at the start and 300 now give scale 1.5
                            // around midPoint; pinching in to 100 gives 0.5.
                            float scale = spacing / initialSpacing;
                            imageMatrix1.postScale(scale, scale, midPoint.x, midPoint.y);
                        }
                    }
                    break;
            }
            // Applied after every event, including down and up, which leave the matrix as it was.
            target.setImageMatrix(imageMatrix1);
        } else if (target == binding.iv2) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    savedMatrix2.set(imageMatrix2);
                    lastTouchPoint.set(event.getX(), event.getY());
                    if (secondPopup == null) {
                        secondPopup = createImagePopup(binding.iv2, imageMatrix2);
                        // Same placement as the first popup, except y is half the second element
                        // of getScreenSize instead of 0.
                        secondPopup.getPopupWindow().update(ScreenUtils.getScreenSize(this)[0], ScreenUtils.getScreenSize(this)[1] / 2, -1, -1);
                    }
                    secondPopup.getPopupWindow().getContentView().setVisibility(View.VISIBLE);
                    touchMode = 1;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    initialSpacing = computeSpacing(event);
                    if (initialSpacing > 10f) {
                        savedMatrix2.set(imageMatrix2);
                        computeMidpoint(midPoint, event);
                        touchMode = 2;
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    touchMode = 0;
                    break;
                case MotionEvent.ACTION_UP:
                    touchMode = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (touchMode == 1) {
                        imageMatrix2.set(savedMatrix2);
                        imageMatrix2.postTranslate(
                                event.getX() - lastTouchPoint.x,
                                event.getY() - lastTouchPoint.y
                        );
                    } else if (touchMode == 2) {
                        float spacing = computeSpacing(event);
                        if (spacing > 10f) {
                            imageMatrix2.set(savedMatrix2);
                            float scale = spacing / initialSpacing;
                            imageMatrix2.postScale(scale, scale, midPoint.x, midPoint.y);
                        }
                    }
                    break;
            }
            target.setImageMatrix(imageMatrix2);
        }
        // Consuming every event, ACTION_DOWN included, keeps the rest of the gesture coming to
        // this listener.
        return true;
    }

    // 计算两指之间距离
    public final float computeSpacing(MotionEvent event) {
        // Uses pointer indices 0 and 1, so the event must hold at least two pointers; e.g. (0,0)
        // and (30,40) give 50.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    // 计算两指中点
    public final void computeMidpoint(PointF point, MotionEvent event) {
        // E.g. (100,200) and (300,400) give (200,300).
        float x = (event.getX(0) + event.getX(1)) / 2f;
        float y = (event.getY(0) + event.getY(1)) / 2f;
        point.set(x, y);
    }

    // ----------------------------
    // 创建“图片操作 PopupWindow”
    // ----------------------------
    public final PopupMenuDialog createImagePopup(ImageView fatherImage, Matrix fatherMatrix) {
        // Inflated without a parent, so the root layout params from the XML are not applied.
        View pop = LayoutInflater.from(this).inflate(R.layout.xiangkuang_pop_layout, null);
        bindPopupButtons(pop, fatherImage, fatherMatrix);
        PopupMenuDialog.Builder builder = new PopupMenuDialog.Builder(this);
        builder.addView(pop);
        builder.setFocusable(false);
        builder.setOutsideTouchable(true);
        PopupMenuDialog popup = builder.build();
        pop.setAlpha(0.75f);
        // Shown at once at offset (0,0), using btnOther's window; onTouch then moves it with
        // update.
        popup.showAtLocation(binding.btnOther, 0, 0, 0);
        return popup;
    }

    public final void bindPopupButtons(View view, ImageView fatherImage, Matrix fatherMatrix) {
        // A single listener serves all five buttons and dispatches on view id; fatherImage and
        // fatherMatrix bind it to one of the two images.
        View.OnClickListener clickListener = button -> {
            int id = button.getId();
            if (id == R.id.xiangkuang_glide) {
                new PopupMenuDialog.Builder(this)
                        .addText("注意：").addDivider()
                        .addText("  双指可缩放图片  ")
                        .addText("  单点按钮可旋转  ")
                        .setCenter(0.5f, 0.5f).setTouchOutsideDismiss(true).setBackgroundAlpha(0.5f).build().showCentered();
            } else if (id == R.id.xiangkuang_rechoice) {
                // Picks a new photo for the same image through ReselectImageListener; the matrix
                // is left as it is.
                PickerBuilder.with(this)
                        .setTitle("请选择图片")
                        .setShowCamera(true)
                        .setShowImage(true)
                        .setImageLoader(new GlideLoader())
                        .startForResult(new ReselectImageListener(this, fatherImage));
            } else if (id == R.id.xiangkuang_left) {
                // Rotates by 12 degrees about the view centre, on top of the current matrix;
                // integer division rounds the pivot down, e.g. width 301 gives 150. The next
                // ACTION_DOWN takes its snapshot from this matrix, so later drags keep the
                // rotation.
                fatherMatrix.postRotate(-12,
                        fatherImage.getMeasuredWidth() / 2,
                        fatherImage.getMeasuredHeight() / 2);
                fatherImage.setImageMatrix(fatherMatrix);
            } else if (id == R.id.xiangkuang_right) {
                fatherMatrix.postRotate(12,
                        fatherImage.getMeasuredWidth() / 2,
                        fatherImage.getMeasuredHeight() / 2);
                fatherImage.setImageMatrix(fatherMatrix);
            } else if (id == R.id.xiangkuang_close) {
                // Only hides the content; the popup stays attached until onDestroy, and touching
                // the image shows it again.
                if (fatherImage == binding.iv1 && firstPopup != null) {
                    firstPopup.getPopupWindow().getContentView().setVisibility(View.INVISIBLE);
                }
                if (fatherImage == binding.iv2 && secondPopup != null) {
                    secondPopup.getPopupWindow().getContentView().setVisibility(View.INVISIBLE);
                }
            }
        };
        view.findViewById(R.id.xiangkuang_glide).setOnClickListener(clickListener);
        view.findViewById(R.id.xiangkuang_rechoice).setOnClickListener(clickListener);
        view.findViewById(R.id.xiangkuang_left).setOnClickListener(clickListener);
        view.findViewById(R.id.xiangkuang_right).setOnClickListener(clickListener);
        view.findViewById(R.id.xiangkuang_close).setOnClickListener(clickListener);
    }

    /*-----------------------------------------------------------------------------------------Adapter 配置------------------------------------------------------------------------------------------------*/
    public final void setupAdapter() {
        // The adapter starts with AppManager's list, and observeListChanges swaps in fresh data
        // later.
        maskAdapter = new MaskAdapter(AppManager.getInstance().getMaskEntities());
        maskAdapter.setOnItemClickListener(new o7.b.h() {
            @Override
            public void a(o7.b adapter, View view, int position) {
                ItemTypeEntity item = (ItemTypeEntity) adapter.getItem(position);
                // Only items of type 2 are read as MaskEntity; taps on other types leave the
                // selection as it was.
                if (item.getItemType() == 2) {
                    selectedPosition = position;
                    // Persisted so that initData restores the same frame the next time.
                    SpUtils.put("curXiangkuangAdapterPosition", selectedPosition);

                    int entityId = ((MaskEntity) adapter.getItem(selectedPosition)).getEntityId();
                    Glide.with(XiangkuangActivity.this)
                            .load(FrameResources.FRAMES[entityId])
                            .into(binding.xiangkuangImg);
                }
            }
        });
    }

    public void observeListChanges() {
        LiveDataBus.get().with("key_XiangkuangListChange", Boolean.class)
                .observe(this, changed -> {
                    // The data is replaced from AppManager whatever value was posted, and the
                    // frame is reloaded for the stored position, or the first one if the new list
                    // is shorter (frame 0 if it is empty). Observing with this activity's
                    // lifecycle stops updates once it is destroyed.
                    maskAdapter.setData(AppManager.getInstance().getMaskEntities());
                    if (selectedPosition >= maskAdapter.getItemCount()) {
                        selectedPosition = 0;
                    }
                    int entityId = maskAdapter.getItemCount() == 0 ? 0 : ((MaskEntity) maskAdapter.getItem(selectedPosition)).getEntityId();
                    Glide.with(XiangkuangActivity.this)
                            .load(FrameResources.FRAMES[entityId])
                            .into(binding.xiangkuangImg);
                });
    }


    public final void showToolsPopup() {
        // 创建 RecyclerView
        RecyclerView rv = new RecyclerView(this);
        // A new RecyclerView is built each time the popup opens, but all of them share
        // maskAdapter, so data and selection carry over.
        rv.setBackgroundColor(Color.rgb(211, 211, 211));
        rv.setAdapter(maskAdapter);

        // 设置水平 LayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setLayoutManager(layoutManager);

        // 通知 Adapter 数据变化
        maskAdapter.notifyDataSetChanged();

        // 创建广告容器 LinearLayout
        LinearLayout adContainer = new LinearLayout(this);
        adContainer.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));

        // 构造弹窗
        PopupMenuDialog.Builder popupBuilder = new PopupMenuDialog.Builder(this);
        popupBuilder.addView(adContainer);
        popupBuilder.addView(rv);
        popupBuilder.addItem(new PopupMenuItem("视频画中画", new PopupMenuItem.OnClickListener() {
            @Override
            public void onClick() {
                launchTexturePip();
            }
        }));
        popupBuilder.addItem(new PopupMenuItem("图片画中画", new PopupMenuItem.OnClickListener() {
            @Override
            public void onClick() {
                launchPhotoPip();
            }
        }));
        popupBuilder.setTouchOutsideDismiss(true);
        popupBuilder.setBackgroundAlpha(0.5f);
        popupBuilder.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); // 宽度充满、高度包裹内容

        // The ad container is created before the popup, and ads are loaded into it afterwards,
        // tied to this activity's lifecycle.
        PopupMenuDialog popup = popupBuilder.build(); // 创建弹窗实例

        // 加载广告到容器 LinearLayout
        AdGGExt.getInstance().loadAds(this, getLifecycle(), adContainer, 1);

        // 显示弹窗
        popup.showPopup();
    }
    /**
     * 启动“图片画中画”模块，并关闭当前页面
     */
    public final void launchPhotoPip() {

        // finish() runs inside the navigation callback, so this screen closes only when
        // RouterUtils calls it.
        RouterUtils.navigate("/comcayerphotopipzxjactivityfragments/PhotoPipActivity", postcard -> {
            finish();
        });
    }

    /**
     * 启动“视频画中画”模块，并关闭当前页面
     */
    public final void launchTexturePip() {
        // Same pattern as launchPhotoPip: this screen closes only when the navigation callback
        // runs.
        RouterUtils.navigate("/comcayervideopipzxjactivityfragments/TexturePipActivity", postcard -> {
            finish();
        });

    }
}
