/*
 * Binds the activity_translate layout, exposing two text views with their surrounding
 * ConstraintLayouts, two copy text views and a TranslateTitleBar. bind looks up seven children in
 * alphabetical order of id name and throws on the first one that is absent; both inflate overloads
 * end in bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bjhytc.bear.ocr.R;
import com.tools.app.ui.view.TranslateTitleBar;

public final class TranslateActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView copyOriginal;

  @NonNull
  public final TextView copyTranslation;

  /**
   * Found by id beneath the root, because the lookup searches below rootView, so this is a nested
   * layout and never the view getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout originalLayout;

  @NonNull
  public final TextView textOriginal;

  @NonNull
  public final TextView textTranslation;

  /**
   * Typed as TranslateTitleBar, so the view with id top_bar must be of that class or the cast in
   * bind throws ClassCastException.
   */
  @NonNull
  public final TranslateTitleBar topBar;

  @NonNull
  public final ConstraintLayout translationLayout;

  private TranslateActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView copyOriginal, @NonNull TextView copyTranslation,
      @NonNull ConstraintLayout originalLayout, @NonNull TextView textOriginal,
      @NonNull TextView textTranslation, @NonNull TranslateTitleBar topBar,
      @NonNull ConstraintLayout translationLayout) {
    this.rootView = rootView;
    this.copyOriginal = copyOriginal;
    this.copyTranslation = copyTranslation;
    this.originalLayout = originalLayout;
    this.textOriginal = textOriginal;
    this.textTranslation = textTranslation;
    this.topBar = topBar;
    this.translationLayout = translationLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout's root layout_ attributes yield no LayoutParams and the returned
   * view is detached.
   */
  @NonNull
  public static TranslateActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TranslateActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here whatever attachToParent says; attaching happens below through addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_translate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TranslateActivityBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.copy_original;
      TextView copyOriginal = ViewBindings.findChildViewById(rootView, id);
      if (copyOriginal == null) {
        break missingId;
      }

      id = R.id.copy_translation;
      TextView copyTranslation = ViewBindings.findChildViewById(rootView, id);
      if (copyTranslation == null) {
        break missingId;
      }

      // Typed as ConstraintLayout; a view of another class with this id throws ClassCastException
      // rather than reaching the break.
      id = R.id.original_layout;
      ConstraintLayout originalLayout = ViewBindings.findChildViewById(rootView, id);
      if (originalLayout == null) {
        break missingId;
      }

      id = R.id.text_original;
      TextView textOriginal = ViewBindings.findChildViewById(rootView, id);
      if (textOriginal == null) {
        break missingId;
      }

      id = R.id.text_translation;
      TextView textTranslation = ViewBindings.findChildViewById(rootView, id);
      if (textTranslation == null) {
        break missingId;
      }

      id = R.id.top_bar;
      TranslateTitleBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.translation_layout;
      ConstraintLayout translationLayout = ViewBindings.findChildViewById(rootView, id);
      if (translationLayout == null) {
        break missingId;
      }

      // All seven lookups have succeeded; the root cast to ConstraintLayout is the last check and
      // throws ClassCastException for any other root class.
      return new TranslateActivityBinding((ConstraintLayout) rootView, copyOriginal,
          copyTranslation, originalLayout, textOriginal, textTranslation, topBar,
          translationLayout);
    }
    // Example: if text_original and top_bar are both missing, copy_original, copy_translation and
    // original_layout pass, the block breaks at text_original, and only that id is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
