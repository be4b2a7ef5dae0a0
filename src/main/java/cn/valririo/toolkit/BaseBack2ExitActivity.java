package cn.valririo.toolkit;

import android.view.KeyEvent;

import cn.valririo.common.Utils;

/**
 * A first screen of the app: back asks once more, a second back within 2 s leaves the app.
 */
public abstract class BaseBack2ExitActivity extends BaseTitleActivity {

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                Utils.back2Exit();
            }
            // Both DOWN and UP of back are consumed, so the default back never closes the screen;
            // back2Exit runs once per press.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
