/*
 * Exposes twenty-four children of the "me" fragment layout as final, non-null fields. They are
 * seven ConstraintLayout rows, seven matching ImageViews with an ic prefix, seven views with a vip
 * prefix, and appName, avatar and titleNoVip. A fragment would typically call inflate from its
 * view-creation callback and return getRoot. bind finds every child before building the holder, so
 * no field is ever left null. Adding a view to the layout needs a new field, a constructor
 * parameter, a lookup block and an argument in the constructor call, all kept in the same order.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bjhytc.bear.ocr.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class FragmentMeBinding implements ViewBinding {
  /**
   * The fragment's top-level view, cast from the inflated root in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout row rather than a plain view; the icon for it is bound separately as
   * icAbout, so the row and its icon can be handled independently.
   */
  @NonNull
  public final ConstraintLayout about;

  @NonNull
  public final TextView appName;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final ConstraintLayout contact;

  @NonNull
  public final ConstraintLayout feedback;

  /**
   * The seven ic-prefixed ImageViews pair by name with the seven row containers; none is found
   * through its row, each is looked up by its own id.
   */
  @NonNull
  public final ImageView icAbout;

  @NonNull
  public final ImageView icContact;

  @NonNull
  public final ImageView icFeedback;

  @NonNull
  public final ImageView icLogout;

  @NonNull
  public final ImageView icMyDocuments;

  @NonNull
  public final ImageView icOcr;

  @NonNull
  public final ImageView icShare;

  @NonNull
  public final ConstraintLayout logout;

  @NonNull
  public final ConstraintLayout myDocuments;

  @NonNull
  public final ConstraintLayout ocr;

  @NonNull
  public final ConstraintLayout share;

  /**
   * This and the vip-prefixed views are separate children, so callers switching membership display
   * must toggle each one themselves.
   */
  @NonNull
  public final TextView titleNoVip;

  @NonNull
  public final ImageView vipBadge;

  @NonNull
  public final ImageView vipCard;

  @NonNull
  public final TextView vipCenter;

  @NonNull
  public final TextView vipDesc;

  @NonNull
  public final TextView vipExpire;

  @NonNull
  public final ImageView vipIcon;

  @NonNull
  public final TextView vipPay;

  /**
   * Parameters are assigned by position from bind, and many neighbours share a type, such as seven
   * ImageViews in a row. Swapping two of them would compile yet bind the wrong views, so the order
   * here must match the call in bind exactly.
   */
  private FragmentMeBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout about,
      @NonNull TextView appName, @NonNull ShapeableImageView avatar,
      @NonNull ConstraintLayout contact, @NonNull ConstraintLayout feedback,
      @NonNull ImageView icAbout, @NonNull ImageView icContact, @NonNull ImageView icFeedback,
      @NonNull ImageView icLogout, @NonNull ImageView icMyDocuments, @NonNull ImageView icOcr,
      @NonNull ImageView icShare, @NonNull ConstraintLayout logout,
      @NonNull ConstraintLayout myDocuments, @NonNull ConstraintLayout ocr,
      @NonNull ConstraintLayout share, @NonNull TextView titleNoVip, @NonNull ImageView vipBadge,
      @NonNull ImageView vipCard, @NonNull TextView vipCenter, @NonNull TextView vipDesc,
      @NonNull TextView vipExpire, @NonNull ImageView vipIcon, @NonNull TextView vipPay) {
    this.rootView = rootView;
    this.about = about;
    this.appName = appName;
    this.avatar = avatar;
    this.contact = contact;
    this.feedback = feedback;
    this.icAbout = icAbout;
    this.icContact = icContact;
    this.icFeedback = icFeedback;
    this.icLogout = icLogout;
    this.icMyDocuments = icMyDocuments;
    this.icOcr = icOcr;
    this.icShare = icShare;
    this.logout = logout;
    this.myDocuments = myDocuments;
    this.ocr = ocr;
    this.share = share;
    this.titleNoVip = titleNoVip;
    this.vipBadge = vipBadge;
    this.vipCard = vipCard;
    this.vipCenter = vipCenter;
    this.vipDesc = vipDesc;
    this.vipExpire = vipExpire;
    this.vipIcon = vipIcon;
    this.vipPay = vipPay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no container; the root stays detached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent with attach false lets the inflater size the root for that container while
    // leaving attachment to the addView step below, which needs a non-null parent when the flag is
    // true.
    View root = inflater.inflate(R.layout.fragment_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // All twenty-four ids are checked in alphabetical order, from about to vipPay; the first
      // absent one ends the search, so a layout missing several views reports only the earliest,
      // such as contact before vipPay.
      id = R.id.about;
      ConstraintLayout about = ViewBindings.findChildViewById(rootView, id);
      if (about == null) {
        break missingId;
      }

      id = R.id.app_name;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.avatar;
      ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.contact;
      ConstraintLayout contact = ViewBindings.findChildViewById(rootView, id);
      if (contact == null) {
        break missingId;
      }

      id = R.id.feedback;
      ConstraintLayout feedback = ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }

      // Icon lookups come after all five rows from about to feedback but before logout, following
      // alphabetical id order, not the layout's visual order.
      id = R.id.ic_about;
      ImageView icAbout = ViewBindings.findChildViewById(rootView, id);
      if (icAbout == null) {
        break missingId;
      }

      id = R.id.ic_contact;
      ImageView icContact = ViewBindings.findChildViewById(rootView, id);
      if (icContact == null) {
        break missingId;
      }

      id = R.id.ic_feedback;
      ImageView icFeedback = ViewBindings.findChildViewById(rootView, id);
      if (icFeedback == null) {
        break missingId;
      }

      id = R.id.ic_logout;
      ImageView icLogout = ViewBindings.findChildViewById(rootView, id);
      if (icLogout == null) {
        break missingId;
      }

      id = R.id.ic_my_documents;
      ImageView icMyDocuments = ViewBindings.findChildViewById(rootView, id);
      if (icMyDocuments == null) {
        break missingId;
      }

      id = R.id.ic_ocr;
      ImageView icOcr = ViewBindings.findChildViewById(rootView, id);
      if (icOcr == null) {
        break missingId;
      }

      id = R.id.ic_share;
      ImageView icShare = ViewBindings.findChildViewById(rootView, id);
      if (icShare == null) {
        break missingId;
      }

      id = R.id.logout;
      ConstraintLayout logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.my_documents;
      ConstraintLayout myDocuments = ViewBindings.findChildViewById(rootView, id);
      if (myDocuments == null) {
        break missingId;
      }

      id = R.id.ocr;
      ConstraintLayout ocr = ViewBindings.findChildViewById(rootView, id);
      if (ocr == null) {
        break missingId;
      }

      id = R.id.share;
      ConstraintLayout share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.title_no_vip;
      TextView titleNoVip = ViewBindings.findChildViewById(rootView, id);
      if (titleNoVip == null) {
        break missingId;
      }

      // The vip-prefixed checks come last; if only vipPay were absent, all twenty-three earlier
      // lookups would succeed before the throw.
      id = R.id.vip_badge;
      ImageView vipBadge = ViewBindings.findChildViewById(rootView, id);
      if (vipBadge == null) {
        break missingId;
      }

      id = R.id.vip_card;
      ImageView vipCard = ViewBindings.findChildViewById(rootView, id);
      if (vipCard == null) {
        break missingId;
      }

      id = R.id.vip_center;
      TextView vipCenter = ViewBindings.findChildViewById(rootView, id);
      if (vipCenter == null) {
        break missingId;
      }

      id = R.id.vip_desc;
      TextView vipDesc = ViewBindings.findChildViewById(rootView, id);
      if (vipDesc == null) {
        break missingId;
      }

      id = R.id.vip_expire;
      TextView vipExpire = ViewBindings.findChildViewById(rootView, id);
      if (vipExpire == null) {
        break missingId;
      }

      id = R.id.vip_icon;
      ImageView vipIcon = ViewBindings.findChildViewById(rootView, id);
      if (vipIcon == null) {
        break missingId;
      }

      id = R.id.vip_pay;
      TextView vipPay = ViewBindings.findChildViewById(rootView, id);
      if (vipPay == null) {
        break missingId;
      }

      // The root cast happens only after every child is found; a non-ConstraintLayout root raises
      // ClassCastException here.
      return new FragmentMeBinding((ConstraintLayout) rootView, about, appName, avatar, contact,
          feedback, icAbout, icContact, icFeedback, icLogout, icMyDocuments, icOcr, icShare, logout,
          myDocuments, ocr, share, titleNoVip, vipBadge, vipCard, vipCenter, vipDesc, vipExpire,
          vipIcon, vipPay);
    }
    // id still holds the value set just before the failing lookup, so the resource name in the
    // message is the one absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
