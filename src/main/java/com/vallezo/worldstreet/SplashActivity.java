package com.vallezo.worldstreet;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {

    private static final int GO_AHEAD_WHAT = 1;
    private static final long MIN_WAIT_INTERVAL = 1000;
    private static final long MAX_WAIT_INTERVAL = 2000;
    /**
     * The handler that receives the delayed go-ahead message
     */
    private  Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {

            if ((msg.what == GO_AHEAD_WHAT) &&
                    (SystemClock.uptimeMillis() - mStartTime >= MIN_WAIT_INTERVAL) &&
                    !mIsDone) {

                mIsDone = true;
                goAhead();
            }

        }
    };
    /**
     * Start time of the splash activity
     */
    private long mStartTime;
    /**
     * Flag used to ensure that goAhead runs only once
     */
    private boolean mIsDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    protected void onStart() {
        super.onStart();

        // Each onStart resets the start time and posts another message. mIsDone stops MainActivity
        // from being launched twice.
        mStartTime = SystemClock.uptimeMillis();
        Message msg = mHandler.obtainMessage(GO_AHEAD_WHAT);
        mHandler.sendMessageAtTime(msg, mStartTime + MAX_WAIT_INTERVAL);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Leaving the splash drops the pending message, so MainActivity does not open after the
        // user has gone. onStart posts a new one on return.
        mHandler.removeMessages(GO_AHEAD_WHAT);
    }

    private void goAhead() {

        Intent in = new Intent(this, MainActivity.class);
        startActivity(in);
        finish();
    }

}
