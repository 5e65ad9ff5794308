/*
 * View binding for the home screen layout. inflate builds the view tree from the layout resource,
 * and bind looks up every required child by ID and stops at the first one absent. On success it
 * wraps the views in a holder whose fields are final. Callers get typed access to the three image
 * buttons and their titles, the exit button, the scroll area, the mask and icon views, and the
 * root container.
 */
package com.tordatec.meimxkzxj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tordatec.meimxkzxj.R;

public final class ActivityHomeMeimxkzxjBinding implements ViewBinding {
  /**
   * Same object as homeContainer: bind casts the root view once for each of the two fields.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView btn0;

  @NonNull
  public final ImageView btn1;

  @NonNull
  public final ImageView btn2;

  @NonNull
  public final Button btnExit;

  @NonNull
  public final ScrollView ggHome;

  /**
   * Not looked up by ID; it is the root view itself, so layouts must have a RelativeLayout at the
   * top.
   */
  @NonNull
  public final RelativeLayout homeContainer;

  @NonNull
  public final LinearLayout iconHome;

  @NonNull
  public final ImageView maskHome;

  @NonNull
  public final TextView titleBtn0;

  @NonNull
  public final TextView titleBtn1;

  @NonNull
  public final TextView titleBtn2;

  @NonNull
  public final TextView titleHome;

  public ActivityHomeMeimxkzxjBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btn0,
      @NonNull ImageView btn1, @NonNull ImageView btn2, @NonNull Button btnExit,
      @NonNull ScrollView ggHome, @NonNull RelativeLayout homeContainer,
      @NonNull LinearLayout iconHome, @NonNull ImageView maskHome, @NonNull TextView titleBtn0,
      @NonNull TextView titleBtn1, @NonNull TextView titleBtn2, @NonNull TextView titleHome) {
    this.rootView = rootView;
    this.btn0 = btn0;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btnExit = btnExit;
    this.ggHome = ggHome;
    this.homeContainer = homeContainer;
    this.iconHome = iconHome;
    this.maskHome = maskHome;
    this.titleBtn0 = titleBtn0;
    this.titleBtn1 = titleBtn1;
    this.titleBtn2 = titleBtn2;
    this.titleHome = titleHome;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeMeimxkzxjBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is attached to
    // nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeMeimxkzxjBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the addView below does it instead. A null
    // parent with attachToParent true throws NullPointerException there.
    View root = inflater.inflate(R.layout.activity_home_meimxkzxj, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeMeimxkzxjBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it still names the view that was
    // not found, for the error message.
    int id;
    // Any null lookup breaks out of this labeled block to the throw below; the return inside is
    // reached only when all eleven lookups succeed.
    missingId: {
      id = R.id.btn_0;
      ImageView btn0 = rootView.findViewById(id);
      if (btn0 == null) {
        break missingId;
      }

      id = R.id.btn_1;
      ImageView btn1 = rootView.findViewById(id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn_2;
      ImageView btn2 = rootView.findViewById(id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btn_exit;
      Button btnExit = rootView.findViewById(id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.gg_home;
      ScrollView ggHome = rootView.findViewById(id);
      if (ggHome == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top-level view is not a RelativeLayout.
      RelativeLayout homeContainer = (RelativeLayout) rootView;

      id = R.id.icon_home;
      LinearLayout iconHome = rootView.findViewById(id);
      if (iconHome == null) {
        break missingId;
      }

      id = R.id.mask_home;
      ImageView maskHome = rootView.findViewById(id);
      if (maskHome == null) {
        break missingId;
      }

      id = R.id.title_btn_0;
      TextView titleBtn0 = rootView.findViewById(id);
      if (titleBtn0 == null) {
        break missingId;
      }

      id = R.id.title_btn_1;
      TextView titleBtn1 = rootView.findViewById(id);
      if (titleBtn1 == null) {
        break missingId;
      }

      id = R.id.title_btn_2;
      TextView titleBtn2 = rootView.findViewById(id);
      if (titleBtn2 == null) {
        break missingId;
      }

      id = R.id.title_home;
      TextView titleHome = rootView.findViewById(id);
      if (titleHome == null) {
        break missingId;
      }

      return new ActivityHomeMeimxkzxjBinding((RelativeLayout) rootView, btn0, btn1, btn2, btnExit,
          ggHome, homeContainer, iconHome, maskHome, titleBtn0, titleBtn1, titleBtn2, titleHome);
    }
    // getResourceName turns the numeric ID into the readable package:type/name form, e.g. a
    // missing exit button reports com.tordatec.meimxkzxj:id/btn_exit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
