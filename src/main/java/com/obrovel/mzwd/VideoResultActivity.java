/*
 * Shows a result screen built from intent extras: a title and, when the coin extra is positive, a
 * "+N" label over a coin background. A tap anywhere on the layout or a ten-second timer closes it,
 * whichever comes first. Both paths go through finishSelf, which can broadcast a level change
 * before finishing.
 */
package com.obrovel.mzwd;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class VideoResultActivity extends BaseActivity {
    public static final String TITLE_TAG = "title";
    public static final String COINS_NUMBER_TAG = "coins";
    private TextView titleTextView;
    private TextView coinTextView;
    private RelativeLayout layout;
    private int level;
    private String gifUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_result);

        // 获取title
        String title = getIntent().getStringExtra(TITLE_TAG);
        // A missing coin extra defaults to 0, which selects the plain-background branch below.
        int coinsNumber = getIntent().getIntExtra(COINS_NUMBER_TAG, 0);
        level = getIntent().getIntExtra("level", 0);
        gifUrl = getIntent().getStringExtra("gif");

        titleTextView = (TextView) findViewById(R.id.textView);
        coinTextView = (TextView) findViewById(R.id.textView02);
        layout = (RelativeLayout)findViewById(R.id.layout);

        titleTextView.setText(title);
        // Example: coins 5 shows "+5" over the coin background. A value of 0 or less hides the
        // label with GONE, so it takes no space.
        if (coinsNumber>0){
            layout.setBackgroundResource(R.drawable.questioning_result_coin);
            coinTextView.setText("+"+coinsNumber);
            coinTextView.setVisibility(View.VISIBLE);
        }else{
            layout.setBackgroundResource(R.drawable.questioning_result);
            coinTextView.setText("");
            coinTextView.setVisibility(View.GONE);
        }
        // 点击页面关闭
        findViewById(R.id.layout).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishSelf();
                    }
                });
        // 10秒后自动关闭
        new Handler().postDelayed(new Runnable(){
            public void run() {
                // Skipped when a tap has already finished the screen, so the level broadcast is
                // not sent a second time.
                if (!isFinishing()) {
                    finishSelf();
                }
            }
        }, 10000);
    }

    private void finishSelf(){
        // The "level_update" broadcast carries level and gif only when both are usable: a level
        // above 0 and a non-empty gif string. Otherwise the screen just finishes.
        if(level>0 && !TextUtils.isEmpty(gifUrl)){
            Intent intent = new Intent();
            intent.setAction("level_update");
            intent.putExtra("level",level);
            intent.putExtra("gif",gifUrl);
            sendBroadcast(intent);
        }
        finish();
    }
}
