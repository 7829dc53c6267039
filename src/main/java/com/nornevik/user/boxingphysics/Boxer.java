/*
 * Builds a boxer from JBox2D bodies and gives it per-frame control and drawing. The torso carries
 * a box fixture and a circular head fixture. Two fists slide on prismatic joints along the x axis,
 * and two legs swing on motor-driven revolute joints. The constructor takes pixel positions and
 * divides them by worldScale to get physics units, and render multiplies them back. Each frame,
 * update() counts down the shared timers set by punchFist1, punchFist2 and jump, refreshes the
 * grounded window from "Arena" contacts, and applies torques and forces for balance and target
 * steering. initGraphics must run before render or setCustomSkin, because it creates the sprites.
 */
package com.nornevik.user.boxingphysics;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import org.jbox2d.collision.shapes.CircleShape;
import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;
import org.jbox2d.dynamics.contacts.ContactEdge;
import org.jbox2d.dynamics.joints.PrismaticJoint;
import org.jbox2d.dynamics.joints.PrismaticJointDef;
import org.jbox2d.dynamics.joints.RevoluteJoint;
import org.jbox2d.dynamics.joints.RevoluteJointDef;

public class Boxer 
{
	/**
	 * All four sprites stay null until initGraphics runs; fistSprite is drawn twice per frame,
	 * once for each fist.
	 */
	private Sprite boxerSprite,boxerLegSprite,boxerLegSprite2,fistSprite;
	
	public Body fist1Body;
	public Body fist2Body;
	public Body boxerBody;
	public Body legBody,legBody2;
	/**
	 * Copied once from Match.worldScale when the boxer is created; one physics unit equals
	 * worldScale pixels.
	 */
	float worldScale = Match.worldScale;
	private PrismaticJoint fistJoint,fistJoint2;
	private RevoluteJoint legRevoluteJoint,legRevoluteJoint2;
	private World world;
	private int direction;
	private String name = "lol something stuffed up in code sorry";
	/**
	 * maxHealth takes the value health has at initialisation, so both start at 100.
	 */
	float health = 100,maxHealth = health;
	private MediaPlayer woosh;
	private Match match;
	Vector2f previousLegPos,previousFist1Pos;
	Texture red;
	VertexData vertexDataLegs;
	
