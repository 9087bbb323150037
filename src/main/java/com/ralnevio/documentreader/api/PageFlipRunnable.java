/*
 * Plays the next-page animation on the capture screen, picking one of three sequences from codes.
 * When codes holds the single value 11 it runs a four-view passport page turn; for any other
 * single value, one passport image slides downward; when codes is null or has another length, a
 * front-to-back card flip plays. Before any of them, the screen's CaptureCallbacks, if set,
 * receive onCardFlip(true). Each path takes drawables, styles and delays from ResourceUtils
 * overrides with fallbacks, then sizes and resets its image views so a rerun starts from rest. It
 * chains animators and starts the outer set with a listener bound to the screen, and because it
 * changes views it must run on the UI thread.
 */
package com.ralnevio.documentreader.api;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import app.scanner.config.PageTransitionDelay;
import app.scanner.config.ImageAsset;
import app.scanner.config.ScreenElement;
import app.scanner.config.IdCardPage;
import app.scanner.config.IdCardSide;

public final class PageFlipRunnable implements Runnable {
    public final CaptureUiFragment screen;
    /**
     * Serves as the sliding image in the passport shift and the front image in the card flip, and
     * either use can be replaced by an override; the page-turn path loads its own images.
     */
    public final Drawable drawable;
    /**
     * Exactly one element selects a passport sequence, while anything else, null included, selects
     * the card flip, where codes also picks the back image.
     */
    public final int[] codes;
    public final CaptureActivity3 activity;

