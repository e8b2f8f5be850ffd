/*
 * UI and string helpers: the help-share text whose queue id sits between '*' marks, locating those
 * marks, reading the clipboard, parsing ints, a 3-second label countdown and puzzle piece images.
 */
package com.pritania.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import com.pritania.R;

import java.util.Collection;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

public class Util {
    /** Seconds a leave button waits before it can be tapped. */
    public static final int LEAVE_COUNT_DOWN = 3;

    /**
     * Index 0 is piece 1, so the order must follow the piece numbers.
     */
    private static final int[] PUZZLE_IMAGES = {
            R.mipmap.ic_draw_result_puzzle_1, R.mipmap.ic_draw_result_puzzle_2, R.mipmap.ic_draw_result_puzzle_3,
            R.mipmap.ic_draw_result_puzzle_4, R.mipmap.ic_draw_result_puzzle_5, R.mipmap.ic_draw_result_puzzle_6,
            R.mipmap.ic_draw_result_puzzle_7, R.mipmap.ic_draw_result_puzzle_8, R.mipmap.ic_draw_result_puzzle_9};

    /** Null counts as empty. */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** The text on the clipboard, or "" when there is none. */
    public static String getCopy(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null || !cm.hasPrimaryClip()) {
            return "";
        }
        ClipData clip = cm.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        // Only the first clip item is read; coerceToText also turns non-text items such as URIs
        // into text.
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        return text == null ? "" : text.toString();
    }

    /**
     * The 1-based position of the nth occurrence of c in s, or -1.
     */
    public static int getPosition(String s, int nth, char c) {
        if (s == null || nth <= 0) {
            return -1;
        }
        int found = 0;
        for (int i = 0; i < s.length(); i++) {
            // ++found runs only on a match because && short-circuits; in "a*12*" the 2nd '*' is at
            // index 4, so the result is 5.
            if (s.charAt(i) == c && ++found == nth) {
                return i + 1;
            }
        }
        return -1;
    }

    /**
     * The help text a user copies for friends. The queue id sits between two '*', which is how
     * the app finds it again on the clipboard.
     */
    public static String getHelpStr(int id) {
        return "【垒楼助力】我正在冲刺兑换大奖，复制这段文字打开APP为我助力吧！*" + id + "*";
    }

    /** The number in s, or -1 when s is not a number. */
    public static int string2Int(String s) {
        if (s == null) {
            return -1;
        }
        try {
            // Surrounding spaces are trimmed, so " 42 " gives 42; since failure also gives -1, a
            // real "-1" cannot be told apart.
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Counts down on the label ("3s", "2s", "1s") and then shows finalText.
     */
    public static Disposable setTextViewCountDown(TextView textView, String finalText) {
        textView.setText(LEAVE_COUNT_DOWN + "s");
        // intervalRange(1, 3, 1, 1, SECONDS) emits 1, 2, 3 one second apart after the "3s" set
        // above, so the label reads 2s, 1s and then finalText at 3 s. Emissions arrive off the
        // main thread, hence observeOn; disposing the result stops further updates.
        return Observable.intervalRange(1, LEAVE_COUNT_DOWN, 1, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    long left = LEAVE_COUNT_DOWN - tick;
                    textView.setText(left > 0 ? left + "s" : finalText);
                }, Throwable::printStackTrace);
    }

    /** The image of puzzle piece fragId (1..9). */
    public static int getDrawResultPuzzleImageId(int fragId) {
        if (fragId < 1 || fragId > PUZZLE_IMAGES.length) {
            // Out-of-range ids fall back to piece 1's image instead of throwing.
            return PUZZLE_IMAGES[0];
        }
        return PUZZLE_IMAGES[fragId - 1];
    }
}
