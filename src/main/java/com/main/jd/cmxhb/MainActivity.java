/*
 * Hosts the game: it keeps the screen on, records the display size in Device, starts the billing
 * SDK, loads sound effects and then shows a GameView as the whole content. The static main
 * reference, set during startup, lets pay be called without an instance, and a successful purchase
 * calls back into the game. Background music uses one MediaPlayer built from the assets music
 * folder, while effects use a SoundPool keyed by the constants below. The high score lives in
 * private preferences, and stop and restart events are passed on to the GameView.
 */
package com.main.jd.cmxhb;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.velraria.Device;
import com.game.GameView;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class MainActivity extends Activity {
	/**
	 * Set in initSdk, so pay works only after onCreate has run.
	 */
	public static MainActivity main;
	public GameView gameSurfaceView;
	public MediaPlayer mp3=null;
	
	// sdk
	public static String code[] = { "001", "002", "003" };
	/**
	 * Keys into soundPoolMap; each maps to the id that SoundPool.load returned, and playSound
	 * expects one of these five.
	 */
	public final static int BUTTON = 1;
	public final static int RIGHT = 2;
	public final static int WRONG = 3;
	public final static int CLEAN = 4;
	public final static int NEW = 5;
	private SoundPool soundPool;
	private HashMap<Integer, Integer> soundPoolMap;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		Device.screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		Device.screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		
		// Runs before GameView is built, so main and the Device sound flags are already set when
		// the view is created.
		initSdk();
		initSound();
		// 生成（实例化）一个主要的类;
		gameSurfaceView = new GameView(this);
		// 设置布局;
		setContentView(gameSurfaceView);

	}
	private void initSdk(){
		main=this;
		 //初始化游戏基地sdk
        GameInterface.initializeApp(this);
        Device.isPlayMusic = GameInterface.isMusicEnabled();
        Device.isPlaySound = GameInterface.isMusicEnabled();
	}
	
	/**
	 * num indexes code, so it must be 0 to 2. Result 1 calls buySuccess and shows a success toast,
	 * result 2 shows a failure toast, and any other result code is ignored.
	 */
	public static void pay(int num) {
        //准备计费
		GameInterface.doBilling(main, true, true, code[num], null,
                new GameInterface.IPayCallback() {
                    @Override
                    public void onResult(int resultCode, String arg1, Object arg2) {
                        switch (resultCode) {
                            case 1:
                                main.gameSurfaceView.game.buySuccess();
                                Toast.makeText(main, "购买道具成功", Toast.LENGTH_LONG).show();
                                break;
                            case 2:
                                Toast.makeText(main, "购买道具失败", Toast.LENGTH_LONG).show();
                                break;
                        }
                    }
                });

    }
	
	/**
     * 退出对话框*/
    public void exitGame() {
        // The SDK shows the exit dialog; confirming finishes the activity and ends the process,
        // and cancelling does nothing.
        GameInterface.exit(this, new GameInterface.GameExitCallback() {
            @Override
            public void onConfirmExit() {
                MainActivity.this.finish();
                System.exit(0);
            }

            @Override
            public void onCancelExit() {
            }
        });
    }
	
	/**
	 * Any earlier player is released first, so only one exists at a time. This prepares a looping
	 * track but does not start it; playMusic does that.
	 */
	public void initMusic(String s){
		releaseMusic();
		mp3=new MediaPlayer();
		mp3.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mp3.setLooping(true);
		try{
			 AssetFileDescriptor fileDescriptor=getAssets().openFd("music/"+s);
			 // The offset and length pick out this file's bytes inside the packaged asset data.
			 mp3.setDataSource(fileDescriptor.getFileDescriptor(),
					 			fileDescriptor.getStartOffset(),
								fileDescriptor.getLength());
			 fileDescriptor.close();
				mp3.prepare();
		}catch(IOException e){
			e.printStackTrace();
		}
	}
	public void playMusic(){
		// Also resumes a track after pauseMusic.
		if (mp3!=null && Device.isPlayMusic) {
			mp3.start();
		}
	}
	public void pauseMusic() {
		if(mp3!=null)
		mp3.pause();
	}
	
	public void releaseMusic() {
		if (mp3!=null) {
			// Nulling the field afterwards makes later pause, play or release calls no-ops.
			if (mp3.isPlaying()) {
				mp3.stop();
			}
			mp3.release();
			mp3=null;
		}
	}
	public void loadHigh(){
		final SharedPreferences sp=getSharedPreferences("score", MainActivity.MODE_PRIVATE);
		// Writes into Device.high instead of returning; it falls back to 0 when nothing has been
		// saved yet.
		Device.high=sp.getInt("high", 0);
	}
	
	public void saveHigh(int high){
		final SharedPreferences sp=getSharedPreferences("score", MainActivity.MODE_PRIVATE);
		final SharedPreferences.Editor edit=sp.edit();
		edit.putInt("high", high);
		// commit writes synchronously before returning.
		edit.commit();
	}
	public void initSound() {
		// Allows up to 20 streams to play at once.
		soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 100);
		soundPoolMap = new HashMap<Integer, Integer>();
		soundPoolMap.put(BUTTON, soundPool.load(MainActivity.this,
				R.raw.button, 1));
		soundPoolMap.put(RIGHT, soundPool.load(MainActivity.this,
				R.raw.right, 2));
		soundPoolMap.put(WRONG, soundPool.load(MainActivity.this,
				R.raw.wrong, 3));
		soundPoolMap.put(CLEAN, soundPool.load(MainActivity.this,
				R.raw.clean, 4));
		soundPoolMap.put(NEW, soundPool.load(MainActivity.this,
				R.raw.news, 5));
	}
	public void playSound(int num){
		if (Device.isPlaySound) {
			AudioManager audioManager = (AudioManager) MainActivity.this
					.getSystemService(AUDIO_SERVICE);
			float volume = audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			// The same volume goes to both channels, with priority 1, no loop and normal rate; an
			// unknown num makes get return null, and unboxing it throws.
			soundPool.play(soundPoolMap.get(num), volume, volume,
					1, 0, 1f);
		}
	}
	public void releaseSound(){
		// Called from onDestroy; playSound must not run after this.
		soundPool.release();
		soundPool=null;
	}
	@Override
	protected void onStop() {
		super.onStop();
		gameSurfaceView.OnStop();
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		gameSurfaceView.onRestart();
	}
	@Override
	protected void onDestroy() {
		releaseSound();
		super.onDestroy();
	}
	public Bitmap initImage(String s){
		InputStream is = null;
		Bitmap bitmap = null;
		try {
			is = getResources().getAssets().open(s+".png");
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {

			e.printStackTrace();
		}
		return bitmap;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back, Menu and Search are consumed here, so Back does not close the activity; other keys
		// return false.
		case KeyEvent.KEYCODE_BACK:
			return true;
		case KeyEvent.KEYCODE_MENU:
			return true;
		case KeyEvent.KEYCODE_SEARCH:
			return true;
		default:
			return false;
		}
	}
	
}
