/*
 * Draws a filled circle with a 1 dp outline, centred in the view. Both paints start black and
 * change only through circleColor and borderColor, which take color resource ids. All three
 * constructors set up the paints identically, so the view looks the same whether built in code or
 * inflated from XML.
 */
package com.lanvitix.gpsally.ui.ridesTab.rideDetails

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class CircleView : View {
    private var circlePaint: Paint
    private var borderPaint: Paint
    /**
     * Holds a color resource id, not an ARGB value, and resolves it through context.getColor,
     * which throws for an unknown id. The default 0 is never applied, so the outline stays black
     * until this is set.
     */
    var borderColor: Int = 0
        set(color) {
            field = color
            borderPaint.color = context.getColor(color)
        }

    /**
     * Same contract as borderColor, applied to the fill paint.
     */
    var circleColor: Int = 0
        set(color) {
            field = color
            circlePaint.color = context.getColor(color)
        }

    constructor(context: Context) : super(context) {
        circlePaint = Paint()
        circlePaint.color = Color.BLACK
        circlePaint.style = Paint.Style.FILL

        borderPaint = Paint()
        borderPaint.color = Color.BLACK
        borderPaint.style = Paint.Style.STROKE
        borderPaint.strokeWidth = dpToPx(context, 1f)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        circlePaint = Paint()
        circlePaint.color = Color.BLACK
        circlePaint.style = Paint.Style.FILL

        borderPaint = Paint()
        borderPaint.color = Color.BLACK
        borderPaint.style = Paint.Style.STROKE
        borderPaint.strokeWidth = dpToPx(context, 1f)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        circlePaint = Paint()
        circlePaint.color = Color.BLACK
        circlePaint.style = Paint.Style.FILL

        borderPaint = Paint()
        borderPaint.color = Color.BLACK
        borderPaint.style = Paint.Style.STROKE
        borderPaint.strokeWidth = dpToPx(context, 1f)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The radius is half the width, and the height only places the centre, so a 40x60 view
        // gets a radius-20 circle centred at (20, 30). The outline is drawn second so it sits on
        // top of the fill.
        canvas.drawCircle((width / 2).toFloat(), (height / 2).toFloat(), (width / 2).toFloat(), circlePaint)
        canvas.drawCircle((width / 2).toFloat(), (height / 2).toFloat(), (width / 2).toFloat(), borderPaint)
    }
}
