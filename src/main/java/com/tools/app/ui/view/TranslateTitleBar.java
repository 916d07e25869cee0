/*
 * Shows a source and a target language as two tappable labels around a swap arrow. The pair is
 * kept as codes in srcLang and dstLang, and the labels show their names from AppUtils. Tapping a
 * label opens a popup list that replaces that side, and the arrow exchanges both. Both paths go
 * through changeLanguages, which redraws and notifies the listener. The public setters only
 * redraw, so a screen can restore a saved pair without the change coming back to it.
 */
package com.tools.app.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tools.app.common.AppUtils;
import com.tools.app.common.OcrConstants;
import com.tools.app.ui.adapter.LangAdapter;

import java.util.List;

/**
 * The language pair of the translate screens, "source ⇄ target": a tap on a side picks its language
 * from a list, a tap on the arrow swaps them; a change by the user goes to the listener.
 */
public class TranslateTitleBar extends LinearLayout {

    public interface LanguageChangedListener {
        void onLanguageChanged(String src, String dst);
    }

    private final TextView srcView;
    private final TextView dstView;
    /**
     * Codes, not display names; the bar starts as auto to en until a setter replaces them.
     */
    private String srcLang = "auto";
    private String dstLang = "en";
    private LanguageChangedListener listener;

    public TranslateTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(16));
        setBackground(background);
        // Labels are added in order, so the row reads source, arrow, target.
        srcView = addLabel();
        TextView swap = addLabel();
        swap.setText("⇄");
        dstView = addLabel();
        srcView.setOnClickListener(v -> pickLanguage(true));
        dstView.setOnClickListener(v -> pickLanguage(false));
        // "auto" cannot be a target, so a pair starting from it does not swap
        swap.setOnClickListener(v -> {
            if (!"auto".equals(srcLang)) changeLanguages(dstLang, srcLang);
        });
        showLanguages();
    }

    private TextView addLabel() {
        TextView label = new TextView(getContext());
        label.setTextColor(Color.parseColor("#222222"));
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        label.setPadding(dp(12), dp(6), dp(12), dp(6));
        addView(label);
        return label;
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: at density 2.75, dp(6) is 16.5 + 0.5, which truncates to
        // 17.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private void showLanguages() {
        srcView.setText(AppUtils.INSTANCE.languageName(srcLang));
        dstView.setText(AppUtils.INSTANCE.languageName(dstLang));
    }

    private void changeLanguages(String src, String dst) {
        srcLang = src;
        dstLang = dst;
        showLanguages();
        // Fires on every pick, even when the chosen language equals the current one.
        if (listener != null) listener.onLanguageChanged(srcLang, dstLang);
    }

    /** The language list under the bar: every code for the source, all but "auto" for the target. */
    private void pickLanguage(boolean source) {
        List<String> codes = OcrConstants.INSTANCE.getLanguageCodes();
        RecyclerView list = new RecyclerView(getContext());
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        LangAdapter adapter = new LangAdapter();
        // The target list leaves out the first entry of the codes.
        adapter.setLangs(source ? codes : codes.subList(1, codes.size()));
        list.setAdapter(adapter);
        // As wide as the bar and 320dp tall; focusable, so it takes input from the screen while it
        // is shown.
        PopupWindow popup = new PopupWindow(list, getWidth(), dp(320), true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // The popup closes before the change, and the side not being picked keeps its current
        // code.
        adapter.setListener(lang -> {
            popup.dismiss();
            if (source) changeLanguages(lang, dstLang);
            else changeLanguages(srcLang, lang);
        });
        // Opens just below the bar's bottom edge.
        popup.showAsDropDown(this);
    }

    /** Shows the pair only where translation applies. */
    public void enableTranslate(boolean enable) {
        // INVISIBLE keeps the bar's space, so the layout does not shift when it hides.
        setVisibility(enable ? VISIBLE : INVISIBLE);
    }

    public String getSrcLang() {
        return srcLang;
    }

    public String getDstLang() {
        return dstLang;
    }

    public void setSrcLanguage(String lang) {
        // Unlike a pick or a swap, this does not call the listener.
        srcLang = lang;
        showLanguages();
    }

    public void setDstLanguage(String lang) {
        dstLang = lang;
        showLanguages();
    }

    public void setLanguageChangedListener(LanguageChangedListener listener) {
        this.listener = listener;
    }
}
