/*
 * Finds the name of the running process, trying several sources in turn because each can be
 * unavailable on some Android versions. getCurrentProcessName tries Application.getProcessName,
 * then a reflective ActivityThread call, then a scan of running processes for this pid, and takes
 * the first non-empty result. getProcessName instead falls back to reading /proc/self/cmdline.
 * isMainProgress builds on that chain by comparing the result with the package name.
 */
package com.pritania.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.List;

/**
 * 获取进程的名称
 */
public class ProcessUtil {

    /**
     * 优先使用 Application.getProcessName 获取。获取失败时，则需要读 /proc/self/cmdline<br>
     * */
    public static String getProcessName(){
        // Application.getProcessName exists only from API 28 (P), so older devices read the
        // process file instead.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            //方法一：使用 Application.getProcessName 获取（Android 9.0 及以上，优先使用这个方法）
            return Application.getProcessName();
        }else {
            //方法二：读 /proc/self/cmdline 获取
            return getProcessNameByCmdline();
        }
    }
    /**通过 /proc/self/cmdline 获取进程名称*/
    public static String getProcessNameByCmdline() {
        //在很多 linux 系统中， /proc/pid/cmdline 记录了 pid(进程ID) 进程的命令行，就是我们启动参数。
        //在 Android 系统中， /proc/self/cmdline 内容就是进程名。
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/cmdline"))) {
            // cmdline holds NUL-separated arguments with no newline, so readLine returns the whole
            // content. trim() strips trailing NULs because they sort below the space character. An
            // empty file makes readLine return null, and the resulting exception is caught so null
            // is returned.
            return reader.readLine().trim();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    
    /**
     * Android系统获取进程名称
     */
    public static String getCurrentProcessName(Context context) {
        String process = getCurrentProcessNameByApplication();
        if (!TextUtils.isEmpty(process)) {
            return process;
        }

        process = getCurrentProcessNameByActivityThread();
        if (!TextUtils.isEmpty(process)) {
            return process;
        }

        return getCurrentProcessNameByActivityManager(context);
    }

    /**
     * 通过Application的新方法获取进程名
     */
    public static String getCurrentProcessNameByApplication() {
        // Below API 28 this returns null, so getCurrentProcessName moves on to the next source.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        return null;
    }

    /**
     * 通过反射ActivityThread获取进程名，避免了ipc
     *
     * @return 要查询的进程
     */
    public static String getCurrentProcessNameByActivityThread() {
        String processName = null;
        try {
            // The class is loaded with initialize set to false, and currentProcessName is static,
            // which is why invoke is given a null receiver.
            @SuppressLint("PrivateApi") final Method declaredMethod = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader())
                    .getDeclaredMethod("currentProcessName", (Class<?>[]) new Class[0]);
            declaredMethod.setAccessible(true);
            final Object invoke = declaredMethod.invoke(null, new Object[0]);
            // instanceof also rejects a null result and leaves processName null, so the caller
            // falls through to the next source.
            if (invoke instanceof String) {
                processName = (String) invoke;
            }
        } catch (Throwable e) {
            // Catching Throwable means reflection failures and linkage errors both end in a null
            // result.
            e.printStackTrace();
        }
        return processName;
    }

    public static String getCurrentProcessNameByActivityManager(Context context) {
        if (null == context) {
            return null;
        }
        try {
            int pid = android.os.Process.myPid();
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (mActivityManager != null) {
                // The list may be null. The loop returns the entry whose pid matches this process,
                // or null if none does.
                List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfo = mActivityManager.getRunningAppProcesses();
                if (runningAppProcessInfo != null) {
                    for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcessInfo) {
                        if (appProcess.pid == pid) {
                            return appProcess.processName;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 当前进程是否为主进程
     */
    public static boolean isMainProgress(Context context) {
        String curProcessName = getCurrentProcessName(context);
        if (TextUtils.isEmpty(curProcessName)) {
            return false;
        }
        // The main process is named after the package, while other processes declared in the
        // manifest get different names, usually the package name plus a suffix.
        String packageName = context.getPackageName();
        return TextUtils.equals(curProcessName, packageName);
    }
}
