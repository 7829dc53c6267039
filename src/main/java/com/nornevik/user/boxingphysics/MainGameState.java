/*
 * Runs a 2D side-view driving scene on JBox2D. The constructor builds the world: twenty falling
 * boxes, a car body made of triangles from car.obj, two motorised circle wheels, and static ground
 * made from terrain.obj plus a flat strip. graphicsSetup must run after the constructor and before
 * render, because it turns the car and terrain fixtures into the line and triangle buffers that
 * render draws. input turns touches into two pedal flags and joystick state, and update turns the
 * flags into a wheel motor speed and steps the world. render then follows the car with the camera,
 * converting metres back to pixels with worldScale.
 */
package com.nornevik.user.boxingphysics;

import android.content.Context;
import android.opengl.GLES20;
import android.renderscript.Matrix4f;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import java.util.ArrayList;
import java.util.Random;

import org.jbox2d.collision.shapes.CircleShape;
import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.collision.shapes.ShapeType;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.Fixture;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;
import org.jbox2d.dynamics.joints.RevoluteJoint;
import org.jbox2d.dynamics.joints.RevoluteJointDef;

public class MainGameState extends GameState {
    /**
     * Pixels per Box2D metre. Positions and sizes below are written in pixels and divided by this,
     * and render multiplies by it again, so 300 pixels becomes 10 metres.
     */
    float worldScale = 30;
Random random = new Random();
    private Sprite circle;
    private Sprite box;

public Context context;

    VertexData vertexData;
    VertexData vertexData2;
    VertexData vertexData3;
    Vector2f scroll = new Vector2f();
    private ScaleGestureDetector mScaleDetector;
    int dayTimer = 0;
    int daysSurvived = 0;
    String message = "";
    int messageTimer = 0;
    float speed = 0;



/**
 * Field initializers run in textual order, so worldScale must stay declared above this line.
 * Gravity is -1000 pixels per second squared, about -33.3 metres per second squared.
 */
World world = new World(new Vec2(0,-1000/worldScale));
/**
 * Holds the twenty boxes in creation order. render reads indices 0 to 19 directly, so the loop
 * counts in both places must match.
 */
ArrayList<Body> bodies;
    Body carBody;
    Body wheelBody1;
    Body wheelBody2;
    RevoluteJoint rearWheelRevoluteJoint;
    RevoluteJoint frontWheelRevoluteJoint;
private Sprite vertex;



