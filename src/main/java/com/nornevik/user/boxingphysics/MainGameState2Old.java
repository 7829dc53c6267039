/*
 * Runs a single-player boxing match on a JBox2D world: a static terrain built from a triangle mesh
 * and two boxers, one steered by touch and one by random choices. The constructor builds the
 * physics, and graphicsSetup must run before render because it creates the sprites and the meshes
 * drawn from the bodies' fixtures. Each update ticks the countdown, applies punches queued by
 * input, steers the second boxer and then steps the world, during which the contact listener can
 * post a message. input records button taps and joystick state in public fields; update consumes
 * the button flags, and scrolling moves the first boxer directly.
 */
package com.nornevik.user.boxingphysics;

import android.content.Context;
import android.opengl.GLES20;
import android.renderscript.Matrix4f;
import android.support.v4.view.GestureDetectorCompat;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import java.util.Random;

import org.jbox2d.callbacks.ContactImpulse;
import org.jbox2d.callbacks.ContactListener;
import org.jbox2d.collision.Manifold;
import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.collision.shapes.ShapeType;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.Fixture;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;
import org.jbox2d.dynamics.contacts.Contact;

public class MainGameState2Old extends GameState {

    GestureDetectorCompat gestureDetector;
    private Sprite background;
    private Sprite ring;
    private Sprite fightMessage;
    private Sprite buttonSprite;
    private Sprite buttonSprite2;
    private ScaleGestureDetector mScaleDetector;

    /**
     * Pixels per physics unit. render multiplies body positions and fixture vertices by it, so a
     * body at x = 28 is drawn at 700 pixels.
     */
    public static final float worldScale = 25.0f;

    public Context context;
    VertexData vertexData;
    VertexData vertexData2;
    VertexData vertexData3;

    Vector3f playerPos;

    static float x;

    Random random = new Random();

    private Texture joystickTexture;
    private Texture joystickTexture2;
    private VertexData joystickVertexData;

    Vector2f scroll = new Vector2f();

    int dayTimer=0;
    int daysSurvived=0;
    String message="";
    /**
     * Update ticks left for the centre message. render draws the message only while this is above
     * zero, and update lowers it every tick.
     */
    int messageTimer=0;
    float speed=0;
    /**
     * Update ticks until the countdown number drops; 60 ticks match 60 physics steps of 1/60 s,
     * one simulated second.
     */
    int countDownTimer = 60;
    int countDown = 3;

    public boolean button1Down=false;
    public boolean button2Down=false;
    /**
     * Each position holds where the latest touch went down on the right (button 1) or left (button
     * 2) half. The Pressed flags are set on release and cleared by the next update after it
     * punches.
     */
    public Vector2f button1Pos = new Vector2f();
    public Vector2f button2Pos = new Vector2f();
    public boolean button1Pressed=false;
    public boolean button2Pressed=false;

    public Vector2f touchPos = new Vector2f();

    public boolean joyStickIsDown = false; //Is the joystick pushed down at the moment
    public Vector2f joyPos = new Vector2f(); //the position of the joystick on screen
    public Vector2f joyDirection = new Vector2f(); //the direction the joystick is being moved
    public Vector2f joyDirNormalized = new Vector2f(); //normalized joystick direction
    public float joyStickStrength=0.0f;
    public int joyStickPointerID=-1; //the pointer ID of the last pointer on the joystick

    /**
     * Pointer id of the first touch outside the joystick zone, or -1 when there is none; its
     * movement is added to scroll.
     */
    private int viewPointerID=-1;
    private boolean viewEnabled=false;
    private Vector2f viewDirNormalized = new Vector2f();
    private float viewStrength=0;

    Body terrainBody;

    /**
     * Gravity is 40 physics units per second squared downward, which is 1000 pixels per second
     * squared at worldScale 25.
     */
    World world =  new World(new Vec2(0,-40f)); //create box2d world


