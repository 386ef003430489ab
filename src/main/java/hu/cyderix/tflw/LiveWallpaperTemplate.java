/*
 * Runs a live wallpaper in which each touch drops a randomly chosen face image into a walled box,
 * where it falls and bounces under Box2D physics with gravity taken from the accelerometer. The
 * engine calls onLoadEngine, onLoadResources and onLoadScene in that order, so the face textures
 * exist before any sprite can use them and the physics world exists before the sensor, touch and
 * preference listeners are hooked up in onLoadScene. A touch goes to addFace, which builds a
 * sprite and a circle body, links them with a PhysicsConnector and records the sprite in the
 * shared sprites list. Setting the "clear" preference to true reaches onSharedPreferenceChanged,
 * which resets the flag and has clearScene remove every recorded face on the update thread. The
 * scene, the physics world, the sprites list and the face counter are the state these paths share.
 */
package hu.cyderix.tflw;

import android.content.SharedPreferences;
import android.hardware.SensorManager;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import java.util.Random;
import java.util.Vector;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.Scene.IOnSceneTouchListener;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.extension.physics.box2d.util.Vector2Pool;
import org.anddev.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;
import org.anddev.andengine.util.Debug;

/**
 * Acts as its own listener for touches, accelerometer readings, wallpaper offsets and preference
 * changes, so all input paths work directly on the same fields.
 */
