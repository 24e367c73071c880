package com.meltavel.mian.fei.ad;

/**
 * 插入广告关闭事件
 */
public class ADDialogCloseEvent {
}
