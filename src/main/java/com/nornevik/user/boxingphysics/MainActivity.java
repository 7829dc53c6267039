/*
 * Builds the app's single screen: a banner and an interstitial ad, a GameEngine and a GL surface
 * view wired to each other, stacked in a RelativeLayout. A main-thread poll copies the engine's
 * adEnabled and showInterstitial flags onto the ad views. The game states are registered before
 * the engine's start call. Lifecycle calls, activity results and touches are forwarded to the view
 * or the engine, and onDestroy cancels the poll and stops the engine.
 */
package com.nornevik.user.boxingphysics;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class MainActivity extends Activity {
    private RelativeLayout layout;//a layout abstraction

    private LinearLayout splash;

    private GameEngine gameEngine;

    private MyGLSurfaceView glSurfaceView;//renders the game

    public TextView errorLog;
    public AdView adView;
    public InterstitialAd interstitialAd;
    private Handler h;
    //---Activity method overrides: onCreate, onActivityResult, onResume, onPause, onDestroy, onTouchEvent, onKeyUp
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //admob
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        adView.setAdSize(AdSize.SMART_BANNER);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY");

        // The banner starts hidden and is shown once a load succeeds. On failure it is removed
        // from the layout and adEnabled is cleared, so the poller keeps it hidden from then on.
        adView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded(){
                adView.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                layout.removeView(adView);
                gameEngine.adEnabled=false;
            }
        });

        adView.setVisibility(View.GONE);
        adView.setBackgroundColor(Color.BLACK);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Requests a fresh interstitial after each close, so one can be ready the next time the
        // engine asks for it.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                AdRequest interstitialRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(interstitialRequest);
            }
        });

        AdRequest interstitialRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(interstitialRequest);

            //dependency injection
            gameEngine = new GameEngine(this, this);
            glSurfaceView = new MyGLSurfaceView(this, gameEngine);
            glSurfaceView.setFocusable(true);
            glSurfaceView.setFocusableInTouchMode(true);
            // The view receives the engine in its constructor, and the engine receives the view
            // through this field, so each can reach the other.
            gameEngine.glSurfaceView = glSurfaceView;

        //---using LayoutParams for width and height---
        layout = new RelativeLayout(this);
        RelativeLayout.LayoutParams slp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        slp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        RelativeLayout.LayoutParams alp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        alp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        // The surface view is added first and the banner second, and bringToFront keeps the banner
        // drawn over the game.
        layout.addView(glSurfaceView, slp);


            layout.addView(adView, alp);
        adView.bringToFront();
        setContentView(layout);

        //not so elegant way to display admob ads on cue
        h = new Handler();
        // The Handler is created here on the main thread, so this runnable runs where the ad views
        // may be touched. The first run comes after 1000 ms.
        h.postDelayed(new Runnable() {
            private long time = 0;

            @Override
            public void run() {
                //stuff that updates ui

                adView.setVisibility(gameEngine.adEnabled ? View.VISIBLE : View.GONE);
                if(interstitialAd.isLoaded() && gameEngine.showInterstitial){
                    interstitialAd.show();
                    // The flag is cleared only after a show. If the engine sets it while no
                    // interstitial is loaded, it stays set, and the ad appears on the first poll
                    // after loading finishes.
                    gameEngine.showInterstitial=false;
                }

                // Reschedules itself, so polling continues every 100 ms until onDestroy removes it.
                h.postDelayed(this, 100);
            }
        }, 1000);



        gameEngine.addGameState(new MainMenuState(gameEngine));
        // The other three states are deactivated right after construction. This calls their
        // onPaused before any onBegin, because begun is still false.
        SingleplayerGameState single = new SingleplayerGameState(gameEngine);
        single.setActive(false);
        gameEngine.addGameState(single);

        CampaignGameState campaign = new CampaignGameState(gameEngine);
        campaign.setActive(false);
        gameEngine.addGameState(campaign);

        MultiplayerGameState multi = new MultiplayerGameState(gameEngine);
        multi.setActive(false);
        gameEngine.addGameState(multi);

        gameEngine.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);

        Log.i("myTag",Integer.toString(responseCode));
        gameEngine.onActivityResult(requestCode, responseCode, intent);

    }

    @Override
    protected void onResume() {
        super.onResume();
        glSurfaceView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        glSurfaceView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the self-rescheduling poller so it no longer runs after destruction.
        h.removeCallbacksAndMessages(null);
        gameEngine.stop();
    }

    @Override
    public boolean onTouchEvent(final MotionEvent motionEvent) {
        gameEngine.input(motionEvent);
        // The engine gets every touch first, and the default handler then supplies the return
        // value.
        return super.onTouchEvent(motionEvent);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event){
        Log.i("myTag","User pressed letter"+(char)event.getUnicodeChar()+" on keyboard!");
        return super.onKeyUp(keyCode, event);
    }
}
