/*
 * Stand-in for the native library libjalreza that cn.jalreza.lib.MJSdk loads (System.loadLibrary
 * ("jalreza")), which can't be had here. Robolectric installs this shadow in place of MJSdk's two
 * native methods (robolectric.properties: shadows=standin.engine.ShadowMJSdk) and hands them to the
 * plain Java engine stand-in, EngineStandIn; everything else in MJSdk runs as written. Shadowing MJSdk
 * makes Robolectric instrument it, and Robolectric turns System.loadLibrary in instrumented classes
 * into a no-op, so MJSdk's static initializer passes unchanged.
 */
package standin.engine;

import cn.jalreza.lib.MJSdk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = MJSdk.class, isInAndroidSdk = false)
public class ShadowMJSdk {

    @Implementation
    protected static void nativeInitJNIEnv(MJSdk sdk) {
        EngineStandIn.get().attach(sdk);
    }

    @Implementation
    protected static String nativeExecute(String jsonStr) {
        return EngineStandIn.get().execute(jsonStr);
    }
}