	public Boxer(Context cont,World world,Match match,Vector2f pos,int dir,int teamNum)
	{
		
		this.match = match;
		this.world = world;
		// A direction of 1 uses one set of limits, motor signs and sprite facing; any other value
		// uses the mirrored set.
		direction = dir;
		woosh = MediaPlayer.create(cont, R.raw.woosh);
				
		previousLegPos = new Vector2f(pos);
		
		BodyDef fist1Def = new BodyDef();
		
		fist1Def.type = BodyType.DYNAMIC;
		// The fists spawn 60 and 45 pixels above pos. The constructor converts all spawn points
		// from pixels by dividing by worldScale.
		fist1Def.position.set(pos.x,pos.y+60);
		fist1Def.position.mulLocal(1/worldScale);
		fist1Def.angle = 0; 
		
		fist1Body = world.createBody(fist1Def);
		PolygonShape boxShape = new PolygonShape(); 

		// setAsBox takes half-extents, so each fist is a box 220 by 60 pixels.
		boxShape.setAsBox(110/worldScale,30/worldScale);
		 
		FixtureDef boxFixtureDef = new FixtureDef(); 
		boxFixtureDef.shape = boxShape; 
		boxFixtureDef.density = 1f;
		boxFixtureDef.friction = 1f; 
		// Fixtures that share a negative group index never collide. Every fist of every boxer uses
		// -3, so no two fists ever collide with each other.
		boxFixtureDef.filter.groupIndex=-3;
		boxFixtureDef.userData = "Fist";
		fist1Body.createFixture(boxFixtureDef);  
		// fist2
		BodyDef fist2Def = new BodyDef();
		
		fist2Def.type = BodyType.DYNAMIC;
		fist2Def.position.set(pos.x,pos.y+45);
		fist2Def.position.mulLocal(1/worldScale);
		fist2Def.angle = 0; 
		fist2Body = world.createBody(fist2Def);
		PolygonShape boxShape2 = new PolygonShape(); 
		 
		boxShape2.setAsBox(110/worldScale,30/worldScale);
		 
		FixtureDef boxFixtureDef2 = new FixtureDef(); 
		boxFixtureDef2.shape = boxShape2; 
		boxFixtureDef2.density = 1f;
		boxFixtureDef2.friction = 1f; 
		boxFixtureDef2.filter.groupIndex=-3;
		boxFixtureDef2.userData = "Fist";
		fist2Body.createFixture(boxFixtureDef2);   
		final BodyDef boxerBodyDef = new BodyDef();
		
		boxerBodyDef.type = BodyType.DYNAMIC;
		boxerBodyDef.position.set(pos.x,pos.y);
		boxerBodyDef.position.mulLocal(1/worldScale);
		boxerBodyDef.angle = 0; 
		// Body-level user data points back to this Boxer, so code that holds the torso body can
		// reach its owner.
		boxerBodyDef.userData = this;
		boxerBody = world.createBody(boxerBodyDef);
		
		PolygonShape boxerBoxShape = new PolygonShape(); 
		 
		// The torso is 100 by 300 pixels. Its density of 30, against 20 for the legs and 1 for the
		// fists, makes it the dominant mass.
		boxerBoxShape.setAsBox(50/worldScale,150/worldScale);
		 
		FixtureDef boxerBoxFixtureDef = new FixtureDef(); 
		boxerBoxFixtureDef.shape = boxerBoxShape; 
		boxerBoxFixtureDef.density = 30f;
		boxerBoxFixtureDef.friction = 1f; 

		// With a shared positive teamNum, same-team torsos always collide; with a shared negative
		// one, they never do.
		boxerBoxFixtureDef.filter.groupIndex=teamNum;
		boxerBoxFixtureDef.userData = "boxerBody";
		boxerBody.createFixture(boxerBoxFixtureDef);  
		// leg
		BodyDef legDef = new BodyDef();
		
		legDef.type = BodyType.DYNAMIC;
		// For direction 1 this leg sits 20 pixels to the left of pos; for any other direction it
		// sits 20 pixels to the right. The second leg mirrors it.
		legDef.position.set(pos.x+(dir==1 ? 1:-1)*-20,pos.y);
		legDef.position.mulLocal(1/worldScale);
		legDef.angle = 0; 
		legBody = world.createBody(legDef);
		PolygonShape legShape = new PolygonShape(); 
		 

		// The leg box is 40 by 260 pixels and is offset 150 pixels below the body origin, so it
		// hangs beneath the hip.
		legShape.setAsBox(20/worldScale, 130/worldScale, new Vec2(0, -150/worldScale), 0);
		
		 
		FixtureDef legFixtureDef = new FixtureDef(); 
		legFixtureDef.shape = legShape; 
		legFixtureDef.density = 20; 
		legFixtureDef.friction = 0.3f;

		// Every leg of every boxer shares group -6, so legs never collide with one another.
		legFixtureDef.filter.groupIndex=-6;
		legFixtureDef.userData = "Kick";
		legBody.createFixture(legFixtureDef);  
		
		
		// leg
		BodyDef legDef2 = new BodyDef();
		legDef2.type = BodyType.DYNAMIC;
		legDef2.position.set(pos.x+(dir==1 ? 1:-1)*20,pos.y);
		legDef2.position.mulLocal(1/worldScale);
		legDef2.angle = 0; 
		legBody2 = world.createBody(legDef2);
		PolygonShape legShape2 = new PolygonShape(); 
		 

		legShape2.setAsBox(20/worldScale, 130/worldScale, new Vec2(0, -150/worldScale), 0);
		
		 
		FixtureDef legFixtureDef2 = new FixtureDef(); 
		legFixtureDef2.shape = legShape2; 
		legFixtureDef2.density = 20; 
		legFixtureDef2.friction = 0.3f;
		
		legFixtureDef2.filter.groupIndex=-6;
		legFixtureDef2.userData = "Kick";
		legBody2.createFixture(legFixtureDef2);   
		
		CircleShape headShape = new CircleShape();
		// For either direction the head centre sits 165 pixels above the torso centre. Because the
		// head is a second fixture on boxerBody, its contacts count as torso contacts in update().
		if (dir ==1 ) 
			headShape.m_p.set(new Vec2(0,165/worldScale));
		else
			headShape.m_p.set(new Vec2(0,165/worldScale));
		headShape.setRadius(100/worldScale);
		
		FixtureDef headFixtureDef = new FixtureDef(); 
		headFixtureDef.shape = headShape; 
		headFixtureDef.density = 0.1f;
		headFixtureDef.filter.groupIndex=teamNum;
		headFixtureDef.userData = "boxer";
		boxerBody.createFixture(headFixtureDef);  
		final PrismaticJointDef fistJointDef = new PrismaticJointDef();
		// Translation is measured from the fist's spawn centre, where it reads 0. Both ranges
		// exclude 0, so the limit pushes each fist into range on the first steps. For direction 1
		// the fist stays between 70 and 160 pixels to the negative side.
		if (dir ==1 ) {
		fistJointDef.lowerTranslation = (-160/worldScale);
		fistJointDef.upperTranslation = (-70/worldScale);
		}
		else {
		fistJointDef.lowerTranslation = (70/worldScale);
		fistJointDef.upperTranslation = (160/worldScale);
		}
		fistJointDef.enableLimit = true; 
		// The very large force cap lets the motor reach the punch speed of 85,000,000 almost at
		// once.
		fistJointDef.maxMotorForce = 4000000;
		fistJointDef.enableMotor = true;
		fistJointDef.initialize(boxerBody, fist1Body, fist1Body.getWorldCenter(), new Vec2(1,0)); 
		 
		fistJoint = (PrismaticJoint)world.createJoint(fistJointDef);
		// The same definition is re-initialised for the second fist only after the first joint
		// exists. Limits and motor settings carry over, so both fists share them.
		fistJointDef.initialize(boxerBody, fist2Body, fist2Body.getWorldCenter(), new Vec2(1,0));
		fistJoint2 = (PrismaticJoint)world.createJoint(fistJointDef);

		final RevoluteJointDef legRevoluteJointDef = new RevoluteJointDef(); 
		 
		// Each leg swings at most 0.4 radians, about 23 degrees, either way from its starting
		// angle.
		legRevoluteJointDef.lowerAngle = -0.4f;
		legRevoluteJointDef.upperAngle = 0.4f;
		legRevoluteJointDef.enableLimit = true; 
		 
		// The hip anchor sits 10 pixels above the torso centre and 10 pixels to one side. For
		// direction 1, subtracting (-10,-10) places it at (+10,+10); the second leg's anchor uses
		// the opposite side.
		legRevoluteJointDef.initialize(boxerBody, legBody,boxerBody.getWorldCenter().sub(new Vec2((dir==1 ? 1:-1)*(-10)/worldScale,(-10/worldScale)))); 
		legRevoluteJointDef.maxMotorTorque = 500000.0f; 
		legRevoluteJointDef.enableMotor = true;
		legRevoluteJoint =  (RevoluteJoint)world.createJoint(legRevoluteJointDef);
		// For direction 1 or 2 the two legs get opposite motor speeds, so each is driven against
		// an opposite angle limit. For any other direction both legs get -500000.
		if (dir==2)
			legRevoluteJoint.setMotorSpeed(500000.0f);
		else
			legRevoluteJoint.setMotorSpeed(-500000.0f);
			
		
		final RevoluteJointDef legRevoluteJointDef2 = new RevoluteJointDef(); 
		 
		legRevoluteJointDef2.lowerAngle = -0.4f;
		legRevoluteJointDef2.upperAngle = 0.4f;
		legRevoluteJointDef2.enableLimit = true; 
		 
		legRevoluteJointDef2.initialize(boxerBody, legBody2,boxerBody.getWorldCenter().sub(new Vec2((dir==1 ? 1:-1)*10/worldScale,(-10)/worldScale))); 
		legRevoluteJointDef2.maxMotorTorque = 500000.0f; 
		legRevoluteJointDef2.enableMotor = true;
		legRevoluteJoint2 =  (RevoluteJoint)world.createJoint(legRevoluteJointDef2);
		if (dir==1)
			legRevoluteJoint2.setMotorSpeed(500000.0f);
		else
			legRevoluteJoint2.setMotorSpeed(-500000.0f);
		
			
		
	}
	