    public MainGameState2Old(GameEngine gameEngine){
        super("SingleplayerGameState", gameEngine);

        // Continuous collision sweeps fast bodies against the static terrain, so they do not pass
        // through it between steps.
        world.setContinuousPhysics(true);

        //create a gesture detector
        gestureDetector= new GestureDetectorCompat(GameEngine.context, new MyGestureListener());

        //set the worlds contact listener
        world.setContactListener(new MyContactListener());

        // The terrain is one static body at the origin. Every mesh triangle becomes a fixture on
        // it, so the mesh vertices are taken as physics units with no scaling.
        BodyDef bodyDef = new BodyDef(); //Create body definition
        bodyDef.type = BodyType.STATIC;
        bodyDef.position.set(0, 0); // Set its world position
        bodyDef.angle = 0; //set the rotations
        // 1/worldScale turns a pixel position into physics units. It has no effect on (0, 0).
        bodyDef.position.mulLocal(1/worldScale);

        terrainBody = world.createBody(bodyDef);  //Create body using world and bodydef

        {
            // The vertex array holds whole triangles of nine floats, x, y, z for each of three
            // corners. The loop keeps x and y and drops z: floats 0 to 8 give corners (0,1), (3,4)
            // and (6,7).
            VertexData terrainModel = ModelLoader.LoadModel("terrain.obj");
            float verticesArray2[] = terrainModel.verticesArray;
            for (int i = 0; i < verticesArray2.length; i = i + 9) {
                PolygonShape ps = new PolygonShape(); //Create shape
                ps.set(new Vec2[]{
                                new Vec2(verticesArray2[i], verticesArray2[i + 1]),
                                new Vec2(verticesArray2[i + 3], verticesArray2[i + 4]),
                                new Vec2(verticesArray2[i + 6], verticesArray2[i + 7])
                        },
                        3);

                FixtureDef fixtureDef = new FixtureDef(); //Create fixture, physical properties like density, active part of object
                fixtureDef.shape = ps;
                // A static body has no mass, so density does not affect it. The friction value
                // combines with the friction of each fixture that touches the floor.
                fixtureDef.density = 3;
                fixtureDef.friction = 1;
                terrainBody.createFixture(fixtureDef);
            }
        }

        // Boxers read the countdown from a Match. This state counts down itself, so their match is
        // past it. They stand where a Match starts its boxers, 28 units either side, 32 up.
        Match match = new Match(gameEngine);
        match.countDown = 0;
        boxer = new Boxer(GameEngine.context, world, match, new Vector2f(700, 800), 1, -1);
        boxer2 = new Boxer(GameEngine.context, world, match, new Vector2f(-700, 800), 2, -2);
    }
    @Override
    void graphicsSetup(RenderEngine renderEngine) {
        context = GameEngine.context;
        boxer.initGraphics(context);
        boxer2.initGraphics(context);

        background = new Sprite(new Vector3f(0, 780, 0),new Vector2f(4096,1024),new Texture(context, R.drawable.boxerbackground2));
        ring = new Sprite(new Vector3f(0, 780, -3),new Vector2f(4096, 1024),new Texture(context, R.drawable.boxingring2));
        fightMessage = new Sprite(new Vector3f(getRenderEngine().screenWidth/2f, getRenderEngine().screenHeight/2f, -4.5f),new Vector2f(300,300),new Texture(context, R.drawable.fight));
        buttonSprite = new Sprite(new Vector3f(getRenderEngine().screenWidth-150, 150, -4),new Vector2f(100,100),new Texture(context, R.drawable.joystickback));
        buttonSprite2 = new Sprite(new Vector3f(getRenderEngine().screenWidth-400, 150, -4),new Vector2f(100,100),new Texture(context, R.drawable.joystickback));
        red = new Texture(context, R.drawable.red);
        green = new Texture(context, R.drawable.grass2);
        // Shows "3" for 60 ticks, the same span as the first countDownTimer interval, so update
        // then shows 2 and 1 in turn.
        showMessage(Integer.toString(countDown),60);

        //Create vertex data for the boxer box2d body
        {
            // The first pass only counts fixtures, so the array can be sized before the second
            // pass fills it.
            int fixtureCount = 0;
            Fixture fixture =  boxer.boxerBody.getFixtureList();
            while(fixture!=null)
            {
                fixtureCount++;
                fixture = fixture.m_next;
            }

            // Eighteen floats per fixture draw the triangle's three edges as three two-point
            // segments for GL_LINES. A non-polygon fixture is counted but skipped, leaving its
            // zeros at the end of the array. Only the first three vertices of each polygon are
            // read.
            float verticesArray[]= new float[fixtureCount*18];

            int vc=0;
            fixture = boxer.boxerBody.getFixtureList();
            while(fixture!=null)
            {
                if(fixture.m_shape.getType()== ShapeType.POLYGON)
                {
                    PolygonShape ps = (PolygonShape)fixture.getShape();
                    Vec2 v1 = ps.getVertex(0);
                    Vec2 v2 = ps.getVertex(1);
                    Vec2 v3 = ps.getVertex(2);

                    //vertex 1
                    verticesArray[vc+0] = v1.x;
                    verticesArray[vc+1] = v1.y;
                    verticesArray[vc+2] = 0;

                    //vertex 2
                    verticesArray[vc+3] = v2.x;
                    verticesArray[vc+4] = v2.y;
                    verticesArray[vc+5] = 0;

                    //vertex 2
                    verticesArray[vc+6] = v2.x;
                    verticesArray[vc+7] = v2.y;
                    verticesArray[vc+8] = 0;

                    //vertex 3
                    verticesArray[vc+9] = v3.x;
                    verticesArray[vc+10] = v3.y;
                    verticesArray[vc+11] = 0;

                    //vertex 3
                    verticesArray[vc+12] = v3.x;
                    verticesArray[vc+13] = v3.y;
                    verticesArray[vc+14] = 0;

                    //vertex 1
                    verticesArray[vc+15] = v1.x;
                    verticesArray[vc+16] = v1.y;
                    verticesArray[vc+17] = 0;

                    vc = vc+18;
                }
                fixture = fixture.m_next;
            }
            // Vertices stay in the body's local frame; render applies the body's position and
            // angle when it draws them.
            vertexData2 = new VertexData(verticesArray);
        }


        //Create vertex data for the terrain box2d body
        {
            int fixtureCount = 0;
            Fixture fixture =  terrainBody.getFixtureList();
            while(fixture!=null)
            {
                fixtureCount++;
                fixture = fixture.m_next;
            }

            // Nine floats per fixture give one filled triangle each for GL_TRIANGLES, rebuilding
            // the mesh that the constructor loaded.
            float verticesArray[]= new float[fixtureCount*9];

            int vc=0;
            fixture = terrainBody.getFixtureList();
            while(fixture!=null)
            {
                if(fixture.m_shape.getType()== ShapeType.POLYGON)
                {
                    PolygonShape ps = (PolygonShape)fixture.getShape();
                    Vec2 v1 = ps.getVertex(0);
                    Vec2 v2 = ps.getVertex(1);
                    Vec2 v3 = ps.getVertex(2);

                    //vertex 1
                    verticesArray[vc+0] = v1.x;
                    verticesArray[vc+1] = v1.y;
                    verticesArray[vc+2] = 0;

                    //vertex 2
                    verticesArray[vc+3] = v2.x;
                    verticesArray[vc+4] = v2.y;
                    verticesArray[vc+5] = 0;

                    //vertex 3
                    verticesArray[vc+6] = v3.x;
                    verticesArray[vc+7] = v3.y;
                    verticesArray[vc+8] = 0;

                    vc = vc+9;
                }
                fixture = fixture.m_next;
            }
            vertexData3 = new VertexData(verticesArray);
        }

    }

