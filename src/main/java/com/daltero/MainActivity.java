/*
 * Counts slaps detected by the accelerometer: when the phone swings hard along its y axis, it
 * plays a whoosh and a slap sound, vibrates briefly and adds one to an on-screen counter. The
 * isPlaying flag is shared between onSensorChanged and the slap player's completion listener, so
 * only one slap counts until its sound finishes. Lifecycle methods register the accelerometer
 * listener and hold a screen wake lock only while the activity is in front. Tapping the image sets
 * the counter back to zero.
 */
package com.daltero;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class MainActivity extends Activity implements SensorEventListener {
   LinearLayout layout;
   ImageView imageView1;
   TextView tortazos;
   TextView xCoor; // declare X axis object
   TextView yCoor; // declare Y axis object
   TextView zCoor; // declare Z axis object
   private SensorManager sensorManager;

   MediaPlayer mpb = null;
   MediaPlayer mpbAir = null;
   /**
    * Set true when a slap sound starts and cleared only by that player's completion listener, so
    * further swings are ignored until the sound ends.
    */
   boolean isPlaying=false;

   protected PowerManager.WakeLock mWakeLock;
   
   String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
   AdView adView;
   /**
    * Starts at 0, goes up by one per counted slap and returns to 0 when the image is tapped.
    */
   int tortazosCount = 0;

   @Override
   public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    
    adView = new AdView(this, AdSize.BANNER, AD_UNIT_ID);
    layout = findViewById(R.id.anuncio);
    imageView1 = findViewById(R.id.imageView1);
    tortazos = findViewById(R.id.tortazos);
    Typeface myTypeface = Typeface.createFromAsset(getAssets(),"fonts/comic.ttf");
    tortazos.setTextSize(65);
    tortazos.setTextColor(Color.RED);
    tortazos.setTypeface(myTypeface);
    tortazos.setText(String.valueOf(tortazosCount));
    // Stays hidden until the first slap; a later reset by tapping leaves it visible and showing 0.
    tortazos.setVisibility(View.INVISIBLE);
    adView.bringToFront();
    layout.bringToFront();
    layout.addView(adView);
    adView.loadAd(new AdRequest());
    adView.bringToFront();
    layout.bringToFront();

    sensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);// create Sensor Manager
    

    sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);// register accelerometer with sensor service

    // keep the screen on while the activity is in front
    final PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
    this.mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
    // Because the lock is not reference counted, the single release in onPause frees it even
    // though both onCreate and onResume acquire it.
    this.mWakeLock.setReferenceCounted(false);
    this.mWakeLock.acquire();

    // tapping the image resets the counter
    imageView1.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        tortazosCount = 0;
        tortazos.setText(String.valueOf(tortazosCount));

      }
    });

  }

  @Override
  protected void onResume() {
   super.onResume();
   // Registers again on every return to the front, undoing the unregister done in onPause.
   sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
   this.mWakeLock.acquire();
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy) {

  }

  @Override
  protected void onPause() {
   // stop the listener
   super.onPause();
   sensorManager.unregisterListener(this);
   this.mWakeLock.release();
  }

  @Override
  public void onSensorChanged(SensorEvent event) {
   if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {  // check sensor type

    float x = event.values[0];
    float y = event.values[1];
    float z = event.values[2];

    // Accelerometer values are in m/s², and gravity alone gives about 9.8, so a phone held still
    // reads below 10; a swing that pushes y to 12 or -12 passes this check.
    if (Math.abs(y) > 10) {
     if (isPlaying==false) {

       // Frees the previous whoosh player before a new one replaces the reference.
       if (mpbAir != null){mpbAir.release();}
       mpbAir = MediaPlayer.create(this, R.raw.air);
       mpbAir.start();

       // Releases the player from the previous slap before a new one is created for this slap.
       if (mpb != null){mpb.release();}

       Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
       v.vibrate(5); // vibrate for 5 ms
       mpb = MediaPlayer.create(this, R.raw.slapc);
       mpb.start();
       isPlaying=true;
       tortazosCount++;
       tortazos.setText(String.valueOf(tortazosCount));
       tortazos.setVisibility(View.VISIBLE);

       // Clears the flag when the slap sound finishes, so the next swing past the threshold counts
       // again.
       mpb.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
       public void onCompletion(MediaPlayer mp) {
       isPlaying=false;
       }
       });

     }
    }else if (Math.abs(y) > 10){
        if (mpbAir != null){mpbAir.release();}
        mpbAir = MediaPlayer.create(this, R.raw.air);
        mpbAir.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
            }
        });
        mpbAir.start();

    }
      
    }


  }

 }
