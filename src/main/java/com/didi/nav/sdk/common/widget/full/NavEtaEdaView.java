/*
 * Renders two styled lines, remaining distance (eda) and estimated time (eta), each made of a
 * label, bold 20dp skin-colored number spans and plain unit text. The last values are kept in
 * residueDistance and planSeconds, so updateColors can rebuild both strings with new colors when
 * applySkin runs. Both builders are reused and cleared on every call. The getters read back the
 * plain text or reformat the cached seconds.
 */
package com.didi.nav.sdk.common.widget.full;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.utils.UtilsFunction;
import com.didi.nav.sdk.common.widget.skin.DaySkinProvider;
import com.didi.nav.sdk.common.widget.skin.SkinLinearLayout;
import com.didi.nav.sdk.common.widget.skin.SkinProvider;

public class NavEtaEdaView extends SkinLinearLayout {

    /**
     * Fallback labels used when getContext() returns null; otherwise the string resources are
     * used.
     */
    public static final String RESIDUE_LABEL = "剩余";
    public static final String PLAN_LABEL = "预计";

    /**
     * The last values passed to the setters, replayed by updateColors; both start at 0, so
     * construction renders zero values.
     */
    public int residueDistance;
    public int planSeconds;

    public SkinProvider skinProvider = DaySkinProvider.getInstance();
    /**
     * Reused across calls; clear() removes both text and spans, so old styling never accumulates.
     */
    public SpannableStringBuilder edaBuilder = new SpannableStringBuilder();
    public SpannableStringBuilder etaBuilder = new SpannableStringBuilder();

    public TextView etaText = null;
    public TextView edaText = null;

    public NavEtaEdaView(Context context) {
        this(context, null);
    }

    public NavEtaEdaView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public NavEtaEdaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View.inflate(getContext(), R.layout.nav_eta_eda_view, this);
        etaText = (TextView) findViewById(R.id.navEtaTextView);
        edaText = (TextView) findViewById(R.id.navEdaTextView);
        // Runs during construction with the default day skin, so both lines have text before any
        // data arrives.
        updateColors();
    }

    private void updateColors() {
        // The field is public and could be set to null directly, even though applySkin takes a
        // non-null provider.
        if (skinProvider == null) {
            return;
        }
        etaText.setTextColor(getColor(skinProvider.getResId("etaEdaTextColor")));
        edaText.setTextColor(getColor(skinProvider.getResId("etaEdaTextColor")));
        setPlanTime(planSeconds);
        setResidueDistance(residueDistance);
    }

    public final int getColor(int resourceId) {
        return this.getContext().getResources().getColor(resourceId);
    }

    public void setResidueDistance(int meter) {
        this.residueDistance = meter;
        edaBuilder.clear();
        edaBuilder.append(getContext() == null ? RESIDUE_LABEL : getContext().getString(R.string.nav_common_residue));
        edaBuilder.append(" ");
        // Marks where the number begins, so the spans cover only the number and not the label or
        // unit; with the fallback label, "剩余 " gives startIndex 3.
        int startIndex = edaBuilder.length();
        edaBuilder.append(UtilsFunction.formatDistanceValue(meter));
        // The second argument true makes 20 a dp value rather than pixels.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(20, true);
        // EXCLUSIVE_EXCLUSIVE keeps the space and unit appended afterwards from inheriting the
        // size, bold and color.
        edaBuilder.setSpan(sizeSpan, startIndex, edaBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        edaBuilder.setSpan(styleSpan, startIndex, edaBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getColor(skinProvider.getResId("etaEdaNumberTextColor")));
        edaBuilder.setSpan(colorSpan, startIndex, edaBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        edaBuilder.append(" ");
        edaBuilder.append(UtilsFunction.formatDistanceUnit(meter));

        edaText.setText(edaBuilder);
    }


    public void setPlanTime(int second) {
        this.planSeconds = second;
        etaBuilder.clear();
        etaBuilder.append(getContext() == null ? PLAN_LABEL : getContext().getString(R.string.nav_common_plan));
        etaBuilder.append(" ");
        int startIndex = etaBuilder.length();

        // A second number and unit pair is added only when second > 60 and is not a whole minute:
        // 3700 gives 3700 % 60 = 40, so two pairs; 3600 and 60 give one.
        appendTimeSpan(second, startIndex, false);

        if (second > 60 && second % 60 > 0) {
            etaBuilder.append(" ");
            // Reset after the separator space, so the second pair's spans start at its own number.
            startIndex = etaBuilder.length();
            appendTimeSpan(second, startIndex, true);
        }

        etaText.setText(etaBuilder);
    }

    /**
     * Appends one styled number and then its unit to etaBuilder; startIndex must equal the builder
     * length at the call, and the minutes flag selects which value and unit formatting is used.
     */
    public final void appendTimeSpan(int second, int startIndex, boolean minutes) {
        etaBuilder.append(UtilsFunction.formatTimeValue(second, minutes));
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(20, true);
        etaBuilder.setSpan(sizeSpan, startIndex, etaBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        etaBuilder.setSpan(styleSpan, startIndex, etaBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getColor(skinProvider.getResId("etaEdaNumberTextColor")));
        etaBuilder.setSpan(colorSpan, startIndex, etaBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        etaBuilder.append(" ");
        etaBuilder.append(UtilsFunction.formatTimeUnit(getContext(), second, minutes));
    }

    public String getEDAText() {
        // The returned text includes the leading label.
        return this.edaText.getText().toString();
    }

    public String getETAText() {
        String etaText = this.etaText.getText().toString();
        if (!TextUtils.isEmpty(etaText)) {
            // Removes the literal "预计" wherever it occurs, independently of the resource label
            // used in setPlanTime.
            etaText = etaText.replace("预计", "");
        }
        return etaText;
    }

    // 格式化eta文字
    public String getFormatETAText() {
        // Built from the cached planSeconds with an empty prefix, joining the first two parts; it
        // does not read etaText.
        String[] time = UtilsFunction.formatEtaParts("", planSeconds);
        return time[0] + time[1];
    }

    @Override
    public void applySkin(@NonNull SkinProvider skinProvider) {
        super.applySkin(skinProvider);

        // Stored first because updateColors and both setters read this field.
        this.skinProvider = skinProvider;
        updateColors();
    }
}
