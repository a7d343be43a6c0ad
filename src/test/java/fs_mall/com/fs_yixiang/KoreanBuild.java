package fs_mall.com.fs_yixiang;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Runs a test class on the Korean supplier build's resources (see AppTestRunner). */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface KoreanBuild {
}
