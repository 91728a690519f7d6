package com.quavilix.livepty;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

/**
 * Home screen. Each live button opens LiveActivity for its stream slot with the extras this screen
 * was given (adv, ply1..ply5); the Upcoming button opens Upcoming with "adv".
 */
public class HomeActivity extends AppCompatActivity {
    private static final int[] LIVE_BUTTONS = {R.id.live1, R.id.live2, R.id.live3, R.id.live4, R.id.live5, R.id.live6};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        for (int i = 0; i < LIVE_BUTTONS.length; i++) {
            // LiveActivity parses "count" with Integer.parseInt, so it is sent as a string.
            final String count = String.valueOf(i + 1);
            Button live = findViewById(LIVE_BUTTONS[i]);
            live.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(HomeActivity.this, LiveActivity.class);
                    intent.putExtras(getIntent());
                    intent.putExtra("count", count);
                    startActivity(intent);
                }
            });
        }

        Button upcoming = findViewById(R.id.upcoming);
        upcoming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, Upcoming.class);
                intent.putExtra("adv", getIntent().getStringExtra("adv"));
                startActivity(intent);
            }
        });
    }
}