    public PageFlipRunnable(CaptureUiFragment screen, int[] codes, CaptureActivity3 activity, Drawable drawable) {
        this.screen = screen;
        this.codes = codes;
        this.activity = activity;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        CaptureUiFragment screen = this.screen;
        int[] codes = this.codes;
        CaptureActivity3 activity = this.activity;
        Drawable drawable = this.drawable;
        CaptureFragment.CaptureCallbacks captureCallbacks = screen.callback;
        if (captureCallbacks != null) {
            captureCallbacks.onCardFlip(true);
        }
        // This is the fallback for every delay override below, so a delay that is not configured
        // means no pause.
        long defaultDelay = 0L;
        long delay2;
        if (codes != null && codes.length == 1) {
            if (codes[0] == 11) {
                // These looked-up strings name view properties for ObjectAnimator: the first
                // drives both page turns, and the other three drive the zoom, stretch and lift
                // animators of the zoom set.
                String turnProperty = ClassRegistry.StringLookup.get(550735783);
                String liftProperty = ClassRegistry.StringLookup.get(1868952550);
                String stretchProperty = ClassRegistry.StringLookup.get(2046632758);
                String zoomProperty = ClassRegistry.StringLookup.get(1597054273);
                Long animationDuration = ResourceUtils.getColorResourceValue(ScreenElement.NEXT_PAGE_PASSPORT_FLIP, activity.getResources());
                long delay3 = ResourceUtils.getIntOverride(PageTransitionDelay.NEXT_PAGE_PASSPORT_FLIP_START_DELAY, defaultDelay);
                long delay4 = ResourceUtils.getIntOverride(PageTransitionDelay.NEXT_PAGE_PASSPORT_FLIP_END_DELAY, defaultDelay);
                CaptureUiFragment.applyImageStyle(screen.passportBaseAnimation, null, null, animationDuration);
                CaptureUiFragment.applyImageStyle(screen.passportTopPageFlipAnimation, null, null, animationDuration);
                CaptureUiFragment.applyImageStyle(screen.passportTop2PageAnimation, null, null, animationDuration);
                CaptureUiFragment.applyImageStyle(screen.passportBottomPageFlipAnimation, null, null, animationDuration);
                CaptureUiFragment.resetImageView(screen.passportBaseAnimation);
                CaptureUiFragment.resetImageView(screen.passportTopPageFlipAnimation);
                CaptureUiFragment.resetImageView(screen.passportTop2PageAnimation);
                CaptureUiFragment.resetImageView(screen.passportBottomPageFlipAnimation);
                Drawable bitmapPassportBG = ResourceUtils.getDrawableOverride(ImageAsset.NEXT_PAGE_PASSPORT_FLIP_START, activity.getResources().getDrawable(R.drawable.reg_passport_full, null));
                Drawable bitmapPassportTop = ResourceUtils.getDrawableOverride(ImageAsset.NEXT_PAGE_PASSPORT_FLIP_TOP, activity.getResources().getDrawable(R.drawable.reg_passport_page_turn_top, null));
                Drawable bitmapPassportClear = ResourceUtils.getDrawableOverride(ImageAsset.NEXT_PAGE_PASSPORT_FLIP_CLEAN, activity.getResources().getDrawable(R.drawable.reg_passport_page_turn_empty, null));
                Drawable bitmapPassportBottom = ResourceUtils.getDrawableOverride(ImageAsset.NEXT_PAGE_PASSPORT_FLIP_BOTTOM, activity.getResources().getDrawable(R.drawable.reg_passport_page_turn_data, null));
                // The base view's Y is read before its layout params change, and all lift targets
                // below are measured from it.
                float translationYBasePosition = screen.passportBaseAnimation.getY();
                // When wider than tall, the half height h is 0.46 * maxHeight, the view height is
                // 2h and the width is h / 0.71, so maxHeight 1000 gives 460, then 920 by 647.
                // Otherwise the width is 0.46 * maxWidth and the height is width * 1.42, so
                // maxWidth 1000 gives 460 by 653. Both keep the height about 1.42 times the width.
                if (screen.maxHeight < screen.maxWidth) {
                    int height = (int) (screen.maxHeight * 0.46f);
                    screen.passportBaseAnimation.getLayoutParams().height = 2 * height;
                    screen.passportBaseAnimation.getLayoutParams().width = (int) (height / 0.71f);
                }
                else {
                    int width = (int) (screen.maxWidth * 0.46f);
                    screen.passportBaseAnimation.getLayoutParams().width = width;
                    screen.passportBaseAnimation.getLayoutParams().height = (int) (width * 1.42f);
                }
                int height2 = screen.passportBaseAnimation.getLayoutParams().height;
                int width2 = screen.passportBaseAnimation.getLayoutParams().width;
                // The three page views take the base width and half its height, so each covers one
                // half of the open passport; a height of 920 gives 460.
                int min = height2 / 2;
                screen.passportTopPageFlipAnimation.getLayoutParams().width = width2;
                screen.passportTopPageFlipAnimation.getLayoutParams().height = min;
                screen.passportTop2PageAnimation.getLayoutParams().width = width2;
                screen.passportTop2PageAnimation.getLayoutParams().height = min;
                screen.passportBottomPageFlipAnimation.getLayoutParams().width = width2;
                screen.passportBottomPageFlipAnimation.getLayoutParams().height = min;
                int integer = screen.getResources().getInteger(R.integer.reg_card_flip_time_half);
                // The pivots put every view's scale and turn axis on the middle fold: the base
                // pivots at its center, the two upper views at their bottom edge (min) and the
                // lower view at its top edge (0), so the halves stay joined while they scale.
                screen.passportBaseAnimation.setRotationY(0.0f);
                screen.passportBaseAnimation.setImageDrawable(bitmapPassportBG);
                screen.passportBaseAnimation.setPivotX(width2 / 2.0f);
                screen.passportBaseAnimation.setPivotY((float) min);
                screen.passportTopPageFlipAnimation.setRotationY(0f);
                screen.passportTopPageFlipAnimation.setPivotY(min * 1.0f);
                screen.passportTopPageFlipAnimation.setPivotX(width2 / 2.0f);
                screen.passportTop2PageAnimation.setPivotY(min * 1.0f);
                screen.passportTop2PageAnimation.setPivotX(width2 / 2.0f);
                screen.passportBottomPageFlipAnimation.setRotationY(0f);
                screen.passportBottomPageFlipAnimation.setPivotY(0.0f);
                screen.passportBottomPageFlipAnimation.setPivotX(width2 / 2.0f);
                screen.passportTop2PageAnimation.setImageDrawable(bitmapPassportTop);
                screen.passportTopPageFlipAnimation.setImageDrawable(bitmapPassportClear);
                screen.passportBottomPageFlipAnimation.setImageDrawable(bitmapPassportBottom);
                // The camera distance is density times an integer resource, in pixels, so the
                // perspective of a turn looks alike across screen densities.
                float density = screen.getResources().getDisplayMetrics().density * screen.getResources().getInteger(R.integer.reg_camera_distance);
                screen.passportBaseAnimation.setCameraDistance(density);
                screen.passportTopPageFlipAnimation.setCameraDistance(density);
                screen.passportBottomPageFlipAnimation.setCameraDistance(density);
                // In the first stage the base and the blank page fade in together over the half
                // flip time.
                ObjectAnimator animatorPigeFloating1 = ObjectAnimator.ofFloat(screen.passportBaseAnimation, View.ALPHA, 0.0f, 1.0f);
                ObjectAnimator animatorPigeFloating2 = ObjectAnimator.ofFloat(screen.passportTopPageFlipAnimation, View.ALPHA, 0.0f, 1.0f);
                AnimatorSet animatorSet1 = new AnimatorSet();
                animatorSet1.setDuration(integer);
                animatorSet1.setInterpolator(new AccelerateDecelerateInterpolator());
                animatorSet1.playTogether(animatorPigeFloating1, animatorPigeFloating2);
                // In the last stage, after the end delay, the bottom page and the top2 view fade
                // out together.
                ObjectAnimator animatorBottomFloatProgress2 = ObjectAnimator.ofFloat(screen.passportBottomPageFlipAnimation, View.ALPHA, 1.0f, 0.0f);
                ObjectAnimator animatorTop2FloatProgress2 = ObjectAnimator.ofFloat(screen.passportTop2PageAnimation, View.ALPHA, 1.0f, 0.0f);
                AnimatorSet animatorSet2 = new AnimatorSet();
                animatorSet2.playTogether(animatorBottomFloatProgress2, animatorTop2FloatProgress2);
                animatorSet2.setDuration(integer);
                animatorSet2.setStartDelay(delay4);

                // The top turn ends at -90 and the bottom turn starts from 90, and because they
                // play in sequence below, the lower half picks up at the magnitude where the upper
                // half stops.
                ObjectAnimator animatorTopTurn = ObjectAnimator.ofFloat(screen.passportTopPageFlipAnimation, turnProperty, 0.0f, -90.0f);
                animatorTopTurn.setDuration(integer);
                animatorTopTurn.setInterpolator(new AccelerateInterpolator());

                animatorTopTurn.addListener(new FadeOutAnimListener(screen, integer));

                ObjectAnimator animatorTop2showPage = ObjectAnimator.ofFloat(screen.passportTop2PageAnimation, View.ALPHA, 0.0f, 1.0f);

                ObjectAnimator animatorBottomTurn = ObjectAnimator.ofFloat(screen.passportBottomPageFlipAnimation, turnProperty, 90.0f, 0.0f);
                animatorBottomTurn.setDuration(integer);
                animatorBottomTurn.setInterpolator(new DecelerateInterpolator());

                AnimatorSet animatorClearTop = new AnimatorSet();
                // The order matters here: top2 fades in over the default animator duration, then
                // the top view turns away, then the bottom view turns in.
                animatorClearTop.playSequentially(animatorTop2showPage, animatorTopTurn, animatorBottomTurn);
                ObjectAnimator animatorBaseZoom2 = ObjectAnimator.ofFloat(screen.passportTopPageFlipAnimation, zoomProperty, 1.0f, 1.9f);
                ObjectAnimator animatorBaseStretch2 = ObjectAnimator.ofFloat(screen.passportTopPageFlipAnimation, stretchProperty, 1.0f, 1.9f);
                // The lift target is base Y minus min for the upper views and the base, and base Y
                // itself for the bottom view, since - min + min cancels; base Y 200 with min 460
                // gives -260 and 200. With one value given, each animator starts from the view's
                // current value.
                ObjectAnimator animatorBaseLift2 = ObjectAnimator.ofFloat(screen.passportTopPageFlipAnimation, liftProperty, translationYBasePosition - min);
                ObjectAnimator animatorTop2Zoom2 = ObjectAnimator.ofFloat(screen.passportTop2PageAnimation, zoomProperty, 1.0f, 1.9f);
                ObjectAnimator animatorTop2Stretch2 = ObjectAnimator.ofFloat(screen.passportTop2PageAnimation, stretchProperty, 1.0f, 1.9f);
                ObjectAnimator animatorTop2Lift2 = ObjectAnimator.ofFloat(screen.passportTop2PageAnimation, liftProperty, translationYBasePosition - min);
                ObjectAnimator animatorBottomZoom2 = ObjectAnimator.ofFloat(screen.passportBottomPageFlipAnimation, zoomProperty, 1.0f, 1.9f);
                ObjectAnimator animatorBottomStretch2 = ObjectAnimator.ofFloat(screen.passportBottomPageFlipAnimation, stretchProperty, 1.0f, 1.9f);
                ObjectAnimator animatorBottomLift2 = ObjectAnimator.ofFloat(screen.passportBottomPageFlipAnimation, liftProperty, translationYBasePosition - min + min);
                ObjectAnimator animatorPigeZoom1 = ObjectAnimator.ofFloat(screen.passportBaseAnimation, zoomProperty, 1.0f, 1.9f);
                ObjectAnimator animatorPigeStretch1 = ObjectAnimator.ofFloat(screen.passportBaseAnimation, stretchProperty, 1.0f, 1.9f);
                ObjectAnimator animatorPigeLift1 = ObjectAnimator.ofFloat(screen.passportBaseAnimation, liftProperty, translationYBasePosition - min);

                AnimatorSet animatorInfoZoomSet = new AnimatorSet();
                animatorInfoZoomSet.playTogether(animatorBaseZoom2, animatorBaseStretch2, animatorBaseLift2,
                        animatorPigeZoom1, animatorPigeStretch1, animatorPigeLift1,
                        animatorBottomZoom2, animatorBottomStretch2, animatorBottomLift2,
                        animatorTop2Zoom2, animatorTop2Stretch2, animatorTop2Lift2);
                // The zoom begins a third of the half time into the main set, for example 100 ms
                // when the half time is 300, so it overlaps the page turn.
                animatorInfoZoomSet.setStartDelay(integer / 3);
                animatorInfoZoomSet.setDuration(integer);
                AnimatorSet animatorSetMainSet = new AnimatorSet();
                animatorSetMainSet.playTogether(animatorClearTop, animatorInfoZoomSet);
                animatorSetMainSet.setInterpolator(new AccelerateDecelerateInterpolator());
                animatorSetMainSet.setStartDelay(delay3);
                AnimatorSet animatorSetFullScreenPMainSet = new AnimatorSet();
                // The full order is fade-in, then page turn with zoom, then fade-out, and the
                // listener sits on this outer set so it sees the whole sequence rather than one
                // stage.
                animatorSetFullScreenPMainSet.playSequentially(animatorSet1, animatorSetMainSet, animatorSet2);
                animatorSetFullScreenPMainSet.addListener(new ProgressHideEndListener(screen));
                animatorSetFullScreenPMainSet.start();
                // The return keeps this path from falling through into the shift and card code.
                return;
            }
            // For any other single code, one passport image slides downward; it is the supplied
            // drawable unless an override replaces it.
            Drawable drawable2 = ResourceUtils.getDrawableOverride(ImageAsset.NEXT_PAGE_PASSPORT_SHIFT, drawable);
            Long delay5 = ResourceUtils.getColorResourceValue(ScreenElement.NEXT_PAGE_PASSPORT_SHIFT, activity.getResources());
            CaptureUiFragment.applyImageStyle(screen.flipOutAnimation2, null, null, delay5);
            long delay6 = ResourceUtils.getIntOverride(PageTransitionDelay.NEXT_PAGE_PASSPORT_SHIFT_START_DELAY, defaultDelay);
            // Here delay2 holds the end delay for the final fade, while in the card path the same
            // variable holds the start delay.
            delay2 = ResourceUtils.getIntOverride(PageTransitionDelay.NEXT_PAGE_PASSPORT_SHIFT_END_DELAY, defaultDelay);
            int height3;
            // This uses the same sizing rule with a factor of 0.8, but height3 means different
            // things in the two branches. It is the half height when wider than tall (maxHeight
            // 1000 gives 800 of 1600), and the full height otherwise (maxWidth 1000 gives 800 by
            // 1136).
            if (screen.maxHeight < screen.maxWidth) {
                height3 = (int) (screen.maxHeight * 0.8f);
                screen.flipOutAnimation2.getLayoutParams().height = 2 * height3;
                screen.flipOutAnimation2.getLayoutParams().width = (int) (height3 / 0.71f);
            }
            else {
                int width = (int) (screen.maxWidth * 0.8f);
                screen.flipOutAnimation2.getLayoutParams().width = width;
                height3 = (int) (width * 1.42f);
                screen.flipOutAnimation2.getLayoutParams().height = height3;
            }
            screen.flipOutAnimation2.setRotationY(0.0f);
            screen.flipOutAnimation2.setImageDrawable(drawable2);
            // The view starts half of height3 above its resting position, which matches the first
            // value of the translation below, so it does not jump when the slide begins.
            screen.flipOutAnimation2.setTranslationY(height3 / -2.0f);
            AnimatorSet animatorSetBottomFloat2 = new AnimatorSet();
            int integer2 = screen.getResources().getInteger(R.integer.reg_card_flip_time_half);
            ObjectAnimator animatorBottomFloatProgress = ObjectAnimator.ofFloat(screen.flipOutAnimation2, View.ALPHA, 0.0f, 1.0f);
            animatorBottomFloatProgress.setDuration(integer2);

            ObjectAnimator animatorBottomFloatProgress3 = ObjectAnimator.ofFloat(screen.flipOutAnimation2, View.ALPHA, 0.0f);
            animatorBottomFloatProgress3.setStartDelay(delay2);
            animatorBottomFloatProgress3.setDuration(integer2);

            // The slide runs from -height3/2 to +height3/2, for example -568 to 568 when height3
            // is 1136, over a fixed 1200 ms after the start delay.
            ObjectAnimator animatorBottomTranslate = ObjectAnimator.ofFloat(screen.flipOutAnimation2, View.TRANSLATION_Y, height3 / -2.0f, height3 / 2.0f);
            animatorBottomTranslate.setInterpolator(new AccelerateDecelerateInterpolator());
            animatorBottomTranslate.setDuration(1200);
            animatorBottomTranslate.setStartDelay(delay6);

            animatorSetBottomFloat2.addListener(new ProgressHideAnimListener(screen));
            // The sequence is a fade-in over the half flip time, then the slide, then a fade to 0
            // after the end delay.
            animatorSetBottomFloat2.playSequentially(animatorBottomFloatProgress, animatorBottomTranslate, animatorBottomFloatProgress3);
            animatorSetBottomFloat2.start();
            return;
        }
        // In the card path, used when codes is null or does not hold exactly one element, the back
        // image is derived from codes, and overrides can replace both sides.
        Drawable drawable3 = ResourceUtils.getBackDrawable(activity, codes);
        Drawable drawable4 = ResourceUtils.getDrawableOverride(ImageAsset.NEXT_PAGE_ID_CARD_FRONT, drawable);
        Drawable drawable5 = ResourceUtils.getDrawableOverride(ImageAsset.NEXT_PAGE_ID_CARD_BACK, drawable3);
        ImageView.ScaleType scaleType1 = ReaderSession.getInstance().resourceOverrides.scaleTypes.get(IdCardSide.NEXT_PAGE_ID_CARD_FRONT);
        // A side with no configured scale type falls back to CENTER_INSIDE, while the matrix
        // lookups have no fallback.
        ImageView.ScaleType scaleType = scaleType1 != null ? scaleType1 : ImageView.ScaleType.CENTER_INSIDE;
        ImageView.ScaleType scaleType2 = ReaderSession.getInstance().resourceOverrides.scaleTypes.get(IdCardSide.NEXT_PAGE_ID_CARD_BACK);
        ImageView.ScaleType scaleType3 = scaleType2 != null ? scaleType2 : ImageView.ScaleType.CENTER_INSIDE;
        Matrix matrix1 = ReaderSession.getInstance().resourceOverrides.matrices.get(IdCardPage.NEXT_PAGE_ID_CARD_FRONT);
        Matrix matrix2 = ReaderSession.getInstance().resourceOverrides.matrices.get(IdCardPage.NEXT_PAGE_ID_CARD_BACK);
        Long colorResourceValue = ResourceUtils.getColorResourceValue(ScreenElement.NEXT_PAGE_ID_CARD_FRONT, activity.getResources());
        Long colorResourceValue2 = ResourceUtils.getColorResourceValue(ScreenElement.NEXT_PAGE_ID_CARD_BACK, activity.getResources());
        CaptureUiFragment.applyImageStyle(screen.flipOutAnimation2, scaleType, matrix1, colorResourceValue);
        CaptureUiFragment.applyImageStyle(screen.flipInAnimation2, scaleType3, matrix2, colorResourceValue2);
        delay2 = ResourceUtils.getIntOverride(PageTransitionDelay.NEXT_PAGE_ID_CARD_START_DELAY, defaultDelay);
        long delay7 = ResourceUtils.getIntOverride(PageTransitionDelay.NEXT_PAGE_ID_CARD_END_DELAY, defaultDelay);
        screen.flipOutAnimation2.setImageDrawable(drawable4);
        screen.flipInAnimation2.setImageDrawable(drawable5);
        // Both sides share one scale, 0.8 times the factor computed for the back view, so they
        // match in size as they swap; a factor of 1.25 gives 1.0.
        float computeScaleFactor = screen.computeScaleFactor(screen.flipInAnimation2) * 0.8f;
        screen.flipInAnimation2.setScaleX(computeScaleFactor);
        screen.flipInAnimation2.setScaleY(computeScaleFactor);
        screen.flipOutAnimation2.setScaleX(computeScaleFactor);
        screen.flipOutAnimation2.setScaleY(computeScaleFactor);
        screen.assistAnimation2.clearAnimation();
        // The helper view fades out over 300 ms, and a ViewPropertyAnimator starts on its own
        // without a start() call.
        screen.assistAnimation2.animate().alpha(0.0f).setDuration(300L);
        // Rotation and translation return to 0 because the shift path and earlier flips leave them
        // changed on these views.
        screen.flipOutAnimation2.setRotationY(0.0f);
        screen.flipOutAnimation2.setTranslationY(0.0f);
        screen.flipInAnimation2.setRotationY(0.0f);
        screen.flipInAnimation2.setTranslationY(0.0f);
        // Waits until no other thread holds the lock.
        synchronized (CaptureUiFragment.lock) {
        }
        int integer3 = screen.getResources().getInteger(R.integer.reg_card_flip_time_half);
        int integer4 = screen.getResources().getInteger(R.integer.reg_card_flip_time_full);

        // In the first stage the front fades in over the half flip time.
        ObjectAnimator objectAnimatorFO1 = ObjectAnimator.ofFloat(screen.flipOutAnimation2, View.ALPHA, 0.0f, 1.0f);
        objectAnimatorFO1.setDuration(integer3);
        // The front turns from 0 to -180 while the back turns from 180 to 0, both over the full
        // flip time with the same default interpolator, so at any moment they are at mirrored
        // angles.
        ObjectAnimator objectAnimationFO2 = ObjectAnimator.ofFloat(screen.flipOutAnimation2, View.ROTATION_Y, 0.0f, -180.0f);
        objectAnimationFO2.setDuration(integer4);

        // At half time the front drops to alpha 0 and the back jumps to 1 in zero-length steps. If
        // the full time is twice the half, for example 600 and 300, both views are edge-on at 90
        // degrees at that moment, so the swap stays hidden.
        ObjectAnimator floatFO3 = ObjectAnimator.ofFloat(screen.flipOutAnimation2, View.ALPHA, 0.0f);
        floatFO3.setDuration(0);
        floatFO3.setStartDelay(integer3);

        ObjectAnimator floatFI1 = ObjectAnimator.ofFloat(screen.flipInAnimation2, View.ALPHA, 1.0f);
        floatFI1.setDuration(0L);
        floatFI1.setStartDelay(integer3);

        ObjectAnimator objectAnimatorFI2 = ObjectAnimator.ofFloat(screen.flipInAnimation2, View.ROTATION_Y, 180.0f, 0.0f);
        objectAnimatorFI2.setRepeatMode(ValueAnimator.REVERSE);
        objectAnimatorFI2.setDuration(integer4);

        AnimatorSet animatorSetA = new AnimatorSet();
        // The start delay sits on the set, so after fading in, the front holds still for delay2
        // before turning.
        animatorSetA.setStartDelay(delay2);
        animatorSetA.playTogether(objectAnimationFO2, floatFO3, floatFI1, objectAnimatorFI2);

        ObjectAnimator objectAnimatorSFI1 = ObjectAnimator.ofFloat(screen.flipInAnimation2, View.ALPHA, 1.0f, 0.0f);
        objectAnimatorSFI1.setDuration(integer3);
        // After the turn, the back stays visible for the end delay, then fades out over the half
        // flip time.
        objectAnimatorSFI1.setStartDelay(delay7);

        AnimatorSet animatorSetMain = new AnimatorSet();
        animatorSetMain.playSequentially(objectAnimatorFO1, animatorSetA, objectAnimatorSFI1);

        // Both flip views get the same density-scaled camera distance, so their opposing
        // 180-degree turns share one perspective.
        float cameraDistance = screen.getResources().getDisplayMetrics().density * screen.getResources().getInteger(R.integer.reg_camera_distance);
        screen.flipOutAnimation2.setCameraDistance(cameraDistance);
        screen.flipInAnimation2.setCameraDistance(cameraDistance);

        screen.flipOutAnimation2.setVisibility(View.VISIBLE);

        // The listener goes on the main set, so it sees the whole fade-in, flip and fade-out.
        animatorSetMain.addListener(new ProgressHideExitListener(screen));
        animatorSetMain.start();
    }
}
