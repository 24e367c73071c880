package com.meltavel.mian.fei.ad;

/**
 * 视频广告关闭事件
 */
public class ADCloseEvent {
}
