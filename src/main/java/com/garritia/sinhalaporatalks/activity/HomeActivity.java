/*
 * Shows a home screen of six buttons that bounce into view one at a time, with delays taken from
 * one of several timing arrays picked at random in onCreate. A tapped button's screen opens only
 * when its zoom animation finishes. onClick plays the shared zoom animation on the tapped button
 * and records which button it was in buttonIndex. onAnimationEnd then reads buttonIndex to choose
 * the target: it swaps a fragment into the linearLayout container with a back-stack entry or, for
 * the sixth button, opens a web address in another app. Push notifications are set up through
 * OneSignal at start, and opened notifications are only logged.
 */
package com.garritia.sinhalaporatalks.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.garritia.sinhalaporatalks.R;
import com.garritia.sinhalaporatalks.customeviews.SquareButton;
import com.garritia.sinhalaporatalks.fragment.FragmentAboutApp;
import com.garritia.sinhalaporatalks.fragment.FragmentListCategoryRefresh;
import com.garritia.sinhalaporatalks.fragment.FragmentQuoteRending;
import com.onesignal.OneSignal;

import java.util.Random;

import org.json.JSONObject;

public class HomeActivity extends FragmentActivity implements View.OnClickListener,
        Animation.AnimationListener
{
    /**
     * Each handler posts one delayed runnable in onCreate that reveals one button. They are
     * created with the activity on the main thread, so the runnables touch the views on the UI
     * thread.
     */
    final Handler handler1 = new Handler();
    final Handler handler2 = new Handler();
    final Handler handler3 = new Handler();
    final Handler handler4 = new Handler();
    final Handler handler5 = new Handler();
    final Handler handler6 = new Handler();
    /**
     * Holds the most recently opened fragment and is reassigned by each fragment-opening case of
     * onAnimationEnd.
     */
    private Fragment mFragment;
    /**
     * Shared across clicks: buttons 1 to 3 write selectedIndex into this same instance before
     * handing it to a fragment, so the key holds the last value written. Buttons 4 and 5 build a
     * fresh Bundle instead.
     */
    Bundle bundle = new Bundle();
    /**
     * One animation object is shared by all six buttons, and this activity is its listener, so
     * onAnimationEnd fires for whichever button started it.
     */
    Animation animZoomInOut;
    /**
     * Starts at BUTTON_INDEX_1 and is overwritten by onClick, so onAnimationEnd sees the button
     * that was tapped.
     */
    int buttonIndex = BUTTON_INDEX_1;
    private Toolbar toolbar;
    /**
     * Per-button entrance delays in milliseconds, read at indexes 0 to 5, so every chosen array
     * needs at least six entries.
     */
    public int[] time_frame_1;
    SquareButton btn1, btn2, btn3, btn4, btn5, btn6;

    public static final String PREFS_NAME = "preferences";
    public static final String CATEGORY_ID = "category_id";
    /**
     * Bundle key that the fourth button sets to true before passing the bundle to
     * FragmentQuoteRending.
     */
    public static final String IS_BOOKMARK_SCREEN = "isBookmark";
    /**
     * onClick stores one of these in buttonIndex, and onAnimationEnd opens the matching screen.
     */
    public static final int BUTTON_INDEX_1 = 1;
    public static final int BUTTON_INDEX_2 = 2;
    public static final int BUTTON_INDEX_3 = 3;
    public static final int BUTTON_INDEX_4 = 4;
    public static final int BUTTON_INDEX_5 = 5;
    public static final int BUTTON_INDEX_6 = 6;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Registers ExampleNotificationOpenedHandler with OneSignal before the layout is set, so
        // tapped notifications reach that handler.
        OneSignal.startInit(this).setNotificationOpenedHandler(new ExampleNotificationOpenedHandler()).init();

        setContentView(R.layout.activity_home);
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.app_name_final));


        btn1 = (SquareButton) findViewById(R.id.btn1);
        animZoomInOut = AnimationUtils.loadAnimation(this,
                R.anim.my_btn_animation);
        animZoomInOut.setAnimationListener(this);

        btn1.setOnClickListener(this);
        // Every button starts invisible and is shown only when its delayed runnable fires.
        btn1.setVisibility(View.INVISIBLE);

        // randInt is inclusive at both ends, so index ranges from 0 to 7. The switch covers 0 to
        // 6; for 7, time_frame_1 keeps the array loaded just below.
        int index = randInt(0, 7);

        // Loaded first as the default, so an index the switch does not match still leaves a usable
        // array.
        time_frame_1 = getApplicationContext().getResources().getIntArray(
                R.array.time_frame_1);

        // Pick one of the preset timing arrays for the button entrance delays
        switch (index)
        {
            case 0:
                time_frame_1 = getApplicationContext().getResources()
                        .getIntArray(R.array.time_frame_1);
                break;
            case 1:
                time_frame_1 = getApplicationContext().getResources()
                        .getIntArray(R.array.time_frame_2);
                break;
            case 2:
                time_frame_1 = getApplicationContext().getResources()
                        .getIntArray(R.array.time_frame_3);
                break;
            case 3:
                time_frame_1 = getApplicationContext().getResources()
                        .getIntArray(R.array.time_frame_4);
                break;
            case 4:
                time_frame_1 = getApplicationContext().getResources()
                        .getIntArray(R.array.time_frame_5);
                break;
            case 5:
                time_frame_1 = getApplicationContext().getResources()
                        .getIntArray(R.array.time_frame_6);
                break;
            case 6:
                time_frame_1 = getApplicationContext().getResources()
                        .getIntArray(R.array.time_frame_7);
                break;
        }
        // After time_frame_1[0] ms, BounceIn plays for 700 ms and the button turns visible in the
        // same step. The other five buttons follow the same pattern with entries 1 to 5.
        handler1.postDelayed(new Runnable()
        {
            public void run()
            {
                YoYo.with(Techniques.BounceIn).duration(700).playOn(btn1);
                btn1.setVisibility(View.VISIBLE);
            }
        }, time_frame_1[0]);

        btn2 = (SquareButton) findViewById(R.id.btn2);
        btn2.setOnClickListener(this);
        btn2.setVisibility(View.INVISIBLE);
        handler2.postDelayed(new Runnable()
        {
            public void run()
            {
                YoYo.with(Techniques.BounceIn).duration(700).playOn(btn2);
                btn2.setVisibility(View.VISIBLE);
            }
        }, time_frame_1[1]);

        btn3 = (SquareButton) findViewById(R.id.btn3);
        btn3.setOnClickListener(this);
        btn3.setVisibility(View.INVISIBLE);
        handler3.postDelayed(new Runnable()
        {
            public void run()
            {
                YoYo.with(Techniques.BounceIn).duration(700).playOn(btn3);
                btn3.setVisibility(View.VISIBLE);
            }
        }, time_frame_1[2]);

        btn4 = (SquareButton) findViewById(R.id.btn4);
        btn4.setOnClickListener(this);
        btn4.setVisibility(View.INVISIBLE);
        handler4.postDelayed(new Runnable()
        {
            public void run()
            {
                YoYo.with(Techniques.BounceIn).duration(700).playOn(btn4);
                btn4.setVisibility(View.VISIBLE);
            }
        }, time_frame_1[3]);

        btn5 = (SquareButton) findViewById(R.id.btn5);
        btn5.setOnClickListener(this);
        btn5.setVisibility(View.INVISIBLE);
        handler5.postDelayed(new Runnable()
        {
            public void run()
            {
                YoYo.with(Techniques.BounceIn).duration(700).playOn(btn5);
                btn5.setVisibility(View.VISIBLE);
            }
        }, time_frame_1[4]);

        btn6 = (SquareButton) findViewById(R.id.btn6);
        btn6.setOnClickListener(this);
        btn6.setVisibility(View.INVISIBLE);
        handler6.postDelayed(new Runnable()
        {
            public void run()
            {
                YoYo.with(Techniques.BounceIn).duration(700).playOn(btn6);
                btn6.setVisibility(View.VISIBLE);
            }
        }, time_frame_1[5]);

    }
