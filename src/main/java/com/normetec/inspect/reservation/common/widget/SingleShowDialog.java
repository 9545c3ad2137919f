/*
 * A dialog that ignores show while it is already visible, and a builder that fills one layout with
 * a message or custom view and up to three buttons. show sets the shown flag and dismiss clears
 * it, so repeated show calls open the dialog only once. Builder.create inflates the layout,
 * decides which buttons appear, attaches their listeners, and then fills the content area with the
 * message or the custom view. When wrapText is on, the message is broken into lines by hand.
 */
package com.normetec.inspect.reservation.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normetec.inspect.reservation.R;

public class SingleShowDialog extends Dialog {

    /**
     * Set only by show and cleared by dismiss. It is public, so callers can read or change it
     * directly.
     */
    public boolean shown = false;

    public SingleShowDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        shown = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the menu key is reported as handled. Every other key returns false without reaching
        // the superclass.
        if (keyCode == KeyEvent.KEYCODE_MENU)
            return true;
        else
            return false;
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);

    }

    @Override
    public void show() {

        // A second show call while the dialog is visible does nothing.
        if (!shown) {
            super.show();
            shown = true;
        }
    }

    public static class Builder {
        private Context context;
        private String message;
        private String negativeText;
        private String positiveText;
        private String neutralText;
        private View customView;
        /**
         * -1 means the message view keeps its own gravity.
         */
        private int gravity = -1;
        private boolean wrapText = false;
        private View dialogView;
        private OnClickListener positiveListener;
        private OnClickListener negativeListener;
        private OnClickListener neutralListener;

        public Builder(Context ctx) {
            this.context = ctx;
        }

        public Builder setMessage(String msg) {
            this.message = msg;
            return this;
        }

        // the title is ignored
        public Builder setTitle(String title) {
            return this;
        }

        public Builder setNegativeButton(String text, final OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text, final OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public SingleShowDialog create() {
            final SingleShowDialog dialog;
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog = new SingleShowDialog(context, R.style.Theme_Dialog);
            dialogView = inflater.inflate(R.layout.custom_dialog, null);
            android.view.ViewGroup.LayoutParams dialogLayout = new android.view.ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            dialog.addContentView(dialogView, dialogLayout);

            // If no listener is set, the whole button row is hidden, even when button texts were
            // given.
            if ((this.positiveListener != null) || (this.neutralListener != null)
                    || (this.negativeListener != null)) {
                dialogView.findViewById(R.id.ly_button).setVisibility(View.VISIBLE);
                // Within the row, a button is visible only if its text was set. The listener
                // receives this dialog and the matching BUTTON_ constant. A click does not dismiss
                // the dialog by itself.
                if (this.positiveText != null) {
                    ((Button) dialogView.findViewById(R.id.positiveButton))
                            .setText(this.positiveText);
                    if (this.positiveListener != null) {
                        ((Button) dialogView.findViewById(R.id.positiveButton))
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                                    }
                                });
                    }
                } else {
                    dialogView.findViewById(R.id.positiveButton).setVisibility(View.GONE);
                }
                // The neutral button follows the same rule, using its own text and listener.
                if (neutralText != null) {
                    ((Button) dialogView.findViewById(R.id.neutralButton))
                            .setText(neutralText);
                    if (neutralListener != null ) {
                        ((Button) dialogView.findViewById(R.id.neutralButton))
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        neutralListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                                    }
                                });
                    }
                } else {
                    dialogView.findViewById(R.id.neutralButton).setVisibility(View.GONE);
                }
                if (this.negativeText != null) {
                    ((Button) dialogView.findViewById(R.id.negativeButton))
                            .setText(this.negativeText);
                    if (this.negativeListener != null) {
                        ((Button) dialogView.findViewById(R.id.negativeButton))
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                                    }
                                });
                    }
                } else {
                    dialogView.findViewById(R.id.negativeButton).setVisibility(View.GONE);
                }
            } else {
                dialogView.findViewById(R.id.ly_button).setVisibility(View.GONE);
            }

            // A message takes priority. customView is used only when there is no message.
            if (message != null) {
                dialogView.findViewById(R.id.ly_content).setVisibility(View.VISIBLE);
                TextView contentTextView = (TextView) dialogView.findViewById(R.id.message);
                // Cleared first, because the wrap loop below only appends.
                contentTextView.setText("");
                if (wrapText) {
                    String txt = this.message;
                    // Line width in dp, scaled to pixels. At density 2.0, for example, a line is
                    // about 472 px.
                    float textWidth = 236.01999f;
                    float density = context.getResources().getDisplayMetrics().density;
                    textWidth *= density;
                    int nPos = 0;
                    Paint p = contentTextView.getPaint();
                    // break the message manually at the measured width
                    while (txt.length() > 0) {
                        // breakText returns how many leading characters fit within textWidth.
                        nPos = p.breakText(txt, true, textWidth, null);
                        // While more text remains than fits, a newline inside the fitting part, at
                        // a position above 0, ends the line there. For example, with 20 characters
                        // fitting and text "ab\ncd…", "ab\n" is appended and the loop continues
                        // from "cd". Otherwise the fitting part is appended with an added newline.
                        if (txt.length() > nPos) {
                            int nRet = txt.substring(0, nPos).indexOf("\n");
                            if (nRet > 0) {
                                contentTextView.append(txt.substring(0, nRet + 1));
                                txt = txt.substring(nRet + 1);
                                continue;
                            }
                            contentTextView.append(txt.substring(0, nPos));
                            txt = txt.substring(nPos);
                            contentTextView.append("\n");
                        } else {
                            // The rest fits on one line, so it is appended as is and the loop
                            // ends.
                            contentTextView.append(txt);
                            break;
                        }
                    }
                } else {
                    contentTextView.setText(this.message);
                }
                if(gravity != -1){
                    contentTextView.setGravity(gravity);
                }
            } else if (customView != null) {
                dialogView.findViewById(R.id.ly_content).setVisibility(View.VISIBLE);
                ((LinearLayout) dialogView.findViewById(R.id.content)).removeAllViews();
                ((LinearLayout) dialogView.findViewById(R.id.content)).addView(customView,
                        new android.view.ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                // With neither a message nor a custom view, the content area is hidden.
                dialogView.findViewById(R.id.ly_content).setVisibility(View.GONE);
            }

            dialog.setContentView(dialogView);
            return dialog;
        }
    }
}
