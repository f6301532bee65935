/*
 * Exercises CodeInputView's four boxes. Text set on the first box spreads over all of them, and
 * the complete listener fires with the whole code. Emptying the last box leaves "482", and a
 * delete key there also clears the box before it, leaving "48".
 */
package com.didi.unifylogin.utils.customview;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CodeInputViewTest {

    @Test
    public void aPastedCodeFillsEveryBoxAndCompletesOnceAndDeleteGoesBack() {
        CodeInputView view = new CodeInputView(RuntimeEnvironment.getApplication());
        List<String> completed = new ArrayList<>();
        view.setInputCompleteListener(completed::add);

        view.getCodeView(0).setText("4821");
        assertEquals("4821", view.getCode());
        // A one-element list shows the listener ran exactly once for the pasted code.
        assertEquals(List.of("4821"), completed);

        CodeInputEditText last = view.getCodeView(3);
        last.setText("");
        last.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertEquals("48", view.getCode());
    }
}
