package com.lanvatra.ddhb.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 动画工具类
 */
public class AnimatorUtils {

    /**
     * 每个View上正在运行的无限循环动画，再次设置时先取消旧的，避免叠加
     */
    private static final Map<View, ValueAnimator> mInfiniteAnimators = new WeakHashMap<>();

    /**
     * 数字滚动动画（整数），如金币 50 -> 100
     */
    public static void setNumberAnimatorInt(TextView textView, int from, int to) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(1000);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation ->
                textView.setText(String.valueOf((int) animation.getAnimatedValue())));
        animator.start();
    }

    /**
     * 数字滚动动画（元，保留两位小数），from 为空时从 0 开始
     */
    public static void setNumberAnimatorStringYuan(TextView textView, String from, String to) {
        float fromValue = TextUtils.isEmpty(from) ? 0f : Float.parseFloat(from);
        float toValue = Float.parseFloat(to);
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        ValueAnimator animator = ValueAnimator.ofFloat(fromValue, toValue);
        animator.setDuration(1000);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation ->
                textView.setText(decimalFormat.format(animation.getAnimatedValue())));
        animator.start();
    }

    /**
     * 无限循环的缩放（呼吸）动画
     */
    public static void setScaleAnimatorInfinite(View view) {
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 1.1f, 1f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> {
            float scale = (float) animation.getAnimatedValue();
            view.setScaleX(scale);
            view.setScaleY(scale);
        });
        startInfinite(view, animator);
    }

    /**
     * 无限循环的斜向（右下）来回平移动画，如引导点击的小手
     */
    public static void setTranslateDiagonalAnimator(View view) {
        float distance = SizeUtils.dp2px(10f);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, distance, 0f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            view.setTranslationX(value);
            view.setTranslationY(value);
        });
        startInfinite(view, animator);
    }

    /**
     * 翻牌动画：绕Y轴转到90度（侧面）时执行 onHalfway（换文字/背景），
     * 再从-90度转回0度，结束后执行 onEnd
     */
    public static void setFlopAnimator(Activity activity, View view, Runnable onHalfway, Runnable onEnd) {
        // 拉远镜头，避免旋转时View被放大裁切
        view.setCameraDistance(8000 * activity.getResources().getDisplayMetrics().density);

        ValueAnimator secondHalf = ValueAnimator.ofFloat(-90f, 0f);
        secondHalf.setDuration(250);
        secondHalf.setInterpolator(new DecelerateInterpolator());
        secondHalf.addUpdateListener(animation -> view.setRotationY((float) animation.getAnimatedValue()));
        secondHalf.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                onEnd.run();
            }
        });

        ValueAnimator firstHalf = ValueAnimator.ofFloat(0f, 90f);
        firstHalf.setDuration(250);
        firstHalf.setInterpolator(new AccelerateInterpolator());
        firstHalf.addUpdateListener(animation -> view.setRotationY((float) animation.getAnimatedValue()));
        firstHalf.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                onHalfway.run();
                secondHalf.start();
            }
        });
        firstHalf.start();
    }

    /**
     * 同一个View只保留最新的无限循环动画；View从窗口移除时取消，不再空转
     */
    private static void startInfinite(View view, ValueAnimator animator) {
        ValueAnimator old = mInfiniteAnimators.put(view, animator);
        if (old != null) {
            old.cancel();
        } else {
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    ValueAnimator running = mInfiniteAnimators.remove(v);
                    if (running != null) {
                        running.cancel();
                    }
                }
            });
        }
        animator.start();
    }
}
