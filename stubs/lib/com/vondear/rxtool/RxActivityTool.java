// Stand-in for RxTool (com.vondear.rxtool): starting activities and the stack of open ones.
package com.vondear.rxtool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class RxActivityTool {
    private static final List<Activity> stack = new ArrayList<>();

    /** The base activity adds itself when created. */
    public static void addActivity(Activity activity) {
        stack.add(activity);
    }

    /** Takes the activity off the stack and finishes it (the base activity calls it when destroyed). */
    public static void finishActivity(Activity activity) {
        stack.remove(activity);
        if (!activity.isFinishing()) activity.finish();
    }

    /** The activity added last. */
    public static Activity currentActivity() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    public static void finishAllActivity() {
        List<Activity> open = new ArrayList<>(stack);
        stack.clear();
        for (Activity activity : open) {
            if (!activity.isFinishing()) activity.finish();
        }
    }

    public static void skipActivity(Context context, Class<?> goal) {
        skipActivity(context, goal, null);
    }

    public static void skipActivity(Context context, Class<?> goal, Bundle bundle) {
        Intent intent = new Intent(context, goal);
        if (bundle != null) intent.putExtras(bundle);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Opens goal and finishes the activity that context is. */
    public static void skipActivityAndFinish(Context context, Class<?> goal) {
        skipActivityAndFinish(context, goal, null);
    }

    public static void skipActivityAndFinish(Context context, Class<?> goal, Bundle bundle) {
        skipActivity(context, goal, bundle);
        ((Activity) context).finish();
    }

    /** Opens goal as the only activity of a new task: every open activity is finished. */
    public static void skipActivityAndFinishAll(Context context, Class<?> goal) {
        Intent intent = new Intent(context, goal);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        finishAllActivity();
    }

    public static void skipActivityForResult(Activity activity, Class<?> goal, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, goal);
        if (bundle != null) intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }
}
