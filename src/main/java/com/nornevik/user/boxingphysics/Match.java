/*
 * Runs one boxing match of up to seven rounds between two boxers on a JBox2D world. The
 * constructor builds the world, both boxers and a static arena body from the triangles of
 * terrain.obj. graphicsSetup must run before render, because render draws the sprites it creates.
 * Each update ticks the shared timers, steps physics unless a round has ended, and ends a round
 * when a boxer drops below y = 0 or runs out of health. The contact listener lowers health on hits
 * by reading fixture labels. After the post-round pause, update either calls start for the next
 * round or sets isGameOver once a boxer has four wins or someone forfeited.
 */
package com.nornevik.user.boxingphysics;

import android.content.Context;
import android.media.MediaPlayer;
import android.opengl.GLES31;
import android.renderscript.Matrix4f;
import android.support.v4.view.GestureDetectorCompat;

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

public class Match {
	GameEngine gameEngine;
	public Context context;
	World world;Boxer boxer, boxer2;
	private Sprite background, ring, buttonSprite, buttonSprite2;
	Texture red, green;
	private Sprite fightMessage;
	/**
	 * damageTimer is the cooldown between critical kicks; update lowers it by GameEngine.Delta and
	 * a critical kick sets it to 40.
	 */
	float postGameTimer, damageTimer = 0f;
	/**
	 * Four wins end the match, matching the "best of 7" label drawn in render.
	 */
	int winsboxer1 = 0, winsboxer2 = 0, round = 0, roundWinner;
	Random random = new Random();
	boolean graphicsSetup = false;
	String message = "";
	Sprite powerGauge, powerGaugeBorder;
	VertexData vertexData, vertexData2, vertexData3;
	float messageSize = 1f;
	float messageTimer = 0;
	float intermission = 0;
	/**
	 * When server is true, update never decides a round itself and setRoundWinner leaves both win
	 * counters unchanged.
	 */
	public boolean isPostGame, isGameOver, server = false , forfeit = false;
	GestureDetectorCompat gestureDetector;
	Boxer cameraTargetBoxer;
	Body terrainBody;
	/**
	 * Pixels per physics unit: render multiplies body positions by it, and the arena origin is
	 * divided by it.
	 */
	public static final float worldScale = 25.0f;
	/**
	 * countDownTimer measures each countdown step of 60 Delta units; msgTimer2 keeps the round
	 * banner on screen while it stays above zero.
	 */
	float countDownTimer = 60, msgTimer2 = 180; int countDown = 3;
	MediaPlayer punch;
	MediaPlayer tada, youwin;
	public Match(GameEngine gameEngine){
		this.gameEngine = gameEngine;
		punch = MediaPlayer.create(GameEngine.context, R.raw.punch);
		punch.setVolume(100, 100);
		tada= MediaPlayer.create(GameEngine.context, R.raw.tada);
		tada.setVolume(100, 100);
		youwin = MediaPlayer.create(GameEngine.context, R.raw.youwin);
		youwin.setVolume(100, 100);
		//init
		world = new World(new Vec2(0,-120));
		// Continuous collision stops fast-moving fists and feet from passing through thin fixtures
		// between steps.
		world.setContinuousPhysics(true);
		// These spawn points only hold until start() moves both boxers to (28,32) and (-28,32).
		boxer = new Boxer(GameEngine.context, world, this,new Vector2f(500,50),1, -1);
		boxer2 = new Boxer(GameEngine.context, world, this,new Vector2f(-500,50),2, -2);
		cameraTargetBoxer = boxer;
		world.setContactListener(new MyContactListener());
		//terrain
	       BodyDef bd = new BodyDef();
	        bd.type = BodyType.STATIC;
	        bd.position.set(0f, 0f);
	        // Dividing by worldScale turns pixels into world units; at the origin the result stays
	        // (0,0).
	        bd.position.mulLocal(1f/worldScale);
	        bd.angle = 0.0f;
	        bd.userData = "Arena";
	       
	        terrainBody = world.createBody(bd);
	        
	     // Create the fixture with the shape and parameters
	        VertexData terrain = ModelLoader.LoadModel("terrain.obj");
	        float []verticies = terrain.verticesArray;
	        int k = verticies.length;
	    	float scale = 1f;

	    	// ModelLoader returns three floats (x, y, z) per triangle corner, so every 9 floats
	    	// form one triangle.
	    	for(int i = 0; i < k;i+=9)
	    	{
	    	// Only x and y are kept, because the physics world is 2D; z is dropped and scale 1
	    	// leaves the model units unchanged.
	    	Vec2[] vertices = {new Vec2(verticies[i]*scale, verticies[i+1]*scale),
                            new Vec2(verticies[i+3]*scale, verticies[i+4]*scale),
                            new Vec2(verticies[i+6]*scale, verticies[i+7]*scale)};
	    	
		     PolygonShape polygonShape = new PolygonShape();
		     polygonShape.set(vertices, 3);
	         FixtureDef fd = new FixtureDef();
	         fd.shape = polygonShape;
	         fd.density = 3.0f;
	         fd.friction = 1f;
	         
	         fd.userData = "Arena";
	         terrainBody.createFixture(fd);
	    	}
		
	}
	void graphicsSetup(RenderEngine renderEngine){
		graphicsSetup = true;
		context = gameEngine.context;
		// s2 maps sizes designed for a 1080-pixel-high screen to the real height; at 720 pixels it
		// is 0.667.
		float s2 = renderEngine.screenHeight/1080f;
		boxer.initGraphics(context);
		boxer2.initGraphics(context);
		background = new Sprite(new Vector3f(0,780,0),new Vector2f(4096,1024), new Texture(context, R.drawable.boxerbackground2));
		ring = new Sprite(new Vector3f(0,780,-3),new Vector2f(4096,1024), new Texture(context, R.drawable.boxingring3));
		fightMessage = new Sprite(new Vector3f(renderEngine.screenWidth/2,renderEngine.screenHeight/2,-4.5f),new Vector2f(300,300), new Texture(context, R.drawable.fight));
		red = new Texture(context, R.drawable.red);
		green = new Texture(context, R.drawable.grass2);
		// Shows the first countdown digit; update shows "2" and "1" as countDown falls.
		showMessage(Integer.toString(countDown), 60, 1.8f);
		
		VertexData vd = new VertexData();
		vd.createUVBuffer();
		vd.createVertexBuffer();
		// These UVs cover a quad built from two triangles; render fills the matching vertices on
		// every frame to set the gauge length.
		vd.setUvs(
				new float[]{
				        0.0f, 1.0f,
				        1.0f, 1.0f,
				        0.0f, 0.0f,
				        0.0f, 0.0f,
				        1.0f, 1.0f,
				        1.0f, 0.0f,
				  },
				GLES31.GL_STATIC_DRAW);
		
		powerGauge = new Sprite(new Vector3f(renderEngine.screenWidth/2,renderEngine.screenHeight-renderEngine.screenHeight/6,-3),new Texture(context, R.drawable.powerguagetexture), vd);
		powerGaugeBorder = new Sprite(new Vector3f(renderEngine.screenWidth/2,renderEngine.screenHeight-renderEngine.screenHeight/6,-3.2f),new Vector2f(300*s2,50*s2), new Texture(context, R.drawable.powerguagetexture2));
		
		//this creates graphical data of the boxer
		Fixture fixture = boxer2.boxerBody.getFixtureList();
		int numTriangles = 0;
		while (fixture != null){ //for each fixture
			numTriangles++;
			fixture = fixture.getNext();
		}	
		float[] newVerticies = new float[numTriangles * 200];
		int count = 0;
		// The outlines are built from the fixtures of boxer2's leg body.
		fixture = boxer2.legBody.getFixtureList();
		while (fixture != null){ //for each fixture
			//get the fixtures model
			ShapeType shapeType = fixture.getType();

			 if (shapeType==ShapeType.POLYGON) {
	           PolygonShape polygon = (PolygonShape) fixture.getShape();				           
	           // Each pass writes the three edges A-B, B-C and C-A of the polygon's first three
	           // vertices as line segments. That is 6 endpoints of 3 floats each, so 18 floats per
	           // pass.
	           for (int i = 0; i < polygon.m_count ;i++) {

                   Vec2 vertexA = polygon.getVertex(0);
                   Vec2 vertexB = polygon.getVertex(1);
                   Vec2 vertexC = polygon.getVertex(2);
                   newVerticies[count] = vertexA.x;
                   newVerticies[count + 1] = vertexA.y;
                   newVerticies[count + 2] = 0;
                   
                   newVerticies[count + 3] = vertexB.x;
                   newVerticies[count + 4] = vertexB.y;
                   newVerticies[count + 5] = 0;
	           //make line
                   newVerticies[count + 6] = vertexB.x;
                   newVerticies[count + 7] = vertexB.y;
                   newVerticies[count + 8] = 0;
                   
                   newVerticies[count + 9] = vertexC.x;
                   newVerticies[count + 10] = vertexC.y;
                   newVerticies[count + 11] = 0;
	           //make line
                   newVerticies[count + 12] = vertexC.x;
                   newVerticies[count + 13] = vertexC.y;
                   newVerticies[count + 14] = 0;
                   
                   newVerticies[count + 15] = vertexA.x;
                   newVerticies[count + 16] = vertexA.y;
                   newVerticies[count + 17] = 0;
                   count+=18;

               }
			 }
		fixture = fixture.getNext();
		}
		vertexData2 = new VertexData(newVerticies);
	}
	/** Frees the sound players of the match and its boxers, once a new match replaces it. */
	void release(){
		punch.release();
		tada.release();
		youwin.release();
		boxer.release();
		boxer2.release();
	}
	public void setCameraTargetBoxer(Boxer target){
		this.cameraTargetBoxer = target;
	}	
	/**
	 * Resets the per-round state and starts the next round; round counts up from 1 on the first
	 * call.
	 */
	void start(){
		forfeit = false;
		round++;
		isPostGame = false;
		// Post-round pause length; update counts it down while isPostGame holds, then starts the
		// next round or ends the match.
		postGameTimer = 120;
		isGameOver = false;
		countDownTimer = 60;
		countDown = 3;
		messageTimer = 0;
		msgTimer2 = 180;
		// Clearing forces and zeroing velocities before the teleport keeps motion from the last
		// round from carrying into the new one.
		world.clearForces();
		boxer.setVelocity(new Vector2f());
		boxer.setPositionAbsolute(new Vector2f(28,32), 0);
		boxer2.setVelocity(new Vector2f());
		boxer2.setPositionAbsolute(new Vector2f(-28,32), 0);
		boxer.health = boxer.maxHealth;
		boxer2.health = boxer2.maxHealth;
	}
	/**
	 * render draws the message while messageTimer stays above zero, and update lowers it each
	 * tick; a time of 60 shows it for 60 Delta units.
	 */
	void showMessage(String message, int time, float size){
		messageTimer = time;
		this.message = message;
		messageSize = size;
	}
	/**
	 * A forfeit enters the post-round state with forfeit set, so when postGameTimer runs out
	 * update sets isGameOver instead of calling start.
	 */
	void forfeit(boolean opponent){
		forfeit = true;
		isPostGame = true;
		if(!opponent)showMessage("Openent forfeited! You win!", 300, 1.4f);
		else showMessage("You forfeited! D:", 300, 1.4f);
	}
	static float x;
	class MyContactListener implements ContactListener {
	        @Override public void endContact(Contact contact) {
	        	if(contact.m_fixtureA.getUserData() != null){
	        		contact.m_fixtureB.getUserData();
	        	}
	        }
			@Override
			public void beginContact(Contact contact) {
				// punch
				if(contact.m_fixtureA.getUserData()!=null&&contact.m_fixtureB.getUserData()!=null )
				{
			    	// A punch needs one fixture labeled exactly "boxer" and the other "Fist". The
			    	// struck fixture's body must carry its Boxer as user data for the casts below.
			    	if(contact.m_fixtureA.getUserData().equals("boxer") && contact.m_fixtureB.getUserData().equals("Fist")||
			    			contact.m_fixtureB.getUserData().equals("boxer") && contact.m_fixtureA.getUserData().equals("Fist"))
			    	{
			    		Fixture boxerFixture = contact.m_fixtureB.getUserData().equals("boxer")?contact.m_fixtureB:contact.m_fixtureA;
			    		Vec2 vel =	(contact.m_fixtureA.getUserData().equals("Fist")?contact.m_fixtureA:contact.m_fixtureB).getBody().getLinearVelocity();
			    		// Speed is measured as |vx| + |vy| of the fist body. For example, a fist
			    		// moving at (50, 20) gives 70, which is above 60, so the hit is critical
			    		// and removes 2 + 3 = 5 health.
			    		float speed = Math.abs(vel.x)+Math.abs(vel.y);
			    		punch.start();
			    		((Boxer)(boxerFixture.getBody().getUserData())).health -= 2;
			    		if(speed>60){
			    			showMessage("Critical Hit!", 30, 1);
			    			((Boxer)(boxerFixture.getBody().getUserData())).health -= 3;
			    		}
			    	}
	        	}
				// punch knock-up
				if(contact.m_fixtureA.getUserData()!=null&&contact.m_fixtureB.getUserData()!=null )
				{
			    	// This test uses contains("boxer") rather than equals, so a fist on a fixture
			    	// labeled exactly "boxer" also passes the punch check above. Such a hit plays
			    	// the punch sound twice.
			    	if(contact.m_fixtureA.getUserData().toString().contains("boxer") && contact.m_fixtureB.getUserData().equals("Fist")||
			    			contact.m_fixtureB.getUserData().toString().contains("boxer") && contact.m_fixtureA.getUserData().equals("Fist"))
			    	{
			    		Fixture boxerFixture = contact.m_fixtureA.getUserData().toString().contains("boxer")?contact.m_fixtureA:contact.m_fixtureB;
			    		// Applying the impulse at the world center lifts the struck body straight
			    		// up without spinning it.
			    		boxerFixture.getBody().applyLinearImpulse(new Vec2(0,10), boxerFixture.getBody().getWorldCenter());
			    		punch.start();
			    	}
	        	}
				//kicks
				if(contact.m_fixtureA.getUserData()!=null&&contact.m_fixtureB.getUserData()!=null )
				{
			    	// Kicks take 2 health for any contact, and the critical bonus is checked
			    	// against the damageTimer cooldown.
			    	if(contact.m_fixtureA.getUserData().toString().contains("boxer") && contact.m_fixtureB.getUserData().equals("Kick")||
			    			contact.m_fixtureB.getUserData().toString().contains("boxer") && contact.m_fixtureA.getUserData().equals("Kick"))
			    	{
			    		Fixture boxerFixture = contact.m_fixtureA.getUserData().toString().contains("boxer")?contact.m_fixtureA:contact.m_fixtureB;
			    		Vec2 vel =	(contact.m_fixtureA.getUserData().equals("Kick")?contact.m_fixtureA:contact.m_fixtureB).getBody().getLinearVelocity();
			    		Vec2 vel2 = boxerFixture.getBody().getLinearVelocity();
			    		// Sums the velocities of the kicking body and the struck body on each axis
			    		// before taking absolute values. A kick at (15, 0) into a body at (10, 5)
			    		// gives |25| + |5| = 30, which is above 20.
			    		float addedVel = Math.abs(vel.x+vel2.x)+Math.abs(vel.y+vel2.y); 
			    		((Boxer)(boxerFixture.getBody().getUserData())).health -= 2;
			    		// The 40-unit cooldown allows at most one critical kick message and bonus
			    		// per window, even when several contacts begin at once.
			    		if(addedVel>20 && damageTimer <=0){
			    		damageTimer = 40;	
			    		showMessage("Critical kick!", 30, 1.3f);
			    		((Boxer)(boxerFixture.getBody().getUserData())).health -= 3;
			    		}
			    	}
	        	}
			}
	        @Override public void postSolve(Contact contact, ContactImpulse impulse) {
	        	
	        }
	        @Override public void preSolve(Contact contact, Manifold oldManifold) {
	        	
	        }
	}
	
