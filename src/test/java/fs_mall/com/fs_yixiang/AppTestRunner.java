package fs_mall.com.fs_yixiang;

import java.util.Properties;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Runs the app under Robolectric. The server stand-in (package shopserver) stays outside the
 * sandboxes (with Gson, which its data is made of), so one server serves the whole run. The system property app.build=ko, or a test
 * class annotated {@link KoreanBuild}, runs the Korean supplier build's resources.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Test code casts the server's Gson objects. With Gson loaded a second time inside the
        // sandbox, those casts would fail.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("shopserver")
                .doNotAcquirePackage("com.google.gson")
                .build();
    }

    @Override
    protected Properties getBuildSystemApiProperties() {
        // a copy: Robolectric shares the one it read between test classes
        Properties properties = new Properties();
        properties.putAll(super.getBuildSystemApiProperties());
        // Either switch is enough. The annotation lets one class use the Korean build inside a
        // normal run.
        if (getTestClass().getJavaClass().isAnnotationPresent(KoreanBuild.class)
                || "ko".equals(System.getProperty("app.build"))) {
            // A relative path, so the run must start in the directory whose target/ holds the
            // Korean resources.
            properties.setProperty("android_resource_apk", "target/resources-ko.ap_");
        }
        return properties;
    }
}