public class LiveWallpaperTemplate extends BaseLiveWallpaperService
        implements SharedPreferences.OnSharedPreferenceChangeListener, IOffsetsChanged,
		IAccelerometerListener, IOnSceneTouchListener {

	/**
	 * The camera, the resolution policy and the four walls all take their size from these two
	 * values, so changing them resizes the box that the faces are kept in.
	 */
	private static final int CAMERA_WIDTH = 480;
	private static final int CAMERA_HEIGHT = 800;
	/**
	 * Public so that other code, such as a settings screen, can open the same preferences file by
	 * name.
	 */
	public static final String SHARED_PREFS_NAME = "livewallpapertemplatesettings";
	/**
	 * Every face body shares this fixture: density 1, elasticity 0.5 and friction 0.5. Faces
	 * therefore keep about half their speed on each bounce, and all faces of equal size have equal
	 * mass.
	 */
	private static final FixtureDef FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(1, 0.5f, 0.5f);
	/**
	 * Each numbered Texture and TextureRegion pair holds one face image. Pair n is filled from
	 * gfx/rfej{n}.png in onLoadResources and chosen by case n in addFace, so the 39 pairs, the 39
	 * loading blocks and the 39 switch cases must stay in step.
	 */
	private Texture tf1Texture;
	private TextureRegion tf1TextureRegion;
	private Texture tf2Texture;
	private TextureRegion tf2TextureRegion;
	private Texture tf3Texture;
	private TextureRegion tf3TextureRegion;
	private Texture tf4Texture;
	private TextureRegion tf4TextureRegion;
	private Texture tf5Texture;
	private TextureRegion tf5TextureRegion;
	private Texture tf6Texture;
	private TextureRegion tf6TextureRegion;
	private Texture tf7Texture;
	private TextureRegion tf7TextureRegion;
	private Texture tf8Texture;
	private TextureRegion tf8TextureRegion;
	private Texture tf9Texture;
	private TextureRegion tf9TextureRegion;
	private Texture tf10Texture;
	private TextureRegion tf10TextureRegion;
	private Texture tf11Texture;
	private TextureRegion tf11TextureRegion;
	private Texture tf12Texture;
	private TextureRegion tf12TextureRegion;
	private Texture tf13Texture;
	private TextureRegion tf13TextureRegion;
	private Texture tf14Texture;
	private TextureRegion tf14TextureRegion;
	private Texture tf15Texture;
	private TextureRegion tf15TextureRegion;
	private Texture tf16Texture;
	private TextureRegion tf16TextureRegion;
	private Texture tf17Texture;
	private TextureRegion tf17TextureRegion;
	private Texture tf18Texture;
	private TextureRegion tf18TextureRegion;
	private Texture tf19Texture;
	private TextureRegion tf19TextureRegion;
	private Texture tf20Texture;
	private TextureRegion tf20TextureRegion;
	private Texture tf21Texture;
	private TextureRegion tf21TextureRegion;
	private Texture tf22Texture;
	private TextureRegion tf22TextureRegion;
	private Texture tf23Texture;
	private TextureRegion tf23TextureRegion;
	private Texture tf24Texture;
	private TextureRegion tf24TextureRegion;
	private Texture tf25Texture;
	private TextureRegion tf25TextureRegion;
	private Texture tf26Texture;
	private TextureRegion tf26TextureRegion;
	private Texture tf27Texture;
	private TextureRegion tf27TextureRegion;
	private Texture tf28Texture;
	private TextureRegion tf28TextureRegion;
	private Texture tf29Texture;
	private TextureRegion tf29TextureRegion;
	private Texture tf30Texture;
	private TextureRegion tf30TextureRegion;
	private Texture tf31Texture;
	private TextureRegion tf31TextureRegion;
	private Texture tf32Texture;
	private TextureRegion tf32TextureRegion;
	private Texture tf33Texture;
	private TextureRegion tf33TextureRegion;
	private Texture tf34Texture;
	private TextureRegion tf34TextureRegion;
	private Texture tf35Texture;
	private TextureRegion tf35TextureRegion;
	private Texture tf36Texture;
	private TextureRegion tf36TextureRegion;
	private Texture tf37Texture;
	private TextureRegion tf37TextureRegion;
	private Texture tf38Texture;
	private TextureRegion tf38TextureRegion;
	private Texture tf39Texture;
	private TextureRegion tf39TextureRegion;
	/**
	 * Goes up by one for each face that addFace creates and goes back to zero in clearScene. In
	 * the shown code it is only written to the debug log.
	 */
	public int mFaceCount = 0;
	public Scene mScene;
	/**
	 * Stays null until onLoadScene runs, which is why onSceneTouchEvent checks it before adding a
	 * face.
	 */
	protected PhysicsWorld mPhysicsWorld;
	/**
	 * Set in onLoadScene and then read in onSharedPreferenceChanged to get the current value of
	 * the "clear" flag.
	 */
	private SharedPreferences mSharedPreferences;
	/**
	 * Holds every face sprite in the order it was added. clearScene walks this list to find each
	 * face's connector and body. Both addFace (reached through touch events, which run on the
	 * update thread) and clearScene (which is posted to the update thread) change the list on that
	 * same thread.
	 */
	public Vector<Sprite> sprites = new Vector<Sprite>();
	/**
	 * A single editor is kept for the life of the scene and reused each time the "clear" flag has
	 * to be written back to false.
	 */
	private SharedPreferences.Editor editor;
	private Sprite bgSprite;


	@Override
	public Engine onLoadEngine() {
		// The camera covers 0..480 on x and 0..800 on y in scene units, the same space that the
		// wall rectangles and touch coordinates use.
		Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

		// The first argument asks for full screen. RatioResolutionPolicy keeps the 480:800 aspect
		// ratio, so the scene is scaled to fit the surface without being stretched.
		final EngineOptions options = new EngineOptions(true,
				ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(
				CAMERA_WIDTH, CAMERA_HEIGHT), camera);
		// Touch events are delivered on the update thread, so addFace creates bodies on the same
		// thread that steps the physics world rather than while a step is running.
		options.getTouchOptions().setRunOnUpdateThread(true);
		return new Engine(options);
	}

	@Override
	public void onLoadResources() {
		{
			// Each block follows one pattern. It creates a 128x128 texture, copies the asset image
			// into it at (0,0) to get the region a sprite draws from, and hands the texture to the
			// texture manager to be loaded. An image larger than 128x128 would not fit in its
			// texture.
			this.tf1Texture = new Texture(128, 128);
			this.tf1TextureRegion = TextureRegionFactory.createFromAsset(
					this.tf1Texture, this, "gfx/rfej1.png", 0, 0);
			this.mEngine.getTextureManager().loadTexture(this.tf1Texture);
		}
		{
			this.tf2Texture = new Texture(128, 128);
			this.tf2TextureRegion = TextureRegionFactory.createFromAsset(
					this.tf2Texture, this, "gfx/rfej2.png", 0, 0);
			this.mEngine.getTextureManager().loadTexture(this.tf2Texture);
		}
		{
			this.tf3Texture = new Texture(128, 128);
			this.tf3TextureRegion = TextureRegionFactory.createFromAsset(
					this.tf3Texture, this, "gfx/rfej3.png", 0, 0);
			this.mEngine.getTextureManager().loadTexture(this.tf3Texture);
		}
		{
			this.tf4Texture = new Texture(128, 128);
			this.tf4TextureRegion = TextureRegionFactory.createFromAsset(
					this.tf4Texture, this, "gfx/rfej4.png", 0, 0);
			this.mEngine.getTextureManager().loadTexture(this.tf4Texture);
		}
		{
			this.tf5Texture = new Texture(128, 128);
			this.tf5TextureRegion = TextureRegionFactory.createFromAsset(
					this.tf5Texture, this, "gfx/rfej5.png", 0, 0);
			this.mEngine.getTextureManager().loadTexture(this.tf5Texture);
		}
		{
			this.tf6Texture = new Texture(128, 128);
			this.tf6TextureRegion = TextureRegionFactory.createFromAsset(
					this.tf6Texture, this, "gfx/rfej6.png", 0, 0);
			this.mEngine.getTextureManager().loadTexture(this.tf6Texture);
		}
		{
			this.tf7Texture = new Texture(128, 128);
			this.tf7TextureRegion = TextureRegionFactory.createFromAsset(
					this.tf7Texture, this, "gfx/rfej7.png", 0, 0);
			this.mEngine.getTextureManager().loadTexture(this.tf7Texture);
		}
		{
			this.tf8Texture = new Texture(128, 128);
			this.tf8TextureRegion = TextureRegionFactory.createFromAsset(
					this.tf8Texture, this, "gfx/rfej8.png", 0, 0);
			this.mEngine.getTextureManager().loadTexture(this.tf8Texture);
		}
		{
			this.tf9Texture = new Texture(128, 128);
			this.tf9TextureRegion = TextureRegionFactory.createFromAsset(
					this.tf9Texture, this, "gfx/rfej9.png", 0, 0);
			this.mEngine.getTextureManager().loadTexture(this.tf9Texture);
		}
		{
			this.tf10Texture = new Texture(128, 128);
			this.tf10TextureRegion = TextureRegionFactory.createFromAsset(
					this.tf10Texture, this, "gfx/rfej10.png", 0, 0);
			this.mEngine.getTextureManager().loadTexture(this.tf10Texture);
		}
		{
			this.tf11Texture = new Texture(128, 128);
			this.tf11TextureRegion = TextureRegionFactory.createFromAsset(
					this.tf11Texture, this, "gfx/rfej11.png", 0, 0);
			this.mEngine.getTextureManager().loadTexture(this.tf11Texture);
		}
		{
			this.tf12Texture = new Texture(128, 128);
			this.tf12TextureRegion = TextureRegionFactory.createFromAsset(
					this.tf12Texture, this, "gfx/rfej12.png", 0, 0);
			this.mEngine.getTextureManager().loadTexture(this.tf12Texture);
		}
		{
			this.tf13Texture = new Texture(128, 128);
			this.tf13TextureRegion = TextureRegionFactory.createFromAsset(
					this.tf13Texture, this, "gfx/rfej13.png", 0, 0);
			this.mEngine.getTextureManager().loadTexture(this.tf13Texture);
		}
		{
			this.tf14Texture = new Texture(128, 128);
			this.tf14TextureRegion = TextureRegionFactory.createFromAsset(
					this.tf14Texture, this, "gfx/rfej14.png", 0, 0);
			this.mEngine.getTextureManager().loadTexture(this.tf14Texture);
		}
		{
			this.tf15Texture = new Texture(128, 128);
			this.tf15TextureRegion = TextureRegionFactory.createFromAsset(
					this.tf15Texture, this, "gfx/rfej15.png", 0, 0);
			this.mEngine.getTextureManager().loadTexture(this.tf15Texture);
		}
		{
			this.tf16Texture = new Texture(128, 128);
			this.tf16TextureRegion = TextureRegionFactory.createFromAsset(
					this.tf16Texture, this, "gfx/rfej16.png", 0, 0);
			this.mEngine.getTextureManager().loadTexture(this.tf16Texture);
		}
		{
			this.tf17Texture = new Texture(128, 128);
			this.tf17TextureRegion = TextureRegionFactory.createFromAsset(
					this.tf17Texture, this, "gfx/rfej17.png", 0, 0);
			this.mEngine.getTextureManager().loadTexture(this.tf17Texture);
		}
		{
			this.tf18Texture = new Texture(128, 128);
			this.tf18TextureRegion = TextureRegionFactory.createFromAsset(
					this.tf18Texture, this, "gfx/rfej18.png", 0, 0);
			this.mEngine.getTextureManager().loadTexture(this.tf18Texture);
		}
		{
			this.tf19Texture = new Texture(128, 128);
			this.tf19TextureRegion = TextureRegionFactory.createFromAsset(
					this.tf19Texture, this, "gfx/rfej19.png", 0, 0);
			this.mEngine.getTextureManager().loadTexture(this.tf19Texture);
		}
		{
			this.tf20Texture = new Texture(128, 128);
			this.tf20TextureRegion = TextureRegionFactory.createFromAsset(
					this.tf20Texture, this, "gfx/rfej20.png", 0, 0);
			this.mEngine.getTextureManager().loadTexture(this.tf20Texture);
		}
		{
			this.tf21Texture = new Texture(128, 128);
			this.tf21TextureRegion = TextureRegionFactory.createFromAsset(
					this.tf21Texture, this, "gfx/rfej21.png", 0, 0);
			this.mEngine.getTextureManager().loadTexture(this.tf21Texture);
		}
		{
			this.tf22Texture = new Texture(128, 128);
			this.tf22TextureRegion = TextureRegionFactory.createFromAsset(
					this.tf22Texture, this, "gfx/rfej22.png", 0, 0);
			this.mEngine.getTextureManager().loadTexture(this.tf22Texture);
		}
		{
			this.tf23Texture = new Texture(128, 128);
			this.tf23TextureRegion = TextureRegionFactory.createFromAsset(
					this.tf23Texture, this, "gfx/rfej23.png", 0, 0);
			this.mEngine.getTextureManager().loadTexture(this.tf23Texture);
		}
		{
			this.tf24Texture = new Texture(128, 128);
			this.tf24TextureRegion = TextureRegionFactory.createFromAsset(
					this.tf24Texture, this, "gfx/rfej24.png", 0, 0);
			this.mEngine.getTextureManager().loadTexture(this.tf24Texture);
		}
		{
			this.tf25Texture = new Texture(128, 128);
			this.tf25TextureRegion = TextureRegionFactory.createFromAsset(
					this.tf25Texture, this, "gfx/rfej25.png", 0, 0);
			this.mEngine.getTextureManager().loadTexture(this.tf25Texture);
		}
		{
			this.tf26Texture = new Texture(128, 128);
			this.tf26TextureRegion = TextureRegionFactory.createFromAsset(
					this.tf26Texture, this, "gfx/rfej26.png", 0, 0);
			this.mEngine.getTextureManager().loadTexture(this.tf26Texture);
		}
		{
			this.tf27Texture = new Texture(128, 128);
			this.tf27TextureRegion = TextureRegionFactory.createFromAsset(
					this.tf27Texture, this, "gfx/rfej27.png", 0, 0);
			this.mEngine.getTextureManager().loadTexture(this.tf27Texture);
		}
		{
			this.tf28Texture = new Texture(128, 128);
			this.tf28TextureRegion = TextureRegionFactory.createFromAsset(
					this.tf28Texture, this, "gfx/rfej28.png", 0, 0);
			this.mEngine.getTextureManager().loadTexture(this.tf28Texture);
		}
		{
			this.tf29Texture = new Texture(128, 128);
			this.tf29TextureRegion = TextureRegionFactory.createFromAsset(
					this.tf29Texture, this, "gfx/rfej29.png", 0, 0);
			this.mEngine.getTextureManager().loadTexture(this.tf29Texture);
		}
		{
			this.tf30Texture = new Texture(128, 128);
			this.tf30TextureRegion = TextureRegionFactory.createFromAsset(
					this.tf30Texture, this, "gfx/rfej30.png", 0, 0);
			this.mEngine.getTextureManager().loadTexture(this.tf30Texture);
		}
		{
			this.tf31Texture = new Texture(128, 128);
			this.tf31TextureRegion = TextureRegionFactory.createFromAsset(
					this.tf31Texture, this, "gfx/rfej31.png", 0, 0);
			this.mEngine.getTextureManager().loadTexture(this.tf31Texture);
		}
		{
			this.tf32Texture = new Texture(128, 128);
			this.tf32TextureRegion = TextureRegionFactory.createFromAsset(
					this.tf32Texture, this, "gfx/rfej32.png", 0, 0);
			this.mEngine.getTextureManager().loadTexture(this.tf32Texture);
		}
		{
			this.tf33Texture = new Texture(128, 128);
			this.tf33TextureRegion = TextureRegionFactory.createFromAsset(
					this.tf33Texture, this, "gfx/rfej33.png", 0, 0);
			this.mEngine.getTextureManager().loadTexture(this.tf33Texture);
		}
		{
			this.tf34Texture = new Texture(128, 128);
			this.tf34TextureRegion = TextureRegionFactory.createFromAsset(
					this.tf34Texture, this, "gfx/rfej34.png", 0, 0);
			this.mEngine.getTextureManager().loadTexture(this.tf34Texture);
		}
		{
			this.tf35Texture = new Texture(128, 128);
			this.tf35TextureRegion = TextureRegionFactory.createFromAsset(
					this.tf35Texture, this, "gfx/rfej35.png", 0, 0);
			this.mEngine.getTextureManager().loadTexture(this.tf35Texture);
		}
		{
			this.tf36Texture = new Texture(128, 128);
			this.tf36TextureRegion = TextureRegionFactory.createFromAsset(
					this.tf36Texture, this, "gfx/rfej36.png", 0, 0);
			this.mEngine.getTextureManager().loadTexture(this.tf36Texture);
		}
		{
			this.tf37Texture = new Texture(128, 128);
			this.tf37TextureRegion = TextureRegionFactory.createFromAsset(
					this.tf37Texture, this, "gfx/rfej37.png", 0, 0);
			this.mEngine.getTextureManager().loadTexture(this.tf37Texture);
		}
		{
			this.tf38Texture = new Texture(128, 128);
			this.tf38TextureRegion = TextureRegionFactory.createFromAsset(
					this.tf38Texture, this, "gfx/rfej38.png", 0, 0);
			this.mEngine.getTextureManager().loadTexture(this.tf38Texture);
		}
		{
			this.tf39Texture = new Texture(128, 128);
			this.tf39TextureRegion = TextureRegionFactory.createFromAsset(
					this.tf39Texture, this, "gfx/rfej39.png", 0, 0);
			this.mEngine.getTextureManager().loadTexture(this.tf39Texture);
		}
	}

	@Override
	public Scene onLoadScene() {
		// Logs the frame rate to the debug output at regular intervals while the engine runs.
		this.mEngine.registerUpdateHandler(new FPSLogger());

		// The scene is created with a layer count of 2. Walls and faces are both added with
		// attachChild.
		this.mScene = new Scene(2);
		// The background colour is given as red, green and blue from 0 to 1, so (1, 1, 1) is
		// white.
		this.mScene.setBackground(new ColorBackground(1, 1, 1));
		this.mScene.setOnSceneTouchListener(this);
		// The starting gravity is (0, 9.81) because y grows downward on screen, so faces fall
		// toward the ground wall until the first accelerometer reading replaces it. The false
		// argument turns off body sleeping, so resting faces still react when the gravity changes.
		this.mPhysicsWorld = new PhysicsWorld(new Vector2(0, SensorManager.GRAVITY_EARTH), false);

		// Thin static walls along the screen edges keep the faces on screen
		final Shape ground = new Rectangle(0, CAMERA_HEIGHT - 2, CAMERA_WIDTH, 2);
		final Shape roof = new Rectangle(0, 0, CAMERA_WIDTH, 2);
		final Shape left = new Rectangle(0, 0, 2, CAMERA_HEIGHT);
		final Shape right = new Rectangle(CAMERA_WIDTH - 2, 0, 2, CAMERA_HEIGHT);

		// Static bodies do not move, so their density of 0 does not matter. The walls share the
		// faces' elasticity and friction of 0.5, which sets how hard faces bounce off them and how
		// much they slide.
		final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, ground, BodyDef.BodyType.StaticBody, wallFixtureDef);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, roof, BodyDef.BodyType.StaticBody, wallFixtureDef);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, left, BodyDef.BodyType.StaticBody, wallFixtureDef);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, right, BodyDef.BodyType.StaticBody, wallFixtureDef);

		// The wall rectangles are also attached to the scene, so they are drawn as well as taking
		// part in collisions.
		this.mScene.attachChild(ground);
		this.mScene.attachChild(roof);
		this.mScene.attachChild(left);
		this.mScene.attachChild(right);

		// From here on, sensor readings call onAccelerometerChanged, which writes into
		// mPhysicsWorld. That is why this call comes after the world is created.
		this.enableAccelerometerSensor(this);

		// Registering the world as an update handler steps the simulation on every frame. The
		// connected sprites are moved to match their bodies only while this handler is registered.
		this.mScene.registerUpdateHandler(this.mPhysicsWorld);

		// The settings screen must use the same SHARED_PREFS_NAME for its "clear" flag to reach
		// this listener.
		mSharedPreferences = getApplicationContext().getSharedPreferences(SHARED_PREFS_NAME,
				MODE_PRIVATE);
		// The editor is taken once here and reused, because onSharedPreferenceChanged needs it to
		// reset the flag.
		editor = mSharedPreferences.edit();
		// Once registered, a change to any key in this file calls onSharedPreferenceChanged on
		// this service.
		mSharedPreferences.registerOnSharedPreferenceChangeListener(this);

		return this.mScene;
	}

	@Override
	public void onLoadComplete() {

	}

	/**
	 * A face is added only on a finger-down event. Moves and lifts fall through and return false,
	 * as do all touches that arrive before the physics world exists. Returning true marks the down
	 * event as handled.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		if (this.mPhysicsWorld != null) {
			if (pSceneTouchEvent.isActionDown()) {
				this.addFace(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
				return true;
			}
		}
		return false;
	}

	/**
	 * The accelerometer's x is negated and its y is kept to turn the sensor reading into
	 * screen-space gravity. For example, a reading of x=3 and y=8 gives a gravity of (-3, 8),
	 * which pulls faces left and down. When the device lies flat, x and y are both near 0, so the
	 * faces barely move.
	 */
	@Override
	public void onAccelerometerChanged(AccelerometerData pAccelerometerData) {
		// The vector is taken from a pool and returned straight after setGravity, so frequent
		// sensor events do not allocate a new Vector2 each time.
		final Vector2 gravity = Vector2Pool.obtain(-pAccelerometerData.getX(),
				pAccelerometerData.getY());
		this.mPhysicsWorld.setGravity(gravity);
		Vector2Pool.recycle(gravity);
	}

	/**
	 * Builds one face at the touch point (pX, pY) in scene units. It counts the face, picks one of
	 * the 39 textures, creates a sprite and a dynamic circle body sized from that sprite, and then
	 * records, attaches and connects the pair so the physics step moves the image.
	 */
	private void addFace(final float pX, final float pY) {
		this.mFaceCount++;

		Debug.d("Faces: " + this.mFaceCount);
		Sprite face = null;
		Body body = null;

		// A new Random is created on each call, so successive faces are drawn from separately
		// seeded generators.
		Random rnd = new Random();

		// Picks one of the 39 face textures at random
		int sorszám = rnd.nextInt(39) + 1;
		// Every case differs only in its texture region. Each one passes the sprite to
		// createCircleBody, which sizes the circle from the sprite's dimensions, with the shared
		// FIXTURE_DEF.
		switch (sorszám) {
		case 1: {
			face = new Sprite(pX, pY, this.tf1TextureRegion);
			body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face,
					BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
			break;
		}
		case 2: {
			face = new Sprite(pX, pY, this.tf2TextureRegion);
			body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face,
					BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
			break;
		}
		case 3: {
			face = new Sprite(pX, pY, this.tf3TextureRegion);
			body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face,
					BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
			break;
		}
		case 4: {
			face = new Sprite(pX, pY, this.tf4TextureRegion);
			body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face,
					BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
			break;
		}
		case 5: {
			face = new Sprite(pX, pY, this.tf5TextureRegion);
			body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face,
					BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
			break;
		}
		case 6: {
			face = new Sprite(pX, pY, this.tf6TextureRegion);
			body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face,
					BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
			break;
		}
		case 7: {
			face = new Sprite(pX, pY, this.tf7TextureRegion);
			body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face,
					BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
			break;
		}
		case 8: {
			face = new Sprite(pX, pY, this.tf8TextureRegion);
			body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face,
					BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
			break;
		}
		case 9: {
			face = new Sprite(pX, pY, this.tf9TextureRegion);
			body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face,
					BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
			break;
		}
		case 10: {
			face = new Sprite(pX, pY, this.tf10TextureRegion);
			body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face,
					BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
			break;
		}
		case 11: {
			face = new Sprite(pX, pY, this.tf11TextureRegion);
			body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face,
					BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
			break;
		}
		case 12: {
			face = new Sprite(pX, pY, this.tf12TextureRegion);
			body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face,
					BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
			break;
		}
		case 13: {
			face = new Sprite(pX, pY, this.tf13TextureRegion);
			body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face,
					BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
			break;
		}
		case 14: {
			face = new Sprite(pX, pY, this.tf14TextureRegion);
			body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face,
					BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
			break;
		}
		case 15: {
			face = new Sprite(pX, pY, this.tf15TextureRegion);
			body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face,
					BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
			break;
		}
		case 16: {
			face = new Sprite(pX, pY, this.tf16TextureRegion);
			body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face,
					BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
			break;
		}
		case 17: {
			face = new Sprite(pX, pY, this.tf17TextureRegion);
			body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face,
					BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
			break;
		}
		case 18: {
			face = new Sprite(pX, pY, this.tf18TextureRegion);
			body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face,
					BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
			break;
		}
		case 19: {
			face = new Sprite(pX, pY, this.tf19TextureRegion);
			body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face,
					BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
			break;
		}
		case 20: {
			face = new Sprite(pX, pY, this.tf20TextureRegion);
			body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face,
					BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
			break;
		}
		case 21: {
			face = new Sprite(pX, pY, this.tf21TextureRegion);
			body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face,
					BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
			break;
		}
		case 22: {
			face = new Sprite(pX, pY, this.tf22TextureRegion);
			body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face,
					BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
			break;
		}
		case 23: {
			face = new Sprite(pX, pY, this.tf23TextureRegion);
			body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face,
					BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
			break;
		}
		case 24: {
			face = new Sprite(pX, pY, this.tf24TextureRegion);
			body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face,
					BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
			break;
		}
		case 25: {
			face = new Sprite(pX, pY, this.tf25TextureRegion);
			body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face,
					BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
			break;
		}
		case 26: {
			face = new Sprite(pX, pY, this.tf26TextureRegion);
			body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face,
					BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
			break;
		}
		case 27: {
			face = new Sprite(pX, pY, this.tf27TextureRegion);
			body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face,
					BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
			break;
		}
		case 28: {
			face = new Sprite(pX, pY, this.tf28TextureRegion);
			body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face,
					BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
			break;
		}
		case 29: {
			face = new Sprite(pX, pY, this.tf29TextureRegion);
			body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face,
					BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
			break;
		}
		case 30: {
			face = new Sprite(pX, pY, this.tf30TextureRegion);
			body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face,
					BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
			break;
		}
		case 31: {
			face = new Sprite(pX, pY, this.tf31TextureRegion);
			body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face,
					BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
			break;
		}
		case 32: {
			face = new Sprite(pX, pY, this.tf32TextureRegion);
			body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face,
					BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
			break;
		}
		case 33: {
			face = new Sprite(pX, pY, this.tf33TextureRegion);
			body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face,
					BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
			break;
		}
		case 34: {
			face = new Sprite(pX, pY, this.tf34TextureRegion);
			body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face,
					BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
			break;
		}
		case 35: {
			face = new Sprite(pX, pY, this.tf35TextureRegion);
			body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face,
					BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
			break;
		}
		case 36: {
			face = new Sprite(pX, pY, this.tf36TextureRegion);
			body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face,
					BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
			break;
		}
		case 37: {
			face = new Sprite(pX, pY, this.tf37TextureRegion);
			body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face,
					BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
			break;
		}
		case 38: {
			face = new Sprite(pX, pY, this.tf38TextureRegion);
			body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face,
					BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
			break;
		}
		case 39: {
			face = new Sprite(pX, pY, this.tf39TextureRegion);
			body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face,
					BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
			break;
		}

		}
		// The sprite is added to the list in the same call that registers its connector, so each
		// listed sprite has a connector for clearScene to find.
		sprites.add(face);
		// Attaching the sprite makes it drawn. Without the connector below it would stay fixed at
		// the touch point while its body moved.
		this.mScene.attachChild(face);
		// The two true flags make each physics step copy both the body's position and its rotation
		// onto the sprite, so the faces roll visibly as they move.
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face,
				body, true, true));
	}

	private static Body createTriangleBody(final PhysicsWorld pPhysicsWorld,
			final Shape pShape, final BodyType pBodyType,
			final FixtureDef pFixtureDef) {
		final float halfWidth = pShape.getWidthScaled() * 0.5f
				/ PhysicsConnector.PIXEL_TO_METER_RATIO_DEFAULT;
		final float halfHeight = pShape.getHeightScaled() * 0.5f
				/ PhysicsConnector.PIXEL_TO_METER_RATIO_DEFAULT;

		final float top = -halfHeight;
		final float bottom = halfHeight;
		final float centerX = 0;
		final float left = -halfHeight;
		final float right = halfWidth;

		final Vector2[] vertices = {new Vector2(centerX, top),
				new Vector2(right, bottom), new Vector2(left, bottom)};

		return PhysicsFactory.createPolygonBody(pPhysicsWorld, pShape,
				vertices, pBodyType, pFixtureDef);
	}

	private static Body createHexagonBody(final PhysicsWorld pPhysicsWorld,
			final Shape pShape, final BodyType pBodyType,
			final FixtureDef pFixtureDef) {
		final float halfWidth = pShape.getWidthScaled() * 0.5f
				/ PhysicsConnector.PIXEL_TO_METER_RATIO_DEFAULT;
		final float halfHeight = pShape.getHeightScaled() * 0.5f
				/ PhysicsConnector.PIXEL_TO_METER_RATIO_DEFAULT;

		final float top = -halfHeight;
		final float bottom = halfHeight;
		final float left = -halfWidth + 2.5f / PhysicsConnector.PIXEL_TO_METER_RATIO_DEFAULT;
		final float right = halfWidth - 2.5f / PhysicsConnector.PIXEL_TO_METER_RATIO_DEFAULT;

		final float ty = top + 8.25f / PhysicsConnector.PIXEL_TO_METER_RATIO_DEFAULT;
		final float by = bottom - 8.25f / PhysicsConnector.PIXEL_TO_METER_RATIO_DEFAULT;

		final Vector2[] vertices = {new Vector2(0, top), new Vector2(right, ty),
				new Vector2(right, by), new Vector2(0, bottom),
				new Vector2(left, by), new Vector2(left, ty)};

		return PhysicsFactory.createPolygonBody(pPhysicsWorld, pShape,
				vertices, pBodyType, pFixtureDef);
	}

	/**
	 * Left empty, so offset changes reported for the wallpaper have no effect on the scene.
	 */
	@Override
	public void offsetsChanged(float xOffset, float yOffset, float xOffsetStep,
			float yOffsetStep, int xPixelOffset, int yPixelOffset) {
	}

	/**
	 * Only the "clear" key is acted on, and only when its stored value is true. Writing false back
	 * fires this listener again for the same key, but getBoolean then returns false, so the reset
	 * does not loop. The flag is reset straight away, while the actual removal waits for the
	 * update thread.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		if("clear".equals(key)) {
			if(mSharedPreferences.getBoolean("clear", false)) {
				this.clearScene();
				editor.putBoolean("clear", false);
				// commit writes the change before returning, so the stored flag is already false
				// when this method ends.
				editor.commit();
			}
		}
	}

	/**
	 * Posting the work to the update thread keeps bodies from being destroyed in the middle of a
	 * physics step, which runs on that same thread.
	 */
	private void clearScene() {
		this.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				// For each face, the connector is unregistered first so the world stops moving
				// that sprite. Then its body is removed from the world and the sprite is detached
				// from the scene. The connector is found by looking up the sprite, which relies on
				// every listed sprite having been registered in addFace.
				for(Sprite s : sprites) {
					final PhysicsConnector facePhysicsConnector = LiveWallpaperTemplate.this.mPhysicsWorld
							.getPhysicsConnectorManager().findPhysicsConnectorByShape(s);
					LiveWallpaperTemplate.this.mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
					LiveWallpaperTemplate.this.mPhysicsWorld.destroyBody(facePhysicsConnector.getBody());
					LiveWallpaperTemplate.this.mScene.detachChild(s);
				}
				// The list is emptied after the loop finishes rather than inside it, so the
				// for-each iteration never sees the list change. With no faces the loop does
				// nothing, and the count is still set to 0.
				sprites.clear();
				mFaceCount = 0;
			}
		});
	}
}
