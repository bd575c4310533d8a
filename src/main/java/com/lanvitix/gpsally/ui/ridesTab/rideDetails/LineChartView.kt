/*
 * Draws a simple line or area chart from indexed samples. setupData reads x and y through caller
 * lambdas, finds the y range, and converts every sample to a pixel Point in `data` using
 * `xScaling` and `yScaling`. onDraw then traces those points as a path. format and yValueToPixels
 * convert between pixel and data y using the same scale, and closestPointTo finds the stored point
 * nearest a touch.
 */
package com.lanvitix.gpsally.ui.ridesTab.rideDetails

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.util.AttributeSet
import android.util.Log
import android.view.View
import com.lanvitix.gpsally.R

class LineChartView : View {
    /**
     * Holds pixel coordinates, not data values.
     */
    var data = mutableListOf<Point>()
    /**
     * Start at the extremes so the first sample replaces them; nothing here resets them between
     * setupData calls.
     */
    var minimumY = Float.MAX_VALUE
    var maximumY = -Float.MAX_VALUE
    var fixedWidth: Int? = null
        set(value) {
            field = value
            layoutParams?.let {
                it.width = value ?: 0
                // Assigning layoutParams again makes the view lay out with the new width; null
                // sets the width to 0.
                layoutParams = it
            }
        }
    /**
     * A colour resource id, resolved to a colour only in onDraw.
     */
    var color = R.color.black
    var fill = false

    var yScaling = 0f
    var xScaling = 0f

    var formatter: ((Float) -> String)? = null

    val path = Path()
    val paint = Paint()

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr)

    var dataHeight = 0f

    var lineThickness = 1f

    fun drawWidth(): Int {
        return fixedWidth ?: width
    }

    fun format(y: Float): String {
        formatter ?: return ""
        // Inverts yValueToPixels: with height 102, minimumY 10 and yScaling 2, pixel 52 gives (102
        // − 52) / 2 + 10 = 35.
        val yValue = (height - y) / yScaling + minimumY
        return formatter!!(yValue)
    }

    fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
        val xDist = x1 - x2
        val yDist = y1 - y2
        return Math.sqrt(((xDist * xDist) + (yDist * yDist)).toDouble()).toFloat()
    }

    fun closestPointTo(point: Point): Pair<Point, Float> {
        var pointFound = Point(0, 0)
        // If nothing scores below 10000, the result is Point(0, 0) with distance 10000.
        var minimumDistance = 10000f
        data.forEach {
            // A horizontal offset counts four times as much as a vertical one: a point 5 px to the
            // side and 0 px up scores 20, while one 0 px to the side and 15 px up scores 15 and
            // wins.
            val pointDistance = Math.abs(point.x.toFloat() - it.x) * 4 + Math.abs(point.y.toFloat() - it.y)
            if (pointDistance < minimumDistance) {
                minimumDistance = pointDistance
                pointFound = it
            }
        }
        return Pair(pointFound, minimumDistance)
    }

    fun yValueToPixels(y: Float): Float {
        return height - ((y - minimumY) * yScaling)
    }

    fun setupData(count: Int,
                  minimumYScale: Float? = null,
                  minimumYValue: Float? = null,
                  xValue: (Int) -> Long,
                  yValue: (Int) -> Float) {

        Log.i("CHARTS", "width = ${drawWidth()}   height = $height")
        data.clear()

        // Searching for min/max values
        var firstXValue: Long? = null
        var lastXValue: Long = 0
        for (i in 0 until count) {
            lastXValue = xValue(i)
            if (firstXValue == null) {
                firstXValue = lastXValue
            }
            val valueY = yValue(i)
            if (valueY > maximumY) {
                maximumY = valueY
            }

            if (valueY < minimumY) {
                minimumY = valueY
            }
        }

        // The floor can only lower minimumY, so the chart can start below the data but never above
        // its lowest value.
        minimumYValue?.let {
            if (minimumY > it) {
                minimumY = it
            }
        }

        // With count 0 no x value was read, so `data` stays empty and nothing is scaled.
        firstXValue?.let { startValue ->
            xScaling = (lastXValue - startValue).toFloat() / drawWidth()

            // Two pixels of height are left unused by the data range.
            val availableHeight = height - 2

            dataHeight = maximumY - minimumY
            if (minimumYScale != null && dataHeight < minimumYScale) {
                dataHeight = minimumYScale
            }

            // Pixels per data unit: height 102 with y from 10 to 60 gives 100 / 50 = 2; a
            // minimumYScale of 80 would instead give 1.25 and flatten the line.
            yScaling = availableHeight.toFloat() / dataHeight

            for (i in 0 until count) {
                val pixelY = yValueToPixels(yValue(i))

                val xValue = xValue(i)
                val pixelX = ((xValue - startValue).toFloat() / xScaling)

                data.add(Point(pixelX.toInt(), pixelY.toInt()))
            }

            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (data.isEmpty()) {
            return
        }

        path.reset()
        paint.reset()

        paint.color = resources.getColor(color, null)

        var start = true
        data.forEach { point ->
            if (start) {
                path.moveTo(point.x.toFloat(), point.y.toFloat())
            } else {
                path.lineTo(point.x.toFloat(), point.y.toFloat())
            }
            start = false
        }

        // The fill runs from the last point to the bottom-right corner, then the bottom-left
        // corner, then back to the first point, so the area under the line is closed.
        if (fill) {
            path.lineTo(width.toFloat(), height.toFloat())
            path.lineTo(0f, height.toFloat())
            path.lineTo(data.first().x.toFloat(), data.first().y.toFloat())
            paint.style = Paint.Style.FILL
        } else {
            path.moveTo(data.first().x.toFloat(), data.first().y.toFloat())
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = dpToPx(context, lineThickness)
        }
        canvas.drawPath(path, paint)
    }
}