    public MainGameState(GameEngine g) {
        super("MainGameState", g);
        // Continuous collision makes Box2D sweep fast bodies against static ones, so the spinning
        // wheels and falling boxes do not pass through thin ground triangles between steps.
        world.setContinuousPhysics(true);
        bodies = new ArrayList<>();

        for (int i = 0; i < 20; i++) {
            BodyDef bodyDef = new BodyDef();
            bodyDef.type = BodyType.DYNAMIC;
            // x is drawn from -1000 to 1999 pixels and y from 300 to 699 pixels before dividing by
            // worldScale. For example, nextInt results 1500 and 200 give (500, 500) pixels, about
            // (16.7, 16.7) metres.
            bodyDef.position.set(random.nextInt(3000) + 500 - 1500, random.nextInt(400) + 500 - 200);
            bodyDef.position.mulLocal(1 / worldScale);
            bodyDef.angle = 0;



            Body boxBody = world.createBody(bodyDef);
            bodies.add(boxBody);

            PolygonShape boxShape = new PolygonShape();
            float boxWidth = 50;
            float boxHeight = 50;

            // setAsBox takes half-extents, so each physics box is 100 by 100 pixels, about 3.33
            // metres a side.
            boxShape.setAsBox(boxWidth / worldScale, boxHeight / worldScale);

            FixtureDef boxFixtureDef = new FixtureDef();
            boxFixtureDef.shape = boxShape;
            boxFixtureDef.density = 10;
            boxFixtureDef.friction = 3;
            boxBody.createFixture(boxFixtureDef);

        }

        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyType.DYNAMIC;
        bodyDef.position.set(500, 1000);
        bodyDef.position.mulLocal(1 / worldScale);
        bodyDef.angle = 0;
        carBody = world.createBody(bodyDef);




        vertexData = ModelLoader.LoadModel("car.obj");


        float[] verts = vertexData.verticesArray;

        // Each group of 9 floats is one triangle of three x,y,z vertices. z at offsets 2, 5 and 8
        // is dropped, and the x,y pairs become one three-vertex polygon fixture. The model values
        // are used as metres without dividing by worldScale, which is why render scales the car
        // mesh up by worldScale.
        for (int i = 0, n = verts.length; i < n; i += 9) {

            Vec2[] verts2 = {new Vec2(verts[i + 0], verts[i + 1]), new Vec2(verts[i + 3], verts[i + 4]), new Vec2(verts[i + 6], verts[i + 7])};

            PolygonShape shape = new PolygonShape();

            shape.set(verts2, 3);



            FixtureDef carFixtureDef = new FixtureDef();
            carFixtureDef.shape = shape;
            carFixtureDef.density = 1;
            carFixtureDef.friction = 3;
           carBody.createFixture(carFixtureDef);

        }



        BodyDef bodyDef2 = new BodyDef();
        bodyDef2.type = BodyType.DYNAMIC;
        // The wheel centres sit 175 pixels either side of the car origin's x of 500 and 50 pixels
        // below it. The 100 pixel radius is about 3.33 metres.
        bodyDef2.position.set(675, 950);
        bodyDef2.position.mulLocal(1 / worldScale);
        bodyDef2.angle = 0;
        wheelBody1 = world.createBody(bodyDef2);

        CircleShape shape = new CircleShape();
        shape.setRadius(100 / worldScale);

        FixtureDef carFixtureDef = new FixtureDef();
        carFixtureDef.shape = shape;
        carFixtureDef.density = 2.5f;
        carFixtureDef.friction = 50;
        wheelBody1.createFixture(carFixtureDef);



        BodyDef bodyDef3 = new BodyDef();
        bodyDef3.type = BodyType.DYNAMIC;
        bodyDef3.position.set(325, 950);
        bodyDef3.position.mulLocal(1 / worldScale);
        bodyDef3.angle = 0;
        wheelBody2 = world.createBody(bodyDef3);

        // The same FixtureDef is passed again, so the second wheel gets the same radius, density
        // and friction as the first.
        wheelBody2.createFixture(carFixtureDef);



        RevoluteJointDef jointDef = new RevoluteJointDef();
        jointDef.enableMotor = true;                        //set to true
        jointDef.maxMotorTorque = 10000;
        // initialize anchors the joint at the wheel's world centre, so the wheel spins about its
        // own centre while the car carries it. The enabled motor is what lets update's
        // setMotorSpeed drive the wheel, up to 10000 torque.
        jointDef.initialize(carBody, wheelBody1, wheelBody1.getWorldCenter());
        rearWheelRevoluteJoint = (RevoluteJoint) world.createJoint(jointDef);



        RevoluteJointDef jointDef2 = new RevoluteJointDef();
        // Built like the first joint with the same torque limit, so the equal motor speeds set in
        // update drive both wheels alike.
        jointDef2.initialize(carBody,wheelBody2, wheelBody2.getWorldCenter());
        jointDef2.enableMotor = true;
        jointDef2.maxMotorTorque = 10000;
        frontWheelRevoluteJoint = (RevoluteJoint) world.createJoint(jointDef2);



        BodyDef bodyDef5 = new BodyDef();
        // Static, so the ground never moves and the density given to its fixtures has no effect.
        // Its origin is (500, 100) pixels, and the terrain.obj triangles are taken as metres
        // relative to it.
        bodyDef5.type = BodyType.STATIC;
        bodyDef5.position.set(500, 100);
        bodyDef5.position.mulLocal(1/worldScale);
        bodyDef5.angle = 0;



        terrainBody = world.createBody(bodyDef5);




        VertexData vertexData = ModelLoader.LoadModel("terrain.obj");

        float[] verts2 = vertexData.verticesArray;

        for (int i = 0, n = verts2.length; i < n; i += 9) {
            Vec2[] verts3 = {new Vec2(verts2[i + 0], verts2[i + 1]), new Vec2(verts2[i + 3], verts2[i + 4]), new Vec2(verts2[i + 6], verts2[i + 7])};
            PolygonShape shape2 = new PolygonShape();

            shape2.set(verts3, 3);


            FixtureDef carFixtureDef2 = new FixtureDef();
            carFixtureDef2.shape = shape2;
            carFixtureDef2.density = 3;
            carFixtureDef2.friction = 3;
          terrainBody.createFixture(carFixtureDef2);
        }



        BodyDef terrainBodyDef2 = new BodyDef();
        terrainBodyDef2.type = BodyType.STATIC;
        // Half-extents of 1000 by 10 pixels give a 2000 by 20 pixel slab centred at (400, 100)
        // pixels, about (13.3, 3.3) metres.
        terrainBodyDef2.position.set(400,100);

        terrainBodyDef2.position.mulLocal(1/worldScale);
        terrainBodyDef2.angle = 0;



    Body terrainBody2 = world.createBody(terrainBodyDef2);



        PolygonShape shape3 = new PolygonShape();
        float boxWidth = 1000;
        float boxHeight = 10;
        shape3.setAsBox(boxWidth/worldScale, boxHeight / worldScale);

         FixtureDef carFixtureDef6 = new FixtureDef();
                carFixtureDef6.shape = shape3;
                carFixtureDef6.density = 1;
                carFixtureDef6.friction = 50;
                 terrainBody2.createFixture(carFixtureDef6);

    }

