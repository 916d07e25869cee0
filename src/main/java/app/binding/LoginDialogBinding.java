/*
 * Gives typed access to the views of a dialog layout: close and login views held as plain Views,
 * an agreement CheckBox, and two texts. Besides the three-argument inflate it offers a
 * one-argument form that inflates with no parent. Both inflate paths end in bind, which returns a
 * binding only after all five children are found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bjhytc.bear.ocr.R;

/**
 * Holds the dialog_login root (the WeChat login dialog) and its views.
 */
public final class LoginDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * closeButton and loginButton are plain Views, so only View methods are available on them
   * without a cast.
   */
  @NonNull
  public final View closeButton;

  @NonNull
  public final View loginButton;

  /**
   * Typed as CheckBox, so the view under R.id.agree_check_box must be one or the lookup's cast
   * fails.
   */
  @NonNull
  public final CheckBox agreeCheckBox;

  @NonNull
  public final TextView userAgreementText;

  @NonNull
  public final TextView privacyText;

  private LoginDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull View closeButton,
      @NonNull View loginButton,
      @NonNull CheckBox agreeCheckBox,
      @NonNull TextView userAgreementText,
      @NonNull TextView privacyText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.loginButton = loginButton;
    this.agreeCheckBox = agreeCheckBox;
    this.userAgreementText = userAgreementText;
    this.privacyText = privacyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // own layout_ attributes are dropped; attachToParent is false, so addView is never called on
    // the null parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginDialogBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one breaks out with its id.
    int id;
    // Lookups run close_button, login_button, agree_check_box, user_agreement_text, privacy_text;
    // if agree_check_box and privacy_text are both absent, id stops at agree_check_box.
    missingId: {
      id = R.id.close_button;
      View closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.login_button;
      View loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.agree_check_box;
      CheckBox agreeCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (agreeCheckBox == null) {
        break missingId;
      }

      id = R.id.user_agreement_text;
      TextView userAgreementText = ViewBindings.findChildViewById(rootView, id);
      if (userAgreementText == null) {
        break missingId;
      }

      id = R.id.privacy_text;
      TextView privacyText = ViewBindings.findChildViewById(rootView, id);
      if (privacyText == null) {
        break missingId;
      }

      // Only reached with all five views found; the root must be a ConstraintLayout or this cast
      // throws.
      return new LoginDialogBinding((ConstraintLayout) rootView, closeButton, loginButton, agreeCheckBox, userAgreementText, privacyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