	public void setName (String nameIn)
	{
		name = nameIn;
	}

	String getName()
	{
		return name;
	}

	/** Frees the woosh player, once the boxer's match is replaced. */
	void release()
	{
		woosh.release();
	}

	public void update()
	{
		// The timers are reduced every call and never clamped, so they can go well below zero.
		solidSurface -= GameEngine.Delta;
		
		jumpTimer -= GameEngine.Delta;
		punchTimer1 -= GameEngine.Delta;
		punchTimer2 -= GameEngine.Delta;
		
		// After a punch, this waits 10 time units and then drives the fist back toward the
		// retracted limit at speed 20.
		if (punchTimer1<=0)//pull the fist back
		{
			fistJoint.setMotorSpeed(direction == 1 ? 20:-20);
		}
		if (punchTimer2<=0)//pull the fist back
		{
			fistJoint2.setMotorSpeed(direction == 1 ? 20:-20);
		}
		// Contacts are only scanned once the grounded window has run out. Touching "Arena" with
		// either leg or the torso restarts it at 15 time units.
		if (solidSurface<=0)
		{
			// Scanning runs only when the window has expired. Each contact in a body's list counts
			// whether or not isTouching is true.
			for (Body body : new Body[]{legBody, legBody2, boxerBody})
			{
				for (ContactEdge c = body.getContactList(); c != null; c = c.next) {
					// "Arena" may be either fixture of the pair, so both sides are checked. The
					// null test comes first so that equals is never called on missing user data.
					if (c.contact.getFixtureB().getUserData()!= null)
					{
						if (c.contact.getFixtureB().getUserData().equals("Arena"))
							solidSurface = 15;
					}
					if (c.contact.getFixtureA().getUserData()!= null)
					{
						if (c.contact.getFixtureA().getUserData().equals("Arena"))
							solidSurface = 15;
					}
				}
			}
		}
	
		if (attractToTargetRot==false)
		{
			Quaternion starter = new Quaternion((float)Math.cos(boxerBody.getAngle()+Math.toRadians(180)),(float)Math.sin(boxerBody.getAngle()+Math.toRadians(180)), 0, 0);
			Quaternion Target = new Quaternion(0,1,0,0).conjugate();
			Quaternion out = starter.mulThis(Target);
			// The w component of the product serves as a signed error. Within ±0.05 the spin is
			// stopped, from 0.05 to 0.1 a fixed torque of 40000 nudges the body, and beyond that
			// the torque is w×8,500,000; for example, w = 0.5 gives 4,250,000. Exact boundaries
			// such as 0.05 fall to the proportional branch, and when |w| reaches 3 no torque is
			// applied.
			if (out.w<3 && out.w>-3)
			{
				if (out.w<0.1f && out.w>0.05f)
				{
					boxerBody.applyTorque(40000);
				}
				else if (out.w>-0.1f && out.w<-0.05f)
				{
					boxerBody.applyTorque(-40000);
				}
				else if (out.w>-0.05f && out.w<0.05f)
				{
					boxerBody.setAngularVelocity(0);
				}
				else
					boxerBody.applyTorque(out.w*8500000);
			}
		}
		if (attractToTargetRot==true)
		{
			// This uses the same banding as the upright correction, measured against targetDir
			// with a 270-degree offset instead of a fixed upward target.
			Quaternion starter = new Quaternion((float)Math.cos(boxerBody.getAngle()+Math.toRadians(270)),(float)Math.sin(boxerBody.getAngle()+Math.toRadians(270)), 0, 0);
			Quaternion Target = new Quaternion(targetDir.x,targetDir.y,0,0).conjugate();
			Quaternion out = starter.mulThis(Target);
			if (out.w<3 && out.w>-3)
			{
				if (out.w<0.1f && out.w>0.05f)
				{
					boxerBody.applyTorque(40000);
				}
				else if (out.w>-0.1f && out.w<-0.05f)
				{
					boxerBody.applyTorque(-40000);
				}
				else if (out.w>-0.05f && out.w<0.05f)
				{
					boxerBody.setAngularVelocity(0);
				}
				else
					boxerBody.applyTorque(out.w*8500000);
			}
		}
		// Turning toward targetRotation only happens while a position target is active, so the
		// upright correction above runs at the same time.
		if (attractToTarget)
		{
			Quaternion starter = new Quaternion((float)Math.cos(boxerBody.getAngle()+Math.toRadians(90)),(float)Math.sin(boxerBody.getAngle()+Math.toRadians(90)), 0, 0);
			Quaternion Target = new Quaternion((float)Math.cos(targetRotation+Math.toRadians(0)),(float)Math.sin(targetRotation+Math.toRadians(0)),0,0).conjugate();
			Quaternion out = starter.mulThis(Target);
			if (out.w<3 && out.w>-3)
			{
				// This band differs from the upright one. For 0 < |w| < 0.4 the torque is a fixed
				// ±375000; otherwise it is w×2,500,000, so w = 0.8 gives 2,000,000 and w = 0 gives
				// none.
				if (out.w<0.4f && out.w>0)
				{
					boxerBody.applyTorque(375000);
				}
				else if (out.w>-0.4f && out.w<0)
				{
					boxerBody.applyTorque(-375000);
				}
				else
					boxerBody.applyTorque(out.w*2500000);
			}
		}
		if (attractToTarget)
		{
			
				// targetPos is compared with the body position in physics units, not pixels.
				Vec2 startPos = new Vec2(boxerBody.getTransform().p);
				Vec2 deltaPos = new Vec2(targetPos.x-startPos.x,targetPos.y-startPos.y);
				Vec2 dir = new Vec2(deltaPos);
				// At zero distance JBox2D's normalize leaves the vector at (0,0), so no force is
				// applied once the body is exactly on target.
				dir.normalize();
				// The push is 400000 while the body is more than 2 units away and drops to 100000
				// nearer in, which damps overshoot.
				if (Util.distance(new Vector2f(deltaPos), new Vector2f())>2f)
				{
					boxerBody.applyForceToCenter(dir.mul(400000));
				}
				else
				{
					
					boxerBody.applyForceToCenter(dir.mul(100000));
				}
			
		
		}
		
	}

