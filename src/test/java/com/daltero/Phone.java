package com.daltero;

import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

/**
 * Starts MainActivity as a phone would, with Robolectric as the host, and plays the words of
 * -Dswings on it: a number is an accelerometer reading of that y, "tap" a click on the image,
 * "wait" one second, "pause" and "resume" the activity's lifecycle.
 */
@RunWith(RobolectricTestRunner.class)
public class Phone {
  /**
   * This one sensor is shared by start(), swing() and the listener check in the tests.
   */
  static Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

  static SensorManager sensors() {
    return RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
  }

  /** An accelerometer, and a media decoder whose sounds last half a second. */
  static ActivityController<MainActivity> start() {
    // The sensor must exist before setup(), or the activity finds no accelerometer to listen to.
    shadowOf(sensors()).addSensor(accelerometer);
    // Every sound is 500 ms long with no preparation delay, so it ends only when the looper clock
    // passes that.
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
    return Robolectric.buildActivity(MainActivity.class).setup();
  }

  static void swing(float y) {
    shadowOf(sensors()).sendSensorEventToListeners(
        SensorEventBuilder.newBuilder(accelerometer, new float[] {0, y, 0}).build());
  }

  static void waitSecond() {
    // This moves the main looper's clock forward and runs what falls due, such as sounds ending.
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
  }

  @Test
  public void run() {
    ActivityController<MainActivity> phone = start();
    MainActivity activity = phone.get();
    // With no -Dswings there is one empty word, and parseFloat rejects it with
    // NumberFormatException.
    for (String word : System.getProperty("swings", "").trim().split("\\s+")) {
      switch (word) {
        case "tap": activity.imageView1.performClick(); break;
        case "wait": waitSecond(); break;
        case "pause": phone.pause(); break;
        case "resume": phone.resume(); break;
        default: swing(Float.parseFloat(word));
      }
      boolean shown = activity.tortazos.getVisibility() == View.VISIBLE;
      // For example, "12 1 shown" after the first slap.
      System.out.println(word + " " + activity.tortazos.getText() + (shown ? " shown" : " hidden"));
    }
  }
}
