/*
 * Shows a membership badge chosen by level: levels 1 to 10 each map to their own drawable, and any
 * other value maps to a shared default. The constructor also prepares a bold, skewed, centred
 * black text paint, and onDraw only draws what the image view itself draws.
 */
package cn.lanvator.client.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import cn.lanvator.client.R;

public class LevelImageView extends AppCompatImageView {
    public LevelImageView(Context context) {
        this(context,null);
    }

    public LevelImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LevelImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initPaint();
    }

    /**
     * Stored by setLevel; the drawable chosen there, not this field, decides what is shown.
     */
    int level;

    public void setLevel(int level) {
        this.level = level;

        // E.g. level 3 shows member_approve_v3, while 0, 11 or a negative level fall through to
        // member_approve_2x.
        if ( level ==1){
            setImageResource(R.drawable.member_approve_v1);
        }else if ( level ==2){
            setImageResource(R.drawable.member_approve_v2);
        }
        else if ( level ==3){
            setImageResource(R.drawable.member_approve_v3);
        }
        else if ( level ==4){
            setImageResource(R.drawable.member_approve_v4);
        }
        else if ( level ==5){
            setImageResource(R.drawable.member_approve_v5);
        }
        else if ( level ==6){
            setImageResource(R.drawable.member_approve_v6);
        }
        else if ( level ==7){
            setImageResource(R.drawable.member_approve_v7);
        }
        else if ( level ==8){
            setImageResource(R.drawable.member_approve_v8);
        }
        else if ( level ==9){
            setImageResource(R.drawable.member_approve_v9);
        }
        else if ( level ==10){
            setImageResource(R.drawable.member_approve_v10);
        }else {
            setImageResource(R.drawable.member_approve_2x);
        }

        // Requests a redraw after the drawable changes.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.black));
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // Text size is 18 dp in pixels, which is 36 px at density 2.0.
        paint.setTextSize(18* getResources().getDisplayMetrics().density);
        //设置字体为粗体
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setFakeBoldText(true);
        //设置字体水平倾斜度
        paint.setTextSkewX(-0.5f);

        paint.setTextAlign(Paint.Align.CENTER);
        paint.setAntiAlias(true);
    }

    private Paint paint;
}
