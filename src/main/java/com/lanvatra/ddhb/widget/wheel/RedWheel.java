/*
 * Three-reel prize wheel built from RecyclerViews. init inflates the layout, gives each reel its
 * own slow layout manager, blocks touches and calls preparePlayDateSequence. The run step of that
 * call fills autoScrollAdapter with one shuffled image list per reel, and its end step sets those
 * adapters on the reels, so end must follow run. playGame then scrolls the reels one after
 * another, and when the third reel comes to rest the callback is told of success.
 */
package com.lanvatra.ddhb.widget.wheel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvatra.ddhb.R;
import com.lanvatra.ddhb.util.threadxutil.AbstractLife;
import com.lanvatra.ddhb.util.threadxutil.ThreadX;
import com.lanvatra.ddhb.widget.wheel.bean.Product;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class RedWheel extends LinearLayout {
    private RecyclerView scroll1;
    private RecyclerView scroll2;
    private RecyclerView scroll3;
    /**
     * One slot per reel; its length also sets how many reels preparePlayDateSequence fills and the
     * range for the failing reel's index.
     */
    private AutoScrollAdapter[] autoScrollAdapter = new AutoScrollAdapter[3];
    /**
     * Target adapter position for playGame; it swings between 12 and 36.
     */
    private int playAdds = 12;
    private Integer[] imags = new Integer[]{
            R.drawable.mine_coin_left, R.drawable.mine_coin_left, R.drawable.mine_coin_left
            , R.drawable.mine_coin_left, R.drawable.mine_coin_left, R.drawable.mine_coin_left
    };
    /**
     * Decides which way playGame moves playAdds next: true adds, false subtracts.
     */
    private boolean isFist = true;
    private CallBack callBack;

    public RedWheel(Context context) {
        super(context);
        init(context);
    }


    public RedWheel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RedWheel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    public void setCallBack(CallBack call) {
        this.callBack = call;
    }

    private void init(Context context) {
        LayoutInflater.from(context)
                .inflate(R.layout.red_wheel, this, true);

        scroll1 = findViewById(R.id.rv_scroll1);
        scroll2 = findViewById(R.id.rv_scroll2);
        scroll3 = findViewById(R.id.rv_scroll3);
        //设置布局管理器
        ScrollSpeedLinearLayoutManger layoutManager1 = new ScrollSpeedLinearLayoutManger(context);
        layoutManager1.setSpeedSlow();
        ScrollSpeedLinearLayoutManger layoutManager2 = new ScrollSpeedLinearLayoutManger(context);
        layoutManager2.setSpeedSlow();
        ScrollSpeedLinearLayoutManger layoutManager3 = new ScrollSpeedLinearLayoutManger(context);
        layoutManager3.setSpeedSlow();
        scroll1.setLayoutManager(layoutManager1);
        scroll2.setLayoutManager(layoutManager2);
        scroll3.setLayoutManager(layoutManager3);

        /**不给用户手动去滑动(关闭屏幕触摸监听)*/
        OnTouchListener noTouch = new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch, so the RecyclerView's own touch handling
                // never receives it.
                return true;
            }
        };
        scroll1.setOnTouchListener(noTouch);
        scroll2.setOnTouchListener(noTouch);
        scroll3.setOnTouchListener(noTouch);
        // Image index 1 is the chosen one and there is no failing reel, so the chosen image sits
        // in the same slot on all three reels.
        preparePlayDateSequence(imags, 1, 4, true);
    }

    public void playGame() {
        //1.1 开始滚动第一屏
        scroll1.smoothScrollToPosition(playAdds);
        scroll2.postDelayed(new Runnable() {
            @Override
            public void run() {
                //1.2 开始滚动第二屏
                scroll2.smoothScrollToPosition(playAdds);
                scroll3.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //1.3 开始滚动第三屏
                        scroll3.smoothScrollToPosition(playAdds);

                        if (isFist) {
                            isFist = false;
                            // With six images the step is 24, so calls alternate between targets
                            // 12 and 36. Both are multiples of six, so each reel scrolls to an
                            // item that folds to list index 0 in AutoScrollAdapter.
                            playAdds += imags.length * 4;
                        } else {
                            isFist = true;
                            playAdds -= imags.length * 4;
                        }
                    }
                }, 300);
            }
        }, 300);
    }


    /**
     * 准备抽奖所需的数据(失败，成功 数据组装)
     *
     * @param choosePos 选中的位置
     * @param isSuccess 是否成功
     */
    public void preparePlayDateSequence(Integer[] arrs, int choosePos, int extra, boolean isSuccess) {
        ThreadX.x().run(new AbstractLife() {
            @Override
            public void run() {
                super.run();
                // nextInt(maxIndex + 1) gives 0..maxIndex and the modulo by maxIndex + 1 leaves it
                // unchanged, so any slot may hold the chosen image.
                int maxIndex = arrs.length - 1;
                Random random = new Random();
                int c_index = random.nextInt(maxIndex + 1) % (maxIndex - 0 + 1) + 0;
                Integer[] r_arrs = new Integer[arrs.length];
                r_arrs[c_index] = arrs[choosePos];
                int error_index = 0;
                if (!isSuccess) {
                    // nextInt(3) gives 0..2 and the modulo by 4 leaves it unchanged, so any of the
                    // three reels may be the failing one.
                    error_index = random.nextInt(autoScrollAdapter.length) % (autoScrollAdapter.length - 0 + 1) + 0;
                }
                for (int pos = 0; pos < autoScrollAdapter.length; pos++) {
                    // Fresh copies for each reel, so every reel gets its own shuffle of the images
                    // that were not chosen.
                    ArrayList<Integer> arrs_array = new ArrayList<Integer>(Arrays.asList(arrs));
                    ArrayList<Integer> r_arrs_array = new ArrayList<Integer>(Arrays.asList(r_arrs));
                    // remove takes an int here, so it drops the element at index choosePos and
                    // leaves the other images as the pool.
                    arrs_array.remove(choosePos);
                    for (int pos_arr = 0; pos_arr < r_arrs_array.size(); pos_arr++) {
                        // There are exactly as many non-chosen slots as pool images, and each pick
                        // is removed, so the pool is empty when the loop ends. With six images
                        // there are five slots and five picks, and listSize falls 5, 4, 3, 2, 1.
                        if (pos_arr != c_index) {
                            //产生随机数
                            int listSize = arrs_array.size();
                            int randomIndex = random.nextInt(listSize) % (listSize - 0 + 1) + 0;
                            r_arrs_array.set(pos_arr, arrs_array.get(randomIndex));
                            arrs_array.remove(randomIndex);
                        }
                    }
                    //当前面板是失败
                    if (!isSuccess && pos == error_index) {

                        // On the failing reel the chosen image swaps with a neighbour so it leaves
                        // c_index: the next slot for slot 0, else the one before.
                        Integer choose = r_arrs_array.get(c_index);
                        if (c_index == 0) {
                            r_arrs_array.set(c_index, r_arrs_array.get(c_index + 1));
                            r_arrs_array.set(c_index + 1, choose);
                        } else {
                            r_arrs_array.set(c_index, r_arrs_array.get(c_index - 1));
                            r_arrs_array.set(c_index - 1, choose);
                        }
                    }
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < r_arrs_array.size(); i++) {
                        sb.append(r_arrs_array.get(i) + ",");
                    }

                    List<Product> products = new ArrayList<>();

                    for (int i = 0; i < r_arrs_array.size(); i++) {
                        // Each Product gets the decoded image and its slot index, which
                        // AutoScrollAdapter uses for the label.
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), r_arrs_array.get(i));
                        products.add(new Product(bitmap, i));
                    }
                    autoScrollAdapter[pos] = new AutoScrollAdapter(products, getContext());
                }


            }

            @Override
            public void end() {
                super.end();

                // The three adapters match scroll1 to scroll3 by array index.
                scroll1.setAdapter(autoScrollAdapter[0]);
                scroll2.setAdapter(autoScrollAdapter[1]);
                scroll3.setAdapter(autoScrollAdapter[2]);

                // Only the third reel, the last one playGame starts, is watched.
                scroll3.setOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                    }

                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        // State 0 is RecyclerView.SCROLL_STATE_IDLE, so success is reported each
                        // time the third reel comes to rest.
                        if (newState == 0) {
                            playSuccess();
                        }
                    }
                });
            }
        });
    }

    private void playSuccess() {
        if (callBack != null) {
            // With no callback set the result is dropped; otherwise the callback receives the
            // arguments red_package and success.
            callBack.call("red_package", "success");
        }

    }
}
