/*
 * A Button that can paint a white numeric count on top of its usual drawing and can set its
 * background from a resource id. onDraw lets Button draw first, then, when count drawing is
 * enabled, draws the count at offsets picked by screen width and scaled through convertPixel. Both
 * onDraw and convertPixel cast the context to Activity to read display metrics, so the view needs
 * an Activity context.
 */
package com.cydenor.neochat.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.Button;

public class CustomButton extends Button{
    private Context mCtx=null;
    
    /**
     * Densities in dpi; convertPixel compares them exactly, so any other density takes its default
     * branch.
     */
    private final int DPI_HVGA = 160;
    private final int DPI_WVGA = 240;
    private final int DPI_WSVGA = 320;
    Paint mPaint;
    boolean countDrawEnable;
    int count, normalBitmapId, clickedBitmapId;
    
    
    public CustomButton(Context context) {
        super(context);        
        mCtx = context;
        mPaint = new Paint();
    }
    
    public CustomButton(Context context, AttributeSet atts) {
        super(context, atts);          
        mCtx = context;
        mPaint = new Paint();
    }
    
    public void setCount(int pCount){
    	count = pCount;
    }
    
    public Integer getCount(){
    	return count;
    }
    
    public void setCountDrawEnable(boolean pEnable){
    	countDrawEnable = pEnable;
    }
    
    public boolean getCountDrawEnable(){
    	return countDrawEnable;
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        // Button draws its background and text first, so the count ends up on top.
        super.onDraw(canvas);
        mPaint.setStrokeWidth(100);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        mPaint.setTextSize(convertPixel(20));
        mPaint.setColor(Color.WHITE);
        
        DisplayMetrics  display = new DisplayMetrics();
        ((Activity)mCtx).getWindowManager().getDefaultDisplay().getMetrics(display);
        int deviceWidth = display.widthPixels;
        
        if(getCountDrawEnable()){
        	getCount().intValue();
        	// The x offset is chosen by exact screen width in pixels: only 540 and 720 have their
        	// own, every other width uses 99, and y is 22 before scaling.
        	if(deviceWidth==540){ //540px wide
        		// E.g. at 320 dpi this draws at x = (int)(112*1.28) = 143 and y = (int)(22*1.28) =
        		// 28.
        		canvas.drawText(getCount().toString(), convertPixel(112), convertPixel(22), mPaint); 
        	}else if(deviceWidth==720){ //720px wide
        		canvas.drawText(getCount().toString(), convertPixel(119), convertPixel(22), mPaint);
        	}else{ //Other
        		canvas.drawText(getCount().toString(), convertPixel(99), convertPixel(22), mPaint);
        	}
        }
    }   
    
    /**
     * Scales by exact density: 320 and unlisted densities multiply by 1.28, 240 keeps the value,
     * 160 divides by 1.5; the int cast truncates, so 20 at 160 dpi gives 13.
     */
    public int convertPixel(int dip) {
        int pixel = 0;
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)mCtx).getWindowManager().getDefaultDisplay().getMetrics(dm);
        
        int sDpi = dm.densityDpi;
        
        if(sDpi == DPI_WSVGA) {
            pixel = (int)(dip * 1.28f);
        } else if (sDpi == DPI_WVGA) {
            pixel = dip;
        } else if (sDpi == DPI_HVGA) {
        	pixel = (int)(dip / 1.5f);
        } else {            
            pixel = (int)(dip * 1.28f);                        
        }
        
        return pixel;
    }    
    
     public void setBitmapId(int normalBitmapId, int clickedBitmapId){
            this.normalBitmapId = normalBitmapId;
            this.clickedBitmapId = clickedBitmapId;

            // Only the normal resource is applied here; clickedBitmapId is just kept in its field.
            this.setBackgroundResource(this.normalBitmapId);
     }   
}
