/*
 * Rejects edits that do not fully match a regex by restoring the last accepted text, and reports
 * accepted text to subclasses through onTextValid.
 */
package com.didi.peizhen.base.support;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import java.util.regex.Pattern;

/**
 * 用正则表达式进行输入校验
 * */
public class ValidTextWatcher implements TextWatcher{
    public String pattern;
    public String lastValidText = "";
    public ValidTextWatcher(String pattern){
        this.pattern = pattern;
    }

    public void onTextValid(Editable s){

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        String text = s.toString();
        boolean isVaild = true;
        // Empty text and an empty pattern both count as valid, so the field can always be cleared.
        // Pattern.matches requires the whole text to match.
        if(text.length() > 0 && !TextUtils.isEmpty(pattern)){
            //不为空时，我们进行匹配
            isVaild = Pattern.matches(pattern, text);
        }

        if(!isVaild){
            // The replace fires this watcher again with lastValidText, which passes, so
            // onTextValid runs for it. For example, with pattern "\\d*", typing "12a" reverts the
            // field to "12".
            s.replace(0, s.length(), lastValidText);
        }else {
            lastValidText = text;
            onTextValid(s);
        }
    }
}