	/**
	 * Applies a force of dir scaled by 30 at the given offset from the body's centre; does nothing during the countdown.
	 * @param dir    - direction and strength of the push
	 * @param point  - offset from the body's world centre where the force acts
	 */
	public void move(Vector2f dir,Vector2f point)
	{
		if (match.countDown>0)
			return;
		// The point is taken relative to the centre of mass, so any non-zero offset also turns the
		// body.
		boxerBody.applyForce(new Vec2(dir.x*30,dir.y*30),new Vec2(point.x,point.y).addLocal(boxerBody.getWorldCenter()));
	}

	public void setPositionAbsolute(Vector2f pos)
	{
		// pos is in physics units, with no worldScale division. The fists are stacked on the torso
		// and only their linear velocity is cleared; the legs stay where they are. Afterwards the
		// joints pull the fists back within their limits.
		boxerBody.setTransform(new Vec2(pos.x,pos.y), boxerBody.getTransform().q.getAngle());
		fist1Body.setTransform(new Vec2(pos.x,pos.y), boxerBody.getTransform().q.getAngle());
		fist2Body.setTransform(new Vec2(pos.x,pos.y), boxerBody.getTransform().q.getAngle());
		fist1Body.setLinearVelocity(new Vec2());
		fist2Body.setLinearVelocity(new Vec2());
		attractToTarget = false;
	}

