/*
 * Robolectric tests of MainActivity's slap counter, driven through Phone's helpers. JUnit builds a
 * new test instance per test, so each test gets a fresh activity from the field initialisers, with
 * an accelerometer and half-second sounds set up by start. Tests feed y readings with swing, then
 * check the counter text, its visibility, the sound players, vibration, the sensor listener and
 * the wake lock.
 */
package com.daltero;

import static com.daltero.Phone.start;
import static com.daltero.Phone.swing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;
import com.google.ads.AdView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  ActivityController<MainActivity> phone = start();
  MainActivity activity = phone.get();
  /**
   * Every assertion reads this view, the activity's counter.
   */
  TextView counter = activity.tortazos;

  void assertCount(String count) {
    assertEquals(count, counter.getText().toString());
  }

  @Test
  public void startShowsHiddenZeroAdAndListens() {
    assertCount("0");
    assertEquals(View.INVISIBLE, counter.getVisibility());
    assertEquals(Color.RED, counter.getCurrentTextColor());
    assertEquals(65, counter.getTextSize(), 0);
    assertTrue(activity.layout.getChildAt(0) instanceof AdView);
    assertTrue(shadowOf(Phone.sensors()).hasListener(activity, Phone.accelerometer));
    assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
  }

  @Test
  public void slapCountsShowsPlaysAndVibrates() {
    swing(-11);
    assertCount("1");
    assertEquals(View.VISIBLE, counter.getVisibility());
    assertTrue(activity.mpb.isPlaying());
    assertEquals(5, shadowOf(activity.getSystemService(Vibrator.class)).getMilliseconds());
  }

  @Test
  public void oneSlapPerSoundAndNoneWithinTen() {
    // Readings of magnitude 10 or less are ignored, while -11 in the earlier test and 12 here
    // count.
    swing(9.8f);
    swing(10);
    swing(-10);
    assertCount("0");
    swing(12);
    // 15 arrives while the first half-second sound still plays, so it adds nothing.
    swing(15);
    assertCount("1");
    MediaPlayer slap = activity.mpb, air = activity.mpbAir;
    // One second outlasts the 500 ms sounds, so the next reading counts and the earlier players
    // reach END.
    Phone.waitSecond();
    swing(12);
    assertCount("2");
    assertEquals(State.END, shadowOf(slap).getState());
    assertEquals(State.END, shadowOf(air).getState());
  }

  @Test
  public void tapResetsCounter() {
    swing(12);
    activity.imageView1.performClick();
    assertCount("0");
  }

  @Test
  public void pauseStopsCountingAndScreenLock() {
    // While paused, no reading counts and the wake lock is not held; resume restores both.
    phone.pause();
    swing(12);
    assertCount("0");
    assertFalse(activity.mWakeLock.isHeld());
    phone.resume();
    swing(12);
    assertCount("1");
    assertTrue(activity.mWakeLock.isHeld());
  }
}
