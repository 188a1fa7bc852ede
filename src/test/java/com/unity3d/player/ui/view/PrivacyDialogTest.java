/*
 * Robolectric tests for PrivacyDialog. One test shows the dialog on a real activity and checks
 * three things: the agreement text runs from its expected opening to its expected closing line,
 * the text sits inside a scroll container, and outside touches and back presses leave the dialog
 * open until dismiss() is called. The other tests cover arrToStr joining.
 */
package com.unity3d.player.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ScrollView;
import android.widget.TextView;

import com.unity3d.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogTest {

    @Test
    public void showsWholeAgreementAndOnlyTheCallerClosesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PrivacyDialog dialog = new PrivacyDialog(activity);
        dialog.show();
        // Idling the main looper runs the queued show and layout work, so the view lookups and
        // isShowing reflect a displayed dialog.
        shadowOf(Looper.getMainLooper()).idle();

        TextView tips = dialog.findViewById(R.id.tv_privacy_tips);
        String text = tips.getText().toString();
        assertTrue(text.startsWith("本版发布日期:2021年12月16日\n\n更新日期"));
        assertTrue(text.endsWith("\n当您有其他的投诉、建议、未成年人个人信息相关问题时，请将问题发送至：service@mail.example"));
        assertTrue(tips.getParent() instanceof ScrollView);

        long now = SystemClock.uptimeMillis();
        // Point (-100, -100) lies outside the dialog window, so a full down/up pair would cancel a
        // dialog that closes on outside touches.
        dialog.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, -100, -100, 0));
        dialog.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, -100, -100, 0));
        assertTrue(dialog.isShowing());
        // Both down and up are sent because Dialog acts on back only when a tracked down is
        // followed by its up.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());

        dialog.dismiss();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void arrToStrDropsTheTrailingSeparator() {
        // Three items joined with "," must give "a,b,c" with no comma after the last item.
        assertEquals("a,b,c", PrivacyDialog.arrToStr(new String[]{"a", "b", "c"}, ","));
    }

    @Test
    public void arrToStrGivesEmptyForNothingToJoin() {
        // A null array, an empty array, and only-empty items with an empty separator must all come
        // back as "".
        assertEquals("", PrivacyDialog.arrToStr(null, ","));
        assertEquals("", PrivacyDialog.arrToStr(new String[0], ","));
        assertEquals("", PrivacyDialog.arrToStr(new String[]{"", ""}, ""));
    }
}
