/*
 * A finger-painting view that copies each touch stroke into up to eighteen rotated and mirrored
 * copies around the centre of an off-screen bitmap, which onDraw then copies to the screen. Touch
 * events map each point through transformInverse and stroke the copies straight onto that bitmap.
 * On release the copies go into savePath, which has one list per copy slot, so index j in every
 * list is the same stroke. Undo and redo move the last entry of every list between savePath and
 * canclePath and rebuild the bitmap from the background colour. play redraws the strokes 15 px at
 * a time through Handler messages, and magic recolours them. A state field set through setState
 * stops undo and redo from starting during playback, and each accepted state change raises a
 * static stop flag.
 */
package com.alnemex.wanhuatonghuahua;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.EmbossMaskFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.alnemex.filter.KaleidoscopeFilter;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TouchView extends View 
{	
	private static final int MAX_UNDO_NUM             = 10;			//最大undo次数
	
//playState 意义	
	private static final int APP_STATE_IDLE    		  = 0;			//播放 Magic 状态都set 为IDEL 是必须的
	/**
	 * While the state is REDO, UNDO or PLAY, setState accepts only IDLE or PLAY, so undo and redo
	 * are refused during playback.
	 */
	private static final int APP_STATE_REDO           = 1;
	private static final int APP_STATE_UNDO           = 2;
	private static final int APP_STATE_PLAY			  = 3;
	private static final int APP_STATE_MAGIC		  = 4;

//画画模式	
	private static final int DRAW_ONE_PATH              = 1;
	private static final int DRAW_MAGIC                 = 2;
	
	/**
	 * Delay in milliseconds between playback messages. With PATH_DRAW_STEP, each stroke copy grows
	 * by 15 px every 10 ms during play.
	 */
	private static final int PATH_DRAW_TIMER            = 10;         //定时器启动间隔，线程递归timer 间隔
	private static final int PATH_DRAW_STEP             = 15;          //每次定时器运行，画笔画的长度
	

	/**
	 * Redo lists, one per copy slot as in savePath. The field is static, so every TouchView shares
	 * it, and each call to init replaces it.
	 */
	private static ArrayList<ArrayList<DrawPath>> canclePath;             //撤销画笔容器
	/**
	 * Eighteen lists, one per copy slot. touch_up appends to every list, so all lists have the
	 * same length and savePath.get(0).size() is the stroke count.
	 */
	private ArrayList<ArrayList<DrawPath>> savePath;                     //保存画笔容器
	/**
	 * Static, so all instances share it. setState sets it on every accepted change, and magic
	 * clears it when it starts and returns early from its loops once it is set again.
	 */
	private static boolean 		mStopMagic 				= false;

	/**
	 * End of the segment drawn by the previous play call, in hundredths of a pixel; the next call
	 * draws from here to its own length.
	 */
	private int preLen100 = 0;
	/**
	 * Reused scratch path and paint that hold the part of a stroke copy drawn in one play step.
	 */
	private DrawPath drawPathPart;
	private int y = 0;
	/**
	 * Runs on the looper of the thread that builds the view. Message 1 carries the stroke index in
	 * arg1 and the drawn length in hundredths of a pixel in arg2; message 2 starts magic.
	 */
	Handler mHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case 1:
				play(msg.arg1, msg.arg2);
				break;
			case 2:
				magic();
				break;
			}
			super.handleMessage(msg);
		}


	};

	/**
	 * Copies of the stroke in progress. ACTION_DOWN makes a fresh array, so the next stroke does
	 * not touch the DrawPath objects already in savePath.
	 */
	private DrawPath[] mDrawPathArray;			//DrawPath 数组
	/**
	 * Both are subtracted from each touch angle in transformInverse; nothing in this class changes
	 * them from 0.
	 */
	private float angle = 0;
	private float angle2 = 0;
	/**
	 * Centre of the mirror pattern as a fraction of the canvas size; init turns it into icentreX
	 * and icentreY in pixels.
	 */
	private float centreX = 0.5f;
	private float centreY = 0.5f;
	private float radius = 0;
	
	/**
	 * A stroke gets sides copies when sides is 1 or 2, and sides*2 copies otherwise.
	 */
	private int   sides = 5;								//默认镜面组件数目
	private Paint mPaint;                      // 画笔
	/**
	 * 0 draws a plain stroke, and 1 to 6 pick a dash, emboss or blur effect in initPaint.
	 * changePaintMode cycles the value through 0 to 6.
	 */
	private int 	mPaintMode;	
	private DrawPath dp;
	/**
	 * Holds everything drawn so far. Undo, redo, play, magic and resetCanvas replace it with a
	 * fresh bitmap filled with the background colour.
	 */
	private Bitmap    mBitmap;                   // 位图控件
	private Bitmap	mBitmap1;
	private Canvas    mCanvas;                   // 画布
	private Path      mPath;                     // 画笔路径
	private Path       mPathArray[];           //Path 数组，用以保存绘制的一路径点集
	/**
	 * Last raw touch point; touch_up uses it to add a final one-pixel step.
	 */
	private float     mX, mY;                    // 临时坐标
	/**
	 * Last transformed point of each copy, used as the control point of that copy's next curve.
	 */
	private float []	mXa;
	private float []	mYa;
	
	private int   	screenWidth;
    private int   	screenHeight;
	/**
	 * Filled into each new bitmap and used by the eraser as its colour. magic skips any stroke
	 * whose colour equals it.
	 */
	private int       mBackgroundColor  = 0xFF000000;                   // 背景色
	/**
	 * Refreshed from ChatScrawlActivity.STROKE_WIDE in init and at every touch-down.
	 */
	public  static int srokeWidth = 6;

	/**
	 * Only init applies this colour; initPaint picks a random colour for each stroke instead.
	 */
	public  static int color = Color.parseColor("#fe0000");

	/**
	 * Pixel centre of the pattern, which is half the canvas width and height with the default
	 * ratios.
	 */
	private float icentreX;
	private float icentreY;
	/**
	 * initPaint reads this at touch-down, so a change affects the next stroke, not the one being
	 * drawn.
	 */
	private boolean mEraserMode = false;
	
	private DisplayMetrics dm=new DisplayMetrics();  
	private Bitmap bitmap;

	
	
	//TouchView 必须实现三个Constructor
	public TouchView(Context context, AttributeSet attrs) 
	{
		// The context must be an Activity to read display metrics. The background image comes from
		// SaveDategram.sdImage if that path is set and decodes, and otherwise from the built-in
		// resource.
		super(context, attrs);
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);  
		if (bitmap != null) 
		{
			bitmap.recycle();
			mBitmap.recycle();
			bitmap = null;
			mBitmap = null;
		}
		Resources resources = getResources();
		if(!SaveDategram.sdImage.equals("")){
			Bitmap bit=BitmapAmplification(SaveDategram.sdImage);
			bitmap = bit != null ? bit : BitmapFactory.decodeResource(resources, R.drawable.ic_play_movie);
			init(bitmap.getWidth(), bitmap.getHeight());
		}else{
				bitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_play_movie);
				init(bitmap.getWidth(), bitmap.getHeight());

		}
	}
	/**
	 * Follows the same steps as the two-argument constructor, so the context must be an Activity
	 * here too.
	 */
	public TouchView( Context context, AttributeSet attrs, int defStyle )
			{
		super( context, attrs, defStyle );	
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);  
		if (bitmap != null) 
		{
			bitmap.recycle();
			mBitmap.recycle();
			bitmap = null;
			mBitmap = null;
		}
		Resources resources = getResources();
		if(!SaveDategram.sdImage.equals("")){
			Bitmap bit=BitmapAmplification(SaveDategram.sdImage);
			bitmap = bit != null ? bit : BitmapFactory.decodeResource(resources, R.drawable.ic_play_movie);
			init(bitmap.getWidth(), bitmap.getHeight());
		}else{
				bitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_play_movie);
				init(bitmap.getWidth(), bitmap.getHeight());

		}

	
	}
	/**
	 * Creates the view in code with the same image and canvas setup as the XML constructors.
	 */
	public TouchView(Context c, int w, int h) {
		super(c);
		((Activity) c).getWindowManager().getDefaultDisplay().getMetrics(dm);  
		if (bitmap != null) 
		{
			bitmap.recycle();
			mBitmap.recycle();
			bitmap = null;
			mBitmap = null;
		}
		Resources resources = getResources();
		if(!SaveDategram.sdImage.equals("")){
			Bitmap bit=BitmapAmplification(SaveDategram.sdImage);
			bitmap = bit != null ? bit : BitmapFactory.decodeResource(resources, R.drawable.ic_play_movie);
			init(bitmap.getWidth(), bitmap.getHeight());
		}else{
				bitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_play_movie);
				init(bitmap.getWidth(), bitmap.getHeight());
		}
		
	}
	/**
	 * Bounds for sides; the maximum of 9 gives the 18 copy slots used by every array and list.
	 */
	private int MAX_SIDES = 9;
	private int MIN_SIDES = 1;
	
	/**
	 * Picks the mirror axis when sides is 2, and lets sidesAdd and sidesSub treat 2 sides as two
	 * steps, mode 0 then mode 1.
	 */
	private int sidesMode    = 0;
	public Paint getPaint() {
		return mPaint;
	}

	/**
	 * The next touch-down replaces this paint through initPaint.
	 */
	public void setPaint(Paint paint) {
		mPaint = paint;
	}
	//初始化画布、画笔和路径容器
	private void init(int w, int h) {
		// Sizes the canvas from the display, 90 px shorter than the full height. It then builds
		// the 18 copy slots and 18 undo and 18 redo lists, and replaces the static canclePath.
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels - 40-50;
		srokeWidth = ChatScrawlActivity.STROKE_WIDE;
		mBitmap = Bitmap.createBitmap(screenWidth, screenHeight,
		Bitmap.Config.ARGB_8888);
		
		mDrawPathArray = new DrawPath[MAX_SIDES * 2];
		for (int i = 0; i < MAX_SIDES * 2; i++) {
			mDrawPathArray[i] = new DrawPath();
		}
		mXa = new float[MAX_SIDES * 2];
		mYa = new float[MAX_SIDES * 2];
		icentreX = screenWidth * centreX;
		icentreY = screenHeight * centreY;
		mCanvas = new Canvas(mBitmap);			// 所有mCanvas画的东西都被保存在了mBitmap中
		mBitmapPaint = new Paint(Paint.DITHER_FLAG);
		mCanvas.drawColor(mBackgroundColor);  
		
		//paint 
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.BEVEL);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStrokeWidth(srokeWidth);
		mPaint.setColor(color);
		savePath = new ArrayList<ArrayList<DrawPath>>();
		canclePath = new ArrayList<ArrayList<DrawPath>>();

		for (int i = 0; i < MAX_SIDES * 2; i++) {
			ArrayList<DrawPath> al = new ArrayList<DrawPath>();
			savePath.add(al);
			ArrayList<DrawPath> cl = new ArrayList<DrawPath>();
			canclePath.add(cl);
		}
	}

	//实际画画过程中设置画笔各项参数
	private void initPaint()
	{
		Log.i("线程","-------->>");
		// A new Paint for each stroke keeps saved strokes unchanged, because every copy of a
		// stroke holds a reference to this one object.
		mPaint = new Paint();
		mPaint.setAntiAlias(true);			
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		srokeWidth = ChatScrawlActivity.STROKE_WIDE;
		mPaint.setStrokeWidth(srokeWidth);
		int myColor = getRamdonColor();
		// The eraser paints with the current background colour at three times the stroke width and
		// gets no effect.
		if(mEraserMode == true){
			mPaint.setColor(mBackgroundColor);
			mPaint.setStrokeWidth(srokeWidth * 3);
		}
		else
			mPaint.setColor(myColor);
		 //按画笔模式设置特效
        if(!mEraserMode)
        	switch (mPaintMode)
        	{
        		// A dash of 1 px on and 10 px off, repeated, with a phase of 10.
        		case 1:
        		{
        			float[] intervel={1,10,1,10};  
        			mPaint.setPathEffect(new DashPathEffect(intervel,10));
        			break;
            }
        		case 2:
        		{
        			float lightX = 1;   //x轴方向范围
        			float lightY = 1;   //y轴方向范围
        			float lightZ = 1;   //z轴方向范围
        			float [] direction = new float[]{lightX, lightY, lightZ};
        			float light    = 0.4f;                  //环境光
        			float specular = 6;    //反射系数
        			float blur     = 3.5f;    //模糊系数 
        			EmbossMaskFilter emboss = new EmbossMaskFilter(direction, light, specular, blur);			
        			mPaint.setMaskFilter(emboss);
        			break; 
        		}
        		case 3:
        		{
        			// Cases 3 to 6 blur with a radius equal to the stroke width and differ only in
        			// blur style.
        			BlurMaskFilter maskFilter = new BlurMaskFilter(srokeWidth, BlurMaskFilter.Blur.SOLID);
        			mPaint.setMaskFilter(maskFilter);
        			break;
        		}
        		case 4:
        		{
        			BlurMaskFilter maskFilter_2 = new BlurMaskFilter(srokeWidth, BlurMaskFilter.Blur.OUTER);
        			mPaint.setMaskFilter(maskFilter_2);
        			break;
        		}
        		case 5:
        		{
            
        			BlurMaskFilter maskFilter_3 = new BlurMaskFilter(srokeWidth, BlurMaskFilter.Blur.INNER);                
        			mPaint.setMaskFilter(maskFilter_3);
        			break;
        		}
        		case 6:{
        			BlurMaskFilter maskFilter_4 = new BlurMaskFilter(srokeWidth, BlurMaskFilter.Blur.NORMAL);                 
        			mPaint.setMaskFilter(maskFilter_4);
        			break;

        		}
        		default:
        			break;

        	}
		
	}
	
	/**
	 * Drawing goes into mBitmap as touches arrive, so each frame only copies that bitmap, and
	 * invalidate just asks for this copy.
	 */
	@Override
	public void onDraw(Canvas canvas) {	
		canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
	}

	/**
	 * Refused while the state is REDO, UNDO or PLAY. Otherwise the last entry of every list moves
	 * to canclePath and the remaining strokes are redrawn. With no strokes it only clears the
	 * canvas to the background.
	 */
	public void  undo() 
	{ 
		if(setState(APP_STATE_UNDO))
		{
			resetCanvas(bitmap.getWidth(), bitmap.getHeight());  

			for (int i = 0; i < MAX_SIDES * 2; i++) 
			{
				// All lists have the same length, so each one loses its copy of the same stroke.
				int pathNum = savePath.get(i).size();
				if (savePath.get(i) != null && pathNum > 0) {
					canclePath.get(i).add(savePath.get(i).get(pathNum - 1));
					savePath.get(i).remove(pathNum - 1);
				} 
			}
			int size = savePath.get(0).size();
			// The remaining strokes are redrawn stroke by stroke onto a fresh background bitmap.
			for (int j = 0; j < size; j++) {
				for (int i = 0; i < MAX_SIDES * 2; i++) {
					drawOnePath(savePath.get(i).get(j));
				}
			}
			
			invalidate();
			// Returning to IDLE lets later undo, redo and play calls be accepted.
			setState(APP_STATE_IDLE);
		}
	}
	
	private int mState = APP_STATE_IDLE;
	/**
	 * Accepts any change when the current state is IDLE or MAGIC, and a change to IDLE or PLAY
	 * from any state. Example: during PLAY, setState(UNDO) returns false, but setState(PLAY)
	 * succeeds so playback can restart.
	 */
	public boolean  setState(int newState)
	{
		boolean canSetState = false;
		if(mState == APP_STATE_IDLE || mState == APP_STATE_MAGIC ||
		   (newState == APP_STATE_IDLE) || newState == APP_STATE_PLAY )
		{
			canSetState = true;
			set_mStopMagic(true);
			mState = newState;
		}
		else
		{
			canSetState = false;
		}
		return canSetState;
	}
	/**
	 * From 2 sides in mode 0 it only switches to mode 1; otherwise sides grows by one, capped at
	 * 9. Starting at 1 side in mode 0, the steps are 1, 2 (mode 0), 2 (mode 1), 3.
	 */
	public void sidesAdd()   		//状态上升
{
	if( sidesMode == 0 && sides == 2 )
{
		sidesMode = 1;
	}
	else
	{
		sides++;
	}
	if( sides > MAX_SIDES )
	{
		sides = MAX_SIDES;
	}
	invalidate();
}
	/**
	 * The mode is taken modulo 2 and always applied, while a side count outside 1 to 9 keeps the
	 * current count. Only later strokes use the new setting.
	 */
	public void setKaleidoDrawSides(int newsides, int newSideMode)  //newside 是当前选中面数
	{
		sidesMode = newSideMode % 2;
		if( MIN_SIDES <= newsides && newsides <= MAX_SIDES )
		{
			sides = newsides;
		}
		invalidate();
	}
	public void changeBackgroundColor(){
		int newColor = getRamdonBackgroundColor();
		
		// Only the field changes. The canvas shows the new colour after the next rebuild by
		// resetCanvas, play, redo or magic.
		mBackgroundColor = newColor;
	}
	/**
	 * Reverse of sidesAdd: from 2 sides in mode 1 it only switches to mode 0; otherwise sides
	 * drops by one, never below 1.
	 */
	public void sidesSub()
	{
		if( sidesMode == 1 && sides == 2 )
		{
			sidesMode = 0;
		}
		else
		{
			sides--;
		}
		if( sides < MIN_SIDES )
		{
			sides = MIN_SIDES;
		}
		invalidate();
	}
	
	/**
	 * For stroke j, adds each copy's segment from preLen100 to currentLen100 onto the canvas, then
	 * schedules the next step. Example with a 40 px copy (pathLen100 4000): calls at 0, 1500, 3000
	 * and 4000 draw nothing, then 0–15, 15–30 and 30–40 px, and stroke j+1 starts at 0. After the
	 * last stroke the state returns to IDLE.
	 */
	public void play(int j, int currentLen100) {
		float pathLen100 = 0;
		if (savePath.get(0).size() >= 1) {
			// Every list holds every stroke, and the copies a stroke did not use have no path.
			for (int i = 0; i < MAX_SIDES * 2; i++) {
				DrawPath drawPath = savePath.get(i).get(j);
				if (drawPath.path == null) {
					continue;
				}
				if (drawPathPart == null) {
					drawPathPart = new DrawPath();
					drawPathPart.path = new Path();
					drawPathPart.paint = new Paint();
				}
				// paint.set copies the saved paint into the scratch paint, so playback leaves the
				// stroke's own paint alone.
				drawPathPart.paint.set(drawPath.paint);
				drawPathPart.path.reset();
				PathMeasure drawPathMeasure = new PathMeasure(drawPath.path,
				false);
				// After the loop this holds the length of the last copy with a path, and that
				// length decides when the stroke is finished.
				pathLen100 = 100 * drawPathMeasure.getLength();
				boolean startWithMoveTo = true;
				if (currentLen100 <= pathLen100) {
					// getSegment adds nothing when start is not below end. The call at 0 therefore
					// draws nothing and only resets preLen100 for the new stroke.
					drawPathMeasure.getSegment(0.01f * preLen100,0.01f * currentLen100, drawPathPart.path,startWithMoveTo);
				}
				drawOnePath(drawPathPart);
			}
			preLen100 = currentLen100;
			invalidate();
			// Advances by 1500 (15 px), capped at the copy's length. Once the drawn length is
			// within one hundredth of a pixel of the end, the next stroke starts at 0.
			if (currentLen100 <= pathLen100 - 1f) {
				int i = currentLen100 + PATH_DRAW_STEP * 100;
				sendDelayDrawMsg(j, i > pathLen100 ? (int) pathLen100 : i);
			} else {
				int size = savePath.get(0).size();
				if (j < size - 1) {
					sendDelayDrawMsg(j + 1, 0);
				} else {
					setState(APP_STATE_IDLE);
				}
			}
		} else {
			setState(APP_STATE_IDLE);
		}

	}

	/**
	 * Refused during undo or redo. Playback starts on a fresh background-coloured bitmap, and
	 * removing pending message 1 first stops an earlier playback chain from running alongside the
	 * new one.
	 */
	public void sendPlayMsg() {
		if (setState(APP_STATE_PLAY)) {
			mBitmap = Bitmap.createBitmap(screenWidth, screenHeight,
			Bitmap.Config.ARGB_8888);
			mCanvas.setBitmap(mBitmap); // 让我们要制定的画布生效
			mCanvas.drawColor(mBackgroundColor); // 绘底板背景颜色
			invalidate();
			mHandler.removeMessages(1);
			sendDelayDrawMsg(0, 0);
		}
	}

	private void sendDelayDrawMsg(int j, int i) {
		Message message = new Message();
		message.what = 1;
		message.arg1 = j;
		message.arg2 = i;
		mHandler.sendMessageDelayed(message, PATH_DRAW_TIMER);

	}

	/**
	 * Starts magic after 100 ms only when magic mode is on, the state is not already MAGIC, and
	 * setState accepts MAGIC, so it is refused during playback, undo and redo.
	 */
	public void sendDelayDrawMagicMsg() {
		if (mState != APP_STATE_MAGIC && ChatScrawlActivity.getMagicMode() && setState(APP_STATE_MAGIC)) {
			Message message = new Message();
			message.what = 2;
			mHandler.sendMessageDelayed(message, 100);
		}
	}

	/**
	 * Skips unused copy slots, whose path is null.
	 */
	private void drawOnePath(DrawPath p) {
		if (p != null && p.path != null) {
			mCanvas.drawPath(p.path, p.paint); // 对bitmap里对象操作，drawPath只实现一条线操作
		}
	}

	/**
	 * Empties every save and redo list, turns the eraser off and repaints the canvas with the
	 * background, so nothing can be undone or redone afterwards.
	 */
	public void clearboard() {

		for (int i = 0; i < MAX_SIDES * 2; i++) {
			if(savePath.get(i) != null && savePath.get(i).size() > 0)
			{
				for (int j = savePath.get(i).size()- 1; j >= 0; j--) 
					savePath.get(i).remove(j);	
			}
			if(canclePath.get(i) != null && canclePath.get(i).size() > 0)
			{
				for (int j = canclePath.get(i).size()- 1; j >= 0; j--) 
					canclePath.get(i).remove(j);	
			}
		}

		setState(APP_STATE_IDLE);
		setEraserMode(false);
		resetCanvas(bitmap.getWidth(), bitmap.getHeight());
		invalidate();
	}

	/**
	 * Cycles through 0 to 6; for example, 6 becomes 0.
	 */
	public void changePaintMode() {
		mPaintMode = ++mPaintMode % MAX_PAINT_MODE;
	}
	private int MAX_PAINT_MODE = 7;

	/**
	 * Refused during playback. If canclePath.get(0) is empty, only the state is reset. Otherwise
	 * the last undone stroke goes back onto the end of every save list, and all strokes are
	 * redrawn onto a new bitmap through the same mCanvas.
	 */
	public void redo() {

		if (setState(APP_STATE_REDO))
		{
			if (canclePath.get(0).size() >= 1) 
			{
				mBitmap = Bitmap.createBitmap(screenWidth, screenHeight,
				Bitmap.Config.ARGB_8888);
				mCanvas.setBitmap(mBitmap); // 让我们要制定的画布生效

				mCanvas.drawColor(mBackgroundColor); // 绘底板背景颜色

				for (int i = 0; i < MAX_SIDES * 2; i++) {
					if(canclePath.get(i) != null && canclePath.get(i).size() > 0)
					{
						DrawPath dPath = canclePath.get(i).get(
							canclePath.get(i).size() - 1);	
						savePath.get(i).add(dPath);		
						canclePath.get(i).remove(canclePath.get(i).size() - 1);
					}
				}

				int size = savePath.get(0).size();
				for (int j = 0; j < size; j++) {
					for (int i = 0; i < MAX_SIDES * 2; i++) {
						DrawPath drawPath = savePath.get(i).get(j);
						if (drawPath != null && drawPath.path != null) {
							mCanvas.drawPath(drawPath.path,drawPath.paint);
						} 
					}
				}
				invalidate();
				setState(APP_STATE_IDLE);
			}
			else
				setState(APP_STATE_IDLE);
		}
	}

	/**
	 * Recolours the saved strokes and redraws them all. The paints are changed in place, so the
	 * new colours stay for later undo, redo and play.
	 */
	public void magic() 
	{
		set_mStopMagic(false);

		mBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
		mCanvas.setBitmap(mBitmap);
	
		mCanvas.drawColor(mBackgroundColor);
		int size = savePath.get(0).size();
		// Each stroke not in the background colour takes the original colour of the previous such
		// stroke, and the first one takes a random colour. Example: strokes A, B, C with random R
		// become R, A, B. Background-coloured strokes, such as eraser strokes, are left as they
		// are.
		int color = getRamdonColor();
	    int  	preColor = color;
		for (int j = 0; j < size; j++) 
		{ 
			// Copy 0 always has a path and paint, because every stroke has at least one copy.
			int strokeColor = savePath.get(0).get(j).paint.getColor();
	
			if(strokeColor != mBackgroundColor){
				preColor = strokeColor;
				// The paint null check skips unused slots. The used copies of a stroke all share
				// one Paint.
				for ( int i = 0; i < MAX_SIDES * 2; i++) {
					DrawPath  dp = savePath.get(i).get(j);	
					if(get_mStopMagic() == true)
						return;
					else if (dp.paint != null)
						dp.paint.setColor(color);
				}
			}
			color = preColor;
		}	
		for (int j = 0; j < size; j++)
			for (int i = 0; i < MAX_SIDES * 2; i++) 
			{
				DrawPath dp = savePath.get(i).get(j);
				if (dp != null && dp.path != null) 
				{
						mCanvas.drawPath(dp.path, dp.paint);	
				}
			if(get_mStopMagic() == true)
				return;	
			}	
		
		invalidate();
		setState(APP_STATE_IDLE);
	}	

	private int getRamdonColor()
	{
		int myColor;
		// The value is in 0 to 9 and picks one of ten colours; a pick equal to the background
		// becomes red instead.
		double  ColorNum= Math.random() * 10;
		int ColorID = (int) ColorNum;

		switch(ColorID)
		{   case 0:
			myColor = Color.WHITE;
			break;
		case 1:
			myColor = Color.RED;
			break;
		case 2:
			myColor = Color.BLUE;
			break;
		case 3:
			myColor = Color.CYAN;
			break;
		case 4:
			myColor = Color.DKGRAY;
			break;
		case 5:
			myColor = Color.GRAY;
			break;
		case 6:
			myColor = Color.GREEN;
			break;
		case 7:
			myColor = Color.LTGRAY;
			break;
		case 8:
			myColor = Color.MAGENTA;
			break;
		case 9:
			myColor = Color.YELLOW;
			break;
		default:
			myColor = Color.BLACK;

		}
		if(myColor == mBackgroundColor)
		{ 
			myColor = Color.RED;

		}

		return myColor;
	}

	/**
	 * Position in the background colour cycle.
	 */
	int index = 0;
	
	Bitmap bitmap2 = null;
	
	@SuppressWarnings("unused")
	private int getRamdonBackgroundColor()
	{
		int myColor;
	// After the increment, index is 1 to 10, so the colours run through cases 1 to 9 and then
	// black. Index 9 becomes 10 and gives black, and the next call wraps 10 to 0 and then 1.
	index %= 10;
		switch(++index)
		{   case 0:
			myColor = 0xFF000000;
			break;
		case 1:
			myColor = 0xFFCCCCCC;
			break;
		case 2:
			myColor = 0xFF9869EF;
			break;
		case 3:
			myColor = 0xFFFEB432;
			break;
		case 4:
			myColor = 0xFF00FFFF;
			break;
		case 5:
			myColor = 0xFF6226FA;
			break;
		case 6:
			myColor = 0xFF6EF06A;
			break;
		case 7:
			myColor = 0xFFE76C85;
			break;
		case 8:
			myColor = 0xFFFC5108;
			break;
		case 9:
			myColor = 0xFFFF00FF;
			break;
		default:
			myColor = Color.BLACK;
		}
		return myColor;
	}
	
	/**
	 * Width used by UPdataColor(4). It starts at 7 and grows by 3 on each call, so the first call
	 * gives 10.
	 */
	int widenedStrokeWidth = 7; 
	/**
	 * Always returns true, so the view keeps receiving the rest of the gesture after ACTION_DOWN.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: 
			// initPaint must run first so the new copies get this stroke's paint.
			initPaint();
			
			mDrawPathArray = new DrawPath[MAX_SIDES * 2]; 
			for (int i = 0; i < MAX_SIDES * 2;  i++) {
				mDrawPathArray[i] = new DrawPath();  
			}
			// Only the used slots get a path. The rest keep a null path and paint and are saved as
			// placeholders.
			for( int i=0;i < (sides <= 2 ? sides : sides*2);i++)
			{
				mDrawPathArray[i].path = new Path();
				mDrawPathArray[i].paint = mPaint;
			}
			touch_start(x, y);
			invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			touch_move(x, y);
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			touch_up();
			invalidate();
			break;
		}
		return true;
	}


	/**
	 * Hides the side selector and starts every used copy at its transformed touch point.
	 */
	private void touch_start(float x, float y) {
		ChatScrawlActivity.hideKaleidoDrawSelectTab();
		mX = x;
		mY = y; 
		// transformInverse writes two floats per copy, and there are up to sides*2 copies, hence
		// sides*4 floats.
		float[] out = new float[sides*4];
		transformInverse( x, y, sides, out );
		for( int i=0;i < (sides <= 2 ? sides : sides*2);i++) {
			float xo = out[i*2+0];
			float yo = out[i*2+1];
			mDrawPathArray[i].path.moveTo( xo, yo );
			mXa[i] = xo;
			mYa[i] = yo;
		}
	}
	
	/**
	 * Extends each copy with a quadratic curve to the midpoint, using the previous point as
	 * control, then a line to the new point, and strokes the whole path onto the canvas.
	 */
	private void newPointPrc( float x, float y ) {
		float[] out = new float[sides*4];

		mX = x;
		mY = y;

		transformInverse( x, y, sides, out );
		for( int i=0;i < (sides <= 2 ? sides : sides*2);i++) {
			float xo = out[i*2+0];
			float yo = out[i*2+1];
			mDrawPathArray[i].path.quadTo(mXa[i], mYa[i], (mXa[i]+xo)/2, (mYa[i]+yo)/2);// 两点之间自动画出曲线
			mXa[i] = xo;
			mYa[i] = yo;
			mDrawPathArray[i].path.lineTo(mXa[i], mYa[i]);
			// The whole path so far is stroked again on each move, on top of what the bitmap
			// already holds.
			mCanvas.drawPath(mDrawPathArray[i].path, mDrawPathArray[i].paint);
		}
	}
	
	private void touch_move(float x, float y) {
		float dx = Math.abs(x - mX);		
		float dy = Math.abs(mY - y);
		if (dx >= 0  || dy >= 0 ) 
		{
			newPointPrc( x, y );
		}
	}
	
	private void drawKaleidoDrawscope() {
        for( int i=0;i < sides*2;i++) {
        }
	}
	   
    private void drawKaleidoDrawscopeLine() {
    }

	/**
	 * Maps a touch point to its copies around the centre; callers pass sides as sideIndex. With 1
	 * side the point is returned unchanged. With 2 sides it is mirrored across the horizontal
	 * centre line in mode 0 or the vertical one in mode 1.
	 */
	protected void transformInverse( float x, float y, int sideIndex, float[] out ) {
		double dx = x-icentreX;
		double dy = y-icentreY;
		double r = Math.sqrt( dx*dx +dy*dy );
		double theta = (Math.atan2( dy, dx )-angle-angle2);
		double delta = 2*Math.PI/(1*sides);
		double angleRotate = Math.PI/(1*sides);
		// Even counts give mirrored copies no offset, while odd counts shift them by half a
		// sector.
		if((sides/2)*2 == sides) angleRotate = 0;

		switch(sideIndex) {
        case 1:  
            out[0] = x;
            out[1] = y;
            break;
        case 2:  
            if(sidesMode == 0) {
                out[0] = x;
                out[1] = y;
                out[2] = (float) (icentreX + dx);
                out[3] = (float) (icentreY - dy);
            }
            else {
                out[0] = x;
                out[1] = y;
                out[2] = (float) (icentreX - dx);
                out[3] = (float) (icentreY + dy);
            }
            break;
        case 3: 
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        case 9:
        case 10:
            // Copy 2i is the point rotated by i sectors, and copy 2i+1 is its mirror image.
            // Example: with 4 sides and a point 100 px out at 30 degrees, rotated copies land at
            // 30, 120, 210 and 300 degrees and mirrored ones at -30, 60, 150 and 240.
            for( int i=0;i < sides;i++) {
                out[i*4+0] = (float) (icentreX + Math.cos( i*delta+theta  )*r);
                out[i*4+1] = (float) (icentreY + Math.sin( i*delta+theta  )*r);
                out[i*4+2] = (float) (icentreX + Math.cos( i*delta+angleRotate-theta )*r);
                out[i*4+3] = (float) (icentreY + Math.sin( i*delta+angleRotate-theta )*r);
            }
            break;
        default:
            break;
		}
	}

	private void touch_up() {
		
		for (int i = 0; i < MAX_SIDES * 2; i++)
		{
			// List i holds copy i of every stroke, so index j means the same stroke in every list;
			// a copy the stroke does not use has no path. A new stroke empties the redo lists.
			savePath.get(i).add(mDrawPathArray[i]);
			if (canclePath.get(i) != null && canclePath.get(i).size() > 0) 
			{
				for (int j = canclePath.get(i).size() - 1; j >= 0; j--) 
				{
					canclePath.get(i).remove(j);
				}
			}
		}
		// The one-pixel step is added after saving, to the same path objects, so a tap with no
		// movement still leaves a dot and the saved strokes include it.
		newPointPrc( mX+1, mY+1 );
	}

	/**
	 * One stroke copy; both fields are null for an unused slot.
	 */
	private class DrawPath {
		public Path path; 
		public Paint paint; 
	}
	/**
	 * Writes the canvas as a JPEG at quality 100, named from the current time. It asks the media
	 * scanner to index the file and stores its path in ChatScrawlActivity.mFileName. mkdir creates
	 * only the last directory level, and on any exception the method returns without setting the
	 * path.
	 */
	public void saveImage()	{
		
		long dateTaken = System.currentTimeMillis();
		String title = createName(dateTaken);
		String displayName = title + ".jpg";

		File mFileDir = new File(ChatScrawlActivity.KALEIDO_PAINT_FILE_DIR);
		if (!mFileDir.exists()) {
			mFileDir.mkdir();
		}
		try {

			FileOutputStream out = new FileOutputStream(ChatScrawlActivity.KALEIDO_PAINT_FILE_DIR + "/"	+ displayName);
			mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			out.close();
			Uri targetUri = Uri.parse("file://" + mFileDir + "/" + displayName);

			getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, targetUri));
			ChatScrawlActivity.mFileName = targetUri.getPath();
		} catch (Exception e) {

		}
	}
	/**
	 * The date pattern comes from the string resource image_file_name_format.
	 */
	private String createName(long dateTaken) {
		Date date = new Date(dateTaken);
		SimpleDateFormat dateFormat = new SimpleDateFormat(getResources().getString(R.string.image_file_name_format));
		return dateFormat.format(date);
	}
	
	Bitmap bm1,bp;
	/**
	 * @方法名： BitmapAmplification
	 * @描述 :  压缩图片并缩放到屏幕大小，返回处理后的图片
	 * @参数名：String path图片路径
	 * @返回参数：Bitmap newb，解码失败时为 null
	 */
	public Bitmap BitmapAmplification(String path) {
		int sampleSize;
		Bitmap newb=null;
		// A bitmap2 left over from an earlier call is recycled, and bitmap, bm1 and bp are dropped
		// with it.
		if (bitmap2 != null) {
			bitmap2.recycle();
			bitmap2 = null;
			if (bitmap != null)
				bitmap = null;
			if (bm1 != null)
				bm1 = null;
			if (bp != null)
				bp = null;
		}

		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first decode reads only the image size. The sample size is the width divided by 550,
		// at least 1: an image 2200 px wide gives 4, and one 500 px wide gives 1.
		options.inJustDecodeBounds = true;
		bm1 = BitmapFactory.decodeFile(path, options);
		sampleSize = options.outWidth / 550;
		if (sampleSize <= 0)
			sampleSize = 1;
		options.inSampleSize = sampleSize;
		Log.v("nnn", "scu" + sampleSize);
		options.inJustDecodeBounds = false;

		bitmap2 = BitmapFactory.decodeFile(path, options);

		if (bitmap2 != null) {

			int w = bitmap2.getWidth();
			int h = bitmap2.getHeight();
			Log.v("nnn", "宽"+w+"高"+h);
			// Width and height are scaled separately to fill the display, so the aspect ratio is
			// not kept. Example: a 550×400 image on a 1080×1920 display is scaled by about 1.96
			// and 4.8.
			float scaleX = (float) dm.widthPixels / w;
			float scaleY = (float) dm.heightPixels / h;
			Matrix matrix = new Matrix();
			matrix.postScale(scaleX, scaleY);
			Log.v("nnn", "可以www");
			newb = Bitmap.createBitmap(bitmap2, 0, 0, w, h, matrix, true);
			if (!bitmap2.isRecycled() && bitmap2 != null) {
				bitmap2.recycle();
				bitmap2 = null;
				Log.v("nnn","回收");
				System.gc();
			}

			
		}
		 
		return newb;
		}

	//重建画布位图并填充背景色
	public void resetCanvas(int w, int h) {
		// The new bitmap and canvas are sized from the display, 80 px shorter than its full
		// height, and filled with the background colour.
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels - 80;
		mBitmap = Bitmap.createBitmap(screenWidth, screenHeight,
		Bitmap.Config.ARGB_8888);
		mCanvas = new Canvas(mBitmap); // 所有mCanvas画的东西都被保存在了mBitmap中
		mBitmapPaint = new Paint(Paint.DITHER_FLAG);
		mCanvas.drawColor(mBackgroundColor);
	}



	

	private static native void renderPlasma( Bitmap bitmap, long time_ms  );

	private void kaleidoscopeFilterInit() {
	}
 
	private KaleidoscopeFilter  KaleidoDrawscopeFilter_filter;
	
	private Bitmap    mBitmapTarget;  
	private Paint    mBitmapPaint;              // 绘制位图用的画笔
	private int[] mColors;	
	private Canvas    tempCanvas;  
	private Bitmap    tempBitmap;  
	
	private int targetWidth;
	private int targetHeight;
		
   /**
    * Code 1 builds a paint if none exists, and code 4 widens the current paint. mPaint is the
    * object the last stroke's copies hold, so that stroke shows the new width when redrawn. The
    * next touch-down replaces mPaint and resets the width.
    */
   public void UPdataColor(int i)
   {
   	if(i == 1)
   	{ 
   		if(mPaint == null)
   		{
   			initPaint();	
   		}		

   	}
   	else if(i == 2)
   	{

   	}
   	else if(i == 3)
   	{
   		
   	}
   	else if(i == 4)
   	{
   		widenedStrokeWidth +=3;
         
   		mPaint.setStrokeWidth(widenedStrokeWidth);
   		
   	}

   	
   }
   
	public boolean get_mStopMagic() {
		return mStopMagic;
	}

	public void set_mStopMagic(boolean mStopMagic) {
		TouchView.mStopMagic = mStopMagic;
	}

	/**
	 * Takes effect at the next touch-down; clearboard turns it off.
	 */
	public void eraser() {
		setEraserMode(true);
	}
	/**
	 * Returns the previous mode.
	 */
	public boolean setEraserMode(boolean EraserMode) {
		final boolean oldEraseMode = mEraserMode;
		mEraserMode = EraserMode;
		return oldEraseMode;
	}

}
