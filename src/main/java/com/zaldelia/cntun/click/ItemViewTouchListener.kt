/*
 * Lets the user drag a floating window. Each move shifts the window's layout params by how far the
 * finger travelled since the last event and applies them through WindowManager.
 */
package com.zaldelia.cntun.click

import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager

class ItemViewTouchListener( val wl: WindowManager.LayoutParams,  val windowManager: WindowManager) : View.OnTouchListener, View.OnClickListener{

    var x: Int = 0
    var y: Int = 0
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (event?.getAction()) {
            MotionEvent.ACTION_DOWN -> {
                x = event.getRawX().toInt();
                y = event.getRawY().toInt();
            }
            MotionEvent.ACTION_MOVE -> {
                val nowX = event.getRawX().toInt();
                val nowY = event.getRawY().toInt();
                // Deltas use raw screen coordinates, which stay stable while the window itself
                // moves; e.g. down at (100,200) then move to (110,195) shifts wl by +10 and -5.
                val movedX = nowX - x;
                val movedY = nowY - y;
                x = nowX;
                y = nowY;
                wl.x = wl.x+ movedX;
                wl.y = wl.y + movedY;
                windowManager.updateViewLayout(v, wl);
            }
            else -> {}
        }
        // Returning false leaves the event unconsumed, so the view's own handling, such as clicks,
        // still runs.
        return false;
    }

    override fun onClick(v: View?) {
        Log.d("------action-----", "onClick");
    }


}
