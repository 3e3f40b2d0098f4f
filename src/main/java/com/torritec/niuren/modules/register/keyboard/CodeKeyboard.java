/*
 * Drives an on-screen numeric keyboard that fills four code text views in order. The constructor
 * collects the four views from the given root view, loads the keyboard layout into the activity's
 * KeyboardView and attaches a CodeKeyboardListener bound to this instance. As keys arrive, that
 * listener calls back into firstEmptyCodeView and lastFilledCodeView to decide where to type or
 * delete, and toggles submitButton. show and hide only change the keyboard view's visibility.
 */
package com.torritec.niuren.modules.register.keyboard;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torritec.niuren.R;

import java.util.ArrayList;
import java.util.List;

public class CodeKeyboard {

    private Keyboard keyboard;
    private KeyboardView keyboardView;
    /**
     * Created in the field initializer before the constructor body runs; the listener only stores
     * this reference and reads codeViews and submitButton later, when keys are pressed.
     */
    private KeyboardView.OnKeyboardActionListener keyListener = new CodeKeyboardListener(this);
    /**
     * Shared with the listener in this package; the order of the four views added below is the
     * typing order, first to last.
     */
    List codeViews = new ArrayList<TextView>();
    Button submitButton;

    public CodeKeyboard(Activity parent, Context context, View rootView, Button submitButton) {
        codeViews.add((TextView) rootView.findViewById(R.id.reg_tv_code_1));
        codeViews.add((TextView) rootView.findViewById(R.id.reg_tv_code_2));
        codeViews.add((TextView) rootView.findViewById(R.id.reg_tv_code_3));
        codeViews.add((TextView) rootView.findViewById(R.id.reg_tv_code_4));
        this.submitButton = submitButton;
        keyboard = new Keyboard(context, R.xml.sym_num_keyboard);
        // Looked up in the activity's window rather than in rootView, so the keyboard view must
        // exist in the activity layout.
        keyboardView = (KeyboardView) parent.findViewById(R.id.keyboard_view);
        keyboardView.setKeyboard(keyboard);
        keyboardView.setEnabled(true);
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(keyListener);
    }

    public void show() {
        int status = keyboardView.getVisibility();
        // Both GONE and INVISIBLE count as hidden; hide only ever sets INVISIBLE, so the view
        // keeps its layout space.
        if (status == View.GONE || status == View.INVISIBLE) {
            keyboardView.setVisibility(View.VISIBLE);
        }
    }


    public void hide() {
        int status = keyboardView.getVisibility();
        if (status == View.VISIBLE) {
            keyboardView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns the first view in typing order whose text is empty, or null when all four are
     * filled; e.g. with "1","2","","" it returns the third view.
     */
    final TextView firstEmptyCodeView() {
        TextView emptyTextView = null;
        for (int i = 0; i < codeViews.size(); i++) {
            if (((TextView) codeViews.get(i)).getText().length() == 0) {
                emptyTextView = (TextView) codeViews.get(i);
                break;
            }
        }
        return emptyTextView;
    }

    /**
     * Scans from the end and returns the last non-empty view, or null when all are empty; with
     * "1","2","","" it returns the second view, so deletes clear digits right to left.
     */
    final TextView lastFilledCodeView() {
        TextView lastTextView = null;
        for (int i = codeViews.size() - 1; i >= 0; i--) {
            if (((TextView) codeViews.get(i)).getText().length() > 0) {
                lastTextView = (TextView) codeViews.get(i);
                break;
            }
        }
        return lastTextView;
    }


}
