package com.solvelix.koreacosmetic.Activity;

/**
 * 朋友圈内容中的链接网页（extra "url"）
 */
public class BrowserActivity extends BaseWebActivity {
}