    Boxer boxer;
    Boxer boxer2;

    void start() {

    }

    @Override
    void init() {

    }

    Texture red;
    Texture green;

    /**
     * Replaces any message still on screen and restarts its timer. The contact listener also calls
     * this from inside world.step.
     */
    void showMessage(String message, int timer){
        messageTimer=timer;
        this.message=message;
    }

    /**
     * The order matters: countdown, boxer updates, then queued punches and boxer2's moves, and the
     * physics step last, so forces set this tick act in the same step.
     */
    @Override
    void update() {
        messageTimer--;

        //count down at start of match-------------------
        countDownTimer--;
        // Every 60 ticks countDown drops by one, from 3 to 2 to 1, each number shown for 60 ticks.
        // When it reaches 0 no number is shown.
        if(countDownTimer<=0){
            countDown--;
            if(countDown>0){
                showMessage(Integer.toString(countDown),60);
                countDownTimer = 60;
            }
        }
        //-----------------------------------------------

        boxer.update();
        boxer2.update();

        // input queues punches on release; they are applied here before the step and then cleared,
        // so one tap gives one punch.
        if(button1Pressed) boxer.punchFist1();
        if(button2Pressed) boxer.punchFist2();
        button1Pressed=false;
        button2Pressed=false;

        //move boxer2
        if(random.nextInt(100)==5) boxer2.jump(100);
        if(random.nextInt(100)==5) boxer2.punchFist1();
        if(random.nextInt(100)==5) boxer2.punchFist2();
        // boxer2 walks right while it is more than 9 units left of boxer and pushes left
        // otherwise, so it keeps returning to about 9 units on boxer's left. Example: with boxer
        // at x = 10, boxer2 at 0 moves right since 0 < 1, and boxer2 at 5 moves left.
        if(boxer2.getPosition().x < boxer.getPosition().x-9){
            boxer2.move(new Vector2f(200,0), new Vector2f(0,0));
        } else {
            boxer2.move(new Vector2f(-500,0), new Vector2f(0,0));
        }

        // Takes one fixed 1/60 s step with 16 velocity and 16 position iterations, so simulated
        // time advances at the rate update is called. Contact callbacks fire inside this call.
        world.step(1f / 60, 16, 16);
    }


