/*
 * Binds the OCR text-result footer, a ConstraintLayout root holding seven TextViews with an action
 * prefix. inflate builds the tree and passes its root to bind. bind looks up each action by id and
 * builds the holder only when all seven exist. Because every action view has the same type, their
 * order across fields, constructor parameters and the final call must stay aligned, since the
 * compiler cannot catch a swap.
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

public final class LayoutOcrTextResultFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionCopy;

  @NonNull
  public final TextView actionExcel;

  @NonNull
  public final TextView actionPdf;

  @NonNull
  public final TextView actionSave;

  @NonNull
  public final TextView actionSplit;

  @NonNull
  public final TextView actionTranslate;

  @NonNull
  public final TextView actionWord;

  /**
   * All seven parameters after the root are TextViews in alphabetical order; bind passes them
   * positionally, so reordering either side would quietly attach one action's view to another's
   * field.
   */
  private LayoutOcrTextResultFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionCopy, @NonNull TextView actionExcel, @NonNull TextView actionPdf,
      @NonNull TextView actionSave, @NonNull TextView actionSplit, @NonNull TextView actionTranslate,
      @NonNull TextView actionWord) {
    this.rootView = rootView;
    this.actionCopy = actionCopy;
    this.actionExcel = actionExcel;
    this.actionPdf = actionPdf;
    this.actionSave = actionSave;
    this.actionSplit = actionSplit;
    this.actionTranslate = actionTranslate;
    this.actionWord = actionWord;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOcrTextResultFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent only shapes layout params; attachToParent true then adds the
    // root explicitly and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_ocr_text_result_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOcrTextResultFooterBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // Checks run from actionCopy to actionWord; with actionPdf and actionWord both absent, the
      // message names actionPdf, the earlier one.
      id = R.id.action_copy;
      TextView actionCopy = ViewBindings.findChildViewById(rootView, id);
      if (actionCopy == null) {
        break missingId;
      }

      id = R.id.action_excel;
      TextView actionExcel = ViewBindings.findChildViewById(rootView, id);
      if (actionExcel == null) {
        break missingId;
      }

      id = R.id.action_pdf;
      TextView actionPdf = ViewBindings.findChildViewById(rootView, id);
      if (actionPdf == null) {
        break missingId;
      }

      id = R.id.action_save;
      TextView actionSave = ViewBindings.findChildViewById(rootView, id);
      if (actionSave == null) {
        break missingId;
      }

      id = R.id.action_split;
      TextView actionSplit = ViewBindings.findChildViewById(rootView, id);
      if (actionSplit == null) {
        break missingId;
      }

      id = R.id.action_translate;
      TextView actionTranslate = ViewBindings.findChildViewById(rootView, id);
      if (actionTranslate == null) {
        break missingId;
      }

      id = R.id.action_word;
      TextView actionWord = ViewBindings.findChildViewById(rootView, id);
      if (actionWord == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the root cast is the last step that can fail.
      return new LayoutOcrTextResultFooterBinding((ConstraintLayout) rootView, actionCopy,
          actionExcel, actionPdf, actionSave, actionSplit, actionTranslate, actionWord);
    }
    // id is the view that broke the chain, given in the message as its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
