package cn.valririo.toolkit;

import android.os.Bundle;

/**
 * A screen without the title template that closes on a swipe from the left edge.
 */
public class SwipeBackActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns on BaseActivity's left-edge swipe to close.
        setSwipeBackEnable(true);
    }
}
