/*
 * Wraps each method carrying SingleClick in an around advice that looks for the first View or
 * MenuItem argument. It then asks XClickUtil whether the same id fired within the annotation's
 * interval, and runs the method only when it did not. Methods with neither kind of argument run
 * unchanged. A single static instance is handed out as the aspect.
 */
package com.zentarel.it.wespocket.util.aspectjx;

import android.view.MenuItem;
import android.view.View;

import java.lang.reflect.Method;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

@Aspect
public class SingleClickAspect {

    private static final long DEFAULT_TIME_INTERVAL = 5000L;

    /**
     * 单例切面: 手工织入的类通过 aspectOf() 取得它 (ajc 生成的成员, 此处手写, 不再织入)
     */
    private static final SingleClickAspect INSTANCE = new SingleClickAspect();

    public static SingleClickAspect aspectOf() {
        return INSTANCE;
    }

    /**
     * ajc 的内联访问器: 手工织入的类借它调用包内可见的 XClickUtil.isFastDoubleClick
     */
    public static boolean ajc$inlineAccessMethod$com_zentarel_it_wespocket_util_aspectjx_SingleClickAspect$com_zentarel_it_wespocket_util_aspectjx_XClickUtil$isFastDoubleClick(View view, Long delayMillis) {
        return XClickUtil.isFastDoubleClick(view, delayMillis);
    }

    @Pointcut("execution(@com.zentarel.it.wespocket.util.aspectjx.SingleClick * *(..))")
    public void methodAnnotated() {
    }

    @Around("methodAnnotated()")
    public void aroundJoinPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        View view = null;
        MenuItem menuItem = null;
        // The first View or MenuItem argument decides which debounce check applies
        for (Object arg : joinPoint.getArgs()) {
            if (arg instanceof View) {
                view = (View) arg;
                break;
            } else if (arg instanceof MenuItem) {
                menuItem = (MenuItem) arg;
                break;
            }
        }
        // With no View or MenuItem argument there is nothing to debounce, so the call proceeds
        // untouched.
        if (null == view && null == menuItem) {
            joinPoint.proceed();
            return;
        }
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        Method method = signature.getMethod();
        if (!method.isAnnotationPresent(SingleClick.class)) {
            return;
        }
        // The interval is read from the executed method's annotation, so @SingleClick(1000) drops
        // a second click on the same id within one second.
        SingleClick annotation = method.getAnnotation(SingleClick.class);
        if (view != null) {
            if (!XClickUtil.isFastDoubleClick(view, annotation.value())) {
                joinPoint.proceed();
            }
        } else {
            // MenuItem arguments hand the annotation value to the varargs form, so its 1500
            // default does not apply on this path.
            if (!XClickUtil.isFastDoubleClick2(menuItem, annotation.value())) {
                joinPoint.proceed();
            }
        }

    }
}
