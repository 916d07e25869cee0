/*
 * Binds the activity_vip layout, resolving twenty-nine child views by id and exposing them as
 * final fields alongside the ConstraintLayout root. The children include two RecyclerViews, a
 * ViewPager2 with four indicator views, a CheckBox with its text, payment-choice text, image and
 * Group views, and a ViewStub. bind checks the ids in alphabetical order and throws on the first
 * one missing, so a layout change that drops or renames any of them fails at bind time rather than
 * later, when the field is used.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.bjhytc.bear.ocr.R;

public final class VipActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by id below the root, so this is a nested ConstraintLayout, not the root that getRoot()
   * returns.
   */
  @NonNull
  public final ConstraintLayout agreeLayer;

  @NonNull
  public final TextView alipay;

  /**
   * A ConstraintLayout Group: its visibility and elevation are applied to every view it
   * references, so one call shows or hides those views together.
   */
  @NonNull
  public final Group alipayGroup;

  @NonNull
  public final ImageView alipaySel;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ConstraintLayout bottom;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView checkboxText;

  /**
   * Two RecyclerViews are bound, this one and recyclerView; each is matched only by its own id, so
   * swapping the ids in the layout swaps the fields without any error.
   */
  @NonNull
  public final RecyclerView commentsRecyclerView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView findAccount;

  /**
   * indicator0 to indicator3 are four separate required views, so a layout with fewer than four
   * makes bind throw.
   */
  @NonNull
  public final View indicator0;

  @NonNull
  public final View indicator1;

  @NonNull
  public final View indicator2;

  @NonNull
  public final View indicator3;

  @NonNull
  public final View line;

  @NonNull
  public final TextView payBtn;

  @NonNull
  public final ConstraintLayout payTypeLayout;

  /**
   * Holds the ViewStub itself. Once ViewStub.inflate() runs, the stub is removed from the
   * hierarchy and replaced, and the new view must be taken from inflate()'s return value; this
   * field keeps pointing at the detached stub.
   */
  @NonNull
  public final ViewStub permissionApplyStub;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Resolved through the same generic cast as the other fields, so the view with id viewpager must
   * be a ViewPager2 or bind throws ClassCastException.
   */
  @NonNull
  public final ViewPager2 viewpager;

  @NonNull
  public final TextView vipPrivilege;

  @NonNull
  public final TextView vipPrivilege1;

  @NonNull
  public final TextView vipPrivilege2;

  @NonNull
  public final TextView vipPrivilege3;

  @NonNull
  public final TextView vipPrivilege4;

  @NonNull
  public final TextView wechat;

  @NonNull
  public final Group wechatGroup;

  @NonNull
  public final ImageView wechatSel;

  /**
   * Private: instances come only from bind, which passes the 29 found children after rootView in
   * declaration order, each already checked non-null.
   */
  private VipActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout agreeLayer, @NonNull TextView alipay, @NonNull Group alipayGroup,
      @NonNull ImageView alipaySel, @NonNull ImageView back, @NonNull ConstraintLayout bottom,
      @NonNull CheckBox checkbox, @NonNull TextView checkboxText,
      @NonNull RecyclerView commentsRecyclerView, @NonNull View divider,
      @NonNull TextView findAccount, @NonNull View indicator0, @NonNull View indicator1,
      @NonNull View indicator2, @NonNull View indicator3, @NonNull View line,
      @NonNull TextView payBtn, @NonNull ConstraintLayout payTypeLayout,
      @NonNull ViewStub permissionApplyStub, @NonNull RecyclerView recyclerView,
      @NonNull ViewPager2 viewpager, @NonNull TextView vipPrivilege, @NonNull TextView vipPrivilege1,
      @NonNull TextView vipPrivilege2, @NonNull TextView vipPrivilege3,
      @NonNull TextView vipPrivilege4, @NonNull TextView wechat, @NonNull Group wechatGroup,
      @NonNull ImageView wechatSel) {
    this.rootView = rootView;
    this.agreeLayer = agreeLayer;
    this.alipay = alipay;
    this.alipayGroup = alipayGroup;
    this.alipaySel = alipaySel;
    this.back = back;
    this.bottom = bottom;
    this.checkbox = checkbox;
    this.checkboxText = checkboxText;
    this.commentsRecyclerView = commentsRecyclerView;
    this.divider = divider;
    this.findAccount = findAccount;
    this.indicator0 = indicator0;
    this.indicator1 = indicator1;
    this.indicator2 = indicator2;
    this.indicator3 = indicator3;
    this.line = line;
    this.payBtn = payBtn;
    this.payTypeLayout = payTypeLayout;
    this.permissionApplyStub = permissionApplyStub;
    this.recyclerView = recyclerView;
    this.viewpager = viewpager;
    this.vipPrivilege = vipPrivilege;
    this.vipPrivilege1 = vipPrivilege1;
    this.vipPrivilege2 = vipPrivilege2;
    this.vipPrivilege3 = vipPrivilege3;
    this.vipPrivilege4 = vipPrivilege4;
    this.wechat = wechat;
    this.wechatGroup = wechatGroup;
    this.wechatSel = wechatSel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent and no attach, the layout's root layout_ attributes are not applied and the
   * returned root is detached.
   */
  @NonNull
  public static VipActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is fixed at false; the explicit addView below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipActivityBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    // Every lookup sets id before searching, so a break from any of the 29 checks leaves id naming
    // exactly the view that was not found.
    missingId: {
      id = R.id.agree_layer;
      // findChildViewById searches beneath rootView, not rootView itself, and its result is cast
      // to the declared type, so a wrong-class view throws ClassCastException instead of breaking.
      ConstraintLayout agreeLayer = ViewBindings.findChildViewById(rootView, id);
      if (agreeLayer == null) {
        break missingId;
      }

      id = R.id.alipay;
      TextView alipay = ViewBindings.findChildViewById(rootView, id);
      if (alipay == null) {
        break missingId;
      }

      id = R.id.alipay_group;
      Group alipayGroup = ViewBindings.findChildViewById(rootView, id);
      if (alipayGroup == null) {
        break missingId;
      }

      id = R.id.alipay_sel;
      ImageView alipaySel = ViewBindings.findChildViewById(rootView, id);
      if (alipaySel == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bottom;
      ConstraintLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.checkbox_text;
      TextView checkboxText = ViewBindings.findChildViewById(rootView, id);
      if (checkboxText == null) {
        break missingId;
      }

      id = R.id.comments_recycler_view;
      RecyclerView commentsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (commentsRecyclerView == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.find_account;
      TextView findAccount = ViewBindings.findChildViewById(rootView, id);
      if (findAccount == null) {
        break missingId;
      }

      id = R.id.indicator0;
      View indicator0 = ViewBindings.findChildViewById(rootView, id);
      if (indicator0 == null) {
        break missingId;
      }

      id = R.id.indicator1;
      View indicator1 = ViewBindings.findChildViewById(rootView, id);
      if (indicator1 == null) {
        break missingId;
      }

      id = R.id.indicator2;
      View indicator2 = ViewBindings.findChildViewById(rootView, id);
      if (indicator2 == null) {
        break missingId;
      }

      id = R.id.indicator3;
      View indicator3 = ViewBindings.findChildViewById(rootView, id);
      if (indicator3 == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.pay_btn;
      TextView payBtn = ViewBindings.findChildViewById(rootView, id);
      if (payBtn == null) {
        break missingId;
      }

      id = R.id.pay_type_layout;
      ConstraintLayout payTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (payTypeLayout == null) {
        break missingId;
      }

      // The stub must still be in the tree when bind runs; once inflated it is gone, so this
      // lookup then breaks or the cast fails.
      id = R.id.permission_apply_stub;
      ViewStub permissionApplyStub = ViewBindings.findChildViewById(rootView, id);
      if (permissionApplyStub == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      id = R.id.vip_privilege;
      TextView vipPrivilege = ViewBindings.findChildViewById(rootView, id);
      if (vipPrivilege == null) {
        break missingId;
      }

      id = R.id.vip_privilege1;
      TextView vipPrivilege1 = ViewBindings.findChildViewById(rootView, id);
      if (vipPrivilege1 == null) {
        break missingId;
      }

      id = R.id.vip_privilege2;
      TextView vipPrivilege2 = ViewBindings.findChildViewById(rootView, id);
      if (vipPrivilege2 == null) {
        break missingId;
      }

      id = R.id.vip_privilege3;
      TextView vipPrivilege3 = ViewBindings.findChildViewById(rootView, id);
      if (vipPrivilege3 == null) {
        break missingId;
      }

      id = R.id.vip_privilege4;
      TextView vipPrivilege4 = ViewBindings.findChildViewById(rootView, id);
      if (vipPrivilege4 == null) {
        break missingId;
      }

      id = R.id.wechat;
      TextView wechat = ViewBindings.findChildViewById(rootView, id);
      if (wechat == null) {
        break missingId;
      }

      id = R.id.wechat_group;
      Group wechatGroup = ViewBindings.findChildViewById(rootView, id);
      if (wechatGroup == null) {
        break missingId;
      }

      id = R.id.wechat_sel;
      ImageView wechatSel = ViewBindings.findChildViewById(rootView, id);
      if (wechatSel == null) {
        break missingId;
      }

      // Reached only after all 29 lookups succeed; the root cast here throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new VipActivityBinding((ConstraintLayout) rootView, agreeLayer, alipay, alipayGroup,
          alipaySel, back, bottom, checkbox, checkboxText, commentsRecyclerView, divider,
          findAccount, indicator0, indicator1, indicator2, indicator3, line, payBtn, payTypeLayout,
          permissionApplyStub, recyclerView, viewpager, vipPrivilege, vipPrivilege1, vipPrivilege2,
          vipPrivilege3, vipPrivilege4, wechat, wechatGroup, wechatSel);
    }
    // Example: if the layout lacks pay_btn and wechat, the checks from agree_layer through line
    // pass, the block breaks at pay_btn, and only pay_btn is named in the message; wechat is never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
