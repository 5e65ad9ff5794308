/*
 * Binds the activity_xiangkuangzxj layout's RelativeLayout root and its nine child views to typed
 * fields. inflate creates the tree and passes the root to bind. bind looks each child up by id in
 * declaration order and returns a full binding, or throws NullPointerException naming the first id
 * not found.
 */
package com.tordatec.xiangkuangzxj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tordatec.xiangkuangzxj.R;

/**
 * View binding for activity_xiangkuangzxj. Every field is non-null because bind throws rather
 * than return a partial binding.
 */
public final class ActivityXiangkuangzxjBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button btPhoto;

  @NonNull
  public final Button btnOther;

  @NonNull
  public final ImageView imageV;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView iv2;

  @NonNull
  public final RelativeLayout ll2;

  @NonNull
  public final Button xiangkuangAlbum;

  @NonNull
  public final Button xiangkuangBack;

  @NonNull
  public final ImageView xiangkuangImg;

  public ActivityXiangkuangzxjBinding(@NonNull RelativeLayout rootView, @NonNull Button btPhoto,
      @NonNull Button btnOther, @NonNull ImageView imageV, @NonNull ImageView iv1,
      @NonNull ImageView iv2, @NonNull RelativeLayout ll2, @NonNull Button xiangkuangAlbum,
      @NonNull Button xiangkuangBack, @NonNull ImageView xiangkuangImg) {
    this.rootView = rootView;
    this.btPhoto = btPhoto;
    this.btnOther = btnOther;
    this.imageV = imageV;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.ll2 = ll2;
    this.xiangkuangAlbum = xiangkuangAlbum;
    this.xiangkuangBack = xiangkuangBack;
    this.xiangkuangImg = xiangkuangImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityXiangkuangzxjBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so placing getRoot() in a container is left
    // to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityXiangkuangzxjBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached even when attaching is asked for; the parent, if any, only supplies the
    // root's layout params, and addView below does the attach.
    View root = inflater.inflate(R.layout.activity_xiangkuangzxj, parent, false);
    // attachToParent set to true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing child throws here after the root may already sit in parent.
    return bind(root);
  }

  @NonNull
  public static ActivityXiangkuangzxjBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the code after the block can report which one failed.
    int id;
    // Any null lookup breaks out of the block, skipping the return, so the binding is built only
    // when all nine views exist.
    missingId: {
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

      id = R.id.imageV;
      ImageView imageV = rootView.findViewById(id);
      if (imageV == null) {
        break missingId;
      }

      id = R.id.iv1;
      ImageView iv1 = rootView.findViewById(id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv2;
      ImageView iv2 = rootView.findViewById(id);
      if (iv2 == null) {
        break missingId;
      }

      id = R.id.ll2;
      RelativeLayout ll2 = rootView.findViewById(id);
      if (ll2 == null) {
        break missingId;
      }

      id = R.id.xiangkuang_album;
      Button xiangkuangAlbum = rootView.findViewById(id);
      if (xiangkuangAlbum == null) {
        break missingId;
      }

      id = R.id.xiangkuang_back;
      Button xiangkuangBack = rootView.findViewById(id);
      if (xiangkuangBack == null) {
        break missingId;
      }

      id = R.id.xiangkuang_img;
      ImageView xiangkuangImg = rootView.findViewById(id);
      if (xiangkuangImg == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; another root type throws ClassCastException here.
      return new ActivityXiangkuangzxjBinding((RelativeLayout) rootView, btPhoto, btnOther, imageV,
          iv1, iv2, ll2, xiangkuangAlbum, xiangkuangBack, xiangkuangImg);
    }
    // Reached only through a break; the resource name of the failed id goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
