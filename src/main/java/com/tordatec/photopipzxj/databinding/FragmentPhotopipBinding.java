/*
 * Binds the fragment_photopip layout's root and its eleven child views to typed fields, so callers
 * reach them without repeated lookups. inflate builds the view tree and hands the root to bind.
 * bind looks each child up by id in a fixed order and either returns a complete binding or throws
 * naming the first id it could not find. The root is cast to FrameLayout, so the layout's top
 * element must be one.
 */
package com.tordatec.photopipzxj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tordatec.photopipzxj.R;

/**
 * View binding for fragment_photopip. Every field is non-null because bind throws rather
 * than return a partial binding.
 */
public final class FragmentPhotopipBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;
  @NonNull
  public final Button photoopipBack;
  @NonNull
  public final Button photoopipAlbum;
  @NonNull
  public final Button photoopipSwitchPhoto;
  @NonNull
  public final ImageView imageV;
  @NonNull
  public final Button btPhoto;
  @NonNull
  public final Button btnOther;
  @NonNull
  public final ImageView imagePhoto;
  @NonNull
  public final ImageView imageBlur;
  @NonNull
  public final ImageView imageIcon;
  @NonNull
  public final RelativeLayout compressPhoto;
  @NonNull
  public final RecyclerView rvMaskCheckedList;

  public FragmentPhotopipBinding(@NonNull FrameLayout rootView, @NonNull Button photoopipBack,
      @NonNull Button photoopipAlbum, @NonNull Button photoopipSwitchPhoto,
      @NonNull ImageView imageV, @NonNull Button btPhoto, @NonNull Button btnOther,
      @NonNull ImageView imagePhoto, @NonNull ImageView imageBlur, @NonNull ImageView imageIcon,
      @NonNull RelativeLayout compressPhoto, @NonNull RecyclerView rvMaskCheckedList) {
    this.rootView = rootView;
    this.photoopipBack = photoopipBack;
    this.photoopipAlbum = photoopipAlbum;
    this.photoopipSwitchPhoto = photoopipSwitchPhoto;
    this.imageV = imageV;
    this.btPhoto = btPhoto;
    this.btnOther = btnOther;
    this.imagePhoto = imagePhoto;
    this.imageBlur = imageBlur;
    this.imageIcon = imageIcon;
    this.compressPhoto = compressPhoto;
    this.rvMaskCheckedList = rvMaskCheckedList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotopipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent and nothing attached, so the caller must add getRoot() to
    // a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotopipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching is asked for, so the parent only supplies layout params to
    // the root here and the add happens below by hand.
    View root = inflater.inflate(R.layout.fragment_photopip, parent, false);
    // attachToParent set to true needs a non-null parent, or addView fails on null.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentPhotopipBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup under way, so after a break it names the view that was missing.
    int id;
    // A lookup that returns null breaks out of this labelled block; the return inside it runs only
    // when all eleven views are found.
    missingId: {
      id = R.id.photoopip_back;
      Button photoopipBack = rootView.findViewById(id);
      if (photoopipBack == null) {
        break missingId;
      }

      id = R.id.photoopip_album;
      Button photoopipAlbum = rootView.findViewById(id);
      if (photoopipAlbum == null) {
        break missingId;
      }

      id = R.id.photoopip_switch_photo;
      Button photoopipSwitchPhoto = rootView.findViewById(id);
      if (photoopipSwitchPhoto == null) {
        break missingId;
      }

      id = R.id.image_v;
      ImageView imageV = rootView.findViewById(id);
      if (imageV == null) {
        break missingId;
      }

      id = R.id.bt_photo;
      Button btPhoto = rootView.findViewById(id);
      if (btPhoto == null) {
        break missingId;
      }

      id = R.id.btn_other;
      Button btnOther = rootView.findViewById(id);
      if (btnOther == null) {
        break missingId;
      }

      id = R.id.image_photo;
      ImageView imagePhoto = rootView.findViewById(id);
      if (imagePhoto == null) {
        break missingId;
      }

      id = R.id.image_blur;
      ImageView imageBlur = rootView.findViewById(id);
      if (imageBlur == null) {
        break missingId;
      }

      id = R.id.image_icon;
      ImageView imageIcon = rootView.findViewById(id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.compress_photo;
      RelativeLayout compressPhoto = rootView.findViewById(id);
      if (compressPhoto == null) {
        break missingId;
      }

      id = R.id.rv_mask_checked_list;
      RecyclerView rvMaskCheckedList = rootView.findViewById(id);
      if (rvMaskCheckedList == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a FrameLayout; any other root throws
      // ClassCastException here instead of the missing-view error.
      return new FragmentPhotopipBinding((FrameLayout) rootView, photoopipBack, photoopipAlbum,
          photoopipSwitchPhoto, imageV, btPhoto, btnOther, imagePhoto, imageBlur, imageIcon,
          compressPhoto, rvMaskCheckedList);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