    @Override
    void render(RenderEngine renderEngine) {
        renderEngine.clear(new Vector3f(0.2f, 0.2f, 0.2f));

        //Move the renders camera so it follows the boxer
        float screenScaleF = renderEngine.screenWidth / 1800f; //base the scaling on the screen width
        Matrix4f view = new Matrix4f();
        // Translating and then scaling puts the boxer at the screen centre. With a width of 1080
        // the scale is 0.6; a boxer at x = 28 units sits at 700 px, the translate x is (-700 +
        // 900) * 0.6 = 120, and 700 * 0.6 + 120 = 540, the middle.
        view.loadTranslate(
                (-boxer.getPosition().x*worldScale + renderEngine.screenWidth / 2f/screenScaleF)*screenScaleF,
                (-boxer.getPosition().y*worldScale + renderEngine.screenHeight / 2f/screenScaleF)*screenScaleF,
                0);
        // scale multiplies on the right of the translation, so points are scaled first and moved
        // second.
        view.scale(screenScaleF, screenScaleF, 1);
        renderEngine.getRenderer2D().setView(view);

        Matrix4f identityModel = new Matrix4f();

        // RENDER MY OBJECTS
        renderEngine.getRenderer2D().setModel(identityModel);
        renderEngine.getRenderer2D().renderSprite(background);
        renderEngine.getRenderer2D().renderSprite(ring);

        //Render boxers
        boxer.render(renderEngine.getRenderer2D());
        boxer2.render(renderEngine.getRenderer2D());

        //Render the boxer box2d body
        Matrix4f model = new Matrix4f();
        // Fixture vertices are local physics units. They are scaled by worldScale to pixels,
        // rotated by the body's angle (converted from radians to degrees for Matrix4f.rotate) and
        // then moved to the body's pixel position.
        model.loadTranslate(boxer.boxerBody.getPosition().x*worldScale,boxer.boxerBody.getPosition().y*worldScale, -3);
        model.rotate((float)Math.toDegrees(boxer.boxerBody.getAngle()),0,0,1);
        model.scale(worldScale, worldScale, worldScale);
        renderEngine.getRenderer2D().setModel(model);
        red.bind();
        vertexData2.draw(renderEngine.getRenderer2D().shader, GLES20.GL_LINES);

        //Render the terrain box2d body
        Matrix4f model2 = new Matrix4f();
        model2.loadTranslate(terrainBody.getPosition().x*worldScale,terrainBody.getPosition().y*worldScale, -3);
        model2.rotate((float)Math.toDegrees(terrainBody.getAngle()),0,0,1);
        model2.scale(worldScale, worldScale, worldScale);
        renderEngine.getRenderer2D().setModel(model2);
        green.bind();
        vertexData3.draw(renderEngine.getRenderer2D().shader, GLES20.GL_TRIANGLES);

        // DRAW STUFF OVER/OUTSIDE OF THE SCALED WORLD
        Matrix4f viewHUD = new Matrix4f();
        renderEngine.getRenderer2D().setView(viewHUD);
        renderEngine.getRenderer2D().renderText(new Text(new Vector3f(20,renderEngine.screenHeight-20, -5), "Fps: " + Integer.toString(getGameEngine().fps), screenScaleF, false));
        if (messageTimer > 0) renderEngine.getRenderer2D().renderText(new Text(new Vector3f(renderEngine.screenWidth / 2f, renderEngine.screenHeight / 2f, -5), message, screenScaleF*2, true));
        if(countDown==0 || countDown==-1) renderEngine.getRenderer2D().renderSprite(fightMessage);
        getRenderEngine().getRenderer2D().renderSprite(buttonSprite);
        getRenderEngine().getRenderer2D().renderSprite(buttonSprite2);
    }

