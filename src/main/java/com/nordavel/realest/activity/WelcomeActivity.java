/*
 * Splash screen that shows a full-screen layout and starts the application's background data sync
 * at once. It polls every 500 ms until the four loaded flags are true or the time limit passes,
 * then opens HomeActivity and finishes itself.
 */
package com.nordavel.realest.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.nordavel.realest.R;
import com.nordavel.realest.RealestateApp;

import java.util.Timer;
import java.util.TimerTask;

public class WelcomeActivity extends AppCompatActivity {
    private Timer timer = new Timer();
    private int elapsedTicks;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_welcome);
        RealestateApp.instance.scheduleSync(0);

        // go on to the home screen once all data is loaded or after a few ticks
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                elapsedTicks++;
                // Ticks run at 0, 500, 1000 ms and so on; the fifth tick, at about 2000 ms, makes
                // elapsedTicks 5 and moves on even if loading is unfinished.
                if (elapsedTicks > 4 || (RealestateApp.configLoaded && RealestateApp.provinceLoaded && RealestateApp.cityLoaded && RealestateApp.districtLoaded)) {
                    timer.cancel();
                    timer.purge();
                    Intent intent = new Intent(WelcomeActivity.this, HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    WelcomeActivity.this.finish();
                }
            }
        }, 0, 500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the polling so that no tick can launch HomeActivity after this screen is gone.
        timer.cancel();
    }
}