	public void setPositionAbsolute(Vector2f pos,float ang)
	{
		// All five bodies are stacked on one point with the same angle, and the joint solver then
		// spreads them back to their limits.
		boxerBody.setTransform(new Vec2(pos.x,pos.y), ang);
		fist1Body.setTransform(new Vec2(pos.x,pos.y), ang);
		fist2Body.setTransform(new Vec2(pos.x,pos.y), ang);
		legBody.setTransform(new Vec2(pos.x,pos.y), ang);
		legBody2.setTransform(new Vec2(pos.x,pos.y), ang);
		fist1Body.setLinearVelocity(new Vec2());
		fist2Body.setLinearVelocity(new Vec2());
		boxerBody.setLinearVelocity(new Vec2());
		legBody.setLinearVelocity(new Vec2());
		legBody2.setLinearVelocity(new Vec2());
		boxerBody.setAngularVelocity(0);
		legBody.setAngularVelocity(0);
		legBody2.setAngularVelocity(0);
		attractToTarget = false;
	}

	public void setRotationAbsolute(float ang)
	{
		// Only the torso is turned; the fists and legs follow through their joints on later steps.
		boxerBody.setTransform(new Vec2(boxerBody.getTransform().p), ang);

		attractToTarget = false;
	}

	Vector2f targetPos;
	boolean attractToTarget = false;
	boolean attractToTargetRot = false;
	public void setTargetPosition(Vector2f position)
	{
		attractToTarget = true;
		// The reference is stored, not copied, so later changes to the caller's vector move the
		// target.
		targetPos = position;
	}
	public void setVelocity(Vector2f position)
	{
		// The argument is a velocity in physics units per second, whatever its parameter name.
		boxerBody.setLinearVelocity(new Vec2(position.x,position.y));
	}
	float targetRotation;
	Vector2f targetDir = new Vector2f();
	public void setTargetRotation(float rot)
	{
		// The rotation only has an effect while attractToTarget is true.
		targetRotation = rot;
	}
	public void punchFist1()
	{
		woosh.start();
		 
		// For direction 1 the negative speed drives the fist toward the fully extended -160-pixel
		// limit. punchTimer1 then holds it out for 10 time units.
		fistJoint.setMotorSpeed( direction == 1 ? -85000000:85000000);
		punchTimer1 = 10;
	}
	public void punchFist2()
	{
		woosh.start();
		 
		fistJoint2.setMotorSpeed( direction == 1 ? -85000000:85000000);
		punchTimer2 = 10;
	}
	
