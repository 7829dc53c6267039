/*
 * Base class for a game screen or mode that a GameEngine holds. Subclasses override the empty
 * hooks for setup, input, update, drawing and activity results. setActive drives the lifecycle
 * hooks, and the engine reference gives access to its render engine.
 */
package com.nornevik.user.boxingphysics;

import android.content.Intent;
import android.view.MotionEvent;

public class GameState {
    String name;
    private GameEngine gameEngine;
    boolean begun = false;
    private boolean active=true;
    public GameState(String name, GameEngine gameEngine) {
        this.name=name;
        this.gameEngine=gameEngine;
    }

    String getName(){
        return name;
    }
    boolean isActive() {
        return active;
    }

    /**
     * Activating calls onBegin only on the first activation (begun guards it), then onResumed
     * every time. Deactivating calls onPaused even if the state was never begun.
     */
    public void setActive(boolean active) {
        this.active = active;
        if(active) {
            if (!begun) {
                onBegin();
                begun = true;
            }
            onResumed();
        }
        if(!active){
            onPaused();
        }
    }

    public GameEngine getGameEngine() {
        return gameEngine;
    }

    public RenderEngine getRenderEngine(){
        return gameEngine.getRenderEngine();
    }

    void onBegin(){

    }

    void onResumed(){

    }

    void onPaused(){

    }

    void graphicsSetup(RenderEngine renderEngine){

    }

    void init(){

    }

    void input(MotionEvent motionEvent){

    }

    void update(){

    }

    void render(RenderEngine renderEngine) {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data){

    }

    void onSurfaceChanged(){

    }
}