    @Override
    void graphicsSetup(RenderEngine r)
    {
        // Textures load through the engine's context, read here. The button sprites are placed 400
        // and 150 pixels from the right edge and 150 pixels up, the same centres input tests for
        // hits.
        context = getGameEngine().context;                                  //initialize context

        circle = new Sprite(new Vector3f(0, 0, -3), new Vector2f(100, 100), new Texture(context, R.drawable.tire));
        box = new Sprite(new Vector3f(0, 0, -3), new Vector2f(50, 50), new Texture(context, R.drawable.box));
        vertex = new Sprite(new Vector3f(0, 0, -3), new Vector2f(4, 4), new Texture(context, R.drawable.box));
        buttonSprite = new Sprite(new Vector3f(getRenderEngine().screenWidth-150, 150, -3), new Vector2f(100, 100), new Texture(context, R.drawable.joystickback));
        buttonSprite2 = new Sprite(new Vector3f(getRenderEngine().screenWidth-400, 150, -3), new Vector2f(100, 100), new Texture(context, R.drawable.joystickback));
        red = new Texture(context,R.drawable.red);
        green = new Texture(context, R.drawable.grass2);



            Fixture f2 = carBody.getFixtureList();                                                  // Get all the fixtures in the car body
            int count = 0;                                                                                        //fixture count, later the write position in the array


            while (f2 != null) {                                                                        //count the fixtures; each triangle is drawn as 3 line segments = 18 floats
                count++;
                f2 = f2.getNext();
            }

            float[] vertices2 = new float[count * 18];                                                      //stores the x,y,z coordinates from the loop below

            Fixture f = carBody.getFixtureList();                                                   //restart the loop

            count = 0;
            // Each polygon fixture becomes three segments v0-v1, v1-v2 and v2-v0, written as six
            // vertices in body-local metres. Only vertices 0 to 2 are read, which matches the
            // three-vertex fixtures made in the constructor. A non-polygon fixture would be
            // skipped and leave its 18 slots at zero.
            while (f != null) {
                ShapeType shape = f.getType();
                if (shape == ShapeType.POLYGON) {
                    PolygonShape polyShape = (PolygonShape) f.getShape();                               //cast as a polygon

                    Vec2 v2 = polyShape.getVertex(0);
                    Vec2 v3 = polyShape.getVertex(1);
                    Vec2 v4 = polyShape.getVertex(2);

                    vertices2[count] = v2.x;
                    vertices2[count + 1] = v2.y;
                    vertices2[count + 2] = 0;
                    vertices2[count + 3] = v3.x;
                    vertices2[count + 4] = v3.y;
                    vertices2[count + 5] = 0;
                    vertices2[count + 6] = v3.x;
                    vertices2[count + 7] = v3.y;
                    vertices2[count + 8] = 0;

                    vertices2[count + 9] = v4.x;
                    vertices2[count + 10] = v4.y;
                    vertices2[count + 11] = 0;
                    vertices2[count + 12] = v4.x;
                    vertices2[count + 13] = v4.y;
                    vertices2[count + 14] = 0;
                    vertices2[count + 15] = v2.x;
                    vertices2[count + 16] = v2.y;
                    vertices2[count + 17] = 0;


                    // With 5 fixtures the array holds 90 floats, and the writes start at 0, 18,
                    // 36, 54 and 72.
                    count += 18;
                }
                f = f.getNext();
            }
            // This becomes the GL_LINES outline that render draws under the car's model matrix.
            vertexData2 = new VertexData(vertices2);



        Fixture f3 = terrainBody.getFixtureList();                                                  // Get all the fixtures in the terrain body
        int count2 = 0;                                                                                        //fixture count, later the write position in the array


        while (f3 != null) {                                                                        //count the fixtures; each triangle takes 9 floats
            count2++;
            f3 = f3.getNext();
        }

        float[] vertices3 = new float[count2 * 9];                                                      //stores the x,y,z coordinates from the loop below

        Fixture f4 = terrainBody.getFixtureList();                                                   //restart the loop

        count2 = 0;
        // Each terrain triangle is copied once as v0, v1, v2 for filled drawing with GL_TRIANGLES,
        // 9 floats per fixture.
        while (f4 != null) {
            ShapeType shape = f4.getType();
            if (shape == ShapeType.POLYGON) {
                PolygonShape polyShape = (PolygonShape) f4.getShape();                               //cast as a polygon

                Vec2 v2 = polyShape.getVertex(0);
                Vec2 v3 = polyShape.getVertex(1);
                Vec2 v4 = polyShape.getVertex(2);

                vertices3[count2] = v2.x;
                vertices3[count2 + 1] = v2.y;
                vertices3[count2 + 2] = 0;
                vertices3[count2 + 3] = v3.x;
                vertices3[count2 + 4] = v3.y;
                vertices3[count2 + 5] = 0;
                vertices3[count2 + 6] = v4.x;
                vertices3[count2 + 7] = v4.y;
                vertices3[count2 + 8] = 0;


                count2 += 9;
            }
            f4 = f4.getNext();
        }
         vertexData3 = new VertexData(vertices3);

    }