	float punchTimer2 = 0;
	/**
	 * All timers start at 0, so the first update() scans contacts straight away and a jump is
	 * allowed before any update.
	 */
	float punchTimer1 = 0,solidSurface = 0,jumpTimer = 0;
	public void jump(float power)
	{
		if (match.countDown>0)
			return;
		// A jump is allowed while the grounded window is still non-negative and the 12-unit
		// cooldown has expired. For example, contact sets the window to 15, and at a Delta of 1 it
		// stays open for 15 frames. The jump replaces the whole velocity, so horizontal speed
		// drops to 0.
		if (solidSurface>=0 && jumpTimer<=0)
		{
			boxerBody.setLinearVelocity(new Vec2(0,power));
			jumpTimer = 12;
		}
	}
	
	public void initGraphics(Context cont)
	{
		// The sprites sit at z depths of -2.4 for leg 2, -2.2 for leg 1, -2 for the body and -1.8
		// for the fist. Their sizes are in pixels.
		boxerSprite = new Sprite(new Vector3f(5,5,-2),new Vector2f(500,500),
				
				new Texture(cont,R.drawable.boxerbody)
				);
		fistSprite = new Sprite(new Vector3f(5,5,-1.8f),new Vector2f(110,110),
				new Texture(cont,R.drawable.fist)
				);
		
		
		boxerLegSprite = new Sprite(new Vector3f(5,5,-2.2f),new Vector2f(500,500),
				
				new Texture(cont,R.drawable.leg1)
				);
		boxerLegSprite2 = new Sprite(new Vector3f(5,5,-2.4f),new Vector2f(500,500),
				
				new Texture(cont,R.drawable.leg2)
				);
	}
	
