/*
 * Sets up the reservation form's text fields: bindKeyboard hides the keyboard through the given
 * activity on the done action or Enter, and applyInputFilter keeps only letters, digits, spaces
 * and Hangul jamo in whatever is typed or pasted.
 */
package com.normetec.inspect.reservation.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.normetec.inspect.reservation.activity.BaseDrawerActivity;

/**
 * 예약 입력 화면의 입력칸 설정
 */
public class ReservationUtil {

    /** 입력칸에서 완료(엔터)를 누르면 키보드를 닫는다. */
    public static void bindKeyboard(final BaseDrawerActivity activity, EditText editText) {
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // event is null for plain editor actions, so it is checked before its key code; a
                // hardware Enter also counts as done.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    activity.hideKeyboard();
                    return true;
                }
                return false;
            }
        });
    }

    /** 글자(한글, 영문), 숫자, 공백만 입력되게 한다 (특수문자, 이모지는 빠진다). */
    public static void applyInputFilter(EditText editText) {
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder kept = new StringBuilder();
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    // The range is the Hangul compatibility jamo block, so a lone ㄱ stays; pasting
                    // "a!b" keeps "ab", whose length 2 is not 3, so "ab" replaces the insert.
                    if (Character.isLetterOrDigit(c) || c == ' ' || (c >= '\u3131' && c <= '\u318E')) {
                        kept.append(c);
                    }
                }
                // null keeps the typed text as it is
                return kept.length() == end - start ? null : kept.toString();
            }
        }});
    }
}
