/*
 * Keeps a process-wide list of activities that screens register with addActivity and drop with
 * removeActivity, so any screen can close others by class name. The single instance is created on
 * the first getInstance call and lives as long as the process. Both finishing methods only call
 * finish and leave the list entries to removeActivity.
 */
package com.normetec.inspect.reservation;

import android.app.Activity;

import java.util.ArrayList;

public class ActivityStack {

    private static ActivityStack instance;
    private ArrayList<Activity> activities = null;

    private ActivityStack() {
        this.activities = new ArrayList<Activity>();
    }

    public static ActivityStack getInstance() {
        if (instance == null)
            instance = new ActivityStack();

        return instance;
    }

    /**
     * Returns the live list rather than a copy, so edits made through it change the stack itself.
     */
    public ArrayList<Activity> getActivities() {
        return activities;
    }

    public void addActivity(Activity activtiy) {
        activities.add(activtiy);
    }

    public void finishActivityByName(String className) {
        for (Activity activity : activities) {
            // Matches on a substring of Class.toString(), which reads "class " plus the fully
            // qualified name, so "LoginActivity" also matches a class named LoginActivityHelper;
            // the break stops at the first match in registration order.
            if (activity.getClass().toString().contains(className)) {
                activity.finish();
                break;
            }
        }
    }

    /**
     * Finishes every activity whose class does not match.
     */
    public void finishActivityExcludingName(String className) {
        for (Activity activity : activities) {
            // Uses the same substring rule, and finishes every non-matching entry rather than just
            // the first.
            if (activity.getClass().toString().contains(className) == false) {
                activity.finish();
            }
        }
    }

    public boolean removeActivity(Activity activity) {
        return activities.remove(activity);
    }

}
