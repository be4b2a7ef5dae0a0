/*
 * Stand-in for org.cocos2dx.lib.Cocos2dxHelper, the Cocos2d-x helper inside the survey engine
 * (libjalreza) that can't be had here. MJSdk.InitEnv calls it to hand the engine the app context
 * and its assets; this one keeps them.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.content.res.AssetManager;

public class Cocos2dxHelper {
    private static Context sContext;
    private static AssetManager sAssetManager;

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void SetContext(Context context, AssetManager assetManager) {
        init(context);
        sAssetManager = assetManager;
    }
}
