package ru.lanterix.kitchen.ui.animations;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Blinking of the New button: fades out and back in until it is cancelled.
 */
public class NewTicketAnimation extends AlphaAnimation {

    public NewTicketAnimation() {
        super(1.0f, 0.2f);
        setDuration(500);
        setRepeatMode(Animation.REVERSE);
        setRepeatCount(Animation.INFINITE);
    }
}