    @Override
    void onSurfaceChanged() {

    }

    @Override
    public void input(MotionEvent m) {
        this.gestureDetector.onTouchEvent(m);

        int SCREEN_HEIGHT = getRenderEngine().screenHeight;
        int actionCode = m.getActionMasked() & MotionEvent.ACTION_MASK;
        int pointerIndex;
        // For extra fingers going down or up, the action index names the finger that changed. With
        // a single pointer, index 0 is used.
        if(m.getPointerCount()==1) pointerIndex=0;
        else pointerIndex = m.getActionIndex();
        int pointerId = m.getPointerId(pointerIndex);
        float touchY = SCREEN_HEIGHT - m.getY(pointerIndex);
        float touchX = m.getX(pointerIndex);

        switch (actionCode) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                // The bottom-left 350 × 350 px square claims a touch for the joystick only while
                // no pointer holds it. The break skips the button logic, so that finger never
                // punches.
                if (touchX < 350 && touchY < 350 && joyStickPointerID==-1) {
                    joyStickPointerID=pointerId;
                    joyStickIsDown = true;
                    break;
                }
                if(viewPointerID==-1){
                    viewPointerID=pointerId;
                }

                // The right half records where a button-1 tap starts and the left half a button-2
                // tap. A touch exactly on the middle line only sets touchPos, measured from the
                // screen centre.
                if(touchX>getGameEngine().screenWidth/2f) {
                    button1Pos = new Vector2f(touchX,touchY);
                } else if(touchX<getGameEngine().screenWidth/2f){
                    button2Pos = new Vector2f(touchX,touchY);
                } else {
                    touchPos = new Vector2f(touchX-getRenderEngine().screenWidth/2f, touchY-getRenderEngine().screenHeight/2f);
                }

                break;
            case MotionEvent.ACTION_MOVE:
                int joypointerIndex = m.findPointerIndex(joyStickPointerID);
                int viewPointerIndex = m.findPointerIndex(viewPointerID);

                //get the move of the view pointer
                if(viewPointerID!=-1){
                    float vy = SCREEN_HEIGHT - m.getY(viewPointerIndex);
                    float vx = m.getX(viewPointerIndex);
                    // show multiple points for motion event if it exists
                    if (m.getHistorySize() > 1) {
                        MotionEvent.PointerCoords _pointCoords = new MotionEvent.PointerCoords();
                        m.getHistoricalPointerCoords(viewPointerIndex,1,_pointCoords);
                        _pointCoords.y = SCREEN_HEIGHT - _pointCoords.y;
                        scroll.add(new Vector2f(vx-_pointCoords.x,vy-_pointCoords.y));
                    }
                }

                touchPos = new Vector2f(touchX-getRenderEngine().screenWidth/2f, touchY-getRenderEngine().screenHeight/2f);


                if(joyStickIsDown){
                    float joyX = m.getX(joypointerIndex);
                    float joyY = SCREEN_HEIGHT - m.getY(joypointerIndex);
                    // The stick is centred at (150,150) with a knob radius of 60. A finger at
                    // (180,190) is 50 away, giving strength 50/60 ≈ 0.83 with the knob under the
                    // finger. A finger at (250,150) is 100 away, giving strength 1 with the knob
                    // clamped to (210,150). Beyond 400 px the stick releases, but
                    // joyStickPointerID keeps its value until that finger lifts, so no other
                    // finger can take the stick meanwhile.
                    joyDirection = new Vector2f(joyX - 150, joyY - 150);
                    joyDirNormalized = Vector2f.normalize(joyDirection);
                    float joyDistance = Util.distance(new Vector2f(150, 150), new Vector2f(joyX, joyY));
                    float joyMaxSize = 60;
                    float clampedDistance = joyDistance;
                    if (clampedDistance > joyMaxSize) clampedDistance = joyMaxSize;
                    joyStickStrength = (clampedDistance / joyMaxSize);
                    if (joyDistance < joyMaxSize) {
                        joyPos.x = joyX;
                        joyPos.y = joyY;
                    } else if (joyDistance < 400) {
                        joyPos.x = joyDirNormalized.x * joyMaxSize + 150;
                        joyPos.y = joyDirNormalized.y * joyMaxSize + 150;
                    } else {
                        joyStickIsDown = false;
                    }
                }
                break;
            // Falls through to ACTION_UP, so a second finger lifting is handled like the last one.
            case MotionEvent.ACTION_POINTER_UP:

            case MotionEvent.ACTION_UP:
                // Freeing the ids lets the next touch down take the joystick or view role.
                if(pointerId==joyStickPointerID){
                    joyStickIsDown = false;
                    joyStickPointerID=-1;
                }
                if(pointerId==viewPointerID){
                    viewPointerID=-1;
                }

                // A release counts as a tap if it is within 100 px of where that half last went
                // down. Example: down at (1500,300) and up at (1550,330) is about 58 px apart and
                // queues punchFist1; a 200 px drag does not.
                if(touchX>getGameEngine().screenWidth/2f) {
                    float dist1 = Util.distance(new Vector2f(touchX,touchY), button1Pos);
                    if(dist1<100) {
                        button1Pressed = true;
                    }
                } else if(touchX<getGameEngine().screenWidth/2f) {
                    float dist1 = Util.distance(new Vector2f(touchX, touchY), button2Pos);
                    if (dist1 < 100) {
                        button2Pressed = true;
                    }
                } else {
                    touchPos = new Vector2f(0,0);
                }

                break;
        }
    }

    class MyGestureListener extends GestureDetector.SimpleOnGestureListener {

        private static final String DEBUG_TAG = "myTag";

        @Override
        public boolean onDown(MotionEvent event) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent event1, MotionEvent event2,
                               float velocityX, float velocityY) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceX and distanceY are the previous position minus the current one in raw
            // screen pixels with y down, so -distanceX*50 follows the finger sideways and
            // distanceY*100 pushes up when the finger moves up. The second vector is how far above
            // screen centre the gesture started, times 0.03: on a 1080 px screen, a start at y =
            // 240 gives (0, 9).
            boxer.move(new Vector2f(-distanceX*50,distanceY*100),new Vector2f(0,-(e1.getY()-getGameEngine().screenHeight/2f)).mul(0.03f));
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            return true;
        }

    }


    class MyContactListener implements ContactListener {

        @Override
        public void beginContact(Contact contact) {
            // Both fixtures need user data, because equals is called on each of them.
            if(contact.m_fixtureA.getUserData()!=null && contact.m_fixtureB.getUserData()!=null) {

                //Detect collisions between a boxer and a fist
                if ((contact.m_fixtureA.getUserData().equals("boxer") && contact.m_fixtureB.getUserData().equals("Fist")) ||
                        (contact.m_fixtureB.getUserData().equals("boxer") && contact.m_fixtureA.getUserData().equals("Fist"))) {

                    Vec2 velocity;
                    if (contact.m_fixtureA.getUserData().equals("Fist")) {
                        velocity = contact.getFixtureA().getBody().getLinearVelocity();
                    } else {
                        velocity = contact.getFixtureB().getBody().getLinearVelocity();
                    }

                    // Measures the fist body's speed as |vx| + |vy|. Example: (100, -30) gives
                    // 130, above 120, so "Critical Hit!" shows for 30 ticks; (80, 20) gives 100
                    // and is only logged.
                    float force = Math.abs(velocity.x) + Math.abs(velocity.y);
                    if (force > 120) {
                        showMessage("Critical Hit!", 30);
                    }
                    Log.i("myTag", "Collision of force " + Float.toString(force));
                }
            }
        }


        @Override
        public void endContact(Contact contact) {

        }

        @Override
        public void postSolve(Contact contact, ContactImpulse impulse) {

        }

        @Override
        public void preSolve(Contact contact, Manifold manifold) {

        }
    }

}
