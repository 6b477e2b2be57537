/*
 * Runs AbstractLife tasks on a shared pool of three daemon worker threads, then posts each task's
 * end() to the main looper; the pool lives in a lazily built singleton reached through x().
 */
package com.lanvatra.ddhb.util.threadxutil;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 简单的线程工具：run() 在工作线程执行，end() 随后在主线程执行
 */
public class ThreadX {

    private static final int THREAD_COUNT = 3;

    /**
     * volatile lets the double-checked lock in x() publish a fully built instance to other
     * threads.
     */
    private static volatile ThreadX mInstance;

    private final ExecutorService mExecutor;

    private ThreadX() {
        AtomicInteger count = new AtomicInteger();
        // 守护线程，不阻止进程退出
        mExecutor = Executors.newFixedThreadPool(THREAD_COUNT, runnable -> {
            // Names count up as the pool creates threads, ThreadX-1 to ThreadX-3, with higher
            // numbers if a thread is replaced after a task throws.
            Thread thread = new Thread(runnable, "ThreadX-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        });
    }

    public static ThreadX x() {
        if (mInstance == null) {
            synchronized (ThreadX.class) {
                if (mInstance == null) {
                    mInstance = new ThreadX();
                }
            }
        }
        return mInstance;
    }

    /**
     * life.run() 在工作线程执行，完成后 life.end() 发到主线程执行（可以操作 View）
     */
    public void run(AbstractLife life) {
        // Tasks beyond three in flight wait in the pool's unbounded queue; if life.run() throws,
        // the post below is not reached and end() never runs.
        mExecutor.execute(() -> {
            life.run();
            new Handler(Looper.getMainLooper()).post(life::end);
        });
    }
}
