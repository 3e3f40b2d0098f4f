/*
 * Drives a six-box PIN entry with an in-app numeric keyboard. The constructor binds six text boxes
 * from the given view and attaches a PasswordKeyboardListener that reads and writes them through
 * getFirstEmptyText and getLastFilledText. Keys fill boxes left to right and deletion clears them
 * right to left, while that listener toggles the shared confirm button. The keyboard view is
 * looked up on the activity, not on the passed view, so the activity's layout must contain
 * key_view.
 */
package com.torritec.niuren.modules.my.activity;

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

public class PasswordInputHelper {
    private Keyboard keyboard;
    private KeyboardView keyboardView;
    private KeyboardView.OnKeyboardActionListener keyListener;
    /**
     * Boxes in entry order; each holds at most one character, and an empty box means that digit is
     * not typed yet.
     */
    List pwdTexts = new ArrayList();
    /**
     * Shared with PasswordKeyboardListener, which enables it once the sixth box is filled and
     * disables it on any deletion.
     */
    Button confirmButton;

    /**
     * context supplies resources for the keyboard XML, view holds the six boxes and activity holds
     * the keyboard view; the caller decides the confirm button's starting state.
     */
    public PasswordInputHelper(Activity activity,Context context,View view,Button confirmButton) {
        this.keyListener = new PasswordKeyboardListener(this);
        this.pwdTexts.add((TextView)view.findViewById(R.id.ps_text1));
        this.pwdTexts.add((TextView)view.findViewById(R.id.ps_text2));
        this.pwdTexts.add((TextView)view.findViewById(R.id.ps_text3));
        this.pwdTexts.add((TextView)view.findViewById(R.id.ps_text4));
        this.pwdTexts.add((TextView)view.findViewById(R.id.ps_text5));
        this.pwdTexts.add((TextView)view.findViewById(R.id.ps_text6));
        this.confirmButton = confirmButton;
        this.keyboard = new Keyboard(context,R.xml.sym_num_keyboard);
        this.keyboardView = ((KeyboardView)activity.findViewById(R.id.key_view));
        this.keyboardView.setKeyboard(this.keyboard);
        this.keyboardView.setEnabled(true);
        // Key previews are off, so pressed digits are not shown in a popup above the keyboard.
        this.keyboardView.setPreviewEnabled(false);
        this.keyboardView.setOnKeyboardActionListener(this.keyListener);
    }

    /**
     * Both GONE and INVISIBLE count as hidden, so showing works whichever way the view was hidden.
     */
    public void showKeyboard() {
        int visibility = this.keyboardView.getVisibility();
        if ((visibility == View.GONE) || (visibility == View.INVISIBLE))
            this.keyboardView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides with INVISIBLE rather than GONE, so the keyboard keeps its space in the layout.
     */
    public void hideKeyboard() {
        int visibility = this.keyboardView.getVisibility();
        if (visibility == View.VISIBLE) this.keyboardView.setVisibility(View.INVISIBLE);
    }

    /**
     * Scans left to right; returns null once all six boxes are filled, which makes further digit
     * keys no-ops.
     */
    final TextView getFirstEmptyText() {
        for (int i = 0; i < pwdTexts.size(); i++)
            if (((TextView)this.pwdTexts.get(i)).getText().length() == 0)
                return (TextView)this.pwdTexts.get(i);

        return null;
    }

    /**
     * Scans right to left; returns null when every box is empty, so a delete key then does
     * nothing.
     */
    final TextView getLastFilledText() {
        for (int i = this.pwdTexts.size() - 1; i >=0; i--)
            if (((TextView)this.pwdTexts.get(i)).getText().length() > 0)
                return (TextView)this.pwdTexts.get(i);

        return null;
    }
}
