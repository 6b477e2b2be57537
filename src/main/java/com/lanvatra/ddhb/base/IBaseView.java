package com.lanvatra.ddhb.base;

/**
 * MVP 视图标记接口
 */
public interface IBaseView {
}
