package air.com.csj.homedraw;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric with the server stand-ins kept out of its sandboxes, so that one backend serves the
 * whole test run whichever sandbox a test class gets.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("standin.backend").doNotAcquirePackage("standin.oss")
                .doNotAcquirePackage("standin.vr").doNotAcquirePackage("com.google.gson").build();
    }
}