	void update() {
		damageTimer -= GameEngine.Delta;
		if(isPostGame){
			// tada is restarted whenever it stops, so it keeps repeating for as long as the
			// post-round state lasts.
			if(!tada.isPlaying()){
				tada.start();
			}
			postGameTimer -= GameEngine.Delta;
			if(postGameTimer <=0){
				// The next round starts only if neither boxer has reached four wins and nobody
				// forfeited. Otherwise the match ends, with isPostGame still set.
				if(winsboxer1 < 4 && winsboxer2 < 4 && !forfeit){
					start();
				}
				else{
					isGameOver = true;
				}
			}
		}
		msgTimer2 -= GameEngine.Delta;
		messageTimer -= GameEngine.Delta;
		countDownTimer -= GameEngine.Delta;
		// Every 60 Delta units countDown drops by one. From 3 it shows "2", then "1", then reaches
		// 0, when render shows the fight sprite for one step. After that it keeps going negative
		// and the sprite disappears.
		if(countDownTimer<=0){
			countDown--;
			if(countDown>0){
			showMessage(Integer.toString(countDown), 60, 1.8f);
			}
			countDownTimer = 60;
		}
		boxer.update();
		boxer2.update();
		if(!isPostGame){
			if(!server){
				// Both checks can fire in the same tick. setRoundWinner ignores calls once
				// isPostGame is set, so boxer2 wins if both are out together.
				if(boxer.getPosition().y <0 || boxer.health<=0){
					setRoundWinner(2);
				}
				if(boxer2.getPosition().y <0 || boxer2.health<=0){
					setRoundWinner(1);
				}	
			}
		}
		// The frame rate is clamped to [36, 60] and the step is 1/(ups + 20). At 60 ups the step
		// is 1/80 s; at 30 ups the clamp gives 36, so the step is 1/56 s. The world is stepped
		// with 4 velocity and 1 position iteration.
		float averageUps =gameEngine.averageUps; 
		if(averageUps > 60){
			averageUps = 60;
		}
		if(averageUps < 36){
			averageUps = 36;
		}
		// Skipping the step during the post-round state freezes every body in place until start()
		// resets them.
		if(!isPostGame)
		world.step((1/(averageUps+20)),4,1);
		
	}
	void setRoundWinner(int roundWinner){
		// Once a round is decided, later calls are ignored, so a second knockout in the same round
		// never adds a win.
		if(isPostGame) return;
		if(roundWinner==2){
		// Adjusts the verb so a boxer named "You" reads "You win" and any other name reads "wins".
		showMessage(boxer2.getName()+"\n"+(boxer2.getName().equals("You")?" win ":" wins ")+"the round!", 300, 1.2f);
		isPostGame = true;
		if(!server){
		winsboxer2++;
		}
		// Reaching four wins replaces the round message with the match message.
		if(winsboxer2 >= 4){
			showMessage(boxer2.getName()+"\n"+
					(boxer2.getName().equals("You")?" win ":" wins ")+"the match Congratulations!", 300, 1.4f);
		}
	}
		else if (roundWinner == 1){
			showMessage(boxer.getName()+"\n"+(boxer.getName().equals("You")?" win ":" wins ")+"the round!", 300, 1.2f);
			isPostGame = true;
			if(!server){
			winsboxer1++;
		}
		if(winsboxer1 >= 4){
			showMessage(boxer.getName()+"\n"+(boxer.getName().equals("You")?" win ":" wins ")+"the match\n Congratulations!", 300, 1.4f);
		}
		}
		// Stored even for values other than 1 or 2, which change nothing else.
		this.roundWinner = roundWinner;
	}
	void init(){
		
	}
	void onSurfaceChanged(){
		
	}
	boolean hideMenu = false;
	void render(RenderEngine renderEngine) {
		
		renderEngine.clear(new Vector3f(0.2f, 0.2f, 0.2f));
		// World drawing uses 80 % of the height-based scale; at 1080 pixels high it is 0.8.
		float scale = renderEngine.screenHeight/1080f;
		scale = 0.8f * scale;
		
		Matrix4f view = new Matrix4f();
		// The camera follows the target's x fully but its y at one third, with a fixed 500-pixel
		// offset. On a 1920-wide screen at scale 0.8, a target at x = 10 gives (-250 + 1200) * 0.8
		// = 760 as the x translation.
		float cameraHeight = -cameraTargetBoxer.getPosition().y*worldScale/3-500;
		view.loadTranslate((-cameraTargetBoxer.getPosition().x*worldScale + renderEngine.screenWidth/2/scale)*scale,
				(cameraHeight + renderEngine.screenHeight/2/scale)*scale,0);
		view.scale(scale, scale,1);
		float screenScaleT = renderEngine.screenHeight/1080f;
		renderEngine.getRenderer2D().setView(view);
		
		Matrix4f model = new Matrix4f();
		renderEngine.getRenderer2D().setModel(model);
		renderEngine.getRenderer2D().renderSprite(background);
		
		boxer.render(renderEngine.getRenderer2D());	
		boxer2.render(renderEngine.getRenderer2D());	
		// The ring is drawn after the boxers so it stays on top of them.
		renderEngine.getRenderer2D().renderSprite(ring);
		// An identity view makes the HUD below use plain screen pixels, unaffected by the camera.
		view = new Matrix4f();
		
		renderEngine.getRenderer2D().setView(view);
		if(!hideMenu){
			if(msgTimer2>0){
			renderEngine.getRenderer2D().renderText(new Text(new Vector3f(renderEngine.screenWidth/2,renderEngine.screenHeight/1.5f,-4.5f),"Round "+round+"\nKnock your oponent out of the ring!",screenScaleT,true));
			}
			if(messageTimer>0){
			renderEngine.getRenderer2D().renderText(new Text(new Vector3f(renderEngine.screenWidth/2,renderEngine.screenHeight/2,-4.5f),message,messageSize*screenScaleT*0.7f,true));
			}
			if(countDown==0){//if count down = 0, then display "fight"
				renderEngine.getRenderer2D().renderSprite(fightMessage);
			}
			renderEngine.getRenderer2D().renderText(new Text(new Vector3f(renderEngine.screenWidth/2,renderEngine.screenHeight/1.08f,-5),"best of 7",0.8f*screenScaleT,true));
			renderEngine.getRenderer2D().renderText(new Text(new Vector3f(renderEngine.screenWidth/2,renderEngine.screenHeight/1.2f,-5),winsboxer1+"-"+winsboxer2,1.3f*screenScaleT,true));
			// Maps health to the right edge of the bar, from -300 (no health) to 300 (full), with
			// the left edge fixed at -300. With maxHealth 100, health 50 gives 50 * 1 * 6 - 300 =
			// 0, filling half of the border. Negative health is drawn as empty.
			float boxer1power= (boxer.health>0?boxer.health:0)*(100/boxer.maxHealth)*6-300;//render power
			float boxer2power= (boxer2.health>0?boxer2.health:0)*(100/boxer2.maxHealth)*6-300;
			// Boxer's gauge goes at three quarters of the width and boxer2's at one quarter. The
			// one border and gauge sprite are reused for both bars, with their position and
			// vertices set just before each renderSprite call.
			powerGaugeBorder.pos.x = renderEngine.screenWidth*0.75f;
			renderEngine.getRenderer2D().renderSprite(powerGaugeBorder);
			VertexData vd = powerGauge.vertexData;
			vd.setVertices(
					new float[]{
					        -300*screenScaleT, -50*screenScaleT, 0,
					        boxer1power*screenScaleT, -50*screenScaleT, 0,
					        -300*screenScaleT, 50*screenScaleT, 0,
					        -300*screenScaleT, 50*screenScaleT, 0,
					        boxer1power*screenScaleT, -50*screenScaleT, 0,
					        boxer1power*screenScaleT, 50*screenScaleT, 0,
					        
					  }, GLES31.GL_STREAM_DRAW);
			powerGauge.pos.x = renderEngine.screenWidth*0.75f;
			renderEngine.getRenderer2D().renderSprite(powerGauge);
			
			powerGaugeBorder.pos.x = renderEngine.screenWidth/4;
			renderEngine.getRenderer2D().renderSprite(powerGaugeBorder);
			vd = powerGauge.vertexData;
			vd.setVertices(new float[]{
				        -300*screenScaleT, -50*screenScaleT, 0,
				        boxer2power*screenScaleT, -50*screenScaleT, 0,
				        -300*screenScaleT, 50*screenScaleT, 0,
				        -300*screenScaleT, 50*screenScaleT, 0,
				        boxer2power*screenScaleT, -50*screenScaleT, 0,
				        boxer2power*screenScaleT, 50*screenScaleT, 0,
				        
				  }, GLES31.GL_STREAM_DRAW);
			powerGauge.pos.x = renderEngine.screenWidth/4;
			renderEngine.getRenderer2D().renderSprite(powerGauge);	
			
		}	
		
	}
}