    /**
     * -1 means no finger owns the view; otherwise it holds the pointer id set in input.
     */
    private int viewPointerID = -1;
    private boolean viewEnabled = false;
    private Vector2f viewDirNormalized = new Vector2f();
    private float viewStrength = 0;

    private Sprite buttonSprite;
    private Sprite buttonSprite2;
    public boolean button1Pressed = false;
    public boolean button2Pressed = false;

    public boolean joyStickIsDown = false;
    public Vector2f joyPos = new Vector2f();
    public Vector2f joyDirection = new Vector2f();
    public Vector2f joyDirNormalized = new Vector2f();
    public float joyStickStrength = 0;
    public int joyStickPointerID = -1;

    private Sprite joySprite1;
    private Sprite joySprite2;
    private Texture joystickTexture;
    private Texture joystickTexture2;
    private VertexData joystickVertexData;
    Vector3f playerPos;

    /**
     * Assigned in the constructor despite being declared here. graphicsSetup reads its fixtures
     * and render reads its position.
     */
    Body terrainBody;
    Texture red;
    Texture green;

    void start()
    {

    }

    @Override
    void init()
    {

    }

    @Override
    void update() {

        // While held, this pedal adds 4.5 per tick as long as speed is under 300, so from rest
        // speed reaches 301.5 after 67 ticks and stops there. If speed is still negative after the
        // step, it snaps to 0; for example, -200 becomes -195.5 and then 0.
        if (button1Pressed == true)
        {
            if (speed < 300) //restrict maximum velocity
            {
                speed += .3f * 15;
            }
            if (speed<0)//brakes
            {
                speed=0;
            }

        }
        // Mirror of the forward pedal. Speed goes down to -301.5 at most, and any positive speed
        // left after the step is zeroed.
        if (button2Pressed == true)
        {
            if (speed > -300) //restrict maximum velocity
            {
                speed -= .3f * 15;
            }
            if (speed>0) //brakes
            {
                speed=0;
            }
        }

        // With neither pedal held, speed shrinks by a factor of 1.05 each tick, so 300 falls to
        // about 16 after 60 ticks.
        if (!button1Pressed && !button2Pressed)
        {
            speed = speed/1.05f;

        }

        // Box2D reads motor speed in radians per second. Both joints get the same value, so the
        // two wheels turn together.
        rearWheelRevoluteJoint.setMotorSpeed(speed);
        frontWheelRevoluteJoint.setMotorSpeed(speed);

        // A fixed 1/60 second step per update call, with one velocity and one position iteration.
        // clearForces then drops accumulated forces so none carry into the next step.
        world.step(1f / 60, 1, 1);
        world.clearForces();


    }

