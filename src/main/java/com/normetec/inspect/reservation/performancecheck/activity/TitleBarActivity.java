/*
 * Sets up an optional title bar for subclasses once their layout is in place. onCreate looks up
 * the back button, the right-button group and the title text, guards each against absence and
 * hides the right buttons. Subclasses call setTitle after super.onCreate and may call
 * showCloseButton or showRightButtons to change the bar. Right-button clicks go to three empty
 * hooks meant for overriding.
 */
package com.normetec.inspect.reservation.performancecheck.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.activity.BaseDrawerActivity;

public class TitleBarActivity extends BaseDrawerActivity {

    private TextView titleView;
    private ImageView backButton;

    private LinearLayout titleRightButtons;
    /**
     * Overloads Activity.setTitle(CharSequence); a String argument binds here, and until onCreate
     * finds titleView the call does nothing.
     */
    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        backButton = findViewById(R.id.backBtn);
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }

        titleRightButtons = findViewById(R.id.title_right_buttons);
        if (titleRightButtons != null) {
            // Hidden by default; only showRightButtons makes the group visible again.
            titleRightButtons.setVisibility(View.GONE);
        }

        titleView = findViewById(R.id.titleText);
    }

    /**
     * Swaps the back button for the close button only when both views exist, and otherwise leaves
     * the bar unchanged; either button calls onBackPressed.
     */
    public void showCloseButton() {
        ImageView closeBtn = findViewById(R.id.title_close);
        if (backButton != null && closeBtn != null) {
            backButton.setVisibility(View.GONE);
            closeBtn.setVisibility(View.VISIBLE);
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }
    }

    /**
     * Each button is wired only if found, and nothing happens at all when the group itself is
     * absent.
     */
    public void showRightButtons() {
        if (titleRightButtons != null) {
            titleRightButtons.setVisibility(View.VISIBLE);

            ImageView comment = findViewById(R.id.title_commentBtn);
            if (comment != null) {
                comment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onCommentClick();
                    }
                });
            }

            ImageView debug = findViewById(R.id.title_saveBtn);
            if (debug != null) {
                debug.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onSaveClick();
                    }
                });
            }

            ImageView camera = findViewById(R.id.title_cameraBtn);
            if (camera != null) {
                camera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onCameraClick();
                    }
                });
            }
        }
    }

    /**
     * Empty by default, so a subclass overrides only the hooks it needs.
     */
    public void onCommentClick() {}

    public void onSaveClick() {}

    public void onCameraClick() {}
}
