package com.solvelix.utility;

/**
 * 推送跳转的回调标记（PushMessageReceiver.pjinterface）。
 */
public interface PushJumpInterface {
}
