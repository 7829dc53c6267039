package com.nornevik.user.boxingphysics;

public class GameLoopThread extends Thread {
    /** Cleared by GameEngine.stop when the activity is destroyed; the loop then ends. */
    volatile boolean running = true;
    GameEngine gameEngine;
    GameLoopThread(GameEngine gameEngine){
        this.gameEngine=gameEngine;
    }
    @Override
    public void run() {
        // Polls once a second until the engine reports ready, so init() never runs on an engine
        // that isn't set up.
        while (!gameEngine.ready){
            try {
                sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        gameEngine.init();

        while (running)
        {
            long start = System.currentTimeMillis();

            gameEngine.update();

            //render happens in the surfaceView.

            int duration = (int) (System.currentTimeMillis() - start);
            // The clamp keeps the sleep at zero or more: a 20 ms update sleeps 0 ms, a 5 ms update
            // sleeps 11 ms.
            if(duration>16){duration=16;}//don't go faster than about 1/60th of a second.

            try {
                sleep(16 - duration);//wait out the rest of the frame
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
