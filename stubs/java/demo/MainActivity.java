package demo;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import layaair.game.browser.b;
import util.AdUtil;

/**
 * Stand-in for the game engine's launcher activity (the game's own shell is not rebuilt): its
 * content is an AbsoluteLayout holding the game view, it starts the SDK through AdUtil.init and
 * forwards its lifecycle and permission results to AdUtil.sdk.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AbsoluteLayout root = new AbsoluteLayout(this);
        root.addView(new b(this), new AbsoluteLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0, 0));
        setContentView(root);
        AdUtil.sdk.onCreate(this, savedInstanceState);
        AdUtil.init(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        AdUtil.sdk.onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdUtil.sdk.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdUtil.sdk.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        AdUtil.sdk.onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdUtil.sdk.onDestroy(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AdUtil.sdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
