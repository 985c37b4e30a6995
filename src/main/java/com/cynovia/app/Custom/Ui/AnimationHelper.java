/*
 * Plays short view animations from static helpers, loading each Animation from the platform fade
 * resources or from app anim resources found by name. The fades change visibility at the animation
 * boundaries. A view is set VISIBLE when its fade-in starts and GONE when its fade-out ends, so it
 * stays drawn for the whole fade. The cross-fade chains two animations and starts the second only
 * from the first one's end callback.
 */
package com.cynovia.app.Custom.Ui;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class AnimationHelper {

    private AnimationHelper() {
    }

    /**
     * Cross-fades by hiding viewToHide first and only then fading in viewToShow, so the two views
     * never animate at the same time.
     */
    public static void fadeOutWithAnimationAndFadeInAnotherView(final Context context, final View viewToHide, final View viewToShow) {
        Animation animationOut = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
        Animation animationFadeIn = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);

        animationOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // GONE is set only after the fade-out completes, so the view stays drawn for the
                // whole fade.
                viewToHide.setVisibility(View.GONE);
                // Starting the fade-in here, rather than alongside the fade-out, is what makes the
                // two steps run one after the other.
                viewToShow.startAnimation(animationFadeIn);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        animationFadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Visibility is switched when the fade-in starts, so the view is drawn from the
                // first frame of the fade.
                viewToShow.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // The whole chain depends on this start. If viewToHide is not VISIBLE, no animation runs
        // and viewToShow keeps its current visibility.
        if (viewToHide.getVisibility() == View.VISIBLE) {
            viewToHide.startAnimation(animationOut);
        }
    }

    public static void shakeView(Context context, View viewToShake) {
        Animation shake = AnimationUtils.loadAnimation(context, getResourceAnim(context, "shake"));
        viewToShake.startAnimation(shake);
    }

    public static void showView(final Context context, final View viewToShow) {
        // Returns early on a view that is already visible, so a repeated call does not replay the
        // fade.
        if (viewToShow.getVisibility() == View.VISIBLE)
            return;
        Animation animationFadeIn = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
        animationFadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                viewToShow.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        viewToShow.startAnimation(animationFadeIn);
    }

    public static void hideView(final Context context, final View viewToHide) {
        // Only a VISIBLE view is faded; INVISIBLE or GONE views are left untouched.
        if (viewToHide.getVisibility() != View.VISIBLE)
            return;
        Animation animationOut = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
        animationOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                viewToHide.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        viewToHide.startAnimation(animationOut);

    }

    public static void rotateView(Context context, View viewToRotate) {
        // Clearing first stops any running animation on the view, so each call restarts the
        // rotation from its first frame.
        viewToRotate.clearAnimation();
        Animation rotateAnim = AnimationUtils.loadAnimation(context, getResourceAnim(context, "dso_rotate_circle"));
        viewToRotate.startAnimation(rotateAnim);
    }

    /**
     * Looks the anim resource up by name in the app's own package at run time.
     * Resources.getIdentifier returns 0 when no resource has that name.
     */
    private static int getResourceAnim(Context context, String animName) {
        return context.getResources().getIdentifier(animName, "anim", context.getPackageName());
    }

    public static void alpha(Context context, View viewToFade) {
        // As in rotateView, any running animation is cleared first so the alpha animation always
        // starts fresh.
        viewToFade.clearAnimation();
        Animation alphaAnim = AnimationUtils.loadAnimation(context, getResourceAnim(context, "dso_alpha"));
        viewToFade.startAnimation(alphaAnim);
    }
}
