/*
 * Full-screen, focusable popup that shows a spinning scan icon and a count of nearby devices. show
 * places the inflated layout at the centre and starts the rotation. The popup closes itself when
 * the rotation finishes, or earlier through the close button, which also stops the animation. The
 * views are bound in the constructor, so setDeviceCount can update the text at any time.
 */
package ui.scan;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorvorix.headphone.R;

public class ScanPopup extends PopupWindow {
    private Context context;
    private ImageView scanIcon;
    private ImageView closeButton;
    private TextView scanCountText;


    public ScanPopup(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View view = View.inflate(context, R.layout.search_pop_layout, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(null);
        setFocusable(true);
        scanIcon = view.findViewById(R.id.iv_scan);
        closeButton = view.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this::onCloseClicked);
        scanCountText = view.findViewById(R.id.tv_scan_number);
    }

    private void onCloseClicked(View v) {
        dismiss();
        scanIcon.clearAnimation();
    }

    private void startRotateAnimation(View view) {
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(1000);
        // A repeat count of 10 runs the one-second turn 11 times, so the popup closes itself after
        // about 11 seconds plus the 10 ms start offset.
        rotateAnimation.setRepeatCount(10);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setStartOffset(10);

        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The check avoids dismissing again once the popup has already been closed, for
                // example by the close button.
                if (isShowing()) {
                    dismiss();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(rotateAnimation);
    }

    public void setDeviceCount(int count) {
        scanCountText.setText(count + " nearby devices found");
    }

    public void show() {
        showAtLocation(this.getContentView(), Gravity.CENTER, 0, 0);
        startRotateAnimation(scanIcon);
    }

}
