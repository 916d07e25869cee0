/*
 * Binds one item_lang view, a TextView lang and a View line under a ConstraintLayout root. Only
 * the three-argument inflate is offered, so callers always choose the parent and whether to
 * attach.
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

public final class LangItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView lang;

  @NonNull
  public final View line;

  private LangItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView lang,
      @NonNull View line) {
    this.rootView = rootView;
    this.lang = lang;
    this.line = line;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LangItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false gives the root that parent's layout parameters
    // without adding it; attachToParent true then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_lang, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LangItemBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // lang is checked before line, so when both are missing the error names lang.
      id = R.id.lang;
      TextView lang = ViewBindings.findChildViewById(rootView, id);
      if (lang == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // The root cast happens only after both children are found, so a root of another class
      // throws ClassCastException here.
      return new LangItemBinding((ConstraintLayout) rootView, lang, line);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
