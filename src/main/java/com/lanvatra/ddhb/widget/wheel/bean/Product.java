/*
 * Holds one wheel cell's bitmap and its index, both set only in the constructor.
 */
package com.lanvatra.ddhb.widget.wheel.bean;

import android.graphics.Bitmap;

/**
 * 转盘上的一格：图片及其在转盘中的位置
 */
public class Product {

    private Bitmap bitmap;
    private int index;

    public Product(Bitmap bitmap, int index) {
        this.bitmap = bitmap;
        this.index = index;
    }
}
