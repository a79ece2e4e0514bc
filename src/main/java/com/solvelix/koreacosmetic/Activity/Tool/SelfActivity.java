package com.solvelix.koreacosmetic.Activity.Tool;

/**
 * CamerActivity 打开的自拍打分页：即 ScoreActivity（同样读取 extra "uri"）
 */
public class SelfActivity extends ScoreActivity {
}