	public void setCustomSkin(Texture skin)
	{
		// Only the body texture changes; the fists and legs keep their current textures.
		boxerSprite.texture = skin;
	}
	
	public void setCustomSkin(Texture bodySkin,Texture fistSkin,Texture legSkin1,Texture legSkin2)
	{
		Log.i("myTag","looping nooooooooo");
		boxerSprite.texture = bodySkin;
		fistSprite.texture = fistSkin;
		
		boxerLegSprite.texture = legSkin1;
		boxerLegSprite2.texture = legSkin2;
	}
	
	public void render(Renderer2D renderer)
	{
		
		
		// A negative x scale mirrors every sprite for directions other than 1.
		if (direction==1)
		{
			boxerSprite.scale.x = 1;
			fistSprite.scale.x = 1;
			boxerLegSprite.scale.x = 1;
			boxerLegSprite2.scale.x = 1;
		}
		else
		{
			boxerSprite.scale.x = -1;
			fistSprite.scale.x = -1;
			boxerLegSprite.scale.x = -1;
			boxerLegSprite2.scale.x = -1;
		}
		
		// The name is drawn 15 physics units above the torso origin and then converted to pixels.
		renderer.renderText(new Text(new Vector3f(getPosition().x*worldScale,(getPosition().y+15)*worldScale,-4.2f),name,0.6f,true));
		boxerSprite.pos.x  =boxerBody.getPosition().x*worldScale;
		boxerSprite.pos.y  =boxerBody.getPosition().y*worldScale;
		// Body angles are in radians, and sprites take degrees.
		boxerSprite.rot = (float) Math.toDegrees(boxerBody.getAngle());
		renderer.renderSprite(boxerSprite);
		
		boxerLegSprite.pos.x  =legBody.getPosition().x*worldScale;
		boxerLegSprite.pos.y  =legBody.getPosition().y*worldScale;
		boxerLegSprite.rot = (float) Math.toDegrees(legBody.getAngle());
		
		renderer.renderSprite(boxerLegSprite);
		boxerLegSprite2.pos.x  =legBody2.getPosition().x*worldScale;
		boxerLegSprite2.pos.y  =legBody2.getPosition().y*worldScale;
		boxerLegSprite2.rot = (float) Math.toDegrees(legBody2.getAngle());
		renderer.renderSprite(boxerLegSprite2);
		
		fistSprite.pos.x = fist1Body.getPosition().x*worldScale;
		fistSprite.pos.y = fist1Body.getPosition().y*worldScale;
		fistSprite.pos.z=-1.8f;
		fistSprite.rot = (float) Math.toDegrees(fist1Body.getAngle());
		renderer.renderSprite(fistSprite);
		
		fistSprite.pos.x = fist2Body.getPosition().x*worldScale;
		fistSprite.pos.y = fist2Body.getPosition().y*worldScale;
		// Because one sprite is reused, its z is reset for each fist: -1.8 for the first fist and
		// -2.3 for the second.
		fistSprite.pos.z=-2.3f;
		fistSprite.rot = (float) Math.toDegrees(fist2Body.getAngle());
		renderer.renderSprite(fistSprite);
	}

	Vec2 getPosition()
	{
		// Returns the position in physics units; render scales it by worldScale.
		return boxerBody.getPosition();
	}

	Vec2 getVelocity()
	{
		return boxerBody.getLinearVelocity();
	}

	float getRotation()
	{
		return boxerBody.getAngle();
	}
}
