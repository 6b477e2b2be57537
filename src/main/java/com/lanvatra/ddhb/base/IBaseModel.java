package com.lanvatra.ddhb.base;

/**
 * MVP 数据层标记接口
 */
public interface IBaseModel {
}