@Override
public void onResume() {

    super.onResume();
}

    @Override
    public void onAnimationEnd(Animation animation)
    {
        // buttonIndex picks the target screen. Each case also checks that the finished animation
        // is animZoomInOut, so any other animation reported here does nothing.
        switch (buttonIndex)
        {
            case BUTTON_INDEX_1:
                if (animation == animZoomInOut)
                {
                    bundle.putInt("selectedIndex", BUTTON_INDEX_1);
                    System.out.println("all quote1");
                    mFragment = FragmentQuoteRending.newInstance(bundle);
                    // The back-stack entry lets the Back key undo this replace and return to the
                    // button grid.
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.linearLayout, mFragment)
                            .addToBackStack("tag").commit();
                }
                break;
            case BUTTON_INDEX_2:
                if (animation == animZoomInOut)
                {
                    bundle.putInt("selectedIndex", BUTTON_INDEX_2);
                    System.out.println("category2");
                    // Cases 2 and 3 open the same fragment class and differ only in the
                    // selectedIndex value they put into the shared bundle.
                    mFragment = FragmentListCategoryRefresh.newInstance(bundle);
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.replace(R.id.linearLayout, mFragment);
                    ft.addToBackStack(null);
                    ft.commit();
                }
                break;
            case BUTTON_INDEX_3:
                if (animation == animZoomInOut)
                {
                    bundle.putInt("selectedIndex", BUTTON_INDEX_3);
                    System.out.println("author3");
                    mFragment = FragmentListCategoryRefresh.newInstance(bundle);
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.replace(R.id.linearLayout, mFragment);
                    ft.addToBackStack(null);
                    ft.commit();
                }
                break;
            case BUTTON_INDEX_4:
                if (animation == animZoomInOut)
                {
                    // A new Bundle, so no selectedIndex from the shared bundle is sent; only
                    // IS_BOOKMARK_SCREEN is set, to true.
                    Bundle b = new Bundle();
                    b.putBoolean(IS_BOOKMARK_SCREEN, true);
                    mFragment = FragmentQuoteRending.newInstance(b);
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.linearLayout, mFragment)
                            .addToBackStack("tag").commit();

                }
                break;
            case BUTTON_INDEX_5:
                if (animation == animZoomInOut)
                {
                    Bundle b = new Bundle();
                    // An empty Bundle: the about screen gets no arguments from here.
                    mFragment = FragmentAboutApp.newInstance(b);
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.linearLayout, mFragment)
                            .addToBackStack("tag").commit();

                }
                break;
            case BUTTON_INDEX_6:
                if (animation == animZoomInOut)
                {
                    // Opens a store web address with ACTION_VIEW. NO_HISTORY keeps the opened
                    // activity off the history stack once the user leaves it, and
                    // CLEAR_WHEN_TASK_RESET lets it be cleared when the task is reset.
                    Intent market = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
                    market.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    startActivity(market);
                }
                break;
        }

    }

    /**
     * Left empty: only the end of the animation drives navigation.
     */
    @Override
    public void onAnimationRepeat(Animation animation)
    {

    }

    @Override
    public void onAnimationStart(Animation animation)
    {

    }

    @Override
    public void onClick(View v)
    {
        // buttonIndex can be set after startAnimation because the end callback comes later, after
        // this click handler returns.
        switch (v.getId())
        {
            case R.id.btn1:
                btn1.startAnimation(animZoomInOut);
                buttonIndex = BUTTON_INDEX_1;
                break;
            case R.id.btn2:
                btn2.startAnimation(animZoomInOut);
                buttonIndex = BUTTON_INDEX_2;
                break;
            case R.id.btn3:
                btn3.startAnimation(animZoomInOut);
                buttonIndex = BUTTON_INDEX_3;
                break;
            case R.id.btn4:
                btn4.startAnimation(animZoomInOut);
                buttonIndex = BUTTON_INDEX_4;
                break;
            case R.id.btn5:
                btn5.startAnimation(animZoomInOut);
                buttonIndex = BUTTON_INDEX_5;
                break;
            case R.id.btn6:
                btn6.startAnimation(animZoomInOut);
                buttonIndex = BUTTON_INDEX_6;
                break;
        }

    }

    // Random number
    public static int randInt(int min, int max)
    {
        // Returns a value from min to max inclusive. With min 0 and max 7 the bound is 8, giving 0
        // to 7. If max is below min the bound is zero or negative, and nextInt throws
        // IllegalArgumentException.
        Random rand = new Random();

        // nextInt is normally exclusive of the top value,
        // so add 1 to make it inclusive
        return rand.nextInt((max - min) + 1) + min;
    }

    /**
     * Callback to implement in your app to handle when a notification is tapped.
     */
    private class ExampleNotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {
        /**
         * Callback to implement in your app to handle when a notification is opened from the Android status bar or
         * a new one comes in while the app is running.
         *
         * @param message        The message string the user seen/should see in the Android status bar.
         * @param additionalData The additionalData key value pair section you entered in on onesignal.com.
         * @param isActive       Was the app in the foreground when the notification was received.
         */
        @Override
        public void notificationOpened(String message, JSONObject additionalData, boolean isActive) {

            // When additionalData is null nothing is logged. Any throwable raised while reading or
            // logging the payload is caught and its stack trace printed, so it does not escape the
            // callback.
            if (additionalData != null) {
                try {
                    // The pressed action button id is logged only when the payload has
                    // actionSelected; the full payload is logged in either case.
                    if (additionalData.has("actionSelected"))
                        Log.d("OneSignalExample", "OneSignal notification button with id " + additionalData.getString("actionSelected") + " pressed");
                    Log.d("OneSignalExample", "Full additionalData:\n" + additionalData.toString());
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
    }



}
