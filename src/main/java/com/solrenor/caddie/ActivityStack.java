/*
 * Keeps one process-wide list of open activities so that groups of them can be finished together.
 * Activities join through addActivity. finishAllExcept, finishAllOf and removeActivity finish them
 * and drop them from the list. The instance and the list are both created lazily on first use.
 */
package com.solrenor.caddie;

import android.app.Activity;

import java.util.Vector;

public class ActivityStack
{
    private static ActivityStack instance;

    /**
     * Created by the first addActivity call, so it stays null until then and both finishAll
     * methods do nothing before it.
     */
    private Vector<Activity> activities;

    private ActivityStack()
    {
    }

    public static ActivityStack getInstance()
    {
        if (instance == null)
        { instance = new ActivityStack(); }

        return instance;
    }

    // 关闭Activity列表中除指定类以外的所有Activity
    public void finishAllExcept(Class<?>... classes)
    {
        if (activities != null)
        {
            Activity activity = null;
            // Walks from the end because removeActivity shrinks the vector; going backwards keeps
            // the indices still to visit valid.
            for (int i = activities.size() - 1; i >= 0; i--)
            {
                activity = activities.elementAt(i);
                boolean excepted = false;
                // A null or empty class list exempts nothing, so every tracked activity is
                // finished. Matching uses exact class equality, so a subclass of a listed class is
                // not spared.
                if (classes != null && classes.length > 0)
                {
                    for (Class<?> clazz : classes)
                    {
                        if (clazz.equals(activity.getClass()))
                        {
                            excepted = true;
                            break;
                        }
                    }
                }
                if (excepted)
                    continue;
                removeActivity(activity);
            }
        }
    }

    public void finishAllOf(Class<?>... classes)
    {
        if (activities != null)
        {
            for (int i = activities.size() - 1; i >= 0; i--)
            {
                Activity activity = activities.elementAt(i);
                if(classes!= null && classes.length>0){
                    for (Class<?> clazz : classes)
                    {
                        if (clazz.equals(activity.getClass()))
                        {
                            removeActivity(activity);
                            break;
                        }
                    }
                }
            }
        }
    }

    public void removeActivity(Activity activity)
    {
        if (activity != null)
        {
            if (!activity.isFinishing())
            { activity.finish(); }
            activities.remove(activity);
        }
    }

    public void addActivity(Activity activity)
    {
        if (activities == null)
        { activities = new Vector<Activity>(); }
        activities.add(activity);
    }
}
