/*
 * Gives typed access to the views of one home row: four tool views held as plain Views and a
 * Lottie animation view. inflate turns the layout into a view tree and hands its root to bind,
 * which looks up the five children and builds the binding only when every lookup succeeds;
 * otherwise it throws with the missing child's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bjhytc.bear.ocr.R;
import com.airbnb.lottie.LottieAnimationView;

/**
 * Binding for item_home_ocr: the home tool row with its four tools and the "hot" animation.
 */
public final class ItemHomeOcrBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * excelTool, pdfTool, scanTool and textTool are plain Views, so only View methods such as click
   * listeners are available on them without a cast.
   */
  @NonNull
  public final View excelTool;

  /**
   * The only field typed to a library class; the view under R.id.lottie must be a
   * LottieAnimationView, since the generic lookup's result is cast to the declared type.
   */
  @NonNull
  public final LottieAnimationView lottie;

  @NonNull
  public final View pdfTool;

  @NonNull
  public final View scanTool;

  @NonNull
  public final View textTool;

  private ItemHomeOcrBinding(@NonNull ConstraintLayout rootView, @NonNull View excelTool,
      @NonNull LottieAnimationView lottie, @NonNull View pdfTool, @NonNull View scanTool,
      @NonNull View textTool) {
    this.rootView = rootView;
    this.excelTool = excelTool;
    this.lottie = lottie;
    this.pdfTool = pdfTool;
    this.scanTool = scanTool;
    this.textTool = textTool;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeOcrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_ocr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeOcrBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is excel_tool, lottie, pdf_tool, scan_tool, text_tool; the first null ends the
    // block with id still set to that view's id.
    missingId: {
      id = R.id.excel_tool;
      View excelTool = ViewBindings.findChildViewById(rootView, id);
      if (excelTool == null) {
        break missingId;
      }

      id = R.id.lottie;
      LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
      if (lottie == null) {
        break missingId;
      }

      id = R.id.pdf_tool;
      View pdfTool = ViewBindings.findChildViewById(rootView, id);
      if (pdfTool == null) {
        break missingId;
      }

      id = R.id.scan_tool;
      View scanTool = ViewBindings.findChildViewById(rootView, id);
      if (scanTool == null) {
        break missingId;
      }

      id = R.id.text_tool;
      View textTool = ViewBindings.findChildViewById(rootView, id);
      if (textTool == null) {
        break missingId;
      }

      return new ItemHomeOcrBinding((ConstraintLayout) rootView, excelTool, lottie, pdfTool,
          scanTool, textTool);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