   static float x = 0;

    @Override
    void render(RenderEngine r)
    {
        r.clear(new Vector3f(0, 0, 0));

        // Text scale relative to an 1800 pixel wide reference; for example, 0.6 on a 1080 pixel
        // wide screen.
        float resMultiplierW = r.screenWidth /1800.f;


        Matrix4f g = new Matrix4f();

        g.loadScale(0.6f,0.6f,1);
        // Matrix4f.translate post-multiplies, so points are first shifted by the car's negated
        // pixel position plus (1500, 700) and then scaled by 0.6. The car centre therefore always
        // lands at (900, 420) in view space, which makes the camera follow it.
        g.translate(-carBody.getPosition().x*worldScale+1500, (-carBody.getPosition().y*worldScale+700), 0);
        r.getRenderer2D().setView(g);
        Matrix4f m = new Matrix4f();

        // An identity model, so the sprites below are placed by their pos in world pixels.
        r.getRenderer2D().setModel(m);



            // One box sprite is reused for every body. Its position is copied from the body in
            // metres times worldScale, and its angle is converted from radians to degrees, before
            // each draw.
            for (int i = 0; i < 20; i++) {
                box.pos.x = bodies.get(i).getPosition().x*worldScale;
                box.pos.y = bodies.get(i).getPosition().y*worldScale;
                box.rot = (float) Math.toDegrees(bodies.get(i).getAngle());


                r.getRenderer2D().renderSprite(box);
            }

        // The single tire sprite is moved and drawn once per wheel, so each wheel's values must be
        // set right before its own renderSprite call.
        circle.pos.x = wheelBody1.getPosition().x*worldScale;
        circle.pos.y = wheelBody1.getPosition().y*worldScale;
        circle.rot =  (float) Math.toDegrees(wheelBody1.getAngle());
        r.getRenderer2D().renderSprite(circle);

        circle.pos.x = wheelBody2.getPosition().x*worldScale;
        circle.pos.y = wheelBody2.getPosition().y*worldScale;
        circle.rot =  (float) Math.toDegrees(wheelBody2.getAngle());
        r.getRenderer2D().renderSprite(circle);




        Matrix4f t1 = new Matrix4f();
        // Composed so that mesh vertices in metres are scaled by 30, rotated by the body angle in
        // degrees and then moved to the body's pixel position, all inside the camera view set
        // above.
        t1.loadTranslate(carBody.getPosition().x*worldScale, carBody.getPosition().y*worldScale, -3);
        t1.rotate((float) Math.toDegrees(carBody.getAngle()), 0, 0, 1);
        t1.scale(worldScale, worldScale, worldScale);                                                              //turn box2d metre coordinates into pixels



        r.getRenderer2D().setModel(t1);

        red.bind();
        vertexData2.draw(r.getRenderer2D().shader, GLES20.GL_LINES);



        Matrix4f t2 = new Matrix4f();

        // The same metre-to-pixel model matrix, built from the static terrain body, whose
        // triangles are drawn filled with the green texture bound.
        t2.loadTranslate(terrainBody.getPosition().x*worldScale, terrainBody.getPosition().y*worldScale, -3);
        t2.rotate((float) Math.toDegrees(terrainBody.getAngle()), 0, 0, 1);
        t2.scale(worldScale, worldScale, worldScale);                                                              //turn box2d metre coordinates into pixels



        r.getRenderer2D().setModel(t2);

        green.bind();
        vertexData3.draw(r.getRenderer2D().shader, GLES20.GL_TRIANGLES);



        // An identity view resets the camera, so the FPS text and both buttons sit in screen
        // pixels and do not follow the car.
        Matrix4f uiView = new Matrix4f();
        r.getRenderer2D().setView(uiView);
        Text text = new Text(new Vector3f(20, r.screenHeight-20, -5), "Fps: "+Integer.toString(getGameEngine().fps), resMultiplierW,false);
        r.getRenderer2D().renderText(text);

        getRenderEngine().getRenderer2D().renderSprite(buttonSprite);
        getRenderEngine().getRenderer2D().renderSprite(buttonSprite2);



    }



