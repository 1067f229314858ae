/*
 * Keeps two static lists of activities. tuichu finishes each activity in listActivity and mftw
 * each activity in listActivitymftw, without clearing either list.
 */
package utils;

import android.app.Activity;

import java.util.ArrayList;

public class Exit {

    public static ArrayList<Activity> listActivity=new ArrayList<>();
    public static ArrayList<Activity> listActivitymftw=new ArrayList<>();

    public  static  void tuichu(){
        for (Activity activity:listActivity) {
            activity.finish();
        }

    }
    public static void mftw(){
        for (Activity k:listActivitymftw) {
            k.finish();
        }
    }
}
