/*
 * Counts on a background thread, sleeping about a millisecond per tick, until the count equals the
 * indicator's fadeDelay. It then starts the platform fade-out animation on the indicator, on the
 * UI thread. The indicator calls reset from the UI thread to restart the count, so the shared
 * fields are volatile.
 */
package com.baidu.xf.shopping.ui.flowview;

import android.os.AsyncTask;
import android.view.animation.AnimationUtils;

/**
 * 控制状态点的隐藏
 * 
 */
final class FadeOutTask extends AsyncTask<Void, Integer, Void> {


   private volatile int elapsed = 0;
   //AsyncTask run的运行状态
   volatile boolean running = true;

   final CircleFlowIndicator indicator;

   FadeOutTask(CircleFlowIndicator flowIndicator) {
      indicator = flowIndicator;
   }

   private Void countElapsed() {
      // running turns false only here, which tells startFadeTask to start a new task instead of
      // resetting this one.
      while (running) {
         try {
            Thread.sleep(1L);
            elapsed++;
            if (elapsed == indicator.fadeDelay) {
               running = false;
               break;
            }
         } catch (InterruptedException e) {
            e.printStackTrace();
         }
      }
      return null;
   }

   public final void reset() {
      elapsed = 0;
   }

   @Override
   protected final Void doInBackground(Void... params) {
      return countElapsed();
   }

   @Override
   protected final void onPostExecute(Void result) {

      indicator.fadeAnimation = AnimationUtils.loadAnimation(indicator.getContext(),
            android.R.anim.fade_out);
      indicator.fadeAnimation.setAnimationListener(indicator.animationListener);
      indicator.startAnimation(indicator.fadeAnimation);
   }

}