    @Override
    public void input(MotionEvent event) {



        // Touch y is flipped to grow upward from the bottom, matching the button and joystick
        // coordinates.
        int height = getRenderEngine().screenHeight;


        int maskedAction = event.getActionMasked();

        int index = event.getPointerCount() == 1 ? 0 : event.getActionIndex();               //with a single pointer the index is always 0
        int pointer_id = event.getPointerId(index);                                                               //pointer id to variable
        Vector2f pos = new Vector2f(event.getX(index), height-event.getY(index));

        switch (maskedAction) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN: {

                // a touch in the lower-left corner grabs the joystick, anything else may press a button
                if (pos.x < 350 && pos.y < 350 && joyStickPointerID == -1) {
                    joyStickPointerID = pointer_id;
                    joyStickIsDown = true;
                } else {
                    // A touch outside the joystick corner also becomes the view pointer if no
                    // finger holds that role, so only the first such finger drives scrolling.
                    if (viewPointerID == -1) {
                        viewPointerID = pointer_id;
                    }
                    // Hit circles of radius 120 surround the two button centres. The centres are
                    // 250 pixels apart, so the circles do not overlap. button1, 400 pixels from
                    // the right edge, raises motor speed; button2, 150 pixels from it, lowers it.
                    float dist = Util.distance(pos,new Vector2f(getRenderEngine().screenWidth-400,150));
                    float dist2 = Util.distance(pos,new Vector2f(getRenderEngine().screenWidth-150,150));

                    if (dist < 120) {

button1Pressed = true;

                    }
                    else if (dist2  < 120) {


                        button2Pressed = true;



                    }

                }
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP: {
                // A lifted pointer frees the joystick or view slot only if it owns it. Both pedal
                // flags, however, are cleared whenever any finger goes up.
                if (pointer_id == joyStickPointerID) {
                    joyStickIsDown = false;
                    joyStickPointerID = -1;
                }
                if (pointer_id == viewPointerID) {
                    viewPointerID = -1;
                }
                button1Pressed = false;
                button2Pressed = false;
                break;
            }

            case MotionEvent.ACTION_MOVE: {

                // findPointerIndex returns -1 for an id not in this event, so each index is used
                // only under the check on its owner below.
                int index2 = event.findPointerIndex(joyStickPointerID);
                int index3 = event.findPointerIndex(viewPointerID);

                if (viewPointerID != -1) {
                    Vector2f pos2 = new Vector2f(event.getX(index3), height-event.getY(index3));

                    // Scroll adds the offset between the historical sample at position 1 and the
                    // current position, so at least two history entries are needed. For example,
                    // current (300, 500) and sample (290, 520) add (10, -20).
                    if (event.getHistorySize() > 1) {
                        MotionEvent.PointerCoords coords1 = new MotionEvent.PointerCoords();

                        event.getHistoricalPointerCoords(index3, 1, coords1);
                        float x2 = coords1.x;
                        float y2 = height-coords1.y;

                        scroll.add(new Vector2f(pos2.x - x2, pos2.y - y2));
                    }
                }

                if (joyStickIsDown == true) {


                    Vector2f pos2 = new Vector2f(event.getX(index2), height-event.getY(index2));
                    // The joystick centre is fixed at (150, 150) with a 60 pixel throw. Strength
                    // is distance over 60, capped at 1. The knob follows the finger within 60
                    // pixels, is pinned to the rim up to 400, and beyond 400 the stick is
                    // released. For example, a finger at (250, 150) gives distance 100, strength 1
                    // and a knob at (210, 150).
                    joyDirection = new Vector2f(pos2.x - 150, pos2.y - 150);
                    joyDirNormalized = Vector2f.normalize(joyDirection);
                    float dist = Util.distance(new Vector2f(150, 150), new Vector2f(pos2.x, pos2.y));
                    joyStickStrength = (dist > 60 ? 60 : dist) / 60;

                    if (dist < 60) {
                        joyPos.x = pos2.x;
                        joyPos.y = pos2.y;
                    } else if (dist < 400) {

                        joyPos.x = 150 + (joyDirNormalized.x * 60);
                        joyPos.y = 150 + (joyDirNormalized.y * 60);


                    } else {
                        joyStickIsDown = false;
                    }
                }

            }
        }

    }




    /**
     * Empty, so after a size change the button sprites keep the positions computed from the old
     * screen width in graphicsSetup.
     */
    @Override
    void onSurfaceChanged() {

    }
}
