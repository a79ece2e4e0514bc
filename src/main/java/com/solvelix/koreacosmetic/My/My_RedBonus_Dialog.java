/*
 * Shows a red-bonus message in four text views whose sizes are scaled to the display height. On
 * any touch it copies its amount and top text into static text views of MyRedbonusActivity, then
 * closes.
 */
package com.solvelix.koreacosmetic.My;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.TextView;

import com.solvelix.koreacosmetic.Activity.BaseActivity;
import com.solvelix.zrmnsq.R;

public class My_RedBonus_Dialog extends BaseActivity {
    private TextView text,text_num,text_down,top_text;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_redbonus);
        top_text=(TextView)findViewById(R.id.my_redbonus_top_text);
        text=(TextView)findViewById(R.id.my_redbonus_text);
        text_num=(TextView)findViewById(R.id.my_redbonus_top_text_num);
        text_down=(TextView)findViewById(R.id.my_redbonus_down_text);
        TextIni(text,16);
        TextIni(top_text,22);
        TextIni(text_num,22);
        TextIni(text_down,16);

    }
    private void TextIni(TextView text,int testsize)//字体适配
    {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Scales the size by the display height divided by 1776, then truncates. For example, 16
        // on a screen 1920 px high gives 16 × 1.081 = 17.3, which is set as 17.
        testsize=(int)(testsize*(dm.heightPixels/1776f));
        text.setTextSize(testsize);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event)//点击红包对话框后关闭
    {
        // Copies the values before finish so the other screen shows them after this one closes.
        MyRedbonusActivity.text.setText(text_num.getText().toString());
        MyRedbonusActivity.text_type.setText(top_text.getText().toString());
        finish();
        return true;
    }
}
